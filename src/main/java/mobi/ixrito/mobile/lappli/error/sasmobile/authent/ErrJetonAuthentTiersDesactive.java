/*
 * Refuses access to the application through the default popup, which has no title, shows a fixed
 * message and then redirects to HomeActivity. Every deletion flag except cookies is set, so token,
 * user info data, both keys, local data and SI data are all marked for removal.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.authent;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

/**
 * Erreur rencontrée si tier desactivé
 */
public class ErrJetonAuthentTiersDesactive extends AbstractSGError {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean mustDisplayDefaultPopup() {
		return true;
	}

	@Override
	public String title() {
		return null;
	}

	@Override
	public String message() {
		// Unlike the sibling errors, this text is a French literal in the code rather than a
		// string resource resolved through SGContext, so it does not change with the device
		// locale.
		return "Vous n'avez pas accès à l'application";
	}

	@Override
	public Class<? extends AbstractSgActivity> redirectActivityClass() {
		return HomeActivity.class;
	}

	@Override
	public boolean mustGoBack() {
		return false;
	}

	@Override
	public boolean mustDeleteToken() {
		return true;
	}

	@Override
	public boolean mustDeleteUserInfoData() {
		return true;
	}

	@Override
	public boolean mustDeleteSIKey() {
		return true;
	}

	@Override
	public boolean mustDeleteOtherKey() {
		return true;
	}

	@Override
	public boolean mustDeleteLocalData() {
		return true;
	}

	@Override
	public boolean mustDeleteSIData() {
		return true;
	}

	@Override
	public boolean mustDeleteCookies() {
		return false;
	}
}
