/*
 * Supplies the single @Inject field of AVSubscriberListener, taking the bus from the stored
 * provider on each injectMembers call.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AVSubscriberListener_MembersInjector
    implements MembersInjector<AVSubscriberListener> {
  private final Provider<EventBus> mBusProvider;

  public AVSubscriberListener_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AVSubscriberListener instance) {
    // A null target fails immediately rather than being skipped silently.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<AVSubscriberListener> create(
      Provider<EventBus> mBusProvider) {
    return new AVSubscriberListener_MembersInjector(mBusProvider);
  }
}
