package com.salesforce.android.sos.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.util.Size;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Get and track the size of the current activity.  This takes notifications on the bottom bar and full screen into account.
 */
@Singleton
public class WindowSizeTracker implements Component, WindowSizeSource, WindowCallback.OnWindowAttributesChangedListener {
    @Inject
    EventBus mBus;

    @Inject
    ActivitySource mActivitySource;

    // Fraction of the screen height used to tell a top notification bar from a multi-window offset
    private static final float NOTIFICATION_BAR_HEIGHT_THRESHOLD = 0.1f;

    /**
     * Fixed in the constructor from display metrics. When true, isNotificationBarVisible is always
     * false, so no top offset is applied.
     */
    private boolean mIsBottomNotificationBar;
    /**
     * Last positive bar height seen. It is kept while the bar is hidden so the offset can be
     * applied again when the bar returns.
     */
    int mNotificationBarHeight;

    private Size mWindowSize;
    private int mTopOffset;
    private int mLeftOffset;

    @Inject
    WindowSizeTracker(Resources resources, ActivitySource activitySource) {
        // mBus is still null here because fields are injected after construction, so this first
        // measurement is stored without publishing.
        setWindowSize(activitySource.getForegroundActivity());
        mIsBottomNotificationBar = isBottomNotificationBar(resources);
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        // Only the current foreground window is unwrapped here. Windows of stopped activities were
        // already unwrapped in onEvent(Stop).
        mBus.unregister(this);
        Activity activity = mActivitySource.getForegroundActivity();
        if (activity != null) {
            detachWindowListener(activity.getWindow());
        }
    }

    @Override
    public int getLeftOffset() {
        return mLeftOffset;
    }

    @Override
    public int getTopOffset() {
        return mTopOffset;
    }

    @Override
    public Size getWindowSize() {
        return mWindowSize;
    }


    /**
     * If there is no foreground activity or window, nothing is re-measured and the previous values
     * remain.
     */
    public void onEvent(ScreenEvent.OrientationChange orientationChange) {
        setWindowSize(mActivitySource.getForegroundActivity());
    }

    /**
     * The callback is wrapped on start and unwrapped on stop, so attribute changes are only
     * reported between the two.
     */
    public void onEvent(ActivityEvent.Start start) {
        Activity activity = start.getActivity();
        if (activity != null) {
            attachWindowListener(activity.getWindow());
        }
    }

    public void onEvent(ActivityEvent.Stop stop) {
        Activity activity = stop.getActivity();
        if (activity != null) {
            detachWindowListener(activity.getWindow());
        }
    }

    public void onEvent(ActivityEvent.Resume resume) {
        setWindowSize(resume.getActivity());
    }

    /* package */ void setWindowSize(Window window) {
        Rect rectangle = getWindowRectangle(window);
        boolean isNotificationBarShown = isNotificationBarVisible(window);
        // Returns 0 once a height has been learned, so the first positive measurement sticks for
        // the life of this tracker.
        int newHeight = getNotificationBarHeight(rectangle, isNotificationBarShown);

        // Never reset the remembered height to 0
        if (newHeight > 0) {
            mNotificationBarHeight = newHeight;
        }

        // The remembered height is passed even when the bar is hidden. The overload below turns it
        // into 0 for that case.
        setWindowSize(rectangle, mNotificationBarHeight, isNotificationBarShown);
    }

    /* package */ void setWindowSize(final Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            setWindowSize(activity.getWindow());
        }
    }

    // Designed to push event changes only
    /* package */ void setWindowSize(Rect rect, int notificationBarHeight, boolean isNotificationBarShown) {
        // Example: a bottom multi-window pane with top 1000 and height 920 has 1000 > 1920 * 0.1 =
        // 192, so its top offset is 0 even though the bar height is known.
        Size newWindowSize = Size.create(rect.width(), rect.height());

        // When multi-window is enabled
        if (isWindowOnBottomInMultiWindow(rect)) {
            notificationBarHeight = 0;
        } else if (!isNotificationBarShown) {
            notificationBarHeight = 0;
        }

        int newLeftOffset = rect.left;

        // If the size or offset is different publish the event
        if (!newWindowSize.equals(mWindowSize) || mTopOffset != notificationBarHeight || mLeftOffset != newLeftOffset) {
            mWindowSize = newWindowSize;
            mTopOffset = notificationBarHeight;
            mLeftOffset = newLeftOffset;

            // This is null while the constructor runs, before members are injected.
            if (mBus != null) {
                mBus.post(new ScreenEvent.WindowSizeChanged(mWindowSize, mTopOffset, mLeftOffset));
            }
        }
    }

    @Override
    public void onSystemUiVisibilityChanged(Window window, int visibility) {
        if (window != null) {
            setWindowSize(window);
        }
    }

    @Override
    public void onWindowAttributesChanged(Window window, android.view.WindowManager.LayoutParams layoutParams) {
        if (window != null) {
            setWindowSize(window);
        }
    }

    /* package */ Rect getWindowRectangle(Window window) {
        Rect rectangle = RectCompat.createNew();
        // The visible display frame excludes system bars, so in a normal layout its top equals the
        // height of the top bar.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle;
    }

    /**
     * Given a rectangle representing the foreground application window (on screen size) and the notification bar state
     * calculate the offset.
     */
    /* package */ int getNotificationBarHeight(Rect windowRect, boolean isNotificationBarVisible) {
        int height = windowRect.height();
        int top = windowRect.top;
        // height + top is the frame's bottom. Example: top 63 and height 1857 give 63 <= 1920 *
        // 0.1 = 192, so the bar is 63 px.
        if (mNotificationBarHeight == 0 && isNotificationBarVisible && top <= (height + top) * NOTIFICATION_BAR_HEIGHT_THRESHOLD) {
            return top;
        }
        return 0;
    }

    /**
     * Check if the window configuration is such that the notification bar shows on the bottom (tablets pre 4.2)
     */
    /* package */ boolean isBottomNotificationBar(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Example: 1280x800 px at density 1.0 gives 1280 dp by 800 dp. Both are at least 600, so
        // on SDK 16 or lower this is true.
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return dpHeight >= 600 && dpWidth >= 600 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Check if the notification bar is visible at the top of the window
     */
    /* package */ boolean isNotificationBarVisible(Window window) {
        return !isWindowFullScreen(window) && !mIsBottomNotificationBar;
    }

    /**
     * Check if the window wants to go fullscreen
     */
    /* package */ boolean isWindowFullScreen(Window window) {
        // A null window counts as not full screen. Either the window flag or the system UI flag
        // alone is enough.
        return window != null &&
                ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 ||
                        (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    /**
     * Check if the foreground app is on the bottom in a multi-window environment
     */
    /* package */ boolean isWindowOnBottomInMultiWindow(Rect rect) {
        // The window counts as the bottom one when its top lies beyond the threshold fraction of the screen height
        return rect.top > (rect.height() + rect.top) * NOTIFICATION_BAR_HEIGHT_THRESHOLD;
    }

    /* package */ void attachWindowListener(Window window) {
        if (window != null) {
            Window.Callback callback = window.getCallback();
            if (!(callback instanceof WindowCallback)) { // Protect from stacking these on top of one another
                WindowCallback.create(window).setOnWindowAttributesChangedListener(this);
            }
        }
    }

    /* package */ void detachWindowListener(Window window) {
        if (window == null) return;

        // Pull out current callback to detach decorated listeners
        Window.Callback currentCallback = window.getCallback();
        if (currentCallback != null && currentCallback instanceof WindowCallback) {
            // attachWindowListener never stacks wrappers, so unwrapping one level restores the
            // callback that was there before.
            WindowCallback windowCallback = (WindowCallback) currentCallback;
            // Restore the callback that was wrapped
            window.setCallback(windowCallback.getParentWindowCallback());
        }
    }

}
