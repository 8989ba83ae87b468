package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;
import config.ConfigurationResponse;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractEddActivity;

/**
 * The page opens only after a ConfigurationResponse reaches onServiceFinishWithSuccess. Other
 * responses are ignored.
 */
public class TransferInternationalActivity extends AbstractEddActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDefaultPage();
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof ConfigurationResponse) {
            ConfigurationResponse configurationResponse = (ConfigurationResponse) response;

            // Uses getScreenTitle so the web page title matches the screen title.
            openWebPage(getScreenTitle(), configurationResponse.getConfiguration()
                    .getServiceUrls().getInternationalURL());
        }
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.transfer_international_title);
    }
}
