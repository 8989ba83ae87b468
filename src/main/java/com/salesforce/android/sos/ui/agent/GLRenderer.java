package com.salesforce.android.sos.ui.agent;

import android.graphics.Bitmap;

import com.salesforce.android.sos.provider.AVRenderer;

import javax.inject.Inject;

/**
 * Turns the agent's video frames into a picture for the agent video surface. Frames are kept as a
 * bitmap; with the frame mask on, the picture is cut to a circle when drawn.
 */
public class GLRenderer {

    /** Hears that a frame was drawn. */
    public interface Callbacks {
        void onAgentRendererDidDraw();
    }

    private Callbacks mListener;
    private Bitmap mFrame;
    private boolean mVideoFit;
    private int mFrameMaskMode;

    @Inject
    public GLRenderer() {
    }

    public void setListener(Callbacks listener) {
        mListener = listener;
    }

    public synchronized void displayFrame(AVRenderer.Frame frame) {
        if (mFrame == null || mFrame.getWidth() != frame.getWidth() || mFrame.getHeight() != frame.getHeight()) {
            mFrame = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        }
        mFrame.setPixels(frame.getPixels(), 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
    }

    /** The last frame, or null before the first. */
    public synchronized Bitmap getFrame() {
        return mFrame;
    }

    /** Fit keeps the whole frame in view; otherwise it fills the view. */
    public void enableVideoFit(boolean videoFit) {
        mVideoFit = videoFit;
    }

    public boolean isVideoFit() {
        return mVideoFit;
    }

    /** 1 cuts the picture to a circle, 0 leaves it whole. */
    public void setFrameMaskMode(int frameMaskMode) {
        mFrameMaskMode = frameMaskMode;
    }

    public int getFrameMaskMode() {
        return mFrameMaskMode;
    }

    public void onDrawn() {
        if (mListener != null) {
            mListener.onAgentRendererDidDraw();
        }
    }
}
