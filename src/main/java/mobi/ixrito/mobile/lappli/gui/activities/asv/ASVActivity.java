/*
 * Opens a web flow in the hybrid screen at the address passed in the ACTIVITY_EXTRA_ASV_URL extra.
 * Unlike its sibling screens, it sends no service request, so service results are ignored. Each
 * pause ends the engagement activity and logs that.
 */
package mobi.ixrito.mobile.lappli.gui.activities.asv;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

/**
 * Activity showing an ASV web flow
 */
public class ASVActivity extends AbstractHybridActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String urlToGo = getIntent().getStringExtra("ACTIVITY_EXTRA_ASV_URL");
        // The title passed here is null, because getDefaultTitle returns null for this screen.
        initializeFragmentWithUrl(getDefaultTitle(), urlToGo);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse)
    {
        // nothing to do
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EngagementAgent.getInstance(this).endActivity();
        LogHelper.logInfo("azure activity stopped");

    }

    @Override
    protected String getDefaultTitle()
    {
        return null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
