/*
 * Extends ErrSasSGErrTech rather than ErrABMRestitErrTech and adds only a serialVersionUID, so all
 * its behaviour is inherited.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;

public class ErrListePrestaErrTech extends ErrSasSGErrTech {

    private static final long serialVersionUID = 1L;

}
