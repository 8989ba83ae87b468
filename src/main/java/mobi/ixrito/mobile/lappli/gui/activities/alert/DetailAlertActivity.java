/*
 * Shows the detail page of one alert in the hybrid web screen. The URL list is requested at
 * creation, and the alert-detail base address from the response is joined with the alert id from
 * the intent to build the page address. Leaving the foreground clears the cached alert list and
 * ends the engagement activity.
 */
package mobi.ixrito.mobile.lappli.gui.activities.alert;

import android.os.Bundle;


import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes.ListeAlertesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import bfi.lib.rest.service.AbstractService;

public class DetailAlertActivity extends AbstractHybridActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getDefaultTitle());
        // The page's address comes with the URL list.
        launchUrlsService();
    }

    /**
     * The cached alert list is cleared each time the screen leaves the foreground.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        CacheHelper.getCacheManagerForService().invalidateForAService(ListeAlertesService.class);
        // Ends the engagement agent's tracking of this screen on every pause, matching the cache
        // clearing just above.
        EngagementAgent.getInstance(getBaseContext()).endActivity();
    }

    @Override
    protected String getDefaultTitle()
    {
        return getString(R.string.menu_alert_line);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse)
    {
        if (serviceResponse instanceof SbmUrlsResponse)
        {
            Bundle extras = getIntent().getExtras();
            // The page address is the base, a slash, then the EXTRA_ID_ALERTE extra; a base of
            // …/detail with id 42 gives …/detail/42. The extras bundle is used without a check, so
            // this screen relies on being started with extras.
            String urlAlertesDetail = ((SbmUrlsResponse) serviceResponse).getDonnees().getServiceUrls().getFilAlertesDetail() + "/" + extras.getString("EXTRA_ID_ALERTE");
            initializeFragmentWithUrl(getDefaultTitle(), urlAlertesDetail);
        }
    }
}
