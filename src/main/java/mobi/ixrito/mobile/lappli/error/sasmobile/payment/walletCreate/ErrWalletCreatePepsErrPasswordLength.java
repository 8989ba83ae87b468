/*
 * Reports a password-length rejection during payment wallet creation through constant answers to
 * AbstractSGError. Its flags match ErrWalletCreatePepsErrPasswordFormat exactly. Only the message
 * resource differs, so the two can be told apart only by type or text. The class has no instance
 * state.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrWalletCreatePepsErrPasswordLength extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsErrPasswordLength() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        // Null, so only the message carries the explanation.
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // Read from string resources on each call rather than stored, so the text is not fixed at
        // construction.
        return SGContext.getContext().getString(R.string.payment_err_wallet_create_peps_err_password_length);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // True for this and the other wallet-creation errors, false for the login-check ones.
        return true;
    }

    /**
     * All the deletion flags below are false, so nothing stored is cleared.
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
