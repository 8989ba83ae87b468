/*
 * Supplies the display size. ScreenModule binds it to DisplaySizeTracker.
 */
package com.salesforce.android.sos.screen;

import com.salesforce.android.sos.util.Size;

public interface DisplaySizeSource {
    Size getDisplaySize();
}
