/*
 * Each provide method either builds a new object or returns its argument unchanged. Returning the
 * argument binds an interface type to one concrete class, for example BaseCamera to KitKatCamera
 * and FrameHandler to CaptureCoordinator.
 */
package com.salesforce.android.sos.capturer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.camera.KitKatCamera;
import com.salesforce.android.sos.camera.PreviewSurface;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Module for the CaptureCoordinator
 * <p>
 * This module provides what the frame providing objects need, including the camera, the
 * publisher executor, the UI thread handler and the keyboard overlay bitmap.
 */
public class CaptureModule {

    private static final Logger log = LoggerFactory.getLogger(CaptureModule.class);

    @Singleton
    @Named("publisherExecutor")
    Executor provideExecutor() {
        // One worker thread runs submitted tasks one at a time in submission order, so two camera
        // frame reads handed to this executor never overlap.
        return Executors.newSingleThreadExecutor();
    }

    @Named("uiThreadHandler")
    Handler provideHandler() {
        // The handler is bound to the main looper, so callbacks posted through it, including the
        // coordinator's frame requests, run on the UI thread.
        return new Handler(Looper.getMainLooper());
    }

    @Named("keyboardBitmap")
    Bitmap provideKeyboardOverlayBitmap(Context context) {
        // Any exception while decoding is logged and turned into a null bitmap, so users of this
        // binding must accept null.
        try {
            return BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.sos_keyboard);
        } catch (Exception e) {
            log.d("Could not load keyboard bitmap resource. {}", e.getMessage());
            return null;
        }
    }

    @Singleton
    PreviewSurface providePreviewSurface(Context context) {
        return new PreviewSurface(context);
    }

    @Singleton
    BaseCamera provideCamera(KitKatCamera kitKatCamera) {
        return kitKatCamera;
    }

    @Singleton
    FrameHandler provideCapture(CaptureCoordinator captureCoordinator) {
        return captureCoordinator;
    }

    @Singleton
    ShareType provideShareType(ShareTypeManager shareTypeManager) {
        return shareTypeManager;
    }
}
