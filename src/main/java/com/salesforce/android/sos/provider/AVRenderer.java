package com.salesforce.android.sos.provider;

import android.view.View;

/**
 * Draws the frames of a subscribed stream.
 */
public interface AVRenderer {

    /** One decoded video frame. */
    interface Frame {
        int getWidth();

        int getHeight();

        int[] getPixels();
    }

    /** The side that shows the frames. */
    interface RenderController {
        void onResume();

        void onPause();

        void onFrame(Frame frame);

        View getView();

        void setScaleStyle(int scaleStyle);

        void onVideoPropertiesChanged(boolean isSquare);
    }
}
