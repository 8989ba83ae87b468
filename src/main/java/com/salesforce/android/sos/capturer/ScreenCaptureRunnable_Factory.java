/*
 * Supplies new ScreenCaptureRunnable instances. get builds one through its package-private
 * no-argument constructor and runs the members injector over it before returning, so every
 * returned object has its dependencies filled.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ScreenCaptureRunnable_Factory implements Factory<ScreenCaptureRunnable> {
    private final MembersInjector<ScreenCaptureRunnable> screenCaptureRunnableMembersInjector;

    public ScreenCaptureRunnable_Factory(MembersInjector<ScreenCaptureRunnable> screenCaptureRunnableMembersInjector) {
        this.screenCaptureRunnableMembersInjector = screenCaptureRunnableMembersInjector;
    }

    public static Factory<ScreenCaptureRunnable> create(MembersInjector<ScreenCaptureRunnable> screenCaptureRunnableMembersInjector) {
        return new ScreenCaptureRunnable_Factory(screenCaptureRunnableMembersInjector);
    }

    @Override
    public ScreenCaptureRunnable get() {
        ScreenCaptureRunnable instance = new ScreenCaptureRunnable();
        // run and setup use the injected collaborators, such as the AVProvider and ActivitySource,
        // so these must be set before the runnable is handed out.
        screenCaptureRunnableMembersInjector.injectMembers(instance);
        return instance;
    }

}
