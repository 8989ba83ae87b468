/*
 * Starts the help and assistance screen, passing an anchor so the screen can open at the requested
 * section.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;

/**
 * Helper to handle help section
 */
public final class HelpSectionHelper {

    private HelpSectionHelper() {

    }

    public static void startHelpAndAssistanceActivityWithAnchor(final WeakReference weakActivityReference, final UrlHelper.HelpAndAssistanceAnchorEnum anchor) {
        // The referent is fetched twice and cast to Context, so it must still be alive and be a
        // Context. The receiving activity must read the anchor under the key "EXTRA_INK_KEY".
        final Intent intent = new Intent((Context) weakActivityReference.get(), HelpAndAssistanceActivity.class);
        intent.putExtra("EXTRA_INK_KEY", anchor);
        ((Context) weakActivityReference.get()).startActivity(intent);
    }
}
