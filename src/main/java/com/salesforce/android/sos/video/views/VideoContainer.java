/*
 * Puts one VideoSurface's view at the back of this layout, at index 0, stretched to fill it.
 * Setting another surface first removes the previous view, and setting null only removes it.
 */
package com.salesforce.android.sos.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the video surface of the camera screen, filling it.
 */
public class VideoContainer extends FrameLayout {

    private VideoSurface mVideoSurface;

    public VideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSurface(VideoSurface videoSurface) {
        if (mVideoSurface != null) {
            removeView(mVideoSurface.asView());
        }
        mVideoSurface = videoSurface;
        if (videoSurface != null) {
            // A view can have only one parent, so it is detached from its old parent first;
            // otherwise addView would throw.
            ViewGroup parent = (ViewGroup) videoSurface.asView().getParent();
            if (parent != null) {
                parent.removeView(videoSurface.asView());
            }
            addView(videoSurface.asView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public VideoSurface getVideoSurface() {
        return mVideoSurface;
    }
}
