/*
 * Fills the mKeyboardBitmap field of a given KeyboardOverlay from an injected Bitmap provider and
 * refuses a null target.
 */
package com.salesforce.android.sos.capturer;

import android.graphics.Bitmap;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeyboardOverlay_MembersInjector implements MembersInjector<KeyboardOverlay> {
    private final Provider<Bitmap> mKeyboardBitmapProvider;

    public KeyboardOverlay_MembersInjector(Provider<Bitmap> mKeyboardBitmapProvider) {
        this.mKeyboardBitmapProvider = mKeyboardBitmapProvider;
    }

    public static MembersInjector<KeyboardOverlay> create(Provider<Bitmap> mKeyboardBitmapProvider) {
        return new KeyboardOverlay_MembersInjector(mKeyboardBitmapProvider);
    }

    @Override
    public void injectMembers(KeyboardOverlay instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The bitmap is fetched at injection time. Whether several overlays share one bitmap
        // depends only on what the provider returns.
        instance.mKeyboardBitmap = mKeyboardBitmapProvider.get();
    }

}
