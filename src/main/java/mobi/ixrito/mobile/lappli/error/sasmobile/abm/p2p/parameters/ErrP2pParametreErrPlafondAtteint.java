/*
 * P2p parameter error that reads the "number2" limit-reached string. The other behaviour matches
 * its two limit siblings: default popup, no own title, no redirect, going back, and no deletion
 * flags set. Since the message comes from SGContext at call time, a context must exist before
 * message() is called.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrP2pParametreErrPlafondAtteint extends AbstractSGError {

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
        // This resource key is the only value that differs from ErrP2pParametreErrLimiteAtteint.
        return SGContext.getContext().getString(R.string.p2p_form_err_limit_reached_number2);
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
        // This and the remaining six flags all return false.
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
