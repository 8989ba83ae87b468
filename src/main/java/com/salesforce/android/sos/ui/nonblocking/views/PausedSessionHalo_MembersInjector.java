/*
 * Fills the injectable fields of a PausedSessionHalo: after rejecting null and running the Halo
 * supertype injector, it stores the PausedSessionLayout provider itself rather than a layout, so
 * the halo gets a new layout each time it calls get.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PausedSessionHalo_MembersInjector implements MembersInjector<PausedSessionHalo> {
  private final MembersInjector<Halo> supertypeInjector;
  private final Provider<PausedSessionLayout> mSessionTwoButtonLayoutProvider;

  public PausedSessionHalo_MembersInjector(
      MembersInjector<Halo> supertypeInjector,
      Provider<PausedSessionLayout> mSessionTwoButtonLayoutProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mSessionTwoButtonLayoutProvider = mSessionTwoButtonLayoutProvider;
  }

  public static MembersInjector<PausedSessionHalo> create(MembersInjector<Halo> supertypeInjector, Provider<PausedSessionLayout> mSessionTwoButtonLayoutProvider) {
    return new PausedSessionHalo_MembersInjector(supertypeInjector, mSessionTwoButtonLayoutProvider);
  }

  @Override
  public void injectMembers(PausedSessionHalo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider, not its value, is stored; initializeButtonLayout calls get later, during
    // setup.
    instance.mSessionTwoButtonLayout = mSessionTwoButtonLayoutProvider;
  }
}
