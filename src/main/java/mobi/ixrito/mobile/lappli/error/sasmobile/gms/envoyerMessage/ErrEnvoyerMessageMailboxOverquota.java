/*
 * Answers the AbstractSGError queries with constants: mustDisplayDefaultPopup is true, mustGoBack
 * and every deletion query are false, and the redirect activity and title are null. Its code
 * matches ErrEnregistrerBrouillonMailboxOverquota, message resource included, so the send and
 * draft-save paths show identical text for this error.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrEnvoyerMessageMailboxOverquota extends AbstractSGError {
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
        // Returns false here, unlike ErrGmsErrTech and its send-message subclass, which both
        // return true.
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
        // Shares its resource with ErrEnregistrerBrouillonMailboxOverquota, so editing that string
        // changes the text of both errors.
        return SGContext.getContext().getString(R.string.mailbox_save_draft_mailbox_overquota);
    }
}
