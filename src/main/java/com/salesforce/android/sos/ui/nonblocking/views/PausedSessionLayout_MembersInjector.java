/*
 * Fills the injectable fields of a PausedSessionLayout. It first runs the HaloButtonLayout
 * injector for inherited fields, then stores the pause and end halo-button providers on the
 * instance. It stores the providers themselves, not button instances, so the layout can ask them
 * for buttons whenever it needs them.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PausedSessionLayout_MembersInjector implements MembersInjector<PausedSessionLayout> {
  /**
   * Sets the fields declared on HaloButtonLayout, and runs before this class's own assignments.
   */
  private final MembersInjector<HaloButtonLayout> supertypeInjector;

  private final Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider;

  private final Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider;

  public PausedSessionLayout_MembersInjector(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider,
      Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPauseSessionHaloButtonProvider = mPauseSessionHaloButtonProvider;
    this.mEndSessionHaloButtonProvider = mEndSessionHaloButtonProvider;
  }

  public static MembersInjector<PausedSessionLayout> create(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider,
      Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider) {
    return new PausedSessionLayout_MembersInjector(
        supertypeInjector, mPauseSessionHaloButtonProvider, mEndSessionHaloButtonProvider);
  }

  @Override
  public void injectMembers(PausedSessionLayout instance) {
    // A null instance fails fast with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPauseSessionHaloButton = mPauseSessionHaloButtonProvider;
    instance.mEndSessionHaloButton = mEndSessionHaloButtonProvider;
  }
}
