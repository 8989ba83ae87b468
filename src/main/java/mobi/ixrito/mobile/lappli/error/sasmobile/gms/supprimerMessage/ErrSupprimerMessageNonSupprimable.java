package mobi.ixrito.mobile.lappli.error.sasmobile.gms.supprimerMessage;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

/**
 * The server refuses to delete or move this message: a popup that says so; the screen stays.
 */
public class ErrSupprimerMessageNonSupprimable extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustGoBack() {
        return false;
    }

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_gms_msg_non_supprimable);
    }
}
