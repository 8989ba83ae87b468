package com.salesforce.android.sos.drawing;

import android.graphics.Path;

/**
 * Provides a new path for each drawing view.
 */
public class DrawingModule {

    Path providesPath() {
        return new Path();
    }
}
