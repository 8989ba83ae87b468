/*
 * Fills the injectable fields of a Client from seven providers, one provider per field. A caller
 * builds the injector through create or the constructor, then calls injectMembers on an
 * already-constructed Client. Each injectMembers call asks every provider for a value again, so
 * whether a field receives a shared or a fresh object depends only on how that provider is scoped.
 */
package com.salesforce.android.sos.client;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.screen.OrientationSource;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.service.SosService;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can fill any number of Client instances.
 */
public final class Client_MembersInjector implements MembersInjector<Client> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;
  private final Provider<SosService> mServiceProvider;
  private final Provider<ShareType> mShareTypeProvider;
  private final Provider<ScaleManager> mScaleManagerProvider;
  private final Provider<OrientationSource> mOrientationProvider;
  private final Provider<BaseCamera> mCameraProvider;

  public Client_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<SosService> mServiceProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<OrientationSource> mOrientationProvider,
      Provider<BaseCamera> mCameraProvider) {
    this.mBusProvider = mBusProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mServiceProvider = mServiceProvider;
    this.mShareTypeProvider = mShareTypeProvider;
    this.mScaleManagerProvider = mScaleManagerProvider;
    this.mOrientationProvider = mOrientationProvider;
    this.mCameraProvider = mCameraProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds nothing but wraps the
   * constructor call.
   */
  public static MembersInjector<Client> create(
      Provider<EventBus> mBusProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<SosService> mServiceProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<OrientationSource> mOrientationProvider,
      Provider<BaseCamera> mCameraProvider) {
    return new Client_MembersInjector(
        mBusProvider,
        mConfigurationProvider,
        mServiceProvider,
        mShareTypeProvider,
        mScaleManagerProvider,
        mOrientationProvider,
        mCameraProvider);
  }

  /**
   * Assigns the fields in declaration order, calling get on each provider in turn; a provider that
   * throws leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(Client instance) {
    // Fails fast on a null target so that no provider is resolved for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mService = mServiceProvider.get();
    instance.mShareType = mShareTypeProvider.get();
    instance.mScaleManager = mScaleManagerProvider.get();
    instance.mOrientation = mOrientationProvider.get();
    instance.mCamera = mCameraProvider.get();
  }
}
