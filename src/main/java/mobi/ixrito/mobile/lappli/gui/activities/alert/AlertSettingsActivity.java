package mobi.ixrito.mobile.lappli.gui.activities.alert;

import android.os.Bundle;

import configuration.ConfigurationResponse;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.WebViewActivity;
import bfi.lib.rest.service.AbstractService;

/**
 * Alert settings Activity
 */
public class AlertSettingsActivity extends WebViewActivity
{
    private String alertSettingsUrl;

    /**
     * The page URL is only known once the configuration response arrives, so this only shows the
     * loading indicator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setScreenTitle();

        showLoadingActionBar();
    }

    @Override
    protected String getScreenTitle()
    {
        return getString(R.string.setting_alert_title);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse)
    {
        // Other response types are ignored. The loader then stays visible and the URL stays null.
        if (serviceResponse instanceof ConfigurationResponse)
        {
            alertSettingsUrl = ((ConfigurationResponse) serviceResponse).getResult().getServiceUrls().getFilAlertesParametrageURL();
            configureWebView(alertSettingsUrl, false);
            hideLoadingActionBar();
        }
    }

    /**
     * This is null until a configuration response has been received.
     */
    @Override
    public String getWebViewUrl()
    {
        return alertSettingsUrl;
    }
}
