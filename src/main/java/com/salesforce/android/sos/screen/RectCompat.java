package com.salesforce.android.sos.screen;

import android.graphics.Rect;

/**
 * Makes the rectangles that window frames are read into.
 */
final class RectCompat {

    private RectCompat() {
    }

    static Rect createNew() {
        return new Rect();
    }
}
