/*
 * Fills the seven @Inject fields of an AVSubscriberManager from providers given at construction.
 * The AVProvider and RenderManager are not among them, because they reach the object through its
 * constructor in AVSubscriberManager_Factory. Every injectMembers call asks each provider again,
 * so sharing of the bus, configuration, lifecycle and listeners depends on each provider's
 * scoping.
 */
package com.salesforce.android.sos.av;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.lifecycle.Lifecycle;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AVSubscriberManager_MembersInjector
    implements MembersInjector<AVSubscriberManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<Lifecycle> mLifecycleProvider;

  private final Provider<AVAudioLevelListener> mAudioLevelListenerProvider;

  private final Provider<AVSubscriberListener> mSubscriberListenerProvider;

  private final Provider<AVVideoListener> mVideoListenerProvider;

  public AVSubscriberManager_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<Context> mContextProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<AVAudioLevelListener> mAudioLevelListenerProvider,
      Provider<AVSubscriberListener> mSubscriberListenerProvider,
      Provider<AVVideoListener> mVideoListenerProvider) {
    this.mBusProvider = mBusProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mContextProvider = mContextProvider;
    this.mLifecycleProvider = mLifecycleProvider;
    this.mAudioLevelListenerProvider = mAudioLevelListenerProvider;
    this.mSubscriberListenerProvider = mSubscriberListenerProvider;
    this.mVideoListenerProvider = mVideoListenerProvider;
  }

  @Override
  public void injectMembers(AVSubscriberManager instance) {
    // A null target fails immediately with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes need the fields package-visible. The order is free because nothing on
    // the instance runs during assignment.
    instance.mBus = mBusProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mLifecycle = mLifecycleProvider.get();
    // The three listeners injected here are later attached to each subscriber the manager creates,
    // so they must be set before any StreamReceived event is handled.
    instance.mAudioLevelListener = mAudioLevelListenerProvider.get();
    instance.mSubscriberListener = mSubscriberListenerProvider.get();
    instance.mVideoListener = mVideoListenerProvider.get();
  }

  /**
   * Static counterpart of the constructor. The providers are stored and only read when
   * injectMembers runs.
   */
  public static MembersInjector<AVSubscriberManager> create(
      Provider<EventBus> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<Context> mContextProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<AVAudioLevelListener> mAudioLevelListenerProvider,
      Provider<AVSubscriberListener> mSubscriberListenerProvider,
      Provider<AVVideoListener> mVideoListenerProvider) {
    return new AVSubscriberManager_MembersInjector(
        mBusProvider,
        mConfigurationProvider,
        mContextProvider,
        mLifecycleProvider,
        mAudioLevelListenerProvider,
        mSubscriberListenerProvider,
        mVideoListenerProvider);
  }
}
