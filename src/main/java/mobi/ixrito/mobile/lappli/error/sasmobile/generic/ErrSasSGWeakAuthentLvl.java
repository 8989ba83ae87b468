/*
 * Error outcome with every answer off: no default popup; null title, message and redirect; no back
 * navigation; and false for every mustDelete flag. Its answers match ErrSasSGWithNoAction and
 * ErrSasSGGDBNoData exactly, so the three can be told apart only by their class.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGWeakAuthentLvl extends AbstractSGError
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
