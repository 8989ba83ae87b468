/*
 * Network-unavailable outcome: default popup with the network-connection-unavailable string
 * resource, null title and redirect, no back navigation and false for every deletion flag. It has
 * the same flags as ErrSasSGErrTech and differs only in the message resource.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGNoNetworkConnection extends AbstractSGError
{
    public boolean mustDisplayDefaultPopup()
    {
        return true;
    }

    public String title()
    {
        return null;
    }

    /**
     * Fetched from SGContext's context on every call rather than kept in a field as
     * ErrSasSGGeneric does.
     */
    public String message()
    {
        return SGContext.getContext().getString(R.string.network_connection_unavailable);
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
