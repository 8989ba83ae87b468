/*
 * Reports the login-as-password rejection during payment wallet creation, answering
 * AbstractSGError's queries with constants. It gives the default popup, no title and a localized
 * message, and asks for back navigation with no redirect and no deletions. Each instance is
 * stateless and interchangeable.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrWalletCreatePepsLoginAsPassword extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsLoginAsPassword() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        // Null title; only message() returns text.
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // The string is resolved on every call through SGContext's context, so it reflects the
        // resources in effect at that moment.
        return SGContext.getContext().getString(R.string.payment_err_wallet_create_peps_err_login_as_password);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // True, matching the other wallet-creation errors; the login-check errors return false.
        return true;
    }

    /**
     * None of the mustDelete flags is set, so stored tokens, keys, data and cookies remain.
     */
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


}
