/*
 * Describes an expired token, handled silently with no popup, title, message, redirect or going
 * back. Its flags match ErrJetonAuthentErrJeton: token, user info data, SI key, other key, local
 * data and SI data are all marked for deletion, and cookies are kept.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.authent;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrJetonAuthentJetonExpire extends AbstractSGError {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean mustDisplayDefaultPopup() {
		return false;
	}

	@Override
	public String title() {
		return null;
	}

	@Override
	public String message() {
		return null;
	}

	@Override
	public Class<? extends AbstractSgActivity> redirectActivityClass() {
		return null;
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

	/**
	 * Returns true where ErrJetonAuthentJetonARegenerer returns false, so an expiry also clears
	 * local data.
	 */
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
