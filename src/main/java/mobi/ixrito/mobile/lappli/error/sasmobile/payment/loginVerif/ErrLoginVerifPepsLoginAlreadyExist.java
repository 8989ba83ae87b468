/*
 * Answers AbstractSGError's queries for the login-already-exists result of the payment login
 * check. It differs from its siblings in this package in one flag: it declines the default popup,
 * though it still supplies a message. Every answer is a constant or a resource lookup, and the
 * class holds no state.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrLoginVerifPepsLoginAlreadyExist extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrLoginVerifPepsLoginAlreadyExist() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        // False here, where ErrLoginVerifPepsErrTech, ErrLoginVerifPepsInvalidLogin and
        // ErrLoginVerifPepsNoLogin return true.
        return false;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // ErrWalletCreatePepsLoginAlreadyExist uses the same resource, so changing this string
        // changes the text of both errors.
        return SGContext.getContext().getString(R.string.payment_err_wallet_login_already_exist);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // No back navigation is asked for, and with the null redirect no screen change is asked
        // for either.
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
