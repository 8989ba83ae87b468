/*
 * Models the technical-error result of the payment login check as constant answers to the
 * questions AbstractSGError asks: show the default popup, give no title, and use a localized
 * message. The class has no field besides the serialization id, so every instance answers
 * identically and the methods can be called in any order.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrLoginVerifPepsErrTech extends AbstractSGError {


    private static final long serialVersionUID = 1L;



    public ErrLoginVerifPepsErrTech() {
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
        // Looked up through SGContext's context on every call rather than cached, so it follows
        // the current locale; getString throws if the id is absent from the build.
        return SGContext.getContext().getString(R.string.payment_err_wallet_login_verif_peps_err_tech);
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

    /**
     * This and the remaining mustDelete methods return false, so no token, keys or stored data are
     * cleared for this error.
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
