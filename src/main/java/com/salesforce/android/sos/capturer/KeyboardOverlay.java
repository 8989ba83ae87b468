package com.salesforce.android.sos.capturer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Draws a keyboard picture over the shared screen where the soft keyboard stands, since the
 * keyboard's own window is not captured.
 */
@Singleton
public class KeyboardOverlay {

    @Inject @Named("keyboardBitmap") Bitmap mKeyboardBitmap;

    private Rect mKeyboardArea;

    @Inject
    KeyboardOverlay() {
    }

    boolean isKeyboardOverlayReady() {
        return mKeyboardBitmap != null && mKeyboardArea != null;
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(mKeyboardBitmap, null, mKeyboardArea, null);
    }
}
