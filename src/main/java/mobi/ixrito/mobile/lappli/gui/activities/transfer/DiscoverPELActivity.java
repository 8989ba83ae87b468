package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import events.RefreshEvent;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractEddActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;

/**
 * Shows a fixed static page in a ComplexJSWebViewFragment instead of waiting for a URL from the
 * configuration.
 */
public class DiscoverPELActivity extends AbstractEddActivity{
    @Override
    protected void openWebPage(String webPageTitle, String start) {
        // Each call builds a new fragment, so a refresh replaces the page rather than reloading
        // the old fragment.
        Bundle arguments = createArguments(webPageTitle, start, containerId);
        webViewFragment = new ComplexJSWebViewFragment();
        webViewFragment.setArguments(arguments);
        replaceMainFragment(webViewFragment, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openWebPage(getString(R.string.pel_benefit_title), "https://static.bank.example/pri/statiques_partenaires/themes/defaut/studio_webviews/appli_r3_mobile/catalogue/pel.html");
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.pel_benefit_title);
    }

    @Override
    public void onEvent(Object o) {
        super.onEvent(o);

        // A refresh reopens the same address as onCreate, so both strings must be kept identical.
        if (o instanceof RefreshEvent) {
            openWebPage(getString(R.string.pel_benefit_title), "https://static.bank.example/pri/statiques_partenaires/themes/defaut/studio_webviews/appli_r3_mobile/catalogue/pel.html");
        }
    }

    /**
     * Service results are ignored here because the page address is fixed.
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response){

    }
}
