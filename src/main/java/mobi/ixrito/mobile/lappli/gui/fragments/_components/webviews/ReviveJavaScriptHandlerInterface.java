/*
 * Callbacks a hosting screen implements to learn web view readiness, each receiving the web view
 * that reported it.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.webkit.WebView;

public interface ReviveJavaScriptHandlerInterface {

    void callbackWebviewReady(Boolean available, final WebView callingAppliWebview);

    void webviewReady(final WebView callingAppliWebview);

    void webviewReadyAvailable(boolean available, final WebView callingAppliWebview);
}
