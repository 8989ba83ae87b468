/*
 * Describes a screen to open: an activity class, an optional fragment class, and an argument
 * Bundle for each of them. The no-argument constructor leaves all four fields null, and the
 * one-argument constructor sets only the activity, so callers of the getters must be ready for
 * null.
 */
package mobi.ixrito.mobile.lappli.models.navigation;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

public class LaunchViewBundle
{

	private Class<? extends AbstractSgActivity> mActivityToLaunch;
	private Class<? extends AbstractSgFragment> mFragmentToLaunch;

	private Bundle mActivityBundle;
	private Bundle mFragmentBundle;

	/**
	 * Each of these two key constants has a value equal to its own name.
	 */
	public static final String ARG_LAUNCH_VIEW_LOGOUT = "ARG_LAUNCH_VIEW_LOGOUT";
	public static final String ARG_LAUNCH_VIEW_RATE = "ARG_LAUNCH_VIEW_RATE";

	public LaunchViewBundle()
	{
		mActivityToLaunch = null;
		mFragmentToLaunch = null;
		mActivityBundle = null;
		mFragmentBundle = null;

	}

	/**
	 * All four arguments are stored as given, and any of them may be null.
	 */
	public LaunchViewBundle(final Class<? extends AbstractSgActivity> activityToLaunch, final Class<? extends AbstractSgFragment> fragmentToLaunch, final Bundle activityBundle, final Bundle fragmentBundle)
	{
		mActivityToLaunch = activityToLaunch;
		mFragmentToLaunch = fragmentToLaunch;

		mActivityBundle = activityBundle;
		mFragmentBundle = fragmentBundle;
	}

	public LaunchViewBundle(final Class<? extends AbstractSgActivity> activityToLaunch)
	{
		mActivityToLaunch = activityToLaunch;
		mFragmentToLaunch = null;

		mActivityBundle = null;
		mFragmentBundle = null;
	}

	public Class<? extends AbstractSgActivity> getActivityToLaunch()
	{
		return mActivityToLaunch;
	}

	public Class<? extends AbstractSgFragment> getFragmentToLaunch()
	{
		return mFragmentToLaunch;
	}

	public Bundle getActivityBundle()
	{
		return mActivityBundle;
	}

	public Bundle getFragmentBundle()
	{
		return mFragmentBundle;
	}

}
