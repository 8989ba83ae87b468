/*
 * Loads a spendings page in a hybrid web screen once the URL service answers: the parameters page
 * if EddSettings is active, otherwise the first-access page.
 */
package mobi.ixrito.mobile.lappli.gui.activities.spendings;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.gdb.EddSettings;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

public class SpendingsSettingActivity extends AbstractHybridActivity {
	private String webUrl;

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.edd_title);
	}

	public String getWebViewUrl() {
		return webUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchUrlsService();
		// The progress bar stays visible until an SbmUrlsResponse arrives; any other response
		// leaves it shown.
		showProgressBar();
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object object) {
		if (object instanceof SbmUrlsResponse) {
			final SbmUrlsResponse configurationResponse = (SbmUrlsResponse) object;

			if (EddSettings.getActive()) { // si l'utilisateur a deja utilise edd il vas directement sur settings
				webUrl = configurationResponse.getDonnees().getServiceUrls().getEddParametersURL();
			} // sinon il vas sur la premier page d'information
			else {
				webUrl = configurationResponse.getDonnees().getServiceUrls().getEddFirstAccessURL();
			}
			// Both branches share this one load and hide step, after which webUrl holds the loaded
			// URL that getWebViewUrl returns.
			initializeFragmentWithUrl(getDefaultTitle(), webUrl);
			hideProgressBar();
		}
	}
}
