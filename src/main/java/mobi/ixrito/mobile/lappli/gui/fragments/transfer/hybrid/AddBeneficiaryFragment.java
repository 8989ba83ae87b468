/*
 * Hosts the beneficiary page in the base JavaScript web view fragment and adds a second bridge to
 * it. After the base class builds the view, the web view is asked to take focus. After the base
 * bridges are set up, handlerJs, which wraps this fragment, is added. Each page call declared by
 * AddBeneficiaryHandlerInterface reaches this fragment and is handed unchanged to the inherited
 * mJavaScriptHandler, so that handler must be set before any such call. Only the four readiness
 * and end callbacks stop here, and they do nothing.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSContextualMenuEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSCreateDeleteCookieEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSDatePickerEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSImageSelectEnum;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSInsertEventEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSNavBarEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSOpenPopupEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSOpenPopupV2Entity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSRotateFullscreenEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSShareTransferEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSSpendingEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSStatisticEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSSwitchPageEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSTagAzureEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSTagCampaignBannerEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSVirtualKeyboardSignEntity;

import org.json.JSONObject;

/**
 * Acts as the web view host inherited from ComplexJSWebViewFragment and also as the object handed
 * to AddBeneficiaryHandler, which calls back through AddBeneficiaryHandlerInterface.
 */
public class AddBeneficiaryFragment extends ComplexJSWebViewFragment implements AddBeneficiaryHandlerInterface {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Focus is requested only after the base class has built and returned the view, so the web
        // view is already in place. FOCUS_DOWN is the direction hint given to the focus search.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mWebView.requestFocus(View.FOCUS_DOWN);
        return view;
    }

    /**
     * The page's bridge (handlerJs) is its own handler, over this fragment: estEnrole, signatureOOBV and
     * retourSaisieVirement are handled there, every other call goes on to the page's JavaScriptHandlerImpl.
     */
    @Override
    protected void initJSInterface(boolean forceReload) {
        // The base setup runs first, with forceReload passed on unchanged, so handlerJs is added
        // to a web view the base class has already prepared. The page's script sees the added
        // object as handlerJs, and WebView exposes it only to pages loaded after this call.
        super.initJSInterface(forceReload);
        mWebView.addJavascriptInterface(new AddBeneficiaryHandler(this), "handlerJs");
    }

    /**
     * The status of the signature that the page asked for, as the security pass gives it back: the
     * page's way back to the transfer (retourSaisieVirement) reports it.
     */
    public void updateOperationStatus(AddBeneficiaryOperationStatus status) {
        // Nothing is stored in this fragment: the status goes straight to the inherited handler
        // without a check, null included.
        mJavaScriptHandler.updateOperationStatus(status);
    }

    /**
     * From here down to redirectToGeoloc, each override passes its arguments, unchanged and
     * unchecked, to the method of the same name on mJavaScriptHandler. A change of behaviour
     * therefore belongs in that handler, not in this class.
     */
    @Override public void displayOOBTransaction(JSONObject data) { mJavaScriptHandler.displayOOBTransaction(data); }
    @Override public void backToTransfer() { mJavaScriptHandler.backToTransfer(); }
    @Override public void openBrowser(String url) { mJavaScriptHandler.openBrowser(url); }
    /**
     * This is the only forwarding method that returns a value. The caller of the interface gets
     * exactly the string mJavaScriptHandler produced, null included.
     */
    @Override public String getCookiesFromWebView() { return mJavaScriptHandler.getCookiesFromWebView(); }
    @Override public void setRightsToWebView() { mJavaScriptHandler.setRightsToWebView(); }
    @Override public void invalidateCache(String cachePattern) { mJavaScriptHandler.invalidateCache(cachePattern); }
    @Override public void openPDF(String url, String fileName) { mJavaScriptHandler.openPDF(url, fileName); }
    @Override public void closeLoader() { mJavaScriptHandler.closeLoader(); }
    @Override public void launchAuthentication(JSONObject data) { mJavaScriptHandler.launchAuthentication(data); }
    @Override public void openPopup(JSOpenPopupEntity data) { mJavaScriptHandler.openPopup(data); }
    @Override public void openPopupV2(JSOpenPopupV2Entity data) { mJavaScriptHandler.openPopupV2(data); }
    @Override public void insertEvent(JSInsertEventEntity data) { mJavaScriptHandler.insertEvent(data); }
    @Override public void newMail(String to) { mJavaScriptHandler.newMail(to); }
    @Override public void clickToCall(String phoneNumber) { mJavaScriptHandler.clickToCall(phoneNumber); }
    @Override public void generateStatistic(JSStatisticEntity data) { mJavaScriptHandler.generateStatistic(data); }
    @Override public void goToActivatePassSecurity() { mJavaScriptHandler.goToActivatePassSecurity(); }
    @Override public void enableZoom(boolean isEnabled) { mJavaScriptHandler.enableZoom(isEnabled); }
    @Override public void replayAction() { mJavaScriptHandler.replayAction(); }
    @Override public void selectImage(ArrayList<JSImageSelectEnum> options) { mJavaScriptHandler.selectImage(options); }
    @Override public void shareTransfer(JSShareTransferEntity data) { mJavaScriptHandler.shareTransfer(data); }
    @Override public void switchPage(JSSwitchPageEntity data) { mJavaScriptHandler.switchPage(data); }
    @Override public void showDatePicker(JSDatePickerEntity data) { mJavaScriptHandler.showDatePicker(data); }
    @Override public void getThirdProfiles() { mJavaScriptHandler.getThirdProfiles(); }
    @Override public void eddSavaData(JSSpendingEntity data) { mJavaScriptHandler.eddSavaData(data); }
    @Override public void eddRetrieveData(ArrayList<String> keys) { mJavaScriptHandler.eddRetrieveData(keys); }
    @Override public void getSasObject() { mJavaScriptHandler.getSasObject(); }
    @Override public void createDeleteCookie(JSCreateDeleteCookieEntity data) { mJavaScriptHandler.createDeleteCookie(data); }
    @Override public void contextualMenu(JSContextualMenuEntity data) { mJavaScriptHandler.contextualMenu(data); }
    @Override public void rotateFullscreen(JSRotateFullscreenEntity data) { mJavaScriptHandler.rotateFullscreen(data); }
    @Override public void updateNavigationBar(JSNavBarEntity data) { mJavaScriptHandler.updateNavigationBar(data); }
    @Override public void tagAzure(JSTagAzureEntity data) { mJavaScriptHandler.tagAzure(data); }
    @Override public void tagCampagnBanner(JSTagCampaignBannerEntity data) { mJavaScriptHandler.tagCampagnBanner(data); }
    @Override public void checkCameraTypeAvailability() { mJavaScriptHandler.checkCameraTypeAvailability(); }
    @Override public void checkOOB() { mJavaScriptHandler.checkOOB(); }
    @Override public void getContactMethodSuccess(JSONObject data) { mJavaScriptHandler.getContactMethodSuccess(data); }
    @Override public void getContactMethodError(JSONObject data) { mJavaScriptHandler.getContactMethodError(data); }
    @Override public void virtualKeyboardSignature(JSVirtualKeyboardSignEntity data) { mJavaScriptHandler.virtualKeyboardSignature(data); }
    @Override public void checkInternetConnectionAvailability() { mJavaScriptHandler.checkInternetConnectionAvailability(); }
    @Override public void qrCodeByFile() { mJavaScriptHandler.qrCodeByFile(); }
    @Override public void qrCodeByCamera() { mJavaScriptHandler.qrCodeByCamera(); }
    @Override public void uploadFile() { mJavaScriptHandler.uploadFile(); }
    @Override public void redirectToGeoloc() { mJavaScriptHandler.redirectToGeoloc(); }
    // what the page's handler hands on to its fragment (this one), which does nothing more with it, as any page's
    @Override public void endWebview() { }
    @Override public void webviewReady() { }
    @Override public void callbackWebviewReady(Boolean isReady) { }
    @Override public void webviewReadyAvailable(boolean isAvailable) { }

    /**
     * The three values updateOperationStatus can carry: two kinds of success and one error.
     * Nothing in this class switches on them; the handler decides what each one triggers.
     */
    public enum AddBeneficiaryOperationStatus {
        SUCCESS_ACCEPT,
        SUCCESS_REFUSAL,
        ERROR
    }


}
