/*
 * Describes an app version rejection at authentication. The default popup shows
 * R.string.default_error_sel_1 with no title and then redirects to HomeActivity. Every deletion
 * flag except cookies returns true, so token, user info, both keys, local data and SI data are all
 * marked for removal.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.authent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class ErrJetonAuthentErrVersionApp extends AbstractSGError {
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
		// Uses a different message resource from the generic token errors, which show
		// error_sas_sg_generic_message instead.
		return SGContext.getContext().getString(R.string.default_error_sel_1);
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
