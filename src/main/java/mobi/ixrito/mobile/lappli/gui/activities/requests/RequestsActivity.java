package mobi.ixrito.mobile.lappli.gui.activities.requests;

import android.os.Bundle;

import utils.AppLogger;

import analytics.AnalyticsTracker;

import bfi.lib.rest.service.AbstractService;

import configuration.ConfigurationResponse;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.WebViewActivity;

public class RequestsActivity extends WebViewActivity {

	private String webUrl;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.requests_title);
	}

	@Override
	public String getWebViewUrl() {
		// Null until the configuration response has arrived.
		return webUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page URL is not known at creation. It is read from the configuration service
		// response.
		requestConfiguration();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.getInstance(this).stop();
		AppLogger.debug("azure activity stopped");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object object) {
		// Only the configuration response loads the page. Any other successful response is ignored
		// here.
		if (object instanceof ConfigurationResponse) {
			ConfigurationResponse configurationResponse = (ConfigurationResponse) object;
			webUrl = configurationResponse.getConfiguration().getServiceUrls().getRequestsUrl();
			loadWebViewUrl(webUrl, false);
		}
	}
}
