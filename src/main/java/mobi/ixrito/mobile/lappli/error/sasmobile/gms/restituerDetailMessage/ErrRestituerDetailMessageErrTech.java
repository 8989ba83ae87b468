package mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerDetailMessage;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

/**
 * Technical error while reading a message: the generic popup, then back to the list.
 */
public class ErrRestituerDetailMessageErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;
}
