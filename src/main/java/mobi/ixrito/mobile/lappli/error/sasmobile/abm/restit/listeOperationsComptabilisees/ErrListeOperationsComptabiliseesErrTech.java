/*
 * Empty subclass of ErrABMRestitErrTech, so any behaviour it has comes unchanged from that parent.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeOperationsComptabilisees;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.ErrABMRestitErrTech;

public class ErrListeOperationsComptabiliseesErrTech extends ErrABMRestitErrTech {
}
