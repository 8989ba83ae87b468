/*
 * Builds the keyboard overlay Bitmap by taking a Context from its provider and passing it to
 * CaptureModule.provideKeyboardOverlayBitmap on every get call. A null bitmap is rejected with a
 * NullPointerException.
 */
package com.salesforce.android.sos.capturer;

import android.content.Context;
import android.graphics.Bitmap;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureModule_ProvideKeyboardOverlayBitmapFactory implements Factory<Bitmap> {
    private final CaptureModule module;
    private final Provider<Context> contextProvider;

    public CaptureModule_ProvideKeyboardOverlayBitmapFactory(CaptureModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Factory<Bitmap> create(CaptureModule module, Provider<Context> contextProvider) {
        return new CaptureModule_ProvideKeyboardOverlayBitmapFactory(module, contextProvider);
    }

    @Override
    public Bitmap get() {
        // The Context is looked up when get runs, not at construction, so each request uses
        // whatever Context the provider returns at that moment.
        Bitmap provided = module.provideKeyboardOverlayBitmap(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

}
