package mobi.ixrito.mobile.lappli.error.sasmobile.gms.transfererMessage;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

/**
 * Technical error while forwarding a message: the generic popup; the form stays.
 */
public class ErrTransfererMessageErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustGoBack() {
        return false;
    }
}
