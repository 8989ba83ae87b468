/*
 * Fills an OrientationReceiver's EventBus and Context fields from providers, after first letting
 * the BroadcastReceiver-level injector handle inherited fields. A null target throws
 * NullPointerException before any provider is asked for a value.
 */
package com.salesforce.android.sos.screen;

import android.content.BroadcastReceiver;
import android.content.Context;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class OrientationReceiver_MembersInjector implements MembersInjector<OrientationReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;

  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  public OrientationReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<OrientationReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider) {
    return new OrientationReceiver_MembersInjector(supertypeInjector, mBusProvider, mContextProvider);
  }

  @Override
  public void injectMembers(OrientationReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // onReceive needs the bus to post orientation events.
    instance.mBus = mBusProvider.get();
    // getOrientation, setup and teardown all go through this Context, so it must be set before any
    // of them is called.
    instance.mContext = mContextProvider.get();
  }
}
