package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraValidator;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Fills the bus, configuration and camera validator fields of ShareTypeManager from their
 * providers.
 */
public final class ShareTypeManager_MembersInjector
    implements a<ShareTypeManager> {
  private final Provider<c_2> mBusProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  private final Provider<CameraValidator> mCameraValidatorProvider;

  public ShareTypeManager_MembersInjector(
      Provider<c_2> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<CameraValidator> mCameraValidatorProvider) {
    this.mBusProvider = mBusProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mCameraValidatorProvider = mCameraValidatorProvider;
  }

  @Override
  public void injectMembers(ShareTypeManager instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set directly, so they must stay non-private and in this package.
    instance.mBus = mBusProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mCameraValidator = mCameraValidatorProvider.get();
  }

  public static a<ShareTypeManager> create(
      Provider<c_2> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<CameraValidator> mCameraValidatorProvider) {
    return new ShareTypeManager_MembersInjector(
        mBusProvider, mConfigurationProvider, mCameraValidatorProvider);
  }
}
