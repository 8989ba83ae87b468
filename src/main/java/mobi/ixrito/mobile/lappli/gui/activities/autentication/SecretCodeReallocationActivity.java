/*
 * Loads the secret code reallocation page as a hybrid web view with no navigation section. It
 * requests the service URLs on creation and, once an SbmUrlsResponse arrives, opens its secret
 * code reallocation URL under this screen's title.
 */
package mobi.ixrito.mobile.lappli.gui.activities.autentication;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

/**
 * Entry point to load the secret code reallocation service.
 */
public class SecretCodeReallocationActivity extends AbstractHybridActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.authent_secret_code_reallocation_webview_title);
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.NO_SECTION;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidBug5497Workaround.assistActivity(this);

        // Nothing is shown until the URL response comes back to onServiceFinishWithSuccess.
        launchUrlsService();

    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService caller, final Object result) {
        // Results of other types are ignored.
        if (result instanceof SbmUrlsResponse) {
            initializeFragmentWithUrl(getDefaultTitle(), ((SbmUrlsResponse) result).getDonnees().getServiceUrls().getSecretCodeReallocationURL());
        }
    }

}
