/*
 * Answers a parameter error with the generic resource message and the default popup. It gives no
 * navigation answer: it neither goes back nor redirects, and it deletes nothing.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.enregistrer;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * erreur lors de l'appel d'enregistrer avec des parametres incorrect
 * 
 */
public class ErrEnregistrerErrParamIncorrect extends AbstractSGError {

	private static final long serialVersionUID = 1L;

	@Override
	public String message() {
		// This is the same generic resource the technical errors use, so only the navigation
		// answers set this class apart.
		return SGContext
				.getContext()
				.getString(R.string.error_sas_sg_generic_message);
	}


	@Override
	public boolean mustGoBack() {
		// The technical errors in this package return true here; with a null redirect class as
		// well, no navigation answer is given.
		return false;
	}

	@Override
	public Class<? extends AbstractSgActivity> redirectActivityClass() {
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
