/*
 * Error for a p2p limit being reached, using the "number" variant of the limit message. It asks
 * for the default popup with no own title and no redirect, and asks to go back. No deletion flag
 * is set. Its siblings ErrP2pParametreErrLimiteAtteint2 and ErrP2pParametreErrPlafondAtteint
 * differ from it only in the string resource.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrP2pParametreErrLimiteAtteint extends AbstractSGError {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public String message() {
        // Looked up on each call through SGContext, so it needs a context at call time.
        return SGContext.getContext().getString(R.string.p2p_form_err_limit_reached_number);
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        return true;
    }

    @Override
    public boolean mustDeleteToken() {
        // This and the flags below all return false.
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
