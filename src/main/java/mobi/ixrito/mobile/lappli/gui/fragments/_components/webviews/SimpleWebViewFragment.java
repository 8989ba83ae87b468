/*
 * Shows one web page in a WebView, with the contextual menu button hidden. onCreate reads the URL,
 * the title and an optional POST body from the arguments. onCreateView builds the WebView, and
 * onViewCreated sets the activity title. onViewDrawn shows the loading bar and starts the load;
 * the WebViewClient hides the bar when the page finishes. Subclasses can stop the automatic load
 * by overriding mustLoadUrlOnViewDrawn.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractContextualMenuSGFragment;

public class SimpleWebViewFragment extends AbstractContextualMenuSGFragment {

    /**
     * Callers must build the arguments with these constants, because onCreate reads exactly these
     * keys.
     */
    public static final String EXTRA_URL = "etxra_url";
    public static final String EXTRA_POST_REQUEST = "extra_post_request";
    public static final String EXTRA_POST_PARAMS = "extra_post_params";
    public static final String EXTRA_TITLE = "extra_title";

    protected String mUrl;
    protected String mDefaultTitle;
    protected boolean mPostRequest = false;
    protected String mPostParams;

    protected WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mUrl = getArguments().getString(EXTRA_URL);
            if (mUrl != null) {
                LogHelper.logInfo("URL loaded in webview : " + mUrl);
            }

            // An absent or empty title leaves mDefaultTitle null, and onViewCreated then sets a
            // null activity title.
            if (getArguments().getString(EXTRA_TITLE) != null && !"".equals(getArguments().getString(EXTRA_TITLE))) {
                mDefaultTitle = getArguments().getString(EXTRA_TITLE);
            }

            // getBoolean gives false when the key is absent, so a GET is the default.
            mPostRequest = getArguments().getBoolean(EXTRA_POST_REQUEST);

            if (getArguments().getString(EXTRA_POST_PARAMS) != null && !"".equals(getArguments().getString(EXTRA_POST_PARAMS))) {
                mPostParams = getArguments().getString(EXTRA_POST_PARAMS);
                LogHelper.logInfo("POST Parameters : " + mPostParams);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple_webview, container, false);
        rootView.findViewById(R.id.button_contextual_menu).setVisibility(View.GONE);

        mWebView = (WebView) rootView.findViewById(R.id.fragment_simple_webview);
        // Only onPageFinished is overridden, so link handling keeps WebViewClient's default
        // behaviour.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingActionBar();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // hide the loader
        ((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
        // This runs before onViewDrawn starts loading. The host activity must be an
        // AbstractSgActivity for the cast just above to succeed.
        getActivity().setTitle(mDefaultTitle);
    }

    @Override
    public void onViewDrawn(View view) {
        super.onViewDrawn(view);

        if (mUrl != null && mustLoadUrlOnViewDrawn()) {
            showLoadingActionBar();

            // Sends a POST only when the flag is set and a non-empty body was given; the body is
            // the UTF-8 bytes of mPostParams. A POST flag with no parameters falls back to a GET
            // of the same URL.
            if (mPostRequest && mPostParams != null) {
                try {
                    mWebView.postUrl(mUrl, mPostParams.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException exception) {
                    // nothing is loaded
                }
            } else {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    /**
     * Hook for subclasses: returning false makes onViewDrawn neither show the loading bar nor load
     * mUrl.
     */
    protected boolean mustLoadUrlOnViewDrawn() {
        return true;
    }

    @Override
    protected void initContextualMenuEntries() {
        // no contextual menu
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
