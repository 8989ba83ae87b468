/*
 * Shows and hides the soft keyboard through the input method service taken from the
 * application-wide context, and can defer the show by a delay.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Helper keyboard
 * <p/>
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    public static void openIMEKeyboard(final View viewAskingKeyboard) {
        InputMethodManager inputMgr = (InputMethodManager) SGContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(viewAskingKeyboard, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void openIMEKeyboardWithDelay(final View viewAskingKeyboard, int delayMs) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openIMEKeyboard(viewAskingKeyboard);
            }
        }, delayMs);
    }

    public static void closeIMEKeyboard(final View viewAskingCloseKeyboard) {
        InputMethodManager imm = (InputMethodManager) SGContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so the view must be attached to a window to
        // have a target.
        imm.hideSoftInputFromWindow(viewAskingCloseKeyboard.getWindowToken(), 0);
    }
}
