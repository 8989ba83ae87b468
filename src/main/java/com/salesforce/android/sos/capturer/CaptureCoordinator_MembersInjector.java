/*
 * Sets the ten injected fields of a CaptureCoordinator. Eight fields receive a value taken from
 * their provider at injection time. The screen and camera capture runnable fields receive the
 * providers themselves, so the coordinator can request a runnable later, when the lifecycle state
 * or share type calls for one. Nothing here registers the coordinator on the event bus; its setup
 * method does that, and it needs mBus to be set first.
 */
package com.salesforce.android.sos.capturer;

import de.greenrobot.event.EventBus;

import android.os.Handler;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureCoordinator_MembersInjector
    implements MembersInjector<CaptureCoordinator> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<ActivitySource> mActivitySourceProvider;

  private final Provider<ScaleManager> mScaleManagerProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  private final Provider<ScreenCaptureRunnable> mScreenCaptureRunnableProvider;

  private final Provider<CameraCaptureRunnable> mCameraCaptureRunnableProvider;

  private final Provider<NetworkTestRunnable> mNetworkTestRunnableProvider;

  private final Provider<ShareType> mShareTypeProvider;

  private final Provider<Handler> mHandlerProvider;

  private final Provider<Lifecycle> mLifecycleProvider;

  public CaptureCoordinator_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<ScreenCaptureRunnable> mScreenCaptureRunnableProvider,
      Provider<CameraCaptureRunnable> mCameraCaptureRunnableProvider,
      Provider<NetworkTestRunnable> mNetworkTestRunnableProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<Handler> mHandlerProvider,
      Provider<Lifecycle> mLifecycleProvider) {
    this.mBusProvider = mBusProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
    this.mScaleManagerProvider = mScaleManagerProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mScreenCaptureRunnableProvider = mScreenCaptureRunnableProvider;
    this.mCameraCaptureRunnableProvider = mCameraCaptureRunnableProvider;
    this.mNetworkTestRunnableProvider = mNetworkTestRunnableProvider;
    this.mShareTypeProvider = mShareTypeProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mLifecycleProvider = mLifecycleProvider;
  }

  @Override
  public void injectMembers(CaptureCoordinator instance) {
    // A null target fails immediately with a NullPointerException, before any provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
    instance.mScaleManager = mScaleManagerProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    // Passing the provider rather than a value defers creation: getNextRunnable calls get only
    // when screen sharing is chosen and the current runnable is not already a
    // ScreenCaptureRunnable.
    instance.mScreenCaptureRunnableProvider = mScreenCaptureRunnableProvider;
    // The camera runnable is deferred the same way and is requested only when the share type
    // reports a camera and the current runnable is not a CameraCaptureRunnable.
    instance.mCameraCaptureRunnableProvider = mCameraCaptureRunnableProvider;
    // Unlike the two fields above, the network test runnable is resolved here once and reused
    // every time the lifecycle enters NETWORK_TEST.
    instance.mNetworkTestRunnable = mNetworkTestRunnableProvider.get();
    instance.mShareType = mShareTypeProvider.get();
    // The coordinator schedules its frame requests through this handler's post, postDelayed and
    // removeCallbacks.
    instance.mHandler = mHandlerProvider.get();
    instance.mLifecycle = mLifecycleProvider.get();
  }

  public static MembersInjector<CaptureCoordinator> create(
      Provider<EventBus> mBusProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<ScreenCaptureRunnable> mScreenCaptureRunnableProvider,
      Provider<CameraCaptureRunnable> mCameraCaptureRunnableProvider,
      Provider<NetworkTestRunnable> mNetworkTestRunnableProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<Handler> mHandlerProvider,
      Provider<Lifecycle> mLifecycleProvider) {
    return new CaptureCoordinator_MembersInjector(
        mBusProvider,
        mActivitySourceProvider,
        mScaleManagerProvider,
        mConfigurationProvider,
        mScreenCaptureRunnableProvider,
        mCameraCaptureRunnableProvider,
        mNetworkTestRunnableProvider,
        mShareTypeProvider,
        mHandlerProvider,
        mLifecycleProvider);
  }
}
