/*
 * Opens the international transfer page from a URL service reply. onCreate starts the request, and
 * onServiceFinishWithSuccess passes getInternationalURL with the default title to
 * initializeFragmentWithUrl.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

/**
 * The page opens only after a SbmUrlsResponse reaches onServiceFinishWithSuccess. Other
 * responses are ignored.
 */
public class TransferInternationalActivity extends AbstractHybridActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchUrlsService();
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof SbmUrlsResponse) {
            SbmUrlsResponse configurationResponse = (SbmUrlsResponse) response;

            // The address is used as received, with no fallback address and no getFormattedUrl
            // step.
            initializeFragmentWithUrl(getDefaultTitle(), configurationResponse.getDonnees()
                    .getServiceUrls().getInternationalURL());
        }
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.transfer_international_title);
    }
}
