/*
 * Injects a ShareTypeManager's event bus, configuration and camera validator from three providers
 * supplied at construction. injectMembers throws NullPointerException for a null target, then
 * pulls one value from each provider and writes it into the matching field. create only wraps the
 * constructor.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraValidator;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ShareTypeManager_MembersInjector
    implements MembersInjector<ShareTypeManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  private final Provider<CameraValidator> mCameraValidatorProvider;

  public ShareTypeManager_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<CameraValidator> mCameraValidatorProvider) {
    this.mBusProvider = mBusProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mCameraValidatorProvider = mCameraValidatorProvider;
  }

  @Override
  public void injectMembers(ShareTypeManager instance) {
    // Fails at once with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every call, so whether managers share these objects depends on
    // the providers' scoping.
    instance.mBus = mBusProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mCameraValidator = mCameraValidatorProvider.get();
  }

  public static MembersInjector<ShareTypeManager> create(
      Provider<EventBus> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<CameraValidator> mCameraValidatorProvider) {
    return new ShareTypeManager_MembersInjector(
        mBusProvider, mConfigurationProvider, mCameraValidatorProvider);
  }
}
