/*
 * Describes a technical failure during payment wallet creation as constant answers to
 * AbstractSGError. It shows the default popup with a localized message and no title, then goes
 * back without redirecting or deleting anything. The class has no state, so its answers do not
 * depend on call order.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrWalletCreatePepsErrTech extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsErrTech() {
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
        // Uses a separate resource from the login-check technical error, ErrLoginVerifPepsErrTech,
        // so the two texts can be edited independently.
        return SGContext.getContext().getString(R.string.payment_err_wallet_create_peps_err_tech);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // Differs from ErrLoginVerifPepsErrTech only here and in the message; that class returns
        // false.
        return true;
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
