/*
 * Error for a transfer refused because of a bad secret code. It supplies a localized message, sets
 * no title and no redirect, asks for the default popup, and does not ask to go back. None of the
 * deletion flags is set.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class TransferGenericErrMauvaisCodeSecret extends AbstractSGError {
    private static final long serialVersionUID = 1L;

    @Override
    public String message() {
        // The string is looked up on every call, so SGContext must already hold a context when
        // message() runs.
        return SGContext.getContext().getString(R.string.transfer_action_fragment_err_bad_password);
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public boolean mustGoBack() {
        // Returns false, unlike the p2p errors beside it, which all return true here.
        return false;
    }

    @Override
    public boolean mustDeleteToken() {
        // This and the following flags all return false, so no token, key, stored data or cookie
        // deletion is requested.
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
