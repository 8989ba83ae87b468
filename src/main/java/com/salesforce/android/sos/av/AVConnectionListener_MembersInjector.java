/*
 * Fills the two @Inject fields of an AVConnectionListener, the event bus and its AgentLeftTimer,
 * from providers given to the constructor or to create. Each injection calls both providers' get
 * once, bus first.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AVConnectionListener_MembersInjector
    implements MembersInjector<AVConnectionListener> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AVConnectionListener.AgentLeftTimer> mAgentLeftTimerProvider;

  public AVConnectionListener_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AVConnectionListener.AgentLeftTimer> mAgentLeftTimerProvider) {
    this.mBusProvider = mBusProvider;
    this.mAgentLeftTimerProvider = mAgentLeftTimerProvider;
  }

  @Override
  public void injectMembers(AVConnectionListener instance) {
    // A null instance is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    // Whether each listener gets its own timer depends on how this provider is bound; with
    // AgentLeftTimer_Factory behind it, every call builds a new timer.
    instance.mAgentLeftTimer = mAgentLeftTimerProvider.get();
  }

  public static MembersInjector<AVConnectionListener> create(
      Provider<EventBus> mBusProvider,
      Provider<AVConnectionListener.AgentLeftTimer> mAgentLeftTimerProvider) {
    return new AVConnectionListener_MembersInjector(mBusProvider, mAgentLeftTimerProvider);
  }
}
