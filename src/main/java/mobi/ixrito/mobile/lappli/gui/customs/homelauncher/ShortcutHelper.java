package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.view.View;
import android.widget.ImageView;

import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;

/**
 * Helper for shortcuts methods
 */
public abstract class ShortcutHelper
{


	/* ************************
	 * Shortcuts Tuto (preferenceshelper)
	 * ************************ */

	/**
	 * Preferences related to the shortcut tutorial
	 */
	private static final String PREFS_NAME = "sgmobile_prefs_name_1";
	private static final String SHORTCUT_TUTO_MUST_BE_SHOWN = "SHORTCUT_TUTO_MUST_BE_SHOWN";

	/**
	 * @return true if it is the first time that the shortcut tutorial is displayed
	 */
	public static boolean mustShowShortcutTuto()
	{
		// Read and clear: the first call sees the default true and stores false, so every later
		// call returns false.
		boolean mustShowShortcutTuto = SharedPreferencesHelper.getBoolean(PREFS_NAME, SHORTCUT_TUTO_MUST_BE_SHOWN, true);
		if (mustShowShortcutTuto)
		{
			SharedPreferencesHelper.putBoolean(PREFS_NAME, SHORTCUT_TUTO_MUST_BE_SHOWN, false);
		}
		return mustShowShortcutTuto;
	}

	/**
	 * Displays the shortcut icon in the given image view, tags the view with the shortcut and removes its click listener.
	 *
	 * @param shortcutView   the view containing the image
	 * @param shortcutEntity the shortcut
	 */
	public static void showShortcutIconForList(View shortcutView, ShortcutEntry shortcutEntity)
	{
		shortcutView.setOnClickListener(null);
		// The click listener is cleared so the list item does not launch anything itself. The tag
		// lets handlers get the shortcut back from the view, and the view must be an ImageView or
		// the cast throws.
		shortcutView.setTag(shortcutEntity);
		((ImageView) shortcutView).setImageResource(shortcutEntity.getIcon());
	}

}
