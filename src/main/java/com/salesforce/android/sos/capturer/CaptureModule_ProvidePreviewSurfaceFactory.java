/*
 * Produces a PreviewSurface on demand: each get call pulls a Context from the injected provider,
 * hands it to CaptureModule.providePreviewSurface and returns the result. It throws
 * NullPointerException if the module returned null.
 */
package com.salesforce.android.sos.capturer;

import android.content.Context;

import com.salesforce.android.sos.camera.PreviewSurface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureModule_ProvidePreviewSurfaceFactory implements Factory<PreviewSurface> {
    private final CaptureModule module;
    private final Provider<Context> contextProvider;

    public CaptureModule_ProvidePreviewSurfaceFactory(CaptureModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Factory<PreviewSurface> create(CaptureModule module, Provider<Context> contextProvider) {
        return new CaptureModule_ProvidePreviewSurfaceFactory(module, contextProvider);
    }

    @Override
    public PreviewSurface get() {
        // Nothing is kept between calls, so every get runs the module method again with a freshly
        // fetched Context.
        PreviewSurface provided = module.providePreviewSurface(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

}
