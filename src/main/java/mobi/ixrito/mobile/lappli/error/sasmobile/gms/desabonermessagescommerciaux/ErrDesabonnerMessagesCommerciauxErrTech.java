/*
 * Reuses ErrGmsErrTech unchanged, keeping its popup, its go-back answer of true and its generic
 * message.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.desabonermessagescommerciaux;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

public class ErrDesabonnerMessagesCommerciauxErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;
}
