/*
 * Supplies the ABM restit technical error answers: generic resource message, default popup, going
 * back, no redirect or title, and no deletions. ErrCaracteristiquesComptesErrTech extends it, so
 * changes here reach that class too.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrABMRestitErrTech extends AbstractSGError {

	@Override
	public String message() {
		// The text is resolved through SGContext on each call and never kept in the instance.
		return SGContext
				.getContext()
				.getString(R.string.error_sas_sg_generic_message);
	}

	@Override
	public Class<? extends AbstractSgActivity> redirectActivityClass() {
		return null;
	}

	@Override
	public boolean mustGoBack() {
		// True with a null redirect class, so going back is the only navigation answer.
		return true;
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
