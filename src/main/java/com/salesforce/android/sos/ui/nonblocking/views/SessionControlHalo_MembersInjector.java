/*
 * Fills the injectable fields of a SessionControlHalo after running the Halo injector for
 * inherited fields. The bus and camera validator are resolved once, at injection time, and stored
 * as objects. The two layout providers are stored as providers, so the halo can fetch a layout
 * each time it rebuilds its buttons.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import com.salesforce.android.sos.camera.CameraValidator;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SessionControlHalo_MembersInjector implements MembersInjector<SessionControlHalo> {
  /**
   * Halo-level injection, which runs before this class's own fields are set.
   */
  private final MembersInjector<Halo> supertypeInjector;

  private final Provider<EventBus> mUxBusProvider;

  private final Provider<CameraValidator> mCameraValidatorProvider;

  private final Provider<SessionControlThreeLayout> mSessionThreeButtonLayoutProvider;

  private final Provider<SessionControlFourLayout> mSessionFourButtonLayoutProvider;

  public SessionControlHalo_MembersInjector(
      MembersInjector<Halo> supertypeInjector,
      Provider<EventBus> mUxBusProvider,
      Provider<CameraValidator> mCameraValidatorProvider,
      Provider<SessionControlThreeLayout> mSessionThreeButtonLayoutProvider,
      Provider<SessionControlFourLayout> mSessionFourButtonLayoutProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
    this.mCameraValidatorProvider = mCameraValidatorProvider;
    this.mSessionThreeButtonLayoutProvider = mSessionThreeButtonLayoutProvider;
    this.mSessionFourButtonLayoutProvider = mSessionFourButtonLayoutProvider;
  }

  public static MembersInjector<SessionControlHalo> create(
      MembersInjector<Halo> supertypeInjector,
      Provider<EventBus> mUxBusProvider,
      Provider<CameraValidator> mCameraValidatorProvider,
      Provider<SessionControlThreeLayout> mSessionThreeButtonLayoutProvider,
      Provider<SessionControlFourLayout> mSessionFourButtonLayoutProvider) {
    return new SessionControlHalo_MembersInjector(
        supertypeInjector, mUxBusProvider, mCameraValidatorProvider,
        mSessionThreeButtonLayoutProvider, mSessionFourButtonLayoutProvider);
  }

  @Override
  public void injectMembers(SessionControlHalo instance) {
    // Rejects null before anything is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called here, so the halo keeps the bus and validator the providers returned at
    // injection time.
    instance.mUxBus = mUxBusProvider.get();
    instance.mCameraValidator = mCameraValidatorProvider.get();
    // Kept as providers, because initializeButtonLayout calls get() on one of them each time it
    // runs.
    instance.mSessionThreeButtonLayout = mSessionThreeButtonLayoutProvider;
    instance.mSessionFourButtonLayout = mSessionFourButtonLayoutProvider;
  }
}
