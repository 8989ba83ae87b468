/*
 * Suspended-access authentication error with the same flags as ErrSasSGAuthentAccesBloq: default
 * popup, redirect to HomeActivity, logout, and deletion of user info, the SI key and the other
 * key, while the token, local data, SI data and cookies stay. Only message() differs, reading the
 * suspended-access string resource.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class ErrSasSGAuthentAccesSusp extends AbstractSGError
{
    private static final long serialVersionUID = 1L;

    public boolean mustDisplayDefaultPopup()
    {
        return true;
    }

    public String message()
    {
        return SGContext.getContext().getString(R.string.err_suspended_access);
    }

    public Class<? extends AbstractSgActivity> redirectActivityClass()
    {
        return HomeActivity.class;
    }

    public boolean mustGoBack()
    {
        return false;
    }

    /**
     * Returns false even though logout is requested and user info and keys are removed, so the
     * token is left in place.
     */
    public boolean mustDeleteToken()
    {
        return false;
    }

    public boolean mustDeleteUserInfoData()
    {
        return true;
    }

    public boolean mustDeleteSIKey()
    {
        return true;
    }

    public boolean mustDeleteOtherKey()
    {
        return true;
    }

    public boolean mustDeleteLocalData()
    {
        return false;
    }

    public boolean mustDeleteSIData()
    {
        return false;
    }

    public boolean mustDeleteCookies()
    {
        return false;
    }

    public boolean mustLogout()
    {
        return true;
    }

    @Override
    public String title()
    {
        return null;
    }
}
