/*
 * Supplies the Handler made by CaptureModule.provideHandler, asking the module again on every get
 * call, because nothing is cached here.
 */
package com.salesforce.android.sos.capturer;

import android.os.Handler;

import dagger.internal.Factory;

public final class CaptureModule_ProvideHandlerFactory implements Factory<Handler> {
    private final CaptureModule module;

    public CaptureModule_ProvideHandlerFactory(CaptureModule module) {
        this.module = module;
    }

    public static Factory<Handler> create(CaptureModule module) {
        return new CaptureModule_ProvideHandlerFactory(module);
    }

    @Override
    public Handler get() {
        Handler provided = module.provideHandler();
        // A null from the module becomes a NullPointerException here, so a caller never receives a
        // null Handler.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

}
