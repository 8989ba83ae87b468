/*
 * Supplies the single @Inject field of AVVideoListener, reading the bus from the stored provider
 * each time injectMembers is called.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AVVideoListener_MembersInjector implements MembersInjector<AVVideoListener> {
  private final Provider<EventBus> mBusProvider;

  public AVVideoListener_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AVVideoListener instance) {
    // A null target fails immediately rather than being ignored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<AVVideoListener> create(Provider<EventBus> mBusProvider) {
    return new AVVideoListener_MembersInjector(mBusProvider);
  }
}
