package mobi.ixrito.mobile.lappli.helpers;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Keeps what a partner app's call asked for while the app opens on its home screen: the partner
 * HCE activation (its extras and calling package, replayed into its screen, HceInappActivity, once the
 * customer is logged in) and the last page that a revived web page switched to.
 */
public final class EntryIntentHelper {

    private static final String HCE_ACTIVITY = "mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity";

    private static Bundle sReplayBundle;
    private static String sReplayActivityName;
    private static boolean sReplayInProgress;
    private static String sReplayIntentJson;

    private EntryIntentHelper() {
    }

    /** Records a partner's HCE activation call: its extras and the package that made it. */
    public static synchronized void process(Bundle extras, String callingPackage) {
        sReplayBundle = extras != null ? new Bundle(extras) : null;
        sReplayActivityName = callingPackage;
        sReplayInProgress = false;
    }

    /** Replays the pending HCE activation, if any, into its screen. */
    public static synchronized void handleEntryIntent() {
        if (sReplayBundle != null && sReplayActivityName != null) {
            SGContext.getContext().startActivity(new Intent().setClassName(SGContext.getContext(), HCE_ACTIVITY)
                    .putExtras(sReplayBundle)
                    .putExtra(HCE_ACTIVITY + ".package_name", sReplayActivityName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            clearPendingHceReplay();
        }
    }

    public static synchronized boolean hasPendingHceReplay() {
        return sReplayBundle != null;
    }

    public static synchronized Bundle getReplayBundle() {
        return sReplayBundle;
    }

    public static synchronized String getReplayActivityName() {
        return sReplayActivityName;
    }

    public static synchronized void clearPendingHceReplay() {
        sReplayBundle = null;
        sReplayActivityName = null;
    }

    public static synchronized boolean isReplayInProgress() {
        return sReplayInProgress;
    }

    public static synchronized void setReplayInProgress() {
        sReplayInProgress = true;
    }

    public static synchronized void resetReplayInProgress() {
        sReplayInProgress = false;
    }

    /** A revived web page switched to this page (its JSON): it is opened again on the next replay. */
    public static synchronized void onReviveSwitchPage(String json) {
        sReplayIntentJson = json;
    }

    public static synchronized String getReplayIntentJson() {
        return sReplayIntentJson;
    }

    public static synchronized void clearReplayIntentJson() {
        sReplayIntentJson = null;
    }
}
