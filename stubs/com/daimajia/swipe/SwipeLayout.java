package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidSwipeLayout's SwipeLayout (not served), with the members the app calls,
 * under the names its files use: a row whose surface (its last child) slides aside, by a
 * horizontal drag or {@link #open()}, to show the bottom view (its first child) at the drag edge;
 * {@link #n()} closes it. Listeners hear the start and end of each opening and closing.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum DragEdge { Left, Right, Top, Bottom }

    /** A row's swipe events: a/e the start and end of an opening, b/f those of a closing. */
    public interface SwipeListener {
        void a(SwipeLayout layout);

        void b(SwipeLayout layout);

        void e(SwipeLayout layout);

        void f(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();

    private ShowMode mShowMode = ShowMode.PullOut;

    private DragEdge mDragEdge = DragEdge.Right;

    private boolean mOpen;

    private float mDownX;

    private boolean mSwipeEnabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
    }

    public void setDragEdge(DragEdge edge) {
        mDragEdge = edge;
    }

    /** A row whose swipe is disabled takes no drag (it still takes clicks). */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    /** Adds a swipe listener. */
    public void k(SwipeListener listener) {
        mListeners.add(listener);
    }

    public boolean isOpen() {
        return mOpen;
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    /** Slides the surface aside to show the bottom view. */
    public void open() {
        if (mOpen || surface() == null)
            return;
        for (SwipeListener listener : new ArrayList<>(mListeners))
            listener.a(this);
        int offset = mDragEdge == DragEdge.Right ? -bottomWidth() : bottomWidth();
        surface().setTranslationX(offset);
        mOpen = true;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onUpdate(this, offset, 0);
            listener.e(this);
        }
    }

    /** Closes the row: the surface covers the bottom view again. */
    public void n() {
        if (!mOpen || surface() == null)
            return;
        for (SwipeListener listener : new ArrayList<>(mListeners))
            listener.b(this);
        surface().setTranslationX(0);
        mOpen = false;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onUpdate(this, 0, 0);
            listener.f(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled)
            return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            mDownX = event.getX();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mDownX) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled)
            return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            for (SwipeListener listener : new ArrayList<>(mListeners))
                listener.onHandRelease(this, dx, 0);
            boolean towardsEdge = mDragEdge == DragEdge.Right ? dx < 0 : dx > 0;
            if (Math.abs(dx) > 24) {
                if (towardsEdge)
                    open();
                else
                    n();
            }
            return true;
        }
        return true;
    }
}
