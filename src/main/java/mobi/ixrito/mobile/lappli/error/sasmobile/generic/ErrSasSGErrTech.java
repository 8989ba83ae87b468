/*
 * Technical-error outcome that shows the default popup with the authentication error message from
 * string resources. Title and redirect are null, there is no back navigation, and every deletion
 * flag is false.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGErrTech extends AbstractSGError
{
    private static final long serialVersionUID = 1L;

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
        // Read from SGContext's context on each call rather than stored when the object is built.
        return SGContext.getContext().getString(R.string.authent_error_popup_message);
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

    /**
     * Unlike the authentication errors, nothing stored is cleared here: no user info, key, token
     * or data.
     */
    public boolean mustDeleteUserInfoData()
    {
        return false;
    }

    public boolean mustDeleteSIKey()
    {
        return false;
    }

    public boolean mustDeleteOtherKey()
    {
        return false;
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
