/*
 * Answers a technical error with fixed values: the generic resource message, the default popup,
 * going back, no redirect, no title and no deletions.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * erreur technique pendant l'appel perso
 * 
 *
 */
public class ErrPersoPersoErrTech extends AbstractSGError {

	private static final long serialVersionUID = 1L;

	@Override
	public String message() {
		// The text is looked up through SGContext on every call and is not cached, so SGContext
		// must already hold a context when this runs.
		return SGContext
				.getContext()
				.getString(R.string.error_sas_sg_generic_message);
	}


	@Override
	public boolean mustGoBack() {
		return true;
	}

	@Override
	public Class<? extends AbstractSgActivity> redirectActivityClass() {
		// With no target screen and mustGoBack returning true, going back is the only navigation
		// answer.
		return null;
}


	@Override
	public boolean mustDisplayDefaultPopup() {
		return true;
	}


	@Override
	public String title() {
		return null;
	}

	@Override
	public boolean mustDeleteToken() {
		return false;
	}

	@Override
	public boolean mustDeleteUserInfoData() {
		return false;
	}

	@Override
	public boolean mustDeleteSIKey() {
		return false;
	}

	@Override
	public boolean mustDeleteOtherKey() {
		return false;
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
