package mobi.ixrito.mobile.lappli.gui.activities.autentication;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen page usable while the soft keyboard is open: the window is not resized for
 * the keyboard in full screen, so the content's height is set to the part of the window that the
 * keyboard leaves visible, and back when it closes.
 */
public final class AndroidBug5497Workaround {

    private final View mChild;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        mLayoutParams = mChild.getLayoutParams();
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeToVisibleHeight);
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void resizeToVisibleHeight() {
        Rect visible = new Rect();
        mChild.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight > 0 && usableHeight != mUsableHeightPrevious) {
            int fullHeight = mChild.getRootView().getHeight();
            // more than a quarter of the screen hidden: the keyboard is open
            mLayoutParams.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            mChild.requestLayout();
            mUsableHeightPrevious = usableHeight;
        }
    }
}
