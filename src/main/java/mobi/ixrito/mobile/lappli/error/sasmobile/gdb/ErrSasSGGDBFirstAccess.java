/*
 * Error outcome that asks for no popup, no redirect and no deletion of the token, keys, user info,
 * local or SI data, or cookies. Its only active instruction is to go back. Title and redirect are
 * null, while the message is an empty string.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gdb;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGGDBFirstAccess extends AbstractSGError
{
    public boolean mustDisplayDefaultPopup()
    {
        return false;
    }

    public String title()
    {
        return null;
    }

    public String message()
    {
        return "";
    }

    public Class<? extends AbstractSgActivity> redirectActivityClass()
    {
        return null;
    }

    /**
     * This is the only answer in the class that returns true. ErrSasSGGDBNoData is otherwise
     * identical but returns false here and null as its message.
     */
    public boolean mustGoBack()
    {
        return true;
    }

    public boolean mustDeleteToken()
    {
        return false;
    }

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
