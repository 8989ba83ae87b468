package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import utils.AppLogger;

import analytics.AnalyticsTracker;
import config.ConfigurationResponse;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.WebViewActivity;

/**
 * Shows the transfer history page once a ConfigurationResponse supplies its address.
 */
public class TransferHistoryWebViewActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDefaultPage();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops analytics on pause. This class's own onResume only calls super.
        AnalyticsTracker.getInstance(this).stop();
        AppLogger.info("azure activity stopped");
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof ConfigurationResponse){
            // The address is not kept in a field here, unlike in the international history screen.
            loadUrl(((ConfigurationResponse) response).
                    getConfiguration().
                    getServiceUrls().getTransferUrl(), false);
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.transfer_history_fragment_main_title);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
