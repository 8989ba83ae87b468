/*
 * Fills the injectable fields of a SessionControlFourLayout. injectMembers rejects null, runs the
 * HaloButtonLayout injector for the inherited fields, then stores the four button providers on the
 * instance. It stores providers rather than buttons, so buildLayout gets each button only when it
 * lays them out, and every rebuild asks the provider again.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionControlFourLayout_MembersInjector implements MembersInjector<SessionControlFourLayout> {
  /**
   * Runs first, so inherited fields are set before the subclass fields.
   */
  private final MembersInjector<HaloButtonLayout> supertypeInjector;

  private final Provider<TwoWayVideoHaloButton> mTwoWayVideoHaloButtonProvider;

  private final Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider;

  private final Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider;

  private final Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider;

  /**
   * The argument order is two-way video, pause, end, mute; each provider has its own type, so the
   * compiler rejects swapped arguments.
   */
  public SessionControlFourLayout_MembersInjector(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<TwoWayVideoHaloButton> mTwoWayVideoHaloButtonProvider,
      Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider,
      Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider,
      Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mTwoWayVideoHaloButtonProvider = mTwoWayVideoHaloButtonProvider;
    this.mPauseSessionHaloButtonProvider = mPauseSessionHaloButtonProvider;
    this.mEndSessionHaloButtonProvider = mEndSessionHaloButtonProvider;
    this.mMuteAudioHaloButtonProvider = mMuteAudioHaloButtonProvider;
  }

  public static MembersInjector<SessionControlFourLayout> create(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<TwoWayVideoHaloButton> mTwoWayVideoHaloButtonProvider,
      Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider,
      Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider,
      Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider) {
    return new SessionControlFourLayout_MembersInjector(
        supertypeInjector, mTwoWayVideoHaloButtonProvider, mPauseSessionHaloButtonProvider,
        mEndSessionHaloButtonProvider, mMuteAudioHaloButtonProvider);
  }

  @Override
  public void injectMembers(SessionControlFourLayout instance) {
    // Null is rejected up front rather than failing later inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are ready before any of the four provider fields is set.
    supertypeInjector.injectMembers(instance);
    instance.mTwoWayVideoHaloButtonProvider = mTwoWayVideoHaloButtonProvider;
    instance.mPauseSessionHaloButtonProvider = mPauseSessionHaloButtonProvider;
    instance.mEndSessionHaloButtonProvider = mEndSessionHaloButtonProvider;
    instance.mMuteAudioHaloButtonProvider = mMuteAudioHaloButtonProvider;
  }
}
