/*
 * Fills the injected fields of a UserResponseNoHaloButton. The supertype injector handles whatever
 * HaloButton declares, and then mUxBus is taken from its provider.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class UserResponseNoHaloButton_MembersInjector
    implements MembersInjector<UserResponseNoHaloButton> {
  private final MembersInjector<HaloButton> supertypeInjector;

  private final Provider<EventBus> mUxBusProvider;

  public UserResponseNoHaloButton_MembersInjector(
      MembersInjector<HaloButton> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  @Override
  public void injectMembers(UserResponseNoHaloButton instance) {
    // A null instance is rejected with a NullPointerException before either injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent-level injection runs before the subclass field is assigned, so the HaloButton part is
    // filled first.
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }

  public static MembersInjector<UserResponseNoHaloButton> create(
      MembersInjector<HaloButton> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    return new UserResponseNoHaloButton_MembersInjector(supertypeInjector, mUxBusProvider);
  }
}
