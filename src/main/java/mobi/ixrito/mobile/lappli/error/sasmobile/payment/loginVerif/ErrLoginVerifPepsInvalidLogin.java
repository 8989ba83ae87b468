/*
 * Answers AbstractSGError's queries for an invalid-login reply to the payment login check, using
 * constants and one string lookup. The answers match ErrLoginVerifPepsErrTech one for one. Only
 * the message resource differs, so the two can be told apart only by type or text. The class holds
 * no state of its own.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrLoginVerifPepsInvalidLogin extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrLoginVerifPepsInvalidLogin() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        // Null title: this class supplies no heading text, only the message below.
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // Resolved on each call through the application context held by SGContext.
        return SGContext.getContext().getString(R.string.payment_err_wallet_login_verif_peps_err_invalid_login);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // False, like its three login-check siblings; together with the null redirect class, no
        // navigation is requested.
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


}
