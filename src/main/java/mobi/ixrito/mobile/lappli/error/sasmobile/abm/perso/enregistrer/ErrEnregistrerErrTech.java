/*
 * Reuses every ErrSasSGErrTech answer unchanged; only the type differs.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.enregistrer;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;

public class ErrEnregistrerErrTech extends ErrSasSGErrTech {
}
