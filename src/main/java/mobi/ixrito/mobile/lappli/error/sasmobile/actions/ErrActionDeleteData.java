/*
 * Error action with no part the user sees: no default popup, a null title, message and redirect
 * class, and no going back. Of the seven delete flags it sets three: user info data, SI key and
 * other key. It keeps the token, local data, SI data and cookies.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.actions;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrActionDeleteData extends AbstractSGError {

    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public String message() {
        return null;
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        return false;
    }

    /**
     * The token stays here, unlike in ErrActionDeleteAll, which answers true for it.
     */
    @Override
    public boolean mustDeleteToken() {
        return false;
    }

    @Override
    public boolean mustDeleteUserInfoData() {
        return true;
    }

    @Override
    public boolean mustDeleteSIKey() {
        return true;
    }

    @Override
    public boolean mustDeleteOtherKey() {
        return true;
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
