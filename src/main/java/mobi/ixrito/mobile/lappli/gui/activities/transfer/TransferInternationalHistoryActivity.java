/*
 * Loads the international transfer history page from a URL service reply and remembers its
 * address. onCreate starts the request. When a SbmUrlsResponse arrives, its history address is
 * stored in currentUrl and then passed, with the default title, to initializeFragmentWithUrl.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

public class TransferInternationalHistoryActivity extends AbstractHybridActivity {

    /**
     * Null until the first SbmUrlsResponse arrives; any later reply overwrites it.
     */
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchUrlsService();
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof SbmUrlsResponse) {
            SbmUrlsResponse configurationResponse = (SbmUrlsResponse) response;
            currentUrl = configurationResponse.getDonnees()
                    .getServiceUrls().getInternationalTransferHistoryURL();

            // The stored value and the loaded page always come from the same reply, because both
            // use currentUrl.
            initializeFragmentWithUrl(getDefaultTitle(), currentUrl);
        }
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.transfer_history_fragment_main_title);
    }

    /**
     * Returns the stored address, or null before the reply has arrived.
     */
    public String getWebViewUrl() {
        return currentUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
