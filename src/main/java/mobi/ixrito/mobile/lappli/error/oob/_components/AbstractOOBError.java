/*
 * Base for errors that carry a return code string, set once at construction and read back through
 * getReturnCode. Its defaults show the default popup with no title, no redirect activity, no going
 * back and no stored data deleted, so subclasses mostly supply message() and override only what
 * differs.
 */
package mobi.ixrito.mobile.lappli.error.oob._components;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public abstract class AbstractOOBError extends AbstractSGError {

    /**
     * Never reassigned after the constructor; it holds whatever the subclass passed, null
     * included.
     */
    private String mReturnCode;

    public AbstractOOBError(String returnCode) {
        mReturnCode = returnCode;
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    /**
     * On by default, so generatePopup builds a dialog unless a subclass returns false here.
     */
    @Override
    public boolean mustDisplayDefaultPopup() { return true; }

    @Override
    public String title(){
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
