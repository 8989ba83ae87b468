/*
 * Error raised when the p2p account list has no accounts. It shows a localized message in the
 * default popup with no title of its own and no redirect, and asks to go back. All seven deletion
 * flags return false. The message string is read through SGContext on each call, so a context must
 * be available by then.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.listeCompte;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrP2pListeCompteErrPasComptes extends AbstractSGError {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public String title() {
        // Null: no title of its own is supplied.
        return null;
    }

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.p2p_form_err_no_account);
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        // True, matching the other p2p errors in this group.
        return true;
    }

    @Override
    public boolean mustDeleteToken() {
        // This and the remaining flags return false, so nothing stored is removed.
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
}
