/*
 * Loads a hybrid web page into a given WebView and decides, through per-WebView readiness flags,
 * whether a subclass should show it. loadReviveWebView resets the flags, installs the client and
 * the "handlerJs" bridge, and posts the load. When the page finishes, JavaScript is injected, and
 * if a show attempt is pending the page is asked whether window.webviewReadyCall exists, with the
 * answer arriving in webviewReadyAvailable. readyToShowRevive polls until the page has finished
 * and any ready function has reported, then runs the page's callback_webviewReady, whose result in
 * callbackWebviewReady picks showRevive or tryToLoadOtherRevive. Subclasses fill in the empty
 * hooks (initWebView, showRevive, hideRevive, tryToLoadOtherRevive).
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.net.MailTo;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.HashMap;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;

public class ReviveWebViewFragment extends ComplexJSWebViewFragment implements ReviveJavaScriptHandlerInterface {
    /**
     * Base URL for the page, cached once built: when it is already set, getReviveUrl goes straight
     * to initWebView without calling the service again.
     */
    protected String mBaseReviveUrl;

    /**
     * Flags are kept per WebView instance so several web views can be tracked at once; the
     * one-argument accessors read an unseen WebView as false.
     */
    private Map<WebView, Boolean> mWebViewAlreadyLoaded = new HashMap<>();
    private Map<WebView, Boolean> mPageLoadingFinished = new HashMap<>();
    private Map<WebView, Boolean> mWebviewReadyFunctionJsFinished = new HashMap<>();
    private Map<WebView, Boolean> mWebviewReadyFunctionJsExist = new HashMap<>();
    private Map<WebView, Boolean> mWebViewTryToShow = new HashMap<>();
    private Map<WebView, Boolean> mUserGoOutDuringReviveLoading = new HashMap<>();

    /**
     * A single retry counter shared by all web views; loadReviveWebView resets it to 0, and
     * readyToShowRevive stops polling after 25 retries of 100 ms, about 2.5 s.
     */
    private int timesWaited = 0;

    /**
     * Per-WebView client that keeps the WebView it was built for and reports page completion back
     * to the fragment.
     */
    public class ReviveCustomWebViewClient extends WebViewClient {

        /**
         * Reset to false on each intercepted navigation; while true, onPageFinished leaves the
         * view's visibility unchanged.
         */
        private boolean mError = false;
        private WebView mWebViewForClient;

        public ReviveCustomWebViewClient(WebView webview) {
            super();
            this.mWebViewForClient = webview;
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * The order matters: the injected scripts are queued first, then the dialog is hidden, and
         * only then is the page marked finished, which may queue the ready-function check after
         * them.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mError && mWebViewForClient != null) {
                mWebViewForClient.setVisibility(View.VISIBLE);
            }
            CookiesHelper.initCookiesForHybrid(SGContext.getContext().getString(R.string.env_sas_url));

            // Injection du html et ajout d'un ecouteur de JS d'interaction avec l'application native
            mWebViewForClient.loadUrl("javascript:window.handlerJs.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // Gives the page a function that forwards (p1, p2) to the bridge's callFromJavaScript;
            // this only takes effect if the page defines setNativeInteractionMethod.
            mWebViewForClient.loadUrl("javascript:setNativeInteractionMethod(function(p1,p2){window.handlerJs.callFromJavaScript(p1,p2);});");

            hideLoadingDialog();

            onWebViewPageFinished(mWebViewForClient);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mError = false;
            // The recipient-less "mailto:?" test has to come before the general mailto test,
            // because both match MailTo.isMailTo.
            if (MailTo.isMailTo(url) && url.startsWith("mailto:?")) {
                newMailFromMailTo(url);
                return true;
            } else if (MailTo.isMailTo(url)) {
                // A named recipient is written to from the device's mail app.
                openMailApp(url);
                return true;
            } else if (url.startsWith("tel:")) {
                IntentShareHelper.openPhoneApp(getActivity(), url.substring(4));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Each same-named pair works as a getter and a setter: the one-argument form reads its map and
     * falls back to false, and the two-argument form further down writes it.
     */
    private boolean mPageLoadingFinished(WebView webView) {
        if (mPageLoadingFinished.containsKey(webView))
            return mPageLoadingFinished.get(webView);
        return false;
    }

    private boolean mUserGoOutDuringReviveLoading(WebView webView) {
        if (mUserGoOutDuringReviveLoading.containsKey(webView))
            return mUserGoOutDuringReviveLoading.get(webView);
        return false;
    }

    private boolean mWebViewTryToShow(WebView webView) {
        if (mWebViewTryToShow.containsKey(webView))
            return mWebViewTryToShow.get(webView);
        return false;
    }


    private boolean mWebviewReadyFunctionJsExist(WebView webView) {
        if (mWebviewReadyFunctionJsExist.containsKey(webView))
            return mWebviewReadyFunctionJsExist.get(webView);
        return false;
    }

    private boolean mWebviewReadyFunctionJsFinished(WebView webView) {
        if (mWebviewReadyFunctionJsFinished.containsKey(webView))
            return mWebviewReadyFunctionJsFinished.get(webView);
        return false;
    }

    /**
     * Always records that the page has finished, but only asks the page about its ready function
     * while a show attempt is still pending for this view.
     */
    protected void onWebViewPageFinished(WebView view) {
        mPageLoadingFinished(view, true);
        if (mWebViewTryToShow(view)) {
            LogHelper.logInfo("revive try to check webviewReadyCall");
            checkWebviewReadyCall(view);
        }
    }

    /**
     * Shows the view only when the page has finished and either it has no ready function or that
     * function has reported. Example: finished=true, exists=true, jsFinished=false retries every
     * 100 ms; once webviewReady sets jsFinished, the callback runs.
     */
    private void readyToShowRevive(final WebView webView) {
        // Si on a pas de nouveau webview à montrer, on annule..
        if (!mWebViewTryToShow(webView)) {
            return;
        }

        //on doit bien recevoir page finish, et webview ready call quand la fonction existe
        if (!(mPageLoadingFinished(webView)
                && (!mWebviewReadyFunctionJsExist(webView) || mWebviewReadyFunctionJsFinished(webView)))) {
            LogHelper.logInfo("revive too yearly to call callback (mPageLoadingFinished:" + mPageLoadingFinished(webView) + ", mWebviewReadyFunctionJsExist: " + mWebviewReadyFunctionJsExist(webView) + ", mWebviewReadyFunctionJsFinished: " + mWebviewReadyFunctionJsFinished(webView) + ")");
            // When the 25 retries run out, the method stops without calling the callback, so that
            // show attempt simply ends.
            if (timesWaited < 25) {
                timesWaited++;
                // On considère qu'on à pas reçu le webviewReady call
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readyToShowRevive(webView);
                    }
                }, 100);
            }
        } else {
            // Clearing the pending flag before branching makes any later call, from a queued retry
            // or from webviewReady, return at the first check, so the callback fires once per
            // load.
            mWebViewTryToShow(webView, false);
            if (mWebviewReadyFunctionJsExist(webView)) {
                // Ce cas se produit quand la JS nous a indiqué que la page était prete à etre affiché
                if (mUserGoOutDuringReviveLoading(webView)) {
                    LogHelper.logInfo("revive ready to call callback but user go out during revive loading");
                    return;
                }
                // Cookies are set up again just before the page's callback runs.
                CookiesHelper.initCookiesForHybrid(SGContext.getContext().getString(R.string.env_sas_url));
                LogHelper.logInfo("revive call callback");
                callCallbackWebviewReady(webView);
            } else {
                // Ce cas se produit quand la JS ne nous a pas indiqué que la page était prete à etre
                // affiché donc on attend 3 seconde avant de déclencher un callback du coté natif
                LogHelper.logInfo("revive start timer to call callback");
                // With no ready function on the page, a fixed 3000 ms delay stands in for the page
                // saying it is ready.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mUserGoOutDuringReviveLoading(webView)) {
                            LogHelper.logInfo("revive ready to call callback but user go out during revive loading");
                            return;
                        }
                        CookiesHelper.initCookiesForHybrid(SGContext.getContext().getString(R.string.env_sas_url));
                        LogHelper.logInfo("revive timer finished, call callback");
                        callCallbackWebviewReady(webView);
                    }
                }, 3000);
            }
        }
    }

    /**
     * If the URL is not cached, it is fetched from the URL service first. On failure, or on a
     * response of another type, mBaseReviveUrl stays null and initWebView is not called.
     */
    protected void getReviveUrl() {
        if (mBaseReviveUrl != null) {
            initWebView();
        } else {
            SbmUrlsService serviceUrlRequest = new SbmUrlsService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse) {
                    if (serviceResponse instanceof SbmUrlsResponse) {
                        mBaseReviveUrl = "https://" + getString(R.string.env_sas_url)
                                + ((SbmUrlsResponse) serviceResponse).getDonnees().getServiceUrls().getReviveUrl();
                        initWebView();
                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
                }
            });

            serviceUrlRequest.commit();
        }
    }

    /**
     * Starts one show attempt for webViewParam: the counter and flags are reset, the client is
     * installed, the bridge is bound under the name "handlerJs" that the injected scripts call,
     * and the load is posted.
     */
    protected void loadReviveWebView(final String url, final WebView webViewParam) {
        LogHelper.logInfo("revive init");
        timesWaited = 0;
        mWebViewAlreadyLoaded(webViewParam, true);
        mWebViewTryToShow(webViewParam, true);
        mUserGoOutDuringReviveLoading(webViewParam, false);
        CookiesHelper.acceptyThirdPartyCookies(webViewParam);
        webViewParam.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewParam.setWebViewClient(new ReviveCustomWebViewClient(webViewParam));

        final SGEnvironment enumEnvironment = Constants.ENV;
        // Remote debugging of web contents is turned on only in the HF or VF environments.
        if (enumEnvironment.isHF() || enumEnvironment.isVF()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webViewParam.getSettings().setJavaScriptEnabled(true);

        JavaScriptHandlerImpl handler = new JavaScriptHandlerImpl((AbstractSgActivity) getActivity(), this, mWebView, mDefaultTitle, this);
        webViewParam.addJavascriptInterface(new ReviveJavaScriptHybridHandler(handler, this, webViewParam, getActivity()), "handlerJs");
        CookiesHelper.initCookiesForHybrid(SGContext.getContext().getString(R.string.env_sas_url));

        // Posting runs the load from the view's message queue, after this method has set
        // everything else up, including the touch listener.
        webViewParam.post(new Runnable() {
            @Override
            public void run() {
                webViewParam.loadUrl(url);
            }
        });

        // Consuming ACTION_MOVE stops the page from being dragged or scrolled, while taps and
        // other events still reach it.
        webViewParam.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    return true;
                return false;
            }
        });
    }

    /**
     * Receives the answer to checkWebviewReadyCall. If the function exists, the code waits for
     * webviewReady; otherwise readiness depends only on the page having finished.
     */
    @Override
    public void webviewReadyAvailable(boolean webviewReadyCallExist, WebView webViewParam) {
        LogHelper.logInfo("revive webviewReadyCall is available : " + webviewReadyCallExist);
        mWebviewReadyFunctionJsExist(webViewParam, webviewReadyCallExist);
        //Si la fonction webviewReady n'existe pas il faudra attendre la reception de l'evenenement pageFinish
        //Sinon on doit bien avoir la reception de pageFinish avant d'appeler le callback webviewReady
        if (!mWebviewReadyFunctionJsExist(webViewParam)) {
            readyToShowRevive(webViewParam);
        }
    }

    /**
     * The page reports that its ready function has completed, which unblocks readyToShowRevive.
     */
    @Override
    public void webviewReady(WebView webViewParam) {
        LogHelper.logInfo("revive webviewReady called by JS");
        mWebviewReadyFunctionJsFinished(webViewParam, true);
        readyToShowRevive(webViewParam);
    }

    /**
     * Set to true by loadReviveWebView and cleared by resetRevive; within this class only
     * subclasses read it.
     */
    protected boolean mWebViewAlreadyLoaded(WebView webViewParam) {
        if (mWebViewAlreadyLoaded.containsKey(webViewParam))
            return mWebViewAlreadyLoaded.get(webViewParam);
        return false;
    }


    /**
     * Gets the page's callback result: the view is shown only if the page says it is valid, the
     * fragment is valid, and the user has not left during loading; in any other case another page
     * is tried.
     */
    @Override
    public void callbackWebviewReady(final Boolean isWebviewValid, final WebView webViewParam) {
        LogHelper.logInfo("revive callback result: " + isWebviewValid + ", home isValid: " + isValid() + ", user go out during revive loading: " + mUserGoOutDuringReviveLoading(webViewParam));

        if (isWebviewValid && isValid() && !mUserGoOutDuringReviveLoading(webViewParam)) {
            showRevive(webViewParam);
        } else {
            tryToLoadOtherRevive();
        }
    }

    /**
     * Hides the page with the positive animation flag set.
     */
    @Override
    public void endWebview() {
        hideRevive(true);
    }


    /**
     * Empty hooks that subclasses override to chain, show or hide pages.
     */
    protected void tryToLoadOtherRevive() {}

    protected void showRevive(final WebView webViewParam) {}

    protected void hideRevive(boolean doPositiveAnimation) {}

    /**
     * Clears five of the flag maps; the user-left flags and timesWaited are left as they are, and
     * loadReviveWebView resets them for each view it loads.
     */
    protected void resetRevive() {
        mPageLoadingFinished.clear();
        mWebviewReadyFunctionJsFinished.clear();
        mWebviewReadyFunctionJsExist.clear();
        mWebViewTryToShow.clear();
        mWebViewAlreadyLoaded.clear();
    }

    /**
     * Hook run once the base URL is known, either cached or just fetched.
     */
    protected void initWebView() {

    }

    private void mUserGoOutDuringReviveLoading(WebView webViewParam, boolean state) {
        mUserGoOutDuringReviveLoading.put(webViewParam, state);
    }

    private void mWebViewAlreadyLoaded(WebView webViewParam, boolean state) {
        mWebViewAlreadyLoaded.put(webViewParam, state);
    }

    private void mPageLoadingFinished(WebView webViewParam, boolean state) {
        mPageLoadingFinished.put(webViewParam, state);
    }

    private void mWebViewTryToShow(WebView webViewParam, Boolean state) {
        mWebViewTryToShow.put(webViewParam, state);
    }

    private void mWebviewReadyFunctionJsExist(WebView webViewParam, boolean state) {
        mWebviewReadyFunctionJsExist.put(webViewParam, state);
    }

    private void mWebviewReadyFunctionJsFinished(WebView webViewParam, boolean state) {
        mWebviewReadyFunctionJsFinished.put(webViewParam, state);
    }

    /**
     * Runs the page's callback_webviewReady on the view's thread and passes its return value to
     * the bridge's onCallbackWebviewReadyFinish.
     */
    protected void callCallbackWebviewReady(final WebView webviewParam) {
        webviewParam.post(new Runnable() {
            @Override
            public void run() {
                webviewParam.loadUrl("javascript:handlerJs.onCallbackWebviewReadyFinish(callback_webviewReady());");
            }
        });
    }

    /**
     * Passes window.webviewReadyCall, the function or undefined, to the bridge's
     * webviewReadyAvailable.
     */
    protected void checkWebviewReadyCall(final WebView webViewParam) {
        webViewParam.post(new Runnable() {
            @Override
            public void run() {
                webViewParam.loadUrl("javascript:handlerJs.webviewReadyAvailable(window.webviewReadyCall);");
            }
        });
    }
}
