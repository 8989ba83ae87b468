/*
 * Reports that the chosen login already exists during payment wallet creation, through constant
 * answers to AbstractSGError. It gives the default popup, no title and a shared localized message,
 * and asks for back navigation with no redirect and no deletions. The class has no instance state.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrWalletCreatePepsLoginAlreadyExist extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsLoginAlreadyExist() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        // True here, whereas ErrLoginVerifPepsLoginAlreadyExist returns false for the same
        // situation in the login check.
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        // No title; the message carries the whole explanation.
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // ErrLoginVerifPepsLoginAlreadyExist uses the same resource, so a wording change applies
        // to both flows.
        return SGContext.getContext().getString(R.string.payment_err_wallet_login_already_exist);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // True, and with redirectActivityClass null, going back is the only navigation this error
        // asks for.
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
