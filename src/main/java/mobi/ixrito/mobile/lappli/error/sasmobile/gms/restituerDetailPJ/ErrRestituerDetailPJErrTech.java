package mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerDetailPJ;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

/**
 * Technical error while fetching an attachment: the generic popup; the message stays open.
 */
public class ErrRestituerDetailPJErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustGoBack() {
        return false;
    }
}
