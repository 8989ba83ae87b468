package com.salesforce.android.sos.screen;

import com.salesforce.android.sos.util.Size;

/**
 * The application window's size, with the status bar height on top and the offset on the left.
 */
public interface WindowSizeSource {
    Size getWindowSize();

    int getTopOffset();

    int getLeftOffset();
}
