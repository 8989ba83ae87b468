package com.salesforce.android.sos.ui.nonblocking.views;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class PauseSessionHaloButton_MembersInjector implements a<PauseSessionHaloButton> {
  private final a<HaloButton> supertypeInjector;
  private final Provider<c_2> mUxBusProvider;

  public PauseSessionHaloButton_MembersInjector(a<HaloButton> supertypeInjector, Provider<c_2> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  public static a<PauseSessionHaloButton> create(a<HaloButton> supertypeInjector, Provider<c_2> mUxBusProvider) {
    return new PauseSessionHaloButton_MembersInjector(supertypeInjector, mUxBusProvider);
  }

  /**
   * Supertype members are injected first, then mUxBus from its provider.
   */
  @Override
  public void injectMembers(PauseSessionHaloButton instance) {
    // Null is rejected explicitly before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }
}
