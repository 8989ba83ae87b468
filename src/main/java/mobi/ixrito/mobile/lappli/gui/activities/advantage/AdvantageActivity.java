/*
 * Shows the advantages section as a hybrid web page: on creation it asks for the service URLs, and
 * when an SbmUrlsResponse comes back its advantage URL is loaded into the fragment under the
 * section title. Engagement tracking starts on resume and ends on pause.
 */
package mobi.ixrito.mobile.lappli.gui.activities.advantage;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

public class AdvantageActivity extends AbstractHybridActivity {


    @Override
    protected String getDefaultTitle() {
        return getString(R.string.menu_advantages);
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.ADVANTAGES;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page is not loaded here, because the URL is known only once the response reaches
        // onServiceFinishWithSuccess.
        launchUrlsService();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is paired with endActivity in onPause, so each visible period of the screen is
        // reported as one tagged activity.
        EngagementAgent.getInstance(this).startActivity(this, getString(R.string.azure_activity_advantage), null);
        LogHelper.logVerbose("azure activity started with tag : " + getString(R.string.azure_activity_advantage));
    }


    @Override
    public void onPause() {
        super.onPause();

        EngagementAgent.getInstance(this).endActivity();
        LogHelper.logVerbose("azure activity stopped");


    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService caller, final Object result) {
        // Results of other types are ignored, so nothing is loaded for them.
        if (result instanceof SbmUrlsResponse) {
            initializeFragmentWithUrl(getDefaultTitle(), ((SbmUrlsResponse) result).getDonnees().getServiceUrls().getAdvantageURL());
        }
    }

}
