/*
 * Base web activity that places a JavascriptWebViewFragment in the main container, passing it the
 * URL and title read from the intent extras. The back button steps through the web view history
 * before leaving the screen.
 */
package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavascriptWebViewFragment;

public abstract class AbstractWebViewActivity extends AbstractMenuSgActivity{

    protected JavascriptWebViewFragment mJavascriptWebViewFragment;

    public static final String EXTRA_URL = "etxra_url";

    public static final String EXTRA_TITLE = "extra_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is built only on first creation. After a recreation the fragment is not
        // rebuilt here and the field stays null.
        if (savedInstanceState == null){
            mJavascriptWebViewFragment = new JavascriptWebViewFragment();

            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_URL, getUrl());
            bundle.putString(EXTRA_TITLE, getCustomTitle());
            mJavascriptWebViewFragment.setArguments(bundle);

            replaceMainFragment(mJavascriptWebViewFragment, false, false);
        }

    }

    protected String getUrl(){
        // Returns an empty string when the extra is absent. getCustomTitle follows the same rule.
        return (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_URL))?getIntent().getStringExtra(EXTRA_URL):"";
    }

    protected String getCustomTitle(){
        return (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_TITLE))?getIntent().getStringExtra(EXTRA_TITLE):"";
    }

    @Override
    public void onBackPressed() {
        // If the webview can go back
        if (mJavascriptWebViewFragment != null && mJavascriptWebViewFragment.webviewCanGoBack()) {
            // Make the web view go back
            mJavascriptWebViewFragment.makeWebViewGoBack();
        } else {
            // Otherwise use the default back behavior
            super.onBackPressed();
        }
    }

}
