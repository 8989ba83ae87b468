package com.salesforce.android.sos.ui.nonblocking.views;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class UserResponseNoHaloButton_MembersInjector
    implements a<UserResponseNoHaloButton> {
  private final a<HaloButton> supertypeInjector;

  private final Provider<c_2> mUxBusProvider;

  public UserResponseNoHaloButton_MembersInjector(
      a<HaloButton> supertypeInjector, Provider<c_2> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  @Override
  public void injectMembers(UserResponseNoHaloButton instance) {
    // A null instance fails fast with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // HaloButton's fields are injected before this class's own mUxBus, so supertype state is in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }

  public static a<UserResponseNoHaloButton> create(
      a<HaloButton> supertypeInjector, Provider<c_2> mUxBusProvider) {
    return new UserResponseNoHaloButton_MembersInjector(supertypeInjector, mUxBusProvider);
  }
}
