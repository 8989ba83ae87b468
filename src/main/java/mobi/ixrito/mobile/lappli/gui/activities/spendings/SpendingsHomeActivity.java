package mobi.ixrito.mobile.lappli.gui.activities.spendings;

import android.os.Bundle;

import utils.EddSettings;
import utils.FeatureGate;

import bfi.lib.rest.service.AbstractService;

import configuration.ConfigurationResponse;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractEddActivity;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class SpendingsHomeActivity extends AbstractEddActivity {

	@Override
	protected String getPageTitle() {
		return getString(R.string.edd_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// check the front switch
		if (!FeatureGate.checkFeatureEnabled(new WeakReference<AbstractSgActivity>(
				AbstractSgActivity.class.cast(this)),
				EddSettings.Feature.ACCOUNTS_GDB_METEO)) {
			// With the feature switched off, creation stops here and no configuration is
			// requested.
			return;
		}
		fetchConfiguration();
		// The loading indicator stays until the configuration response selects a page.
		showLoadingActionBar();
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object object) {
		if (object instanceof ConfigurationResponse) {
			final ConfigurationResponse configurationResponse = (ConfigurationResponse) object;

			// First access decides the landing page: the home URL once it is done, the information
			// URL before.
			if (EddSettings.isEddFirstAccessDone()) { // si l'utilisateur est deja passe par le premiere ecran on redirige vers home
				openWebPage(getPageTitle(), configurationResponse.getConfiguration().getServiceUrls().getEddHomeURL());
				hideLoadingActionBar();
			} else {
				// rediriger vers page d'information
				openWebPage(getPageTitle(), configurationResponse.getConfiguration().getServiceUrls().getEddFirstAccessURL());
				hideLoadingActionBar();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on every resume, so the gate still applies when the user comes back to
		// this screen. The returned value is not used here.
		FeatureGate.checkFeatureEnabled(new WeakReference<AbstractSgActivity>(AbstractSgActivity.class.cast(this)), EddSettings.Feature.ACCOUNTS_GDB_METEO);
	}
}
