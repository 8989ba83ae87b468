/*
 * Shows the transfer history page once a URL service reply arrives. onCreate only starts the
 * request. onServiceFinishWithSuccess takes the transfer address from a SbmUrlsResponse and hands
 * it, with the default title, to initializeFragmentWithUrl.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;


import com.microsoft.azure.engagement.EngagementAgent;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

/**
 * Shows the transfer history page once a SbmUrlsResponse supplies its address.
 */
public class TransferHistoryWebViewActivity extends AbstractHybridActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchUrlsService();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the Engagement activity on every pause, although onResume here starts none and
        // only delegates to super.
        EngagementAgent.getInstance(this).endActivity();
        LogHelper.logInfo("azure activity stopped");
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof SbmUrlsResponse){
            // The address is passed on as received, without the getFormattedUrl step the
            // add-beneficiary screen applies.
            initializeFragmentWithUrl(getDefaultTitle(), ((SbmUrlsResponse) response).getDonnees().
                    getServiceUrls().getTransferUrl());
        }
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.transfer_history_fragment_main_title);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
