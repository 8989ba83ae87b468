/*
 * Base for errors without a return code. Its defaults match AbstractOOBError's except that
 * mustGoBack is true and message() is already implemented, returning null.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile._components;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public abstract class AbstractISError extends AbstractSGError {

    protected AbstractISError() {}

    @Override
    public boolean mustDisplayDefaultPopup() { return true; }

    @Override
    public String title(){
        return null;
    }

    /**
     * The default popup stays on while this returns null, so a subclass that overrides neither
     * gets a dialog with an empty message text.
     */
    @Override
    public String message() {
        return null;
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    /**
     * True here, unlike AbstractOOBError, so subclasses ask to go back unless they override it.
     */
    @Override
    public boolean mustGoBack() {
        return true;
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
    public boolean mustDeleteOtherKey() { return false; }

    @Override
    public boolean mustDeleteLocalData() { return false; }

    @Override
    public boolean mustDeleteSIData() { return false; }

    @Override
    public boolean mustDeleteCookies() { return false; }
}
