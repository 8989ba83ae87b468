package com.syrizo.openlibraries.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the swipe list library's SwipeListView (not served; this package is its renamed
 * copy), with the members the app calls: a list whose rows open by a swipe to the left, the
 * row's front view (the last child of the row) sliding aside until offsetLeft pixels of the row
 * stay covered, to show what lies behind it. A tap on a row is a click on its front view; a row
 * whose swipe mode is SWIPE_MODE_NONE doesn't open. One row at most stays open.
 */
public class SwipeListView extends ListView {

    public static final int SWIPE_MODE_DEFAULT = -1;

    public static final int SWIPE_MODE_NONE = 0;

    public static final int SWIPE_MODE_BOTH = 1;

    public static final int SWIPE_MODE_RIGHT = 2;

    public static final int SWIPE_MODE_LEFT = 3;

    public static final int SWIPE_ACTION_REVEAL = 0;

    private SwipeListViewListener mListener = new BaseSwipeListViewListener();

    private float mOffsetLeft;

    private boolean mOpenOnLongPress = true;

    private int mOpened = INVALID_POSITION;

    private float mDownX;

    private int mDownPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((parent, view, position, id) -> mListener.onClickFrontView(position));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        mListener = listener == null ? new BaseSwipeListViewListener() : listener;
    }

    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
        mOpenOnLongPress = openOnLongPress;
        setOnItemLongClickListener(openOnLongPress ? (parent, view, position, id) -> openAnimate(position) : null);
    }

    /** The width of the row that stays covered by the front view of an open row. */
    public void setOffsetLeft(float offsetLeft) {
        mOffsetLeft = offsetLeft;
    }

    private View frontView(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0)
            return ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        return row;
    }

    /** Opens that row, if its swipe mode allows it; the row open before it closes. */
    public boolean openAnimate(int position) {
        if (position == INVALID_POSITION || mListener.onChangeSwipeMode(position) == SWIPE_MODE_NONE)
            return false;
        mListener.onStartOpen(position, SWIPE_ACTION_REVEAL, false);
        closeOpenedItems();
        View front = frontView(position);
        if (front != null)
            front.setTranslationX(-Math.max(0, front.getWidth() - mOffsetLeft));
        mOpened = position;
        mListener.onOpened(position, false);
        return true;
    }

    /** Closes the open row, if one is. */
    public void closeOpenedItems() {
        if (mOpened == INVALID_POSITION)
            return;
        int position = mOpened;
        mOpened = INVALID_POSITION;
        mListener.onStartClose(position, false);
        View front = frontView(position);
        if (front != null)
            front.setTranslationX(0);
        mListener.onClosed(position, false);
    }

    /** Removes that row: the open row closes, then the listener is told of the dismissed position. */
    public void dismiss(int position) {
        closeOpenedItems();
        mListener.onDismiss(new int[] {position});
    }

    /** Puts a recycled row's front view back in place, unless the row at that position is the open one. */
    public void recycle(View row, int position) {
        if (position != mOpened && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0)
            ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1).setTranslationX(0);
    }

    public int getOpenedPosition() {
        return mOpened;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownPosition = pointToPosition((int) event.getX(), (int) event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mDownPosition != INVALID_POSITION
                && mDownX - event.getX() > 48) {
            openAnimate(mDownPosition);
            mDownPosition = INVALID_POSITION;
            return true;
        }
        return super.onTouchEvent(event);
    }
}
