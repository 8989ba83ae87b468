package mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerListerInterlocuteurs;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

/**
 * Technical error while listing the advisers to write to: the generic popup, then back.
 */
public class ErrRestituerListeInterlocuteursErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;
}
