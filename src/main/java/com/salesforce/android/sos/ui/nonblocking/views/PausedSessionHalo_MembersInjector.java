package com.salesforce.android.sos.ui.nonblocking.views;

import h.a;

import javax.inject.Provider;

public final class PausedSessionHalo_MembersInjector implements a<PausedSessionHalo> {
  private final a<Halo> supertypeInjector;
  private final Provider<PausedSessionLayout> mSessionTwoButtonLayoutProvider;

  public PausedSessionHalo_MembersInjector(
      a<Halo> supertypeInjector,
      Provider<PausedSessionLayout> mSessionTwoButtonLayoutProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mSessionTwoButtonLayoutProvider = mSessionTwoButtonLayoutProvider;
  }

  public static a<PausedSessionHalo> create(a<Halo> supertypeInjector, Provider<PausedSessionLayout> mSessionTwoButtonLayoutProvider) {
    return new PausedSessionHalo_MembersInjector(supertypeInjector, mSessionTwoButtonLayoutProvider);
  }

  /**
   * The provider itself is stored, not a layout, so each initializeButtonLayout call gets a new
   * layout.
   */
  @Override
  public void injectMembers(PausedSessionHalo instance) {
    // A null instance is rejected before supertype injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mSessionTwoButtonLayout = mSessionTwoButtonLayoutProvider;
  }
}
