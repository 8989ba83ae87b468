package com.salesforce.android.sos.signals;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the Dagger providers and members injectors for package-private classes of this package.
 */
public final class DaggerServiceComponent_PackageProxy {
  public Provider<EventReceiver> eventReceiverProvider;  
  public MembersInjector<EventReceiver> eventReceiverMembersInjector;  
  public Provider<SignalReceiver> signalReceiverProvider;  
  public MembersInjector<SignalReceiver> signalReceiverMembersInjector;  
  /**
   * SignalSender has no members injector because it has no injected fields.
   */
  public Provider<SignalSender> signalSenderProvider;  
}
