/*
 * Keeps ErrABMRestitErrTech behaviour, except that mustGoBack always answers false.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeOperations;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.ErrABMRestitErrTech;

public class ErrListeOperationsErrTech extends ErrABMRestitErrTech {
    /**
     * This is a fixed false, not the inherited answer.
     */
    @Override
    public boolean mustGoBack() {
        return false;
    }
}
