/*
 * Reports a password-format rejection during payment wallet creation by answering
 * AbstractSGError's queries with constants. It shows the default popup with a localized message
 * and no title, and asks to go back. Nothing is redirected or deleted, and no state is held, so
 * call order does not matter.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrWalletCreatePepsErrPasswordFormat extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsErrPasswordFormat() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // Looked up on each call through SGContext, so the text comes from the resource
        // configuration in effect at that moment.
        return SGContext.getContext().getString(R.string.payment_err_wallet_create_peps_err_password_format);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // True, unlike the login-check errors; with the null redirect, going back is the only
        // navigation requested.
        return true;
    }

    /**
     * Like the rest of the mustDelete answers, this returns false, so stored credentials and
     * cookies are kept.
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
