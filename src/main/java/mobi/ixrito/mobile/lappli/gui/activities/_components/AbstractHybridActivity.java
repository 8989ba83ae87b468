package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.SimpleWebViewFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;

/**
 * A drawer section whose content is a bank web page: the page addresses come from the URL list
 * service, and the page is shown in a ComplexJSWebViewFragment, which talks with its JavaScript.
 */
public abstract class AbstractHybridActivity extends AbstractHelpContextualMenuSgActivity {

    protected ComplexJSWebViewFragment mComplexJSWebViewFragment;

    /** Asks the web page for the landscape bottom-margin workaround. */
    protected boolean mUseWorkaround;

    protected abstract String getDefaultTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getDefaultTitle());
    }

    /**
     * Asks the URL list; the answer reaches onServiceFinishWithSuccess as an SbmUrlsResponse.
     */
    protected void launchUrlsService() {
        showLoadingDialog();
        new SbmUrlsService(this).commit();
    }

    /**
     * Shows the page at url (formatted by getFormattedUrl) in a new ComplexJSWebViewFragment.
     */
    protected void initializeFragmentWithUrl(String title, String url) {
        mComplexJSWebViewFragment = new ComplexJSWebViewFragment();
        mComplexJSWebViewFragment.setArguments(getComplexJsWebViewFragmentBundle(title, getFormattedUrl(url), mUseWorkaround));
        replaceMainFragment(mComplexJSWebViewFragment, false);
    }

    protected Bundle getComplexJsWebViewFragmentBundle(String title, String url, boolean useWorkaround) {
        Bundle bundle = new Bundle();
        bundle.putString(SimpleWebViewFragment.EXTRA_TITLE, title);
        bundle.putString(SimpleWebViewFragment.EXTRA_URL, url);
        bundle.putBoolean(ComplexJSWebViewFragment.ARG_USE_WORKAROUND, useWorkaround);
        return bundle;
    }

    /**
     * The URL list gives paths on the bank's server (its address and port, as the services reach it).
     */
    protected String getFormattedUrl(String path) {
        return "https://" + getString(R.string.env_sas_url) + ":" + getString(R.string.env_sas_port) + path;
    }

    @Override
    public void onServiceFinishWithException(AbstractService service, Exception exception) {
        super.onServiceFinishWithException(service, exception);
        hideLoadingDialog();
    }
}
