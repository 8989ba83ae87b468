/*
 * Reports orientation and landscape state. ScreenModule binds it to OrientationReceiver.
 */
package com.salesforce.android.sos.screen;

import com.salesforce.android.sos.client.Meta;

public interface OrientationSource {
    Meta.Viewport.Orientation getOrientation();

    boolean isLandscape();
}
