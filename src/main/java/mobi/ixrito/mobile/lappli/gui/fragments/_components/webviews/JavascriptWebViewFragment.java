/*
 * Turns on JavaScript for the page that the parent fragment builds, and lets a caller check and
 * walk the page's own back history.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The web page of SimpleWebViewFragment with JavaScript on, whose own history back walks first.
 */
public class JavascriptWebViewFragment extends SimpleWebViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on super.onCreateView having set mWebView, since it is used here without a null
        // check.
        mWebView.getSettings().setJavaScriptEnabled(true);
        return rootView;
    }

    public boolean webviewCanGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    /**
     * Unlike webviewCanGoBack, this does not check for a missing view, so call it only after
     * webviewCanGoBack returns true.
     */
    public void makeWebViewGoBack() {
        mWebView.goBack();
    }
}
