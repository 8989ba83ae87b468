/*
 * Supplies the halo component's shared objects: the context, scale manager and camera validator
 * given to the constructor come back unchanged, while each call builds a new bus or Handler. The
 * four @Singleton methods are exactly the ones DaggerHaloComponent wraps in DoubleCheck.provider;
 * provideHandler has no annotation and no wrapper.
 */
package com.salesforce.android.sos.ui.nonblocking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.screen.ScaleManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

import javax.inject.Singleton;

public class HaloModule {

    private Context mContext;
    private ScaleManager mScaleManager;
    private CameraValidator mCameraValidator;

    /**
     * Nulls are accepted here, and the matching factory then throws NullPointerException on get.
     */
    public HaloModule(Context context, ScaleManager scaleManager,
                      CameraValidator cameraValidator) {
        mContext = context;
        mScaleManager = scaleManager;
        mCameraValidator = cameraValidator;
    }

    @Singleton
    EventBus provideUxEventBus() {
        EventBusBuilder eventBusBuilder = EventBus.builder();
        // With both flags off, posting an event that has no subscriber neither logs a message nor
        // posts a NoSubscriberEvent.
        eventBusBuilder.logNoSubscriberMessages(false);
        eventBusBuilder.sendNoSubscriberEvent(false);
        return eventBusBuilder.build();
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
