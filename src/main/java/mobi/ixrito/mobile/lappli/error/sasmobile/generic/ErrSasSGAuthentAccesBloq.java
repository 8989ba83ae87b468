/*
 * Blocked-access authentication error that shows the default popup with a fixed French message,
 * redirects to HomeActivity and asks for logout. It clears user info, the SI key and the other key
 * but keeps the token, local data, SI data and cookies.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class ErrSasSGAuthentAccesBloq extends AbstractSGError
{
    private static final long serialVersionUID = 1L;

    public boolean mustDisplayDefaultPopup()
    {
        return true;
    }

    public String message()
    {
        // Hard-coded text rather than a string resource, so unlike most messages here it is not
        // read through SGContext.
        return "Suite à trois saisies erronées de vos codes, l'accès à vos comptes est bloqué jusqu'à demain pour des raisons de sécurité.";
    }

    public Class<? extends AbstractSgActivity> redirectActivityClass()
    {
        return HomeActivity.class;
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

    /**
     * Among these classes, only the three authentication errors define this method, and each
     * returns true to request logout.
     */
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
