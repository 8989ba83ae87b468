/*
 * Error outcome that requests no action at all: no default popup, no back navigation, no redirect,
 * null title and message, and false for every deletion flag.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGWithNoAction extends AbstractSGError
{
    /**
     * Every method here gives the same answer as in ErrSasSGWeakAuthentLvl and ErrSasSGGDBNoData,
     * so only the class itself distinguishes them.
     */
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
