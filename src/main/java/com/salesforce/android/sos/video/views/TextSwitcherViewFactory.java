/*
 * Supplies the views that a TextSwitcher swaps between: each makeView call returns a new TextView,
 * centred in both axes and built from the context given at construction.
 */
package com.salesforce.android.sos.video.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Makes the centred labels of the dock's text switchers.
 */
public class TextSwitcherViewFactory implements ViewSwitcher.ViewFactory {

    private final Context mContext;

    public TextSwitcherViewFactory(Context context) {
        mContext = context;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
