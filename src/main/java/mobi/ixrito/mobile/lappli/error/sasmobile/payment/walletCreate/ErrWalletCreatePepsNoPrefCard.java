/*
 * Reports the case of no preferred card during payment wallet creation, using constant answers to
 * AbstractSGError. It gives the default popup, no title and a localized message, and asks for back
 * navigation with no redirect and no deletions. No state is held, so any instance answers the same
 * way.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrWalletCreatePepsNoPrefCard extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsNoPrefCard() {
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
        // The resource name orders its words differently from the class name (card_pref versus
        // PrefCard), so search by this id when editing the text.
        return SGContext.getContext().getString(R.string.payment_err_wallet_create_peps_err_no_card_pref);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // True, like the other wallet-creation errors; the login-check errors return false.
        return true;
    }

    /**
     * This and the remaining mustDelete methods return false, so this error clears no stored
     * token, keys, data or cookies.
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
