/*
 * Describes a generic technical error. mustDisplayDefaultPopup and mustGoBack both return true,
 * every deletion query returns false, and there is no redirect activity or title. It also serves
 * as a base class: the subclasses in this document keep its message and turn off the popup answer,
 * the go-back answer, or both.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrGmsErrTech extends AbstractSGError {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        // The attachment, quota and virus errors in this document return false here. The
        // draft-saving subclass overrides this method to return false as well.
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

    @Override
    public String title() {
        return null;
    }

    @Override
    public String message() {
        // The generic resource reaches every subclass, because none of them overrides message.
        return SGContext.getContext().getString(R.string.error_sas_sg_generic_message);
    }
}
