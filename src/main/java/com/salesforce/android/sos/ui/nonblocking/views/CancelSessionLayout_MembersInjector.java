/*
 * Completes field injection for a CancelSessionLayout. After the HaloButtonLayout injector fills
 * the inherited fields, it assigns the CancelSessionHaloButton provider, which buildLayout calls
 * to obtain its single button.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelSessionLayout_MembersInjector implements MembersInjector<CancelSessionLayout> {
  private final MembersInjector<HaloButtonLayout> supertypeInjector;
  private final Provider<CancelSessionHaloButton> mCancelSessionHaloButtonProvider;

  public CancelSessionLayout_MembersInjector(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<CancelSessionHaloButton> mCancelSessionHaloButtonProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCancelSessionHaloButtonProvider = mCancelSessionHaloButtonProvider;
  }

  @Override
  public void injectMembers(CancelSessionLayout instance) {
    // A null instance fails fast with a NullPointerException before any supertype injection is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mCancelSessionHaloButton = mCancelSessionHaloButtonProvider;
  }

  /**
   * Pairs the supertype injector with the button provider; both are reused on every injectMembers
   * call.
   */
  public static MembersInjector<CancelSessionLayout> create(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<CancelSessionHaloButton> mCancelSessionHaloButtonProvider) {
    return new CancelSessionLayout_MembersInjector(
        supertypeInjector, mCancelSessionHaloButtonProvider);
  }
}
