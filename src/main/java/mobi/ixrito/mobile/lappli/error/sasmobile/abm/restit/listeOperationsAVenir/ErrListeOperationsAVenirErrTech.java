/*
 * Adds nothing to ErrABMRestitErrTech, so every answer it gives is inherited unchanged.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeOperationsAVenir;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.ErrABMRestitErrTech;

public class ErrListeOperationsAVenirErrTech extends ErrABMRestitErrTech {
}
