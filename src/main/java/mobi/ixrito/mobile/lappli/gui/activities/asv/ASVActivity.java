package mobi.ixrito.mobile.lappli.gui.activities.asv;

import android.os.Bundle;

import analytics.AnalyticsTracker;
import mobi.ixrito.mobile.lappli.gui.activities._components.WebViewActivity;
import bfi.lib.rest.service.AbstractService;
import tools.AppLogger;

/**
 * Activity showing an ASV web flow
 */
public class ASVActivity extends WebViewActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The URL comes only from this extra, so no configuration call is needed and service
        // results are ignored.
        String urlToGo = getIntent().getStringExtra("ACTIVITY_EXTRA_ASV_URL");
        configureWebView(urlToGo, false);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse)
    {
        // nothing to do
    }

    /**
     * The analytics tracker is stopped whenever this screen leaves the foreground. onResume here
     * does not restart it.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        AnalyticsTracker.getInstance(this).stop();
        AppLogger.log("azure activity stopped");

    }

    @Override
    protected String getScreenTitle()
    {
        return null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
