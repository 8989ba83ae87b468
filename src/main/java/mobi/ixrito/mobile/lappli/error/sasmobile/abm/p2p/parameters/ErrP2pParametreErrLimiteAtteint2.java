/*
 * Same shape as ErrP2pParametreErrLimiteAtteint but reads the "amount" variant of the
 * limit-reached message. It uses the default popup with no own title and no redirect, asks to go
 * back, and sets none of the deletion flags. The text is fetched through SGContext each time
 * message() runs, so the context must be set up before the error is shown.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrP2pParametreErrLimiteAtteint2 extends AbstractSGError {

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
        // The only return value that separates this class from ErrP2pParametreErrLimiteAtteint.
        return SGContext.getContext().getString(R.string.p2p_form_err_limit_reached_amount);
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
        // This and the following deletion flags are all false.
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
