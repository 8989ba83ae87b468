/*
 * Error action with no part the user sees: no default popup, a null title, message and redirect
 * class, and no going back. Of the seven delete flags only mustDeleteOtherKey is true. The SI key,
 * token, user info data, local data, SI data and cookies are kept.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.actions;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrActionDeleteLocalKeys extends AbstractSGError {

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
        return false;
    }


    /**
     * The SI key is kept, which is the one difference from ErrActionDeleteKeys, where both key
     * flags are set.
     */
    @Override
    public boolean mustDeleteSIKey() {
        return false;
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
