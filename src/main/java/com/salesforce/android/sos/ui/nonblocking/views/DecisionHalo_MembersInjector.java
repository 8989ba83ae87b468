package com.salesforce.android.sos.ui.nonblocking.views;

import h.a;

import javax.inject.Provider;

public final class DecisionHalo_MembersInjector implements a<DecisionHalo> {
  private final a<Halo> supertypeInjector;
  private final Provider<DecisionLayout> mSessionTwoButtonLayoutProvider;

  public DecisionHalo_MembersInjector(
      a<Halo> supertypeInjector,
      Provider<DecisionLayout> mSessionTwoButtonLayoutProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mSessionTwoButtonLayoutProvider = mSessionTwoButtonLayoutProvider;
  }

  @Override
  public void injectMembers(DecisionHalo instance) {
    // A null target throws before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Halo's fields come first, then the layout provider. The field holds the provider, and a
    // layout is requested when initializeButtonLayout calls get().
    supertypeInjector.injectMembers(instance);
    instance.mSessionTwoButtonLayout = mSessionTwoButtonLayoutProvider;
  }

  public static a<DecisionHalo> create(
      a<Halo> supertypeInjector,
      Provider<DecisionLayout> mSessionTwoButtonLayoutProvider) {
    return new DecisionHalo_MembersInjector(
        supertypeInjector, mSessionTwoButtonLayoutProvider);
  }
}
