/*
 * Injects a DecisionHalo in two steps. The Halo supertype injector fills the inherited fields,
 * then the DecisionLayout provider is stored in mSessionTwoButtonLayout, which the halo's
 * initializeButtonLayout calls to get, set up and own its two-button layout.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecisionHalo_MembersInjector implements MembersInjector<DecisionHalo> {
  private final MembersInjector<Halo> supertypeInjector;
  private final Provider<DecisionLayout> mSessionTwoButtonLayoutProvider;

  public DecisionHalo_MembersInjector(
      MembersInjector<Halo> supertypeInjector,
      Provider<DecisionLayout> mSessionTwoButtonLayoutProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mSessionTwoButtonLayoutProvider = mSessionTwoButtonLayoutProvider;
  }

  @Override
  public void injectMembers(DecisionHalo instance) {
    // A null target throws NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mSessionTwoButtonLayout = mSessionTwoButtonLayoutProvider;
  }

  public static MembersInjector<DecisionHalo> create(
      MembersInjector<Halo> supertypeInjector,
      Provider<DecisionLayout> mSessionTwoButtonLayoutProvider) {
    return new DecisionHalo_MembersInjector(
        supertypeInjector, mSessionTwoButtonLayoutProvider);
  }
}
