package mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.pepsIdentificationAction;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * An answer of the wallet services refused with this raison. Default popup, no redirect, no
 * going back, nothing deleted.
 */
public class ErrPepsIdentificationActionWalletSuspended extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrPepsIdentificationActionWalletSuspended() {
        super();
    }


    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }


    //**************************************************************************************************** title
    @Override
    public String title() {
        // Null title; the popup content is the message only.
        return null;
    }


    //**************************************************************************************************** message
    @Override
    public String message() {
        // Fetched from resources on each call, so SGContext must hold a context.
        return SGContext.getContext().getString(R.string.peps_err_identification_action_wallet_suspended);
    }


    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    //**************************************************************************************************** back
    @Override
    public boolean mustGoBack() {
        return false;
    }

    @Override
    public boolean mustDeleteToken() {
        // Deletion flags are all false, so the session and stored keys remain.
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
