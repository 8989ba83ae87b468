/*
 * Opens the spendings web pages only for users who hold a certain right. onCreate checks
 * ACCOUNTS_GDB_METEO, and only if that check passes does it start the URL service and show a
 * progress bar. When the URL response arrives, EddSettings decides whether the user sees the home
 * page or the first-access information page. The progress bar is hidden in both cases.
 */
package mobi.ixrito.mobile.lappli.gui.activities.spendings;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.EddSettings;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;

public class SpendingsHomeActivity extends AbstractHybridActivity {

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.edd_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// check the front switch
		if (!UserRightsHelper.hasRight(new WeakReference<AbstractSgActivity>(
				AbstractSgActivity.class.cast(this)),
				UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO)) {
			// Without the right, neither the service nor the progress bar is started, so no page
			// is loaded.
			return;
		}
		launchUrlsService();
		showProgressBar();
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object object) {
		// Any other object leaves the progress bar on screen.
		if (object instanceof SbmUrlsResponse) {
			final SbmUrlsResponse configurationResponse = (SbmUrlsResponse) object;

			if (EddSettings.getActive()) { // si l'utilisateur est deja passe par le premiere ecran on redirige vers home
				initializeFragmentWithUrl(getDefaultTitle(), configurationResponse.getDonnees().getServiceUrls().getEddHomeURL());
				hideProgressBar();
			} else {
				// rediriger vers page d'information
				initializeFragmentWithUrl(getDefaultTitle(), configurationResponse.getDonnees().getServiceUrls().getEddFirstAccessURL());
				hideProgressBar();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check is repeated on every resume, but its boolean is not used here, so resuming
		// neither stops nor reloads the page.
		UserRightsHelper.hasRight(new WeakReference<AbstractSgActivity>(AbstractSgActivity.class.cast(this)), UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO);
	}
}
