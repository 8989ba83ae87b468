package com.syrizo.openlibraries.android.swipelistview;

import android.widget.AbsListView;

/**
 * Stand-in for the swipe list library's listener (not served; this package is its renamed copy):
 * what a {@link SwipeListView} tells of its rows.
 */
public interface SwipeListViewListener {

    /** The swipe mode of that row, or -1 to keep the list's. */
    int onChangeSwipeMode(int position);

    void onStartOpen(int position, int action, boolean right);

    void onOpened(int position, boolean toRight);

    void onStartClose(int position, boolean right);

    void onClosed(int position, boolean fromRight);

    void onClickFrontView(int position);

    /** Those rows were dismissed, the highest position first. */
    void onDismiss(int[] reverseSortedPositions);

    /** The list's scroll state changed. */
    void onScrollStateChanged(AbsListView view, int scrollState);
}
