/*
 * Adds nothing to ErrABMRestitErrTech, so all its behaviour is inherited unchanged.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeCartes;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.ErrABMRestitErrTech;

public class ErrListeCartesErrTech extends ErrABMRestitErrTech {

}
