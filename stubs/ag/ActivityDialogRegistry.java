/* Stand-in for the dialog registry of the blurred-dialog library (not served): called members only.
   It counts the dialogs each activity shows. */
package ag;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

public final class ActivityDialogRegistry {
    private static final WeakHashMap<AppCompatActivity, Integer> DIALOGS = new WeakHashMap<>();

    private ActivityDialogRegistry() {
    }

    public static synchronized void registerDialog(AppCompatActivity activity) {
        DIALOGS.put(activity, getDialogCount(activity) + 1);
    }

    public static synchronized void unregisterDialog(AppCompatActivity activity) {
        int count = getDialogCount(activity) - 1;
        if (count > 0) {
            DIALOGS.put(activity, count);
        } else {
            DIALOGS.remove(activity);
        }
    }

    public static synchronized int getDialogCount(AppCompatActivity activity) {
        Integer count = activity == null ? null : DIALOGS.get(activity);
        return count == null ? 0 : count;
    }
}
