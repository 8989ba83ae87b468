/*
 * Holds the SosService, SosOptions and SosConfiguration given to its constructor and hands them
 * out, and derives platform objects from the Context. Those objects are the window manager,
 * resources, preferences, typeface, handler and event bus. The Context is the service itself. The
 * ServiceModule_*Factory classes call these methods on each get() and throw if one returns null.
 * Methods marked @Singleton are the bindings meant to be shared.
 */
package com.salesforce.android.sos.service;

import f.o.a.a.a.e.d.a.d.NotificationManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.client.VersionInformation;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.provider.opentok.OTProvider;

import f.o.a.a.a.e.d.a.d.f_2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

import javax.inject.Named;
import javax.inject.Singleton;

public class ServiceModule {

    private SosConfiguration mConfiguration;
    private SosOptions mOptions;
    private SosService mSosService;

    /**
     * One service object backs three bindings: Injector, Context and SosService all resolve to the
     * same instance.
     */
    public ServiceModule(SosService serviceService, SosOptions options, SosConfiguration sosConfiguration) {
        mSosService = serviceService;
        mOptions = options;
        mConfiguration = sosConfiguration;
    }

    WindowManager provideWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Singleton
    Resources providesResources(Context context) {
        return context.getResources();
    }

    Injector provideInjector() {
        return mSosService;
    }

    /**
     * A Handler built with no Looper argument binds to the calling thread's Looper. The thread
     * that requests it must therefore have one, or construction throws.
     */
    Handler provideHandler() {
        return new Handler();
    }

    @Named("deviceSdkVersion")
    int provideDeviceSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    Context provideContext() {
        return mSosService;
    }

    NotificationManager provideNotificationManager(Context context) {
        return f_2.d(context);
    }

    SosService provideService() {
        return mSosService;
    }

    @Singleton
    AVProvider provideAVProvider() {
        return new OTProvider();
    }

    @Singleton
    EventBus provideBus() {
        EventBusBuilder builder = EventBus.builder();
        builder.logNoSubscriberMessages(false);
        builder.sendNoSubscriberEvent(false);
        builder.throwSubscriberException(true);
        return builder.build();
    }

    SosOptions provideOptions() {
        return mOptions;
    }

    SosConfiguration provideConfiguration() {
        return mConfiguration;
    }

    SharedPreferences provideSharedPreferences(Context context) {
        // Opens the private "sos_state" preferences file. Every caller passing the same Context
        // reads and writes the same stored state.
        return context.getSharedPreferences("sos_state", Context.MODE_PRIVATE);
    }

    Typeface provideTypeface(Context context, SosConfiguration sosConfiguration) {

        Typeface typeface;
        // With no asset font configured, the platform default typeface is used. Otherwise the font
        // is loaded from the app assets at the configured path on every call, and loading throws
        // if that asset does not exist.
        if (sosConfiguration.getAssetTtf() == null) {
            typeface = Typeface.DEFAULT;
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), sosConfiguration.getAssetTtf());
        }
        return typeface;
    }

    VersionInformation provideVersionInfo() {
        return mSosService.getVersionInfo();
    }
}
