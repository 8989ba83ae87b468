/*
 * Keeps the behaviour inherited from ErrABMRestitErrTech, except that mustDisplayDefaultPopup
 * always answers false.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeCartes;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.ErrABMRestitErrTech;

public class ErrListeCartesErrFunctional extends ErrABMRestitErrTech {

    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }
}
