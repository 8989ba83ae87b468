package com.salesforce.android.sos.video.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.util.Size;

/**
 * Shows the camera's preview: the camera draws into this view's surface as soon as it is there,
 * and stops when it goes.
 */
public class CameraVideoSurface extends TextureView implements VideoSurface, TextureView.SurfaceTextureListener {

    private final BaseCamera mCamera;

    public CameraVideoSurface(Context context, BaseCamera camera) {
        super(context);
        mCamera = camera;
        setSurfaceTextureListener(this);
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * The current frame. Without a hardware surface (no window that composes it), the frame is
     * what the view itself draws.
     */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = isAvailable() ? super.getBitmap() : null;
        if (bitmap == null && getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mCamera.setPreviewSurface(surface, Size.create(width, height));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mCamera.resetOrientation();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mCamera.stopPreview();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
