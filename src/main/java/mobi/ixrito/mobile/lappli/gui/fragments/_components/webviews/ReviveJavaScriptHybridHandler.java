/*
 * Extends the hybrid JavaScript bridge with web view readiness signals for a
 * ReviveJavaScriptHandlerInterface listener. Page calls arrive through the @JavascriptInterface
 * methods on a WebView background thread. WEBVIEW_READY is intercepted here, and every other known
 * method name goes to the parent handler. The two readiness callbacks are relayed to the listener
 * on the UI thread, together with the web view this handler was built for.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class ReviveJavaScriptHybridHandler extends JavaScriptHybridHandler{

    private ReviveJavaScriptHandlerInterface mJSReviveCallbacks;
    /**
     * Passed back to every listener callback, and used to post WEBVIEW_READY onto the UI thread.
     */
    private WebView webView;

    /**
     * Handle JS method entering
     *
     * @param jsCallbacks linked activity for callback
     */
    public ReviveJavaScriptHybridHandler(final JavaScriptHandlerInterface jsCallbacks, ReviveJavaScriptHandlerInterface mJSReviveCallbacks, WebView webView, Activity activity) {
        super(jsCallbacks, true, activity);
        this.webView = webView;
        this.mJSReviveCallbacks = mJSReviveCallbacks;
    }

    @JavascriptInterface
    @Override
    public void callFromJavaScript(final String methodName, final String payload) {
        LogHelper.logInfo("JSon from JS : method : "+methodName+" & parameters :"+ payload);
        final JSMethodNameEnum jsMethodNameEnum = JSMethodNameEnum.getEnumForMethodName(methodName);

        // Unknown method names are dropped silently, so any name the page sends must exist in
        // JSMethodNameEnum.
        if(jsMethodNameEnum == null) {
            //inconsistency JS methode name and Java
            return;
        }

        // WEBVIEW_READY is not forwarded to the parent. Its callback is posted to the UI
        // thread, like the two posted callbacks below.
        if (JSMethodNameEnum.WEBVIEW_READY.equals(jsMethodNameEnum)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    mJSReviveCallbacks.webviewReady(webView);
                }
            });
        } else {
            super.callFromJavaScript(methodName, payload);
        }
    }

    @JavascriptInterface
    @Override
    public void onCallbackWebviewReadyFinish(final String isWebviewReady){

        // jsCallbacks must be a JavaScriptHandlerImpl for this cast. When there is no activity, or
        // it is finishing, the signal is dropped rather than delivered to a closing screen.
        // Boolean.valueOf turns only "true", in any letter case, into true.
        if(((JavaScriptHandlerImpl) jsCallbacks).getActivity() != null && !((JavaScriptHandlerImpl) jsCallbacks).getActivity().isFinishing()) {
            ((JavaScriptHandlerImpl) jsCallbacks).getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mJSReviveCallbacks.callbackWebviewReady(Boolean.valueOf(isWebviewReady), webView);
                }
            });
        }
    }

    @JavascriptInterface
    @Override
    public void webviewReadyAvailable(final String isWebviewReadyAvailable){

        // Uses the same guard and hop to the UI thread as onCallbackWebviewReadyFinish, applied to
        // the availability flag.
        if(((JavaScriptHandlerImpl) jsCallbacks).getActivity() != null && !((JavaScriptHandlerImpl) jsCallbacks).getActivity().isFinishing()) {
            ((JavaScriptHandlerImpl) jsCallbacks).getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mJSReviveCallbacks.webviewReadyAvailable(Boolean.valueOf(isWebviewReadyAvailable), webView);
                }
            });
        }
    }
}
