/*
 * Error action with no part the user sees: no default popup, a null title, message and redirect
 * class, and no going back. Of the seven delete flags only mustDeleteUserInfoData is true. The
 * token, both keys, local data, SI data and cookies are all kept.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.actions;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrActionDeleteDataUnlessKey extends AbstractSGError {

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

    /**
     * Both key flags are false here, and that is the whole difference from ErrActionDeleteData,
     * which otherwise answers the same way.
     */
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
