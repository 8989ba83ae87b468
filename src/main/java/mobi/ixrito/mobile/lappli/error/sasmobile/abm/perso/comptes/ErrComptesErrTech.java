package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.comptes;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;

/**
 * erreur technique pendant l'appel des comptes.
 * 
 */
public class ErrComptesErrTech extends ErrSasSGErrTech {
	/**
	 * Only going back is set here; everything else is inherited from ErrSasSGErrTech.
	 */
	@Override
	public boolean mustGoBack() {
		return true;
	}

}
