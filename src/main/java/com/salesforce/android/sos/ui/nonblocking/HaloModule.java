package com.salesforce.android.sos.ui.nonblocking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.screen.ScaleManager;

import i.a.a.c_2;
import i.a.a.d_2;

import javax.inject.Singleton;

/**
 * Holds the values handed to the halo graph. The constructor does not check for null, so a null
 * argument surfaces only as a NullPointerException from the matching provider factory's get.
 */
public class HaloModule {

    private Context mContext;
    private ScaleManager mScaleManager;
    private CameraValidator mCameraValidator;

    public HaloModule(Context context, ScaleManager scaleManager,
                      CameraValidator cameraValidator) {
        mContext = context;
        mScaleManager = scaleManager;
        mCameraValidator = cameraValidator;
    }

    @Singleton
    c_2 provideUxEventBus() {
        // Every call builds a new bus. Sharing one bus across the views relies on the component's
        // single provider, not on this method.
        d_2 eventBusBuilder = c_2.b();
        eventBusBuilder.c(false);
        eventBusBuilder.b(false);
        return eventBusBuilder.a();
    }

    @Singleton
    ScaleManager provideScaleManager() {
        return mScaleManager;
    }

    @Singleton
    CameraValidator provideCameraValidator() {
        return mCameraValidator;
    }

    @Singleton
    Context provideContext() {
        return mContext;
    }

    Handler provideHandler() {
        return new Handler(Looper.myLooper());
    }

}
