/*
 * Error outcome that shows the default popup with the generic error string resource. Unlike
 * ErrSasSGErrTech and ErrSasSGNoNetworkConnection, it also asks for the SI key and the other key
 * to be deleted.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGOther extends AbstractSGError
{
    public boolean mustDisplayDefaultPopup()
    {
        return true;
    }

    public String title()
    {
        return null;
    }

    public String message()
    {
        return SGContext.getContext().getString(R.string.error_sas_sg_generic_message);
    }

    public Class<? extends AbstractSgActivity> redirectActivityClass()
    {
        return null;
    }

    public boolean mustGoBack()
    {
        return false;
    }

    public boolean mustDeleteToken()
    {
        return false;
    }

    public boolean mustDeleteUserInfoData()
    {
        return false;
    }

    /**
     * This and mustDeleteOtherKey are the only true deletion flags here. The token, user info,
     * local data, SI data and cookies are kept, and no mustLogout method is defined.
     */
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
}
