/*
 * Error action with no part the user sees: no default popup, a null title, message and redirect
 * class, and no going back. It flags the token, SI key, other key, local data and SI data for
 * deletion. User info data and cookies are kept.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.actions;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrActionDeleteToken extends AbstractSGError {

    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        return false;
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
    public boolean mustDeleteToken() {
        return true;
    }

    /**
     * User info data is kept here, and this is the one flag on which this class differs from
     * ErrActionDeleteAll.
     */
    @Override
    public boolean mustDeleteUserInfoData() {
        return false;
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
        return true;
    }

    @Override
    public boolean mustDeleteSIData() {
        return true;
    }

    @Override
    public boolean mustDeleteCookies() {
        return false;
    }


}
