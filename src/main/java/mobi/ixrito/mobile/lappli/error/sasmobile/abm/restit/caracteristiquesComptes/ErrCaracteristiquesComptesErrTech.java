/*
 * Inherits every answer from ErrABMRestitErrTech unchanged, adding only a fixed serialVersionUID
 * of its own.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.caracteristiquesComptes;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.ErrABMRestitErrTech;

public class ErrCaracteristiquesComptesErrTech extends ErrABMRestitErrTech  {

	/**
	 * The constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
}
