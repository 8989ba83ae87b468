/*
 * Fills the injected state of a CancelSessionHalo. It first delegates to the injector for the Halo
 * supertype, then stores the layout provider itself in the halo's field, so the halo can ask it
 * for a layout whenever it needs one.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelSessionHalo_MembersInjector implements MembersInjector<CancelSessionHalo> {
  private final MembersInjector<Halo> supertypeInjector;
  private final Provider<CancelSessionLayout> mCancelSessionOneButtonLayoutProvider;

  public CancelSessionHalo_MembersInjector(
      MembersInjector<Halo> supertypeInjector,
      Provider<CancelSessionLayout> mCancelSessionOneButtonLayoutProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCancelSessionOneButtonLayoutProvider = mCancelSessionOneButtonLayoutProvider;
  }

  @Override
  public void injectMembers(CancelSessionHalo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first, so Halo's injected members are in place before the
    // subclass field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mCancelSessionOneButtonLayout = mCancelSessionOneButtonLayoutProvider;
  }

  public static MembersInjector<CancelSessionHalo> create(
      MembersInjector<Halo> supertypeInjector,
      Provider<CancelSessionLayout> mCancelSessionOneButtonLayoutProvider) {
    return new CancelSessionHalo_MembersInjector(
        supertypeInjector, mCancelSessionOneButtonLayoutProvider);
  }
}
