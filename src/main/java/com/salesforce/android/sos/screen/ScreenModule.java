/*
 * Provides the default Display from the window manager. It also binds three screen source
 * interfaces to their tracker and receiver implementations.
 */
package com.salesforce.android.sos.screen;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Provides the display and the trackers of its size, orientation and window.
 */
public class ScreenModule {

    Display provideDefaultDisplay(Context context) {
        // Looked up again on each call from the given context's window service.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    DisplaySizeSource provideDisplaySizeSource(DisplaySizeTracker tracker) {
        return tracker;
    }

    OrientationSource provideOrientationSource(OrientationReceiver receiver) {
        return receiver;
    }

    WindowSizeSource provideWindowSizeSource(WindowSizeTracker tracker) {
        return tracker;
    }
}
