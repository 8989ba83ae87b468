package mobi.ixrito.mobile.lappli.gui.activities.alert;

import android.os.Bundle;

import alerts.AlertsService;
import configuration.ConfigurationResponse;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractEddActivity;
import bfi.lib.rest.service.AbstractService;
import tools.ActivityTracker;
import tools.EventBus;

public class DetailAlertActivity extends AbstractEddActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setScreenTitle();
    }

    /**
     * Pending AlertsService events are cleared each time the screen leaves the foreground.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        EventBus.getInstance().clear(AlertsService.class);
        ActivityTracker.track(getBaseContext());
    }

    @Override
    protected String getScreenTitle()
    {
        return getString(R.string.menu_alert_line);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse)
    {
        if (serviceResponse instanceof ConfigurationResponse)
        {
            // The detail URL is the configured base, a slash, then the EXTRA_ID_ALERTE extra. A
            // base "…/detail" and id "42" give "…/detail/42". The intent must carry extras, and a
            // missing id is joined as the text "null".
            Bundle extras = getIntent().getExtras();
            String urlAlertesDetail = ((ConfigurationResponse) serviceResponse).getResult().getServiceUrls().getFilAlertesDetail() + "/" + extras.getString("EXTRA_ID_ALERTE");
            configureWebView(getScreenTitle(), urlAlertesDetail, true);
        }
    }
}
