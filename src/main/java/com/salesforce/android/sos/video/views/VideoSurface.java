package com.salesforce.android.sos.video.views;

import android.view.View;

/**
 * A view that shows video.
 */
public interface VideoSurface {
    View asView();
}
