/*
 * Answers exactly as ErrActionDeleteData except that mustDeleteCookies is true. So it shows
 * nothing: no popup, a null title, message and redirect, and no going back. It flags user info
 * data, SI key, other key and cookies for deletion, and keeps the token, local data and SI data.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.actions;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrActionDeleteDataAndCookies extends AbstractSGError {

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

    /**
     * This single flag is what sets the class apart from ErrActionDeleteData.
     */
    @Override
    public boolean mustDeleteCookies() {
        return true;
    }
}
