package com.salesforce.android.sos.signals;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class SignalReceiver_MembersInjector implements a<SignalReceiver> {
  private final Provider<c_2> mBusProvider;

  public SignalReceiver_MembersInjector(Provider<c_2> mBusProvider) {  
    this.mBusProvider = mBusProvider;
  }

  /**
   * Only mBus is injected. mConnection stays null until setConnection.
   */
  @Override
  public void injectMembers(SignalReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static a<SignalReceiver> create(Provider<c_2> mBusProvider) {  
    return new SignalReceiver_MembersInjector(mBusProvider);
  }
}
