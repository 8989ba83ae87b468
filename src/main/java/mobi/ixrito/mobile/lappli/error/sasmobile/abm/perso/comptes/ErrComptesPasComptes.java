/*
 * Answers an accounts error with its own resource text, account_error_pas_comptes_msg, and the
 * default popup. It gives a redirect to HomeActivity instead of going back, has no title, and
 * leaves every delete flag false.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.comptes;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class ErrComptesPasComptes extends AbstractSGError {

    private static final long serialVersionUID = 1L;

    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.account_error_pas_comptes_msg);
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        // Unlike the technical errors beside it, this names a concrete screen, and mustGoBack
        // below is false to match.
        return HomeActivity.class;
    }

    @Override
    public boolean mustGoBack() {
        // False, so the redirect above is the only navigation answer, not a return to the previous
        // screen.
        return false;
    }

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public String title() {
        return null;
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
