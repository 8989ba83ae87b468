/*
 * Fills the injectable fields of a SessionControlThreeLayout. After rejecting null, it runs the
 * HaloButtonLayout injector for inherited fields, then stores the pause, end and mute providers on
 * the instance. It stores providers rather than buttons, so buildLayout gets fresh buttons
 * whenever it runs.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionControlThreeLayout_MembersInjector implements MembersInjector<SessionControlThreeLayout> {
  /**
   * Shared base-class injector; it runs before the three assignments below.
   */
  private final MembersInjector<HaloButtonLayout> supertypeInjector;

  private final Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider;

  private final Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider;

  private final Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider;

  public SessionControlThreeLayout_MembersInjector(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider,
      Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider,
      Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPauseSessionHaloButtonProvider = mPauseSessionHaloButtonProvider;
    this.mEndSessionHaloButtonProvider = mEndSessionHaloButtonProvider;
    this.mMuteAudioHaloButtonProvider = mMuteAudioHaloButtonProvider;
  }

  public static MembersInjector<SessionControlThreeLayout> create(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider,
      Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider,
      Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider) {
    return new SessionControlThreeLayout_MembersInjector(
        supertypeInjector, mPauseSessionHaloButtonProvider, mEndSessionHaloButtonProvider,
        mMuteAudioHaloButtonProvider);
  }

  @Override
  public void injectMembers(SessionControlThreeLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields come first, then the subclass providers; the three assignments are independent,
    // so their order among themselves does not matter.
    supertypeInjector.injectMembers(instance);
    instance.mPauseSessionHaloButtonProvider = mPauseSessionHaloButtonProvider;
    instance.mEndSessionHaloButtonProvider = mEndSessionHaloButtonProvider;
    instance.mMuteAudioHaloButtonProvider = mMuteAudioHaloButtonProvider;
  }
}
