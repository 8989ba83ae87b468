package com.salesforce.android.sos.ui.nonblocking.views;

import android.widget.FrameLayout;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Injects Halo: supertype fields first, then mUxBus from its provider on each call.
 */
public final class Halo_MembersInjector implements a<Halo> {
  private final a<FrameLayout> supertypeInjector;
  private final Provider<c_2> mUxBusProvider;

  public Halo_MembersInjector(a<FrameLayout> supertypeInjector, Provider<c_2> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  public static a<Halo> create(
      a<FrameLayout> supertypeInjector, Provider<c_2> mUxBusProvider) {
    return new Halo_MembersInjector(supertypeInjector, mUxBusProvider);
  }

  @Override
  public void injectMembers(Halo instance) {
    // A null instance is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }
}
