/*
 * Reuses the generic technical error from ErrSasSGErrTech for authentication and forces deletion
 * of user info data, the SI key and the other key; every other answer is inherited unchanged.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.authent;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;

public class ErrJetonAuthentErrTech extends ErrSasSGErrTech {
	private static final long serialVersionUID = 1L;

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

}
