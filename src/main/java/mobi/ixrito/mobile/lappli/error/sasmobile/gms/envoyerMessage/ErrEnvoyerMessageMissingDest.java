/*
 * Answers the AbstractSGError queries with constants: mustDisplayDefaultPopup is true, mustGoBack
 * and all deletion queries are false, and the redirect activity and title are null. It is the only
 * class here whose message uses the missing_dest resource. The other send-message errors either
 * inherit shared texts or use attachment, quota or virus resources.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrEnvoyerMessageMissingDest extends AbstractSGError {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        // Returns false, so unlike ErrEnvoyerMessageErrTech, which inherits true, this error does
        // not answer yes to mustGoBack.
        return false;
    }

    @Override
    public boolean mustDeleteToken() {
        return false;
    }

    @Override
    public boolean mustDeleteUserInfoData() {
        return false;
    }

    @Override
    public boolean mustDeleteSIKey() {
        return false;
    }

    @Override
    public boolean mustDeleteOtherKey() {
        return false;
    }

    @Override
    public boolean mustDeleteLocalData() {
        return false;
    }

    @Override
    public boolean mustDeleteSIData() {
        return false;
    }

    @Override
    public boolean mustDeleteCookies() {
        return false;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public String message() {
        // Looked up through SGContext on each call; no field caches the string.
        return SGContext.getContext().getString(R.string.mailbox_send_mail_missing_dest_error);
    }
}
