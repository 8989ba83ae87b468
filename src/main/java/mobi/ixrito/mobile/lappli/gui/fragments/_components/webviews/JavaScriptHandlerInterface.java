/*
 * Declares the operations a web view bridge offers to page scripts. Only getCookiesFromWebView
 * returns a value; every other method is void, so an implementer must deliver any result outside
 * these signatures. Arguments arrive as plain strings and booleans, as parsed entity objects, as
 * lists, or as raw JSONObject values for the authentication, transaction and contact-method calls.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import java.util.ArrayList;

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

public interface JavaScriptHandlerInterface {

    // WEBVIEW

    void endWebview();

    void webviewReady();

    /**
     * Open url in external navigator
     */
    void openBrowser(String url);

    String getCookiesFromWebView();

    /**
     * Takes a boxed Boolean, so unlike the primitive boolean of webviewReadyAvailable, an
     * implementation may receive null here.
     */
    void callbackWebviewReady(Boolean callback);

    void setRightsToWebView();

    /**
     * Clear cache from WEBVIEW
     */
    void invalidateCache(String cachePattern);

    void sendJSEvent(String key, String value);

    void goToHome();

    // PDF
    void openPDF(String urlValue, String filenameValue);

    // LOADER
    void closeLoader();

    /**
     * Receives the callback data as an untyped JSONObject rather than an entity, so its keys are
     * checked only where it is implemented; the same holds for displayOOBTransaction and both
     * contact-method results.
     */
    void launchAuthentication(JSONObject authCallbackObject);

    // POPIN
    void openPopup(JSOpenPopupEntity popupEntity);

    /**
     * Sits beside openPopup with its own entity type, so the two popup signatures can change
     * independently.
     */
    void openPopupV2(JSOpenPopupV2Entity jsonOpePopupV2Entity);

    // CALENDRIER
    void insertEvent(JSInsertEventEntity insertEventEntity);

    // MAIL
    void newMail(String to);

    void clickToCall(String phoneNumber);

    //Statistics
    void generateStatistic(final JSStatisticEntity statistic);

    void goToActivatePassSecurity();

    // FULLSCREEN
    void enableZoom(boolean isEnabled);

    // WEBVIEW
    void replayAction();

    /**
     * Receives a list of enum values, so the allowed image options are fixed by JSImageSelectEnum.
     */
    void selectImage(ArrayList<JSImageSelectEnum> listImgEdit);

    // TRANSFER
    void shareTransfer(JSShareTransferEntity jsShareTransferEntity);

    void switchPage(JSSwitchPageEntity jsSwitchPageEntity);

    // DATE PICKER
    void showDatePicker(JSDatePickerEntity jsDatePickerEntity);

    void backToTransfer();

    /**
     * Takes no argument and returns nothing, like getSasObject, checkOOB and the QR code, upload
     * and geoloc methods, so any data must travel outside this signature.
     */
    void getThirdProfiles();

    void eddSavaData(JSSpendingEntity jsSpendingEntity);

    /**
     * Gets field names as strings, while eddSavaData gets a typed entity.
     */
    void eddRetrieveData(ArrayList<String> arrayfields);

    void getSasObject();

    void createDeleteCookie(JSCreateDeleteCookieEntity jsCreateDeleteCookieEntity);

    void contextualMenu(JSContextualMenuEntity jsContextualMenuEntity);

    void rotateFullscreen(JSRotateFullscreenEntity jsRotateFullscreenEntity);

    void updateNavigationBar(JSNavBarEntity jsNavBarEntity);

    // TAG
    void tagAzure(JSTagAzureEntity jsTagAzureEntity);

    void tagCampagnBanner(JSTagCampaignBannerEntity jsTagCampaignBannerEntity);

    void checkCameraTypeAvailability();

    void displayOOBTransaction(JSONObject jsonObject);

    void checkOOB();

    /**
     * Success and error are split into two methods that both take a JSONObject, so an
     * implementation handles each outcome separately.
     */
    void getContactMethodSuccess(JSONObject jsonObject);

    void getContactMethodError(JSONObject jsonObject);

    void virtualKeyboardSignature(JSVirtualKeyboardSignEntity entity);

    /**
     * Check the availability of the internet connection
     */
    void checkInternetConnectionAvailability();

    void webviewReadyAvailable(boolean isAvailable);

    void qrCodeByFile();

    void qrCodeByCamera();

    void uploadFile();
    void redirectToGeoloc();
}
