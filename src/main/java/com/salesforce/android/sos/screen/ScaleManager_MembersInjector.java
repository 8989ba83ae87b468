/*
 * Assigns the EventBus field of a ScaleManager from a provider and throws NullPointerException for
 * a null target. No supertype injector is involved.
 */
package com.salesforce.android.sos.screen;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ScaleManager_MembersInjector implements MembersInjector<ScaleManager> {
  private final Provider<EventBus> mBusProvider;

  public ScaleManager_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ScaleManager> create(Provider<EventBus> mBusProvider) {
    return new ScaleManager_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ScaleManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // setup and onEvent both need this bus, but the constructor runs without it.
    instance.mBus = mBusProvider.get();
  }
}
