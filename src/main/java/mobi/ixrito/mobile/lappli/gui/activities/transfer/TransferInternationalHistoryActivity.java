package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;
import config.ConfigurationResponse;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.WebViewActivity;

public class TransferInternationalHistoryActivity extends WebViewActivity {

    /**
     * Null until a ConfigurationResponse arrives, so getWebViewUrl returns null before that.
     */
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDefaultPage();
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof ConfigurationResponse) {
            ConfigurationResponse configurationResponse = (ConfigurationResponse) response;
            // Stored so that getWebViewUrl reports the address that was actually loaded.
            currentUrl = configurationResponse.getConfiguration()
                    .getServiceUrls().getInternationalTransferHistoryURL();

            loadUrl(currentUrl, false);
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.transfer_history_fragment_main_title);
    }

    @Override
    public String getWebViewUrl() {
        return currentUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
