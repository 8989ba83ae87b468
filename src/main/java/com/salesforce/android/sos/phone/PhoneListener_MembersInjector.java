/*
 * Sets a PhoneListener's EventBus and Context fields from providers held since construction, after
 * first delegating to the injector for PhoneStateListener. A null target throws
 * NullPointerException before any provider is asked for a value.
 */
package com.salesforce.android.sos.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PhoneListener_MembersInjector implements MembersInjector<PhoneListener> {
  private final MembersInjector<PhoneStateListener> supertypeInjector;

  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  public PhoneListener_MembersInjector(
      MembersInjector<PhoneStateListener> supertypeInjector,
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<PhoneListener> create(
      MembersInjector<PhoneStateListener> supertypeInjector,
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider) {
    return new PhoneListener_MembersInjector(supertypeInjector, mBusProvider, mContextProvider);
  }

  @Override
  public void injectMembers(PhoneListener instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, then this class's own.
    supertypeInjector.injectMembers(instance);
    instance.mBus = mBusProvider.get();
    // The Context must be present before PhoneListener.setup runs, since setup looks up
    // TelephonyManager through it.
    instance.mContext = mContextProvider.get();
  }
}
