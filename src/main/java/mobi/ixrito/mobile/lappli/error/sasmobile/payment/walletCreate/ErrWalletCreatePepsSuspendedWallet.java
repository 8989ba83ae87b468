/*
 * Sets how the app reacts when wallet creation is refused because the wallet is suspended. The
 * overrides tell the shared error handling to show its default popup with a resource message and
 * no title, then go back. It opens no other screen and keeps every token, key, stored data and
 * cookie.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.walletCreate;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * Wallet creation refused: the wallet is suspended. Default popup, nothing deleted.
 */
public class ErrWalletCreatePepsSuspendedWallet extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrWalletCreatePepsSuspendedWallet() {
        super();
    }


    /**
     * True lets the shared handler build the popup itself from title() and message().
     */
    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        // No title, so the popup carries the message alone.
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // This resource is separate from the loginVerif no-login message.
        return SGContext.getContext().getString(R.string.payment_err_wallet_create_peps_suspended_wallet);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        // Null means no other activity is opened.
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        // Unlike the sibling wallet errors, which keep the screen, this one leaves the current
        // screen after the popup.
        return true;
    }

    @Override
    public boolean mustDeleteToken() {
        // Nothing is deleted; every flag below is false.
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
