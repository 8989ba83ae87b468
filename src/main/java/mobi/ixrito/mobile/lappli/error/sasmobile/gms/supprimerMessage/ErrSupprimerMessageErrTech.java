package mobi.ixrito.mobile.lappli.error.sasmobile.gms.supprimerMessage;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

/**
 * Technical error while deleting a message: the generic popup; the screen stays.
 */
public class ErrSupprimerMessageErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustGoBack() {
        return false;
    }
}
