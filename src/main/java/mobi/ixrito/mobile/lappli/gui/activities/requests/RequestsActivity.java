/*
 * Shows the requests page in a hybrid web screen once its URL arrives from the URL service started
 * in onCreate.
 */
package mobi.ixrito.mobile.lappli.gui.activities.requests;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

public class RequestsActivity extends AbstractHybridActivity {

	private String webUrl;

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.requests_title);
	}

	public String getWebViewUrl() {
		// This is null until an SbmUrlsResponse has arrived.
		return webUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchUrlsService();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the Azure Engagement activity session on every pause and logs that it stopped.
		EngagementAgent.getInstance(this).endActivity();
		LogHelper.logVerbose("azure activity stopped");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object object) {
		// Any other response type is ignored, and no page is loaded.
		if (object instanceof SbmUrlsResponse) {
			SbmUrlsResponse configurationResponse = (SbmUrlsResponse) object;
			// The URL is stored before loading, so getWebViewUrl returns the page that is actually
			// shown.
			webUrl = configurationResponse.getDonnees().getServiceUrls().getRequestsUrl();
			initializeFragmentWithUrl(getDefaultTitle(), webUrl);
		}
	}
}
