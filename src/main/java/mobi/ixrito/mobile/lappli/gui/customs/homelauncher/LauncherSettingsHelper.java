package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;

/**
 * Helper for the common preferences and grid dimensions of the Desktop Home
 */
public final class LauncherSettingsHelper
{

	/**
	 * These flags are read once, when the class is first used, so the context must be available by
	 * then and later resource changes are not seen.
	 */
	private static boolean mIsTablet = SGContext.getContext().getResources().getBoolean(R.bool.supportLandscape);
	private static boolean mIsSmallScreen = SGContext.getContext().getResources().getBoolean(R.bool.isSmallScreen);
	private static final String PREFS_NAME_LAUNCHER_PREFERENCES = "sgmobile_prefs_name_4";
	private static final String KEY_LAUNCHER_PREFERENCES_DESKTOP_SCREENS = "sgmobile_prefs_name_4_0";
	private static final int DESKTOP_COLUMNS_TABLET = 5;
	private static final int DESKTOP_COLUMNS_SMALL_PHONE = 3;
	private static final int DESKTOP_ROWS_SMALL_PHONE = 1;
	private static final int DESKTOP_ROWS_BIG_PHONE = 2;
	private static final int DESKTOP_MAX_SCREENS_LARGE = 2;
	private static final int DESKTOP_MAX_SCREENS_SMALL = 4;

	/**
	 * Not instantiable
	 */
	private LauncherSettingsHelper()
	{

	}

	public static int getDesktopScreens()
	{
		// The stored value is the screen count minus one. The default gives 2 screens on a small
		// screen and 1 otherwise. setDesktopScreens stores its argument minus one, so setting n
		// reads back as n.
		int defaultScreen = mIsSmallScreen ? 1 : 0;
		return SharedPreferencesHelper.getInteger(PREFS_NAME_LAUNCHER_PREFERENCES, KEY_LAUNCHER_PREFERENCES_DESKTOP_SCREENS, defaultScreen) + 1;
	}

	public static void setDesktopScreens(int nbDesktopScreen)
	{
		SharedPreferencesHelper.putInteger(PREFS_NAME_LAUNCHER_PREFERENCES, KEY_LAUNCHER_PREFERENCES_DESKTOP_SCREENS, nbDesktopScreen - 1);
	}

	public static int getDesktopMaxScreens()
	{
		// Small screens, which have fewer cells, are allowed 4 screens, and other devices 2.
		return mIsSmallScreen ? DESKTOP_MAX_SCREENS_SMALL : DESKTOP_MAX_SCREENS_LARGE;
	}

	public static int getDefaultScreen()
	{
		return 0;
	}

	public static int getDesktopColumns()
	{
		// Columns depend only on the tablet flag: 5 on tablets, 3 otherwise.
		return mIsTablet ? DESKTOP_COLUMNS_TABLET : DESKTOP_COLUMNS_SMALL_PHONE;
	}

	public static int getDesktopRows()
	{
		// Only a small non-tablet screen gets 1 row. Grids are 5x2 on tablets, 3x1 on small phones
		// and 3x2 on other phones.
		return !mIsTablet && mIsSmallScreen ? DESKTOP_ROWS_SMALL_PHONE : DESKTOP_ROWS_BIG_PHONE;
	}
}
