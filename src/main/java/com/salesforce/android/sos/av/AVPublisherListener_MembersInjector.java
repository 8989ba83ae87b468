/*
 * Sets the only @Inject field of an AVPublisherListener, its EventBus, from a provider passed in
 * at construction or through create.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AVPublisherListener_MembersInjector
    implements MembersInjector<AVPublisherListener> {
  private final Provider<EventBus> mBusProvider;

  public AVPublisherListener_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AVPublisherListener instance) {
    // Checked first so a null target fails before the provider is asked for a bus.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<AVPublisherListener> create(Provider<EventBus> mBusProvider) {
    return new AVPublisherListener_MembersInjector(mBusProvider);
  }
}
