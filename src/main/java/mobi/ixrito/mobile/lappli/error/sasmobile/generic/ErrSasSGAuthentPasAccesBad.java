/*
 * Authentication error for lost access to remotely authenticated functions. Its flags match
 * ErrSasSGAuthentAccesBloq and ErrSasSGAuthentAccesSusp: popup, HomeActivity redirect, logout, and
 * removal of user info, the SI key and the other key only.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class ErrSasSGAuthentPasAccesBad extends AbstractSGError
{
    private static final long serialVersionUID = 1L;

    public boolean mustDisplayDefaultPopup()
    {
        return true;
    }

    public String message()
    {
        // Fixed French text, not a resource, telling the user that features needing remote banking
        // authentication are no longer available.
        return "Vous n'avez plus accès aux fonctions de l'application nécessitant une authentification banque à distance";
    }

    /**
     * This redirect target is paired with mustGoBack returning false, so the outcome is a move to
     * HomeActivity rather than a step back.
     */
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
