package com.salesforce.android.sos.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A round action button of the camera screen's dock.
 */
public class SosFloatingActionButton extends Button {

    public SosFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
