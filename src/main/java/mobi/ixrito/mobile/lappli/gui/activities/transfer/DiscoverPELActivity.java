/*
 * Shows a fixed web page in the hybrid web view as soon as the activity is created, with no
 * service request first. onCreate passes the title and the address to openWebPage, which builds
 * the fragment's arguments and hands a new ComplexJSWebViewFragment to replaceMainFragment.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;

public class DiscoverPELActivity extends AbstractHybridActivity {
    /**
     * The page's address is complete: it is not a path of the bank's server.
     */
    protected void openWebPage(String webPageTitle, String start) {
        Bundle arguments = getComplexJsWebViewFragmentBundle(webPageTitle, start, mUseWorkaround);
        // A fresh fragment is built on each call, so calling this again installs a new page rather
        // than reusing the current one.
        mComplexJSWebViewFragment = new ComplexJSWebViewFragment();
        mComplexJSWebViewFragment.setArguments(arguments);
        replaceMainFragment(mComplexJSWebViewFragment, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openWebPage(getString(R.string.pel_benefit_title), "https://static.bank.example/pri/statiques_partenaires/themes/defaut/studio_webviews/appli_r3_mobile/catalogue/pel.html");
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.pel_benefit_title);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response){

    }
}
