/*
 * Fills the bus, EventReceiver, SignalSender and SignalReceiver fields of a SignalProxy from four
 * providers kept at construction. Each injectMembers call asks every provider for a value once and
 * writes it directly into the package-visible field. This must happen before setup, which
 * registers the proxy and its EventReceiver on the bus.
 */
package com.salesforce.android.sos.signals;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SignalProxy_MembersInjector implements MembersInjector<SignalProxy> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<EventReceiver> mEventReceiverProvider;
  private final Provider<SignalSender> mSignalSenderProvider;
  private final Provider<SignalReceiver> mSignalReceiverProvider;

  public SignalProxy_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<EventReceiver> mEventReceiverProvider,
      Provider<SignalSender> mSignalSenderProvider,
      Provider<SignalReceiver> mSignalReceiverProvider) {  
    this.mBusProvider = mBusProvider;
    this.mEventReceiverProvider = mEventReceiverProvider;
    this.mSignalSenderProvider = mSignalSenderProvider;
    this.mSignalReceiverProvider = mSignalReceiverProvider;
  }

  @Override
  public void injectMembers(SignalProxy instance) {  
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mEventReceiver = mEventReceiverProvider.get();
    instance.mSignalSender = mSignalSenderProvider.get();
    instance.mSignalReceiver = mSignalReceiverProvider.get();
  }

  public static MembersInjector<SignalProxy> create(
      Provider<EventBus> mBusProvider,
      Provider<EventReceiver> mEventReceiverProvider,
      Provider<SignalSender> mSignalSenderProvider,
      Provider<SignalReceiver> mSignalReceiverProvider) {  
    return new SignalProxy_MembersInjector(mBusProvider, mEventReceiverProvider, mSignalSenderProvider, mSignalReceiverProvider);
  }
}
