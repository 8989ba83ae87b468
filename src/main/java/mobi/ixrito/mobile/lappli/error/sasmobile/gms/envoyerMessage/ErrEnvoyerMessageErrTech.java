/*
 * A variant of ErrGmsErrTech that turns off only mustDisplayDefaultPopup. mustGoBack stays true
 * and the generic message is kept.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsErrTech;

public class ErrEnvoyerMessageErrTech extends ErrGmsErrTech {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }
}
