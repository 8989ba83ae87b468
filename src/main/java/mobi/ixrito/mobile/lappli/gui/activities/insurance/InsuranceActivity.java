/*
 * Shows the insurance section. Creating the screen starts the inherited URL request, and the
 * success callback opens the insurance URL in an InsuranceFragment. Azure engagement tracking runs
 * between onResume and onPause under this section's tag.
 */
package mobi.ixrito.mobile.lappli.gui.activities.insurance;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.insurance.InsuranceFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

/**
 * Insurance section screen: it fetches the service URLs and shows the insurance URL in an
 * InsuranceFragment (a JavaScript-enabled web view with its help menu).
 */
public class InsuranceActivity extends AbstractHybridActivity {

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.menu_insurance);
	}

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.INSURANCE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This only sends the request. The page is built later in onServiceFinishWithSuccess, once
		// the response arrives.
		launchUrlsService();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a tracked engagement activity each time the screen comes to the foreground;
		// onPause ends it, so each start has a matching end.
		EngagementAgent.getInstance(this).startActivity(this, this.getString(R.string.azure_activity_insurance), null);
		LogHelper.logVerbose("azure activity started with tag : " + this.getString(R.string.azure_activity_insurance));
	}

	@Override
	public void onPause() {
		super.onPause();
		EngagementAgent.getInstance(this).endActivity();
		LogHelper.logVerbose("azure activity stopped");
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
		// Only an SbmUrlsResponse builds the page; any other result leaves the screen as it is.
		if (result instanceof SbmUrlsResponse) {
			// The page title comes from insurance_default_title, not from the menu title returned
			// by getDefaultTitle.
			final Bundle bundle = getComplexJsWebViewFragmentBundle(
					getString(R.string.insurance_default_title), getFormattedUrl(((SbmUrlsResponse) result).getDonnees().getServiceUrls().getInsuranceURL()), mUseWorkaround);
			mComplexJSWebViewFragment = new InsuranceFragment();
			mComplexJSWebViewFragment.setArguments(bundle);
			replaceMainFragment(mComplexJSWebViewFragment, false);
		}
	}
}
