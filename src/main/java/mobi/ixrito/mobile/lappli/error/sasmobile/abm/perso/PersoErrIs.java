package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * Erreur de l'appel a la rest-it pour l'appel du perso
 * 
 */
public class PersoErrIs extends AbstractISError {

	/** Le message. */
	@Override
	public String message() {
		// Read from resources on each call; the text is specific to this call, unlike the generic
		// technical message.
		return SGContext.getContext().getString(R.string.err_is_abm_perso);
	}

	@Override
	public boolean mustGoBack() {
		return true;
	}

}
