/*
 * Shows the alert settings page inside the hybrid web screen. onCreate asks for the URL list, and
 * only when an SbmUrlsResponse arrives does the activity store the settings address, load it into
 * the fragment and hide the loading indicator.
 */
package mobi.ixrito.mobile.lappli.gui.activities.alert;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import bfi.lib.rest.service.AbstractService;

/**
 * Alert settings Activity
 */
public class AlertSettingsActivity extends AbstractHybridActivity
{
    /**
     * Null until the URL response has arrived, so getWebViewUrl returns null before then.
     */
    private String alertSettingsUrl;

    /**
     * The page URL is only known once the configuration response arrives, so this asks for it and
     * shows the loading indicator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getDefaultTitle());

        showLoadingActionBar();
        launchUrlsService();
    }

    @Override
    protected String getDefaultTitle()
    {
        return getString(R.string.setting_alert_title);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse)
    {
        // Any other response type reaching this listener is ignored, and the loading indicator
        // stays shown in that case.
        if (serviceResponse instanceof SbmUrlsResponse)
        {
            alertSettingsUrl = ((SbmUrlsResponse) serviceResponse).getDonnees().getServiceUrls().getFilAlertesParametrageURL();
            initializeFragmentWithUrl(getDefaultTitle(), alertSettingsUrl);
            hideLoadingActionBar();
        }
    }

    public String getWebViewUrl()
    {
        return alertSettingsUrl;
    }
}
