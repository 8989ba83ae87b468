/*
 * Empty subclass of ErrABMRestitErrTech, so it inherits all of that parent's behaviour unchanged.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.listePrestaEncours;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.ErrABMRestitErrTech;

public class ErrListePrestaEnCoursErrTech extends ErrABMRestitErrTech {
}
