package mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerListeMessages;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

/**
 * Technical error while listing a folder: the generic popup, then back.
 */
public class ErrRestituerListeMessagesErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;
}
