/*
 * Reports a missing password during payment wallet creation with constant answers to
 * AbstractSGError. It gives the default popup, no title and a localized message, and asks for back
 * navigation with no redirect and no deletions. With no instance state, the answers hold for every
 * instance and in any call order.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrWalletCreatePepsNoPassword extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsNoPassword() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        // This class supplies no title text.
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // Looked up on each call through SGContext and never cached, so a locale change between
        // calls can change the text.
        return SGContext.getContext().getString(R.string.payment_err_wallet_create_peps_err_no_password);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // Going back is the only navigation requested, since redirectActivityClass returns null.
        return true;
    }

    /**
     * False, along with all the other deletion flags, so nothing stored is removed.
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
