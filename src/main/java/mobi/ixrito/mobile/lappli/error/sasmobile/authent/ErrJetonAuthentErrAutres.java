/*
 * Describes a generic authentication token failure. The default popup shows the generic SG error
 * message with no title and redirects to HomeActivity. It clears user info data, the SI key and
 * the other key, but keeps the token, local data, SI data and cookies.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.authent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class ErrJetonAuthentErrAutres extends AbstractSGError {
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
		// Looked up through SGContext on every call, so the text comes from the string resources
		// current at display time.
		return SGContext.getContext().getString(R.string.error_sas_sg_generic_message);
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
		return false;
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
		return false;
	}

	@Override
	public boolean mustDeleteSIData() {
		return false;
	}

	@Override
	public boolean mustDeleteCookies() {
		return false;
	}
}
