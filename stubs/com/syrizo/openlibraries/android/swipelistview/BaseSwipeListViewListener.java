/*
 * Every callback does nothing, and onChangeSwipeMode's -1 leaves each row on the list's swipe
 * mode.
 */
package com.syrizo.openlibraries.android.swipelistview;

import android.widget.AbsListView;

/** Stand-in for the swipe list library's listener that does nothing (see {@link SwipeListView}). */
public class BaseSwipeListViewListener implements SwipeListViewListener {

    @Override
    public int onChangeSwipeMode(int position) {
        return -1;
    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {
    }

    @Override
    public void onOpened(int position, boolean toRight) {
    }

    @Override
    public void onStartClose(int position, boolean right) {
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
    }

    @Override
    public void onClickFrontView(int position) {
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
