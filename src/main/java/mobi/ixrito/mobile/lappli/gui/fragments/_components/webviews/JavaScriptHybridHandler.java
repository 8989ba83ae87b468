/*
 * Bridges calls from page script in a WebView to native callbacks. Script calls callFromJavaScript
 * with a method name and a JSON string. The name is matched against JSMethodNameEnum, and the
 * payload is parsed once into a JSONObject that stays null when the text is not an object. The
 * matching JavaScriptHandlerInterface callback then runs on the attached activity's UI thread and
 * reads one of three inputs: the parsed object, one key named by the enum, or the raw string for
 * array and Gson payloads. Two more bridge methods forward a boolean result from script in the
 * same way, and updateContext swaps the activity and callback target.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.EntryIntentHelper;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On Android only the methods annotated with JavascriptInterface can be called from page script;
 * the constructor and updateContext are for native code.
 */
public class JavaScriptHybridHandler {

    /**
     * Maps each script-side method name to a constant. The second value is the JSON key read when
     * the payload carries one scalar argument. It is null where the payload is handed on whole,
     * parsed as an array, or ignored. The names home and tableauDeBord lead to the same dispatch.
     */
    public enum JSMethodNameEnum {
        AUTHENT("authentification", "chgtnivauth"),
        INIT_NAV_BAR("initBarreNavigation", null),
        NEW_MAIL("ecrireMessage", "message"),
        REDIRECT_HOME("home", null),
        GO_HOME("tableauDeBord", null),
        SET_STATISTIC("tagMesureAudience", null),
        CALL("appelerTelephone", "numero"),
        GEOLOCATION("ouvrirGeoloc", null),
        GET_RIGHTS("getDroits", null),
        GET_THIRD_PARTY_PROFIL("getProfilTiers", null),
        GET_SAS_OBJECT("GETSASObject", null),
        END_WEBVIEW("endWebview", null),
        OPEN_BROWSER("ouvrirNavigateur", "url"),
        OPEN_PDF("ouvrirPDF", "url"),
        EDD_SAVE_DATA("eddSauvegarderDonnees", null),
        EDD_RETRIEVE_DATA("eddRecupererDonnees", null),
        INVALIDATE_CACHE("invaliderCache", "cle"),
        SHOW_POPUP("ouvrirPopin", null),
        SHOW_POPUP_V2("ouvrirPopinV2", null),
        SWITCH_PAGE("debranchement", null),
        VIRTUAL_KEYBOARD_SIGNATURE("signatureCv", null),
        SHOW_DATE_PICKER("showDatePicker", null),
        QR_CODE_BY_CAMERA("getQRCodeScanParAppareilPhoto", null),
        QR_CODE_BY_FILE("getQRCodeScanParFichier", null),
        TAG_AZURE("tagAzure", null),
        TAG_CAMPAIGN_BANNER("tagCampagneBanniere", null),
        WEBVIEW_READY("webviewReady", null),
        CONTEXTUAL_MENU("menuContextuel", null),
        INSERT_EVENT("priseRDVCalendrier", null),
        CREATE_COOKIE("createCookie", null),
        SHARE_TRANSFER("partagerVirement", null),
        SELECT_IMAGE("selectionnerImage", null),
        ROTATE_FULLSCREEN("rotationPleinEcran", null),
        ACTIVATE_ZOOM("activateZoom", "zoom"),
        UPLOAD_FILE("uploadFichier", null),
        CLOSE_LOADER("closeLoader", null),
        ACTIVATE_PASS_SECURITY("activerPassSecurite", null),
        IS_ENROLLED("estEnrole", null),
        SIGN_OOB("signatureOOBV", null),
        BACK_TRANSFER("retourSaisieVirement", null),
        CHECK_INTERNET_CONNECTION_AVAILABILITY("typeConnexion", null),
        CHECK_CAMERA_TYPE_AVAILABILITY("typeCamera", null),
        REPLAY_ACTION("rejeuParcours", null),
        INTERACT_CHECK_WEBVIEW_LOADED("isWebviewInteractReady", null),
        INTERACT_TRIGGER_CONTACT_METHODS("wRequestMoyensContact", null),
        INTERACT_UPDATE_CONTACT_METHODS("wUpdateStickyMoyensContactStatus", null),
        INTERACT_SET_WEBVIEW_TO_VISIBLE("wRequestWebviewDisplay", null),
        INTERACT_SET_WEBVIEW_TO_GONE("wRequestWebviewHide", null),
        INTERACT_GET_CURRENT_VIEW_INFO("wGetCurrentMainViewInfo", null),
        INTERACT_GET_CURRENT_WEBVIEW_STATUS("wGetWebviewCurrentStatus", null),
        INTERACT_GET_CURRENT_STICKY_STATUS("wGetStickyMoyensContactStatus", null),
        INTERACT_CALLBACK_GET_CONTACT_METHODS_SUCCESS("callback_nRequestMoyensContactSuccess", null),
        INTERACT_CALLBACK_GET_CONTACT_METHODS_ERROR("callback_nRequestMoyensContactError", null);

        /**
         * Exact, case-sensitive name that page script passes as the method argument.
         */
        private String mMethodName;
        /**
         * Key looked up in the parsed payload object; for CALL it is numero, so a payload
         * {"numero":"123"} yields the text 123.
         */
        private String mJsonName;

        JSMethodNameEnum(String methodName, String jsonName) {
            this.mMethodName = methodName;
            this.mJsonName = jsonName;
        }

        public String getMethodName() {
            return mMethodName;
        }

        public String getJsonName() {
            return mJsonName;
        }

        /**
         * Linear scan over all constants comparing names with equals, so matching is exact and
         * case-sensitive: authentification matches AUTHENT but Authentification does not. An
         * unknown name or a null argument returns null, since equals(null) is false, and
         * callFromJavaScript then drops the call.
         */
        public static JSMethodNameEnum getEnumForMethodName(String method) {
            for (JSMethodNameEnum jsmne : values()) {
                if (jsmne.getMethodName().equals(method)) {
                    return jsmne;
                }
            }
            return null;
        }
    }

    /**
     * Receiver of every dispatched action and replaced by updateContext. Each posted Runnable
     * reads this field when it runs, not when it was posted.
     */
    protected JavaScriptHandlerInterface jsCallbacks;
    /**
     * Set only in the constructor and kept across updateContext; when true, SWITCH_PAGE also
     * forwards the raw payload to EntryIntentHelper.
     */
    protected boolean isCallFromRevive;
    /**
     * Activity whose UI thread runs the callFromJavaScript dispatch; calls are dropped while it is
     * null or finishing.
     */
    protected Activity attachedActivity;

    /**
     * Stores the callback target, the revive flag and the activity as given, without calling any
     * of them.
     */
    public JavaScriptHybridHandler(JavaScriptHandlerInterface jsCallbacks, boolean isCallFromRevive, Activity activity) {
        this.jsCallbacks = jsCallbacks;
        this.isCallFromRevive = isCallFromRevive;
        this.attachedActivity = activity;
    }

    /**
     * On Android this is invoked on a WebView background thread, which is why the work is posted
     * with runOnUiThread. The method returns before the callback runs and returns nothing to
     * script, so any answer must go back through the callbacks, as sendJSEvent does for
     * SHARE_TRANSFER.
     */
    @JavascriptInterface
    public void callFromJavaScript(String method, String json) {
        // One Gson per call, used only by the cases that map the payload onto an entity class.
        final Gson gson = new Gson();
        // Writes the full payload to the verbose log, including every value the page sends.
        LogHelper.logVerbose("JSon from JS : method : " + method + " & parameters :" + json);

        // Unknown names stop here, before any parsing or thread hop, so no callback is reached.
        final JSMethodNameEnum methodName = JSMethodNameEnum.getEnumForMethodName(method);
        if (methodName == null) {
            return;
        }

        // Parsing as an object fails for array payloads such as those of EDD_RETRIEVE_DATA and
        // SELECT_IMAGE, and for malformed text. The error is logged and jsonObject stays null, so
        // any case below that needs an object has to check for null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            LogHelper.logError(e.toString());
        }

        // Raw text kept for the cases that parse it themselves, as an array or through Gson,
        // because the parsed object is null for arrays.
        final String jsonString = json;

        // Parse result handed to the Runnable; null when parsing failed.
        final JSONObject finalJsonData = jsonObject;
        // Checked on the calling thread at call time; a call that arrives with no activity, or
        // while it is finishing, is dropped silently.
        if (attachedActivity != null && !attachedActivity.isFinishing()) {
            // Everything in the switch runs on the main thread, so callbacks may touch views
            // directly.
            attachedActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Each case reads its input in one of three ways: the parsed object passed
                    // whole to a callback or entity constructor, one string under the enum's JSON
                    // key, or the raw text parsed as an array or by Gson.
                    switch (methodName) {
                        // finalJsonData goes to the callback as is and may be null when the
                        // payload was not an object.
                        case AUTHENT:
                            jsCallbacks.launchAuthentication(finalJsonData);
                            break;
                        // Built from the parsed object without a null check, unlike SHOW_POPUP
                        // below.
                        case INIT_NAV_BAR: {
                            jsCallbacks.updateNavigationBar(new JSNavBarEntity(finalJsonData));
                            break;
                        }
                        // The text is URL-decoded as UTF-8, so "Bonjour%20%C3%A0+vous" becomes
                        // "Bonjour à vous". A missing key, a non-object payload or a malformed
                        // escape such as %zz leaves message null, and newMail is still called with
                        // null.
                        case NEW_MAIL: {
                            String message = null;
                            if (finalJsonData != null && finalJsonData.has(JSMethodNameEnum.NEW_MAIL.getJsonName())) {
                                try {
                                    message = URLDecoder.decode(finalJsonData.getString(JSMethodNameEnum.NEW_MAIL
                                            .getJsonName()), "UTF-8");
                                } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            jsCallbacks.newMail(message);
                            break;
                        }
                        // Both names share one action.
                        case REDIRECT_HOME:
                        case GO_HOME:
                            jsCallbacks.goToHome();
                            break;
                        case SET_STATISTIC:
                            jsCallbacks.generateStatistic(new JSStatisticEntity(finalJsonData));
                            break;
                        // Passes the number text without decoding; clickToCall still runs, with
                        // null, when the key is absent.
                        case CALL:
                            String phoneNumber = null;
                            if (finalJsonData != null && finalJsonData.has(JSMethodNameEnum.CALL.getJsonName())) {
                                try {
                                    phoneNumber = finalJsonData.getString(JSMethodNameEnum.CALL.getJsonName());
                                } catch (JSONException e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            jsCallbacks.clickToCall(phoneNumber);
                            break;
                        case GEOLOCATION:
                            jsCallbacks.redirectToGeoloc();
                            break;
                        case GET_RIGHTS:
                            jsCallbacks.setRightsToWebView();
                            break;
                        case GET_THIRD_PARTY_PROFIL:
                            jsCallbacks.getThirdProfiles();
                            break;
                        case GET_SAS_OBJECT:
                            jsCallbacks.getSasObject();
                            break;
                        case END_WEBVIEW:
                            jsCallbacks.endWebview();
                            break;
                        // Unlike OPEN_PDF, openBrowser is called even when the url key is absent,
                        // and then receives null.
                        case OPEN_BROWSER:
                            String url = null;
                            if (finalJsonData != null && finalJsonData.has(JSMethodNameEnum.OPEN_BROWSER.getJsonName())) {
                                try {
                                    url = finalJsonData.getString(JSMethodNameEnum.OPEN_BROWSER.getJsonName());
                                } catch (JSONException e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            jsCallbacks.openBrowser(url);
                            break;
                        // Runs only when the url key is present, and the WebView's cookies are
                        // fetched and passed along with it. A missing key means no callback at
                        // all.
                        case OPEN_PDF:
                            if (finalJsonData != null && finalJsonData.has(JSMethodNameEnum.OPEN_PDF.getJsonName())) {
                                try {
                                    String urlPDF = finalJsonData.getString(JSMethodNameEnum.OPEN_PDF.getJsonName());
                                    jsCallbacks.openPDF(urlPDF, jsCallbacks.getCookiesFromWebView());
                                } catch (JSONException e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            break;
                        // Wraps the parsed object, while EDD_RETRIEVE_DATA below expects an array
                        // and reads the raw text instead.
                        case EDD_SAVE_DATA:
                            jsCallbacks.eddSavaData(new JSSpendingEntity(finalJsonData));
                            break;
                        // The payload is a JSON array of ids, so finalJsonData is null here and
                        // the raw text is parsed; ["a","b"] gives the list a, b. A parse error is
                        // logged and eddRetrieveData is skipped, so no partial list is delivered.
                        case EDD_RETRIEVE_DATA:
                            if (jsonString != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(jsonString);
                                    ArrayList<String> listSpendings = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String id = jsonArray.getString(i);
                                        listSpendings.add(id);
                                    }
                                    jsCallbacks.eddRetrieveData(listSpendings);
                                } catch (JSONException e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            break;
                        // The cle key names the cache entry; without it nothing is invalidated.
                        case INVALIDATE_CACHE:
                            if (finalJsonData != null && finalJsonData.has(JSMethodNameEnum.INVALIDATE_CACHE
                                    .getJsonName())) {
                                try {
                                    String cacheKey = finalJsonData.getString(JSMethodNameEnum.INVALIDATE_CACHE
                                            .getJsonName());
                                    jsCallbacks.invalidateCache(cacheKey);
                                } catch (JSONException e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            break;
                        // Guarded against a null object, so a non-object payload opens no popup.
                        case SHOW_POPUP:
                            if (finalJsonData != null) {
                                jsCallbacks.openPopup(new JSOpenPopupEntity(finalJsonData));
                            }
                            break;
                        // The parsed object is turned back into text for Gson. Any mapping failure
                        // is caught broadly and logged, and openPopupV2 is then not called.
                        case SHOW_POPUP_V2:
                            if (finalJsonData != null) {
                                try {
                                    JSOpenPopupV2Entity jsOpenPopupV2Entity = gson.fromJson(
                                            finalJsonData.toString(),
                                            JSOpenPopupV2Entity.class
                                    );
                                    jsCallbacks.openPopupV2(jsOpenPopupV2Entity);
                                } catch (Exception e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            break;
                        // switchPage runs first. For a handler created with the revive flag, the
                        // raw text, not the parsed object, is also passed to EntryIntentHelper,
                        // even when it did not parse.
                        case SWITCH_PAGE:
                            jsCallbacks.switchPage(new JSSwitchPageEntity(finalJsonData));
                            if (isCallFromRevive) {
                                EntryIntentHelper.onReviveSwitchPage(jsonString);
                            }
                            break;
                        case VIRTUAL_KEYBOARD_SIGNATURE:
                            jsCallbacks.virtualKeyboardSignature(new JSVirtualKeyboardSignEntity(finalJsonData));
                            break;
                        case SHOW_DATE_PICKER:
                            jsCallbacks.showDatePicker(new JSDatePickerEntity(finalJsonData));
                            break;
                        case QR_CODE_BY_CAMERA:
                            jsCallbacks.qrCodeByCamera();
                            break;
                        case QR_CODE_BY_FILE:
                            jsCallbacks.qrCodeByFile();
                            break;
                        case TAG_AZURE:
                            jsCallbacks.tagAzure(new JSTagAzureEntity(finalJsonData));
                            break;
                        case TAG_CAMPAIGN_BANNER:
                            jsCallbacks.tagCampagnBanner(new JSTagCampaignBannerEntity(finalJsonData));
                            break;
                        case WEBVIEW_READY:
                            jsCallbacks.webviewReady();
                            break;
                        // The payload is an array of source keys, and keys for which
                        // getValueFromKey returns null are skipped. An array whose keys all map to
                        // null therefore gives an empty list, whereas an empty array [] gives
                        // CAMERA, CAMERA_ROLL and GENERIC_FILE_UPLOAD. A null raw string calls
                        // nothing.
                        case SELECT_IMAGE:
                            if (jsonString != null) {
                                ArrayList<JSImageSelectEnum> imageSelection = new ArrayList<>();
                                try {
                                    JSONArray jsonArray = new JSONArray(jsonString);
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            String type = jsonArray.getString(i);
                                            JSImageSelectEnum imageSelectEnum = JSImageSelectEnum.getValueFromKey(type);
                                            if (imageSelectEnum != null) {
                                                imageSelection.add(imageSelectEnum);
                                            }
                                        }
                                    } else {
                                        imageSelection.add(JSImageSelectEnum.CAMERA);
                                        imageSelection.add(JSImageSelectEnum.CAMERA_ROLL);
                                        imageSelection.add(JSImageSelectEnum.GENERIC_FILE_UPLOAD);
                                    }
                                    jsCallbacks.selectImage(imageSelection);
                                } catch (JSONException e) {
                                    // Text that is not an array falls back to the same three
                                    // defaults as an empty array, so selectImage is still called.
                                    // Any entries collected before the failure stay in front of
                                    // them.
                                    LogHelper.logError(e.toString());
                                    imageSelection.add(JSImageSelectEnum.CAMERA);
                                    imageSelection.add(JSImageSelectEnum.CAMERA_ROLL);
                                    imageSelection.add(JSImageSelectEnum.GENERIC_FILE_UPLOAD);
                                    jsCallbacks.selectImage(imageSelection);
                                }
                            }
                            break;
                        case CONTEXTUAL_MENU:
                            jsCallbacks.contextualMenu(new JSContextualMenuEntity(finalJsonData));
                            break;
                        case INSERT_EVENT:
                            jsCallbacks.insertEvent(new JSInsertEventEntity(finalJsonData));
                            break;
                        // Gson maps the raw text directly. Any exception, including a syntax
                        // error, is logged and no cookie callback is made.
                        case CREATE_COOKIE:
                            if (jsonString != null) {
                                try {
                                    JSCreateDeleteCookieEntity entity = gson.fromJson(jsonString,
                                            JSCreateDeleteCookieEntity.class);
                                    jsCallbacks.createDeleteCookie(entity);
                                } catch (Exception e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            break;
                        // Same Gson pattern as CREATE_COOKIE, applied to the rotation entity.
                        case ROTATE_FULLSCREEN:
                            if (jsonString != null) {
                                try {
                                    JSRotateFullscreenEntity entity = gson.fromJson(jsonString,
                                            JSRotateFullscreenEntity.class);
                                    jsCallbacks.rotateFullscreen(entity);
                                } catch (Exception e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            break;
                        // The zoom value is read as text and parsed with Boolean.parseBoolean, so
                        // "true" in any letter case enables zoom and any other text, such as
                        // "yes", disables it. A missing key makes no call.
                        case ACTIVATE_ZOOM:
                            if (finalJsonData != null && finalJsonData.has(JSMethodNameEnum.ACTIVATE_ZOOM
                                    .getJsonName())) {
                                try {
                                    boolean activateZoom = Boolean.parseBoolean(finalJsonData
                                            .getString(JSMethodNameEnum.ACTIVATE_ZOOM.getJsonName()));
                                    jsCallbacks.enableZoom(activateZoom);
                                } catch (JSONException e) {
                                    LogHelper.logError(e.toString());
                                }
                            }
                            break;
                        case UPLOAD_FILE:
                            jsCallbacks.uploadFile();
                            break;
                        // On any mapping failure the page gets the callbackPartagerVirementError
                        // event with no data, unlike the other Gson cases, which only log.
                        case SHARE_TRANSFER:
                            if (jsonString != null) {
                                try {
                                    JSShareTransferEntity entity = gson.fromJson(jsonString, JSShareTransferEntity.class);
                                    jsCallbacks.shareTransfer(entity);
                                } catch (Exception e) {
                                    LogHelper.logError(e.toString());
                                    jsCallbacks.sendJSEvent("callbackPartagerVirementError", null);
                                }
                            }
                            break;
                        case CLOSE_LOADER:
                            jsCallbacks.closeLoader();
                            break;
                        case ACTIVATE_PASS_SECURITY:
                            jsCallbacks.goToActivatePassSecurity();
                            break;
                        case IS_ENROLLED:
                            jsCallbacks.checkOOB();
                            break;
                        case SIGN_OOB:
                            // Passes the parsed object without a null check, so it may be null.
                            jsCallbacks.displayOOBTransaction(finalJsonData);
                            break;
                        case BACK_TRANSFER:
                            jsCallbacks.backToTransfer();
                            break;
                        case CHECK_INTERNET_CONNECTION_AVAILABILITY:
                            jsCallbacks.checkInternetConnectionAvailability();
                            break;
                        case CHECK_CAMERA_TYPE_AVAILABILITY:
                            jsCallbacks.checkCameraTypeAvailability();
                            break;
                        case REPLAY_ACTION:
                            jsCallbacks.replayAction();
                            break;
                        // Any matched name without its own case ends here with no callback.
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Forwards a result string from script to callbackWebviewReady on the UI thread.
     * Boolean.valueOf gives true only for "true" in any letter case, so null or "1" gives false.
     * Unlike callFromJavaScript, the activity comes from jsCallbacks cast to
     * JavaScriptHandlerImpl, not from attachedActivity.
     */
    @JavascriptInterface
    public void onCallbackWebviewReadyFinish(final String result) {
        // Dropped when that activity is missing or finishing; the check runs on the calling
        // thread.
        if (((JavaScriptHandlerImpl) jsCallbacks).getActivity() == null || ((JavaScriptHandlerImpl) jsCallbacks)
                .getActivity().isFinishing()) {
            return;
        }

        ((JavaScriptHandlerImpl) jsCallbacks).getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                jsCallbacks.callbackWebviewReady(Boolean.valueOf(result));
            }
        });

    }

    /**
     * Replaces the activity and callback target used by later calls and leaves isCallFromRevive
     * unchanged. A Runnable already posted reads jsCallbacks when it runs, so it reaches the new
     * target.
     */
    public void updateContext(JavaScriptHandlerInterface jsCallbacks, Activity activity) {
        this.attachedActivity = activity;
        this.jsCallbacks = jsCallbacks;
    }

    /**
     * Same pattern as onCallbackWebviewReadyFinish, including the activity check and
     * Boolean.valueOf parsing, but feeding webviewReadyAvailable.
     */
    @JavascriptInterface
    public void webviewReadyAvailable(final String result) {
        if (((JavaScriptHandlerImpl) jsCallbacks).getActivity() == null || ((JavaScriptHandlerImpl) jsCallbacks)
                .getActivity().isFinishing()) {
            return;
        }

        ((JavaScriptHandlerImpl) jsCallbacks).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jsCallbacks.webviewReadyAvailable(Boolean.valueOf(result));
            }
        });
    }

    /**
     * Receives page markup from script and only writes it to the verbose log; nothing is stored or
     * dispatched.
     */
    @JavascriptInterface
    public void processHTML(String html) {
        LogHelper.logVerbose(html);
    }
}
