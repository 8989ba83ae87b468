package com.salesforce.android.sos.availability;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

/**
 * Provides the poller's Gson and its main-thread handler.
 */
public class AvailabilityModule {

    Gson provideGson() {
        return new Gson();
    }

    Handler provideHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
