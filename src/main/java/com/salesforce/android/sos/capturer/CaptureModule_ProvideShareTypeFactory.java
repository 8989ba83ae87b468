/*
 * Resolves a ShareType by getting a ShareTypeManager from its provider and letting
 * CaptureModule.provideShareType choose from it, once per get call.
 */
package com.salesforce.android.sos.capturer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureModule_ProvideShareTypeFactory implements Factory<ShareType> {
    private final CaptureModule module;
    private final Provider<ShareTypeManager> shareTypeManagerProvider;

    public CaptureModule_ProvideShareTypeFactory(CaptureModule module, Provider<ShareTypeManager> shareTypeManagerProvider) {
        this.module = module;
        this.shareTypeManagerProvider = shareTypeManagerProvider;
    }

    public static Factory<ShareType> create(CaptureModule module, Provider<ShareTypeManager> shareTypeManagerProvider) {
        return new CaptureModule_ProvideShareTypeFactory(module, shareTypeManagerProvider);
    }

    @Override
    public ShareType get() {
        // The manager is fetched and the module consulted on every call, with no caching. Repeated
        // calls may therefore return different values if the module's answer changes, and null is
        // rejected below.
        ShareType provided = module.provideShareType(shareTypeManagerProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

}
