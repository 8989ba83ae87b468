package mobi.ixrito.mobile.lappli.gui.activities.spendings;

import android.os.Bundle;

import utils.EddSettings;

import bfi.lib.rest.service.AbstractService;

import configuration.ConfigurationResponse;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.WebViewActivity;

public class SpendingsSettingActivity extends WebViewActivity {
	private String webUrl;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.edd_title);
	}

	@Override
	public String getWebViewUrl() {
		// Null until the configuration response has arrived.
		return webUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The URL comes from the configuration, and the loading bar stays until that response is
		// handled.
		requestConfiguration();
		showLoadingActionBar();
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object object) {
		if (object instanceof ConfigurationResponse) {
			final ConfigurationResponse configurationResponse = (ConfigurationResponse) object;

			if (EddSettings.isEddFirstAccessDone()) { // si l'utilisateur a deja utilise edd il vas directement sur settings
				webUrl = configurationResponse.getConfiguration().getServiceUrls().getEddParametersURL();
			} // sinon il vas sur la premier page d'information
			else {
				webUrl = configurationResponse.getConfiguration().getServiceUrls().getEddFirstAccessURL();
			}
			// Both branches set webUrl before loading, so getWebViewUrl returns the loaded page
			// from then on.
			loadWebViewUrl(webUrl, false);
			hideLoadingActionBar();
		}
	}
}
