package com.salesforce.android.sos.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A round on/off button of the camera screen's dock.
 */
public class SosFloatingActionToggleButton extends ToggleButton {

    public SosFloatingActionToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
