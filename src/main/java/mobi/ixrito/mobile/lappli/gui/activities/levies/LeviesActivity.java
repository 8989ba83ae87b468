/*
 * Shows the levies section only to users holding the LEVIES right. The URL request starts only
 * when that check passes, and a successful response with status "ok" opens the levies URL in a
 * LeviesFragment. Engagement tracking starts on resume and ends on pause.
 */
package mobi.ixrito.mobile.lappli.gui.activities.levies;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import com.microsoft.azure.engagement.EngagementAgent;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.levies.LeviesFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;

public class LeviesActivity extends AbstractHybridActivity {

    /**
     *  {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When hasRight returns false, the URL request is skipped, so no levies page is loaded
        // from here.
        if (UserRightsHelper.hasRight(new WeakReference<>(this), UserInfoHelper.RightsEnum.LEVIES)) {
            launchUrlsService();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The right is checked again on each resume, but nothing here depends on the returned
        // value.
        UserRightsHelper.hasRight(new WeakReference<>(this), UserInfoHelper.RightsEnum.LEVIES);
        EngagementAgent.getInstance(this).startActivity(this, this.getString(R.string.azure_activity_levies), null);
        LogHelper.logVerbose("azure activity started with tag : " + this.getString(R.string.azure_activity_levies));
        // Runs the section filter check for LEVIES on every resume, after tracking has started.
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.LEVIES, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the engagement activity opened in onResume.
        EngagementAgent.getInstance(this).endActivity();
        LogHelper.logVerbose("azure activity stopped");
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.LEVY;
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    protected String getDefaultTitle() {
        return getString(R.string.levies_default_title);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService service, Object result) {
        // Both the service and the result type are checked, so responses from other services are
        // ignored.
        if (service instanceof SbmUrlsService) {
            // The status must be exactly "ok" (case-sensitive). Calling equals on the literal
            // means a null status simply fails the test instead of throwing.
            if (result instanceof SbmUrlsResponse && "ok".equals(((SbmUrlsResponse)result).getCommun().getStatut())) {
                final Bundle bundle = getComplexJsWebViewFragmentBundle(
                        getString(R.string.levies_default_title), getFormattedUrl(((SbmUrlsResponse) result).getDonnees().getServiceUrls().getLeviesUrl()), mUseWorkaround);
                mComplexJSWebViewFragment = new LeviesFragment();
                mComplexJSWebViewFragment.setArguments(bundle);
                replaceMainFragment(mComplexJSWebViewFragment, false);
            }
        }
    }
}
