/*
 * Error outcome that turns every action off: no default popup, no back navigation, no redirect and
 * false for every mustDelete flag, with null for both title and message.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gdb;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGGDBNoData extends AbstractSGError
{
    public boolean mustDisplayDefaultPopup()
    {
        return false;
    }

    public String title()
    {
        return null;
    }

    /**
     * Returns null rather than the empty string that ErrSasSGGDBFirstAccess gives, so callers
     * reading it get no text object at all.
     */
    public String message()
    {
        return null;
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
