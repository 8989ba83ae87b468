package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.caracteristiquesComptes;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * erreur lors du call du service rest it caracteristiques de comptes
 * 
 *
 */
public class CharacteristicErrIS extends AbstractISError {

	/** Le message. */
	@Override
	public String message() {
		// Message specific to the account characteristics call, read from resources each time.
		return SGContext
				.getContext()
				.getString(R.string.err_is_abm_restit_caracteristiques);
	}
	
	
	/**
	 * Sends the user back after the error.
	 */
	@Override
	public boolean mustGoBack() {
		return true;
	}

}
