/*
 * Shows a transfer entry page from an address given in the launching intent, or from a URL service
 * reply when none is given. newIntent stores the address under the key that onCreate reads back,
 * so the two must use the same key.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.microsoft.azure.engagement.EngagementAgent;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

public class TransferWebViewActivity extends AbstractHybridActivity {

    /**
     * A null transferUrl leaves the extra null, so onCreate falls back to the service request.
     */
    public static Intent newIntent(Context context, String transferUrl){
        Intent intent = new Intent(context, TransferWebViewActivity.class);
        intent.putExtra("BUNDLE_VIREMENT_URL", transferUrl);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the extras and the string are checked, so an intent built without newIntent also
        // ends up in the else branch.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("BUNDLE_VIREMENT_URL") != null) {
            initializeFragmentWithUrl(getDefaultTitle(), getIntent().getExtras().getString("BUNDLE_VIREMENT_URL"));
        }  else {
            launchUrlsService();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        EngagementAgent.getInstance(this).endActivity();
        LogHelper.logInfo("azure activity stopped");
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof SbmUrlsResponse){
            final SbmUrlsResponse configurationResponse = (SbmUrlsResponse) response;

            // Used on the fallback path, where the transfer input address from the reply fills the
            // page.
            initializeFragmentWithUrl(getDefaultTitle(), configurationResponse.getDonnees().
                            getServiceUrls().getTransferInputUrl());
        }
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.transfer_unit_title);
    }
    @Override
    public void onResume(){
        super.onResume();
    }


}
