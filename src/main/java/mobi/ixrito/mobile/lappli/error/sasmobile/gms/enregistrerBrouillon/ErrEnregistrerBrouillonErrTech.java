/*
 * A variant of ErrGmsErrTech that returns false from both mustGoBack and mustDisplayDefaultPopup.
 * It keeps the inherited generic message and the deletion answers, which are all false.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

public class ErrEnregistrerBrouillonErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustGoBack() {
        return false;
    }

    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }
}
