/*
 * Base error that shows the default popup with a message fixed at construction and clears nothing.
 * The chgcode errors extend it and replace only message(), keeping every flag defined here.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrSasSGGeneric extends AbstractSGError
{
	private static final long serialVersionUID = 1L;
	/**
	 * Text returned by message(). It is set once in a constructor and never reassigned afterwards.
	 */
	private String mMsg;
	
	/**
	 * Fetches the service-unavailable string through SGContext and hands it to the one-argument
	 * constructor, so the lookup happens when the object is created, not when message() is called.
	 */
	public ErrSasSGGeneric()
	{
		this(SGContext.getContext().getString(R.string.service_unavailable));
	}
	
	/**
	 * Stores the given text as is, so a null argument makes message() return null.
	 */
	public ErrSasSGGeneric(String msg)
	{
		mMsg = msg;
	}
	
    public boolean mustDisplayDefaultPopup()
    {
        return true;
    }

    public String message()
    {
        return mMsg;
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

    @Override
    public String title()
    {
        return null;
    }
}
