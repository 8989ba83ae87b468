/*
 * Shows the loans section. Creating the screen starts the inherited URL request, and an
 * SbmUrlsResponse result loads the loans URL through initializeFragmentWithUrl, with engagement
 * tracking between onResume and onPause.
 */
package mobi.ixrito.mobile.lappli.gui.activities.loans;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

public class LoansActivity extends AbstractHybridActivity {

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.menu_loans);
	}

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.LOANS;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page appears only after the response reaches onServiceFinishWithSuccess.
		launchUrlsService();
	}

	@Override
	public void onResume() {
		super.onResume();
		EngagementAgent.getInstance(this).startActivity(this, this.getString(R.string.azure_activity_loans), null);
		LogHelper.logVerbose("azure activity started with tag : " + this.getString(R.string.azure_activity_loans));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the engagement activity opened in onResume.
		EngagementAgent.getInstance(this).endActivity();
		LogHelper.logVerbose("azure activity stopped");
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
		if (result instanceof SbmUrlsResponse) {
			// The fragment is built by the inherited helper and titled with the menu_loans string
			// from getDefaultTitle; no status field is read before loading.
			initializeFragmentWithUrl(getDefaultTitle(), ((SbmUrlsResponse) result).getDonnees().getServiceUrls().getLoansURL());
		}
	}
}
