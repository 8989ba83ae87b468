/*
 * Wraps a window's existing callback. create installs the wrapper as the window's callback and
 * keeps the previous one as its parent, and every Window.Callback method is forwarded to that
 * parent. Two extra signals go to one optional listener. Window attribute changes are caught in
 * onWindowAttributesChanged after the parent has run. System UI visibility changes are caught by a
 * listener placed on the decor view. The listener can be set or replaced at any time after create,
 * and until it is set both signals are dropped.
 */
package com.salesforce.android.sos.screen;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Stands in front of a window's callback, passing every call on to it, to hear when the window's
 * attributes or the system bars change.
 */
class WindowCallback implements Window.Callback {

    /**
     * Both methods also pass the window, so one listener can serve several wrapped windows.
     */
    interface OnWindowAttributesChangedListener {
        void onWindowAttributesChanged(Window window, WindowManager.LayoutParams layoutParams);

        void onSystemUiVisibilityChanged(Window window, int visibility);
    }

    private final Window mWindow;
    private final Window.Callback mParent;
    /**
     * Null until it is set. It is read when each event happens, so a listener set later still
     * receives the events that follow.
     */
    private OnWindowAttributesChangedListener mListener;

    private WindowCallback(Window window, Window.Callback parent) {
        mWindow = window;
        mParent = parent;
    }

    /** Puts a new callback in front of the window's own. */
    static WindowCallback create(final Window window) {
        // The current callback is read before it is replaced, which makes it the parent. Calling
        // create twice on one window wraps a second wrapper around the first.
        final WindowCallback callback = new WindowCallback(window, window.getCallback());
        window.setCallback(callback);
        // The decor view holds one visibility listener, so this replaces any listener already
        // there. The anonymous listener reads callback.mListener when the event happens instead of
        // capturing it at create time.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Checked on every change because the listener may be set after create or cleared
                // to null.
                if (callback.mListener != null) {
                    callback.mListener.onSystemUiVisibilityChanged(window, visibility);
                }
            }
        });
        return callback;
    }

    void setOnWindowAttributesChangedListener(OnWindowAttributesChangedListener listener) {
        mListener = listener;
    }

    /**
     * Returns the callback that was on the window when create ran, which may be null.
     */
    Window.Callback getParentWindowCallback() {
        return mParent;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // The parent runs first, so the window's earlier handling finishes before the listener is
        // told.
        if (mParent != null) {
            mParent.onWindowAttributesChanged(attrs);
        }
        if (mListener != null) {
            mListener.onWindowAttributesChanged(mWindow, attrs);
        }
    }

    /**
     * With no parent, the boolean dispatches return false, meaning not handled, and the methods
     * that return objects return null. Otherwise each result is the parent's, unchanged.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) { return mParent != null && mParent.dispatchKeyEvent(event); }
    @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) { return mParent != null && mParent.dispatchKeyShortcutEvent(event); }
    @Override public boolean dispatchTouchEvent(MotionEvent event) { return mParent != null && mParent.dispatchTouchEvent(event); }
    @Override public boolean dispatchTrackballEvent(MotionEvent event) { return mParent != null && mParent.dispatchTrackballEvent(event); }
    @Override public boolean dispatchGenericMotionEvent(MotionEvent event) { return mParent != null && mParent.dispatchGenericMotionEvent(event); }
    @Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) { return mParent != null && mParent.dispatchPopulateAccessibilityEvent(event); }
    @Override public View onCreatePanelView(int featureId) { return mParent == null ? null : mParent.onCreatePanelView(featureId); }
    @Override public boolean onCreatePanelMenu(int featureId, Menu menu) { return mParent != null && mParent.onCreatePanelMenu(featureId, menu); }
    @Override public boolean onPreparePanel(int featureId, View view, Menu menu) { return mParent != null && mParent.onPreparePanel(featureId, view, menu); }
    @Override public boolean onMenuOpened(int featureId, Menu menu) { return mParent != null && mParent.onMenuOpened(featureId, menu); }
    @Override public boolean onMenuItemSelected(int featureId, MenuItem item) { return mParent != null && mParent.onMenuItemSelected(featureId, item); }
    /**
     * Void callbacks are simply skipped when there is no parent.
     */
    @Override public void onContentChanged() { if (mParent != null) mParent.onContentChanged(); }
    @Override public void onWindowFocusChanged(boolean hasFocus) { if (mParent != null) mParent.onWindowFocusChanged(hasFocus); }
    @Override public void onAttachedToWindow() { if (mParent != null) mParent.onAttachedToWindow(); }
    @Override public void onDetachedFromWindow() { if (mParent != null) mParent.onDetachedFromWindow(); }
    @Override public void onPanelClosed(int featureId, Menu menu) { if (mParent != null) mParent.onPanelClosed(featureId, menu); }
    @Override public boolean onSearchRequested() { return mParent != null && mParent.onSearchRequested(); }
    @Override public boolean onSearchRequested(SearchEvent searchEvent) { return mParent != null && mParent.onSearchRequested(searchEvent); }
    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) { return mParent == null ? null : mParent.onWindowStartingActionMode(callback); }
    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) { return mParent == null ? null : mParent.onWindowStartingActionMode(callback, type); }
    @Override public void onActionModeStarted(ActionMode mode) { if (mParent != null) mParent.onActionModeStarted(mode); }
    @Override public void onActionModeFinished(ActionMode mode) { if (mParent != null) mParent.onActionModeFinished(mode); }
}
