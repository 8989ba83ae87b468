/*
 * Draws the agent's video by taking the latest bitmap from a GLRenderer on each draw pass.
 * requestRender only posts a redraw while the view is not paused, and onResume clears the pause
 * and redraws at once. The view starts fully transparent, so it shows nothing until its alpha is
 * raised. After teardown drops the renderer, draws do nothing.
 */
package com.salesforce.android.sos.video.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.salesforce.android.sos.ui.agent.GLRenderer;
import com.salesforce.android.sos.util.Size;

import javax.inject.Inject;

/**
 * Shows the agent's video: the renderer's last frame, fitted or filling the view, cut to a circle
 * when the renderer masks it.
 */
public class AgentVideoSurface extends View {

    private GLRenderer mRenderer;
    private Size mSourceFrameSize;
    private boolean mPaused;
    private final Path mClip = new Path();
    private final Rect mDestination = new Rect();

    @Inject
    public AgentVideoSurface(Context context) {
        super(context);
        setAlpha(0f);
    }

    public void setRenderer(GLRenderer renderer) {
        mRenderer = renderer;
    }

    public void setSourceFrameSize(Size sourceFrameSize) {
        mSourceFrameSize = sourceFrameSize;
    }

    public void requestRender() {
        if (!mPaused) {
            postInvalidate();
        }
    }

    public void onResume() {
        mPaused = false;
        postInvalidate();
    }

    public void onPause() {
        mPaused = true;
    }

    public void teardown() {
        mRenderer = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The field is read once, so all the calls below use the same renderer even if teardown
        // clears the field meanwhile.
        GLRenderer renderer = mRenderer;
        Bitmap frame = renderer == null ? null : renderer.getFrame();
        if (frame == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scaleX = (float) getWidth() / frame.getWidth();
        float scaleY = (float) getHeight() / frame.getHeight();
        // Fit takes the smaller ratio, so the whole frame shows with bars; otherwise the larger
        // ratio fills the view and crops. For example, a 640x480 frame in a 1080x1080 view gives
        // scaleX 1.6875 and scaleY 2.25, so fit draws 1080x810 and fill draws 1440x1080.
        float scale = renderer.isVideoFit() ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int width = Math.round(frame.getWidth() * scale);
        int height = Math.round(frame.getHeight() * scale);
        // The scaled rectangle is centred; when filling, its edges fall outside the view, e.g.
        // left = (1080 - 1440) / 2 = -180.
        mDestination.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.save();
        // Mask mode 1 clips to the oval inscribed in the view. That oval is a circle in a square
        // view. save and restore keep the clip off later drawing.
        if (renderer.getFrameMaskMode() == 1) {
            mClip.reset();
            mClip.addOval(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        canvas.drawBitmap(frame, null, mDestination, null);
        canvas.restore();
        renderer.onDrawn();
    }
}
