/*
 * Error action with no part the user sees: no default popup, a null title, message and redirect
 * class, and no going back. Of the seven delete flags only mustDeleteSIKey is true. The other key,
 * token, user info data, local data, SI data and cookies are all kept.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.actions;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * suppression de la clé de session
 */
public class ErrActionDeleteSessionKey extends AbstractSGError {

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

    @Override
    public boolean mustDeleteSIKey() {
        return true;
    }

    /**
     * The other key stays here. ErrActionDeleteLocalKeys is the mirror case: it sets this flag and
     * keeps the SI key.
     */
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
