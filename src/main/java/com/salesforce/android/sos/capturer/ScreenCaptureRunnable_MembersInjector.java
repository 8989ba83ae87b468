/*
 * Populates the nine injected fields of a ScreenCaptureRunnable, each from its own provider: the
 * AVProvider, field masking, screen change tracker, publisher executor, activity source, keyboard
 * overlay, extras, configuration and lifecycle. The constructor and the static create method take
 * the providers in one fixed order, which differs from the field order in ScreenCaptureRunnable.
 * injectMembers then calls get on every provider once per instance.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.mask.FieldMasking;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ScreenCaptureRunnable_MembersInjector implements MembersInjector<ScreenCaptureRunnable> {
    private final Provider<AVProvider> mAVProvider;
    private final Provider<FieldMasking> mFieldMaskingProvider;
    private final Provider<ScreenChangeTracker> mScreenChangeTrackerProvider;
    private final Provider<Executor> mExecutorProvider;
    private final Provider<ActivitySource> mActivitySourceProvider;
    private final Provider<KeyboardOverlay> mKeyboardOverlayProvider;
    private final Provider<Extras> mExtrasProvider;
    private final Provider<SosConfiguration> mConfigurationProvider;
    private final Provider<Lifecycle> mLifecycleProvider;

    public ScreenCaptureRunnable_MembersInjector(Provider<AVProvider> mAVProvider, Provider<FieldMasking> mFieldMaskingProvider, Provider<ScreenChangeTracker> mScreenChangeTrackerProvider, Provider<Executor> mExecutorProvider, Provider<ActivitySource> mActivitySourceProvider, Provider<KeyboardOverlay> mKeyboardOverlayProvider, Provider<Extras> mExtrasProvider, Provider<SosConfiguration> mConfigurationProvider, Provider<Lifecycle> mLifecycleProvider) {
        this.mAVProvider = mAVProvider;
        this.mFieldMaskingProvider = mFieldMaskingProvider;
        this.mScreenChangeTrackerProvider = mScreenChangeTrackerProvider;
        this.mExecutorProvider = mExecutorProvider;
        this.mActivitySourceProvider = mActivitySourceProvider;
        this.mKeyboardOverlayProvider = mKeyboardOverlayProvider;
        this.mExtrasProvider = mExtrasProvider;
        this.mConfigurationProvider = mConfigurationProvider;
        this.mLifecycleProvider = mLifecycleProvider;
    }

    public static MembersInjector<ScreenCaptureRunnable> create(Provider<AVProvider> mAVProvider, Provider<FieldMasking> mFieldMaskingProvider, Provider<ScreenChangeTracker> mScreenChangeTrackerProvider, Provider<Executor> mExecutorProvider, Provider<ActivitySource> mActivitySourceProvider, Provider<KeyboardOverlay> mKeyboardOverlayProvider, Provider<Extras> mExtrasProvider, Provider<SosConfiguration> mConfigurationProvider, Provider<Lifecycle> mLifecycleProvider) {
        return new ScreenCaptureRunnable_MembersInjector(mAVProvider, mFieldMaskingProvider, mScreenChangeTrackerProvider, mExecutorProvider, mActivitySourceProvider, mKeyboardOverlayProvider, mExtrasProvider, mConfigurationProvider, mLifecycleProvider);
    }

    @Override
    public void injectMembers(ScreenCaptureRunnable instance) {
        // A null instance fails immediately, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is queried once per call, so each injected runnable gets whatever each
        // provider returns at that time. Whether runnables share instances depends on the
        // providers.
        instance.mAVProvider = mAVProvider.get();
        instance.mFieldMasking = mFieldMaskingProvider.get();
        instance.mScreenChangeTracker = mScreenChangeTrackerProvider.get();
        // The executor set here later runs the frame processing task that ScreenCaptureRunnable
        // submits after each captured frame. A RejectedExecutionException from it is caught there.
        instance.mExecutor = mExecutorProvider.get();
        instance.mActivitySource = mActivitySourceProvider.get();
        instance.mKeyboardOverlay = mKeyboardOverlayProvider.get();
        instance.mExtras = mExtrasProvider.get();
        // The configuration supplies the capture frame rate that ScreenCaptureRunnable.setup
        // reads, so it must be set before setup is called.
        instance.mConfiguration = mConfigurationProvider.get();
        instance.mLifecycle = mLifecycleProvider.get();
    }

}
