/*
 * Sets the four protected @Inject fields of any BaseCamera subclass from providers given at
 * construction, calling each provider's get once per injection. Only the BaseCamera fields are
 * written. BaseCamera's orientation, frame-size and swap methods read mSosService, mConfiguration
 * and mWindowManager, so injection has to run before any of them is called.
 */
package com.salesforce.android.sos.camera;

import android.view.WindowManager;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.service.SosService;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BaseCamera_MembersInjector implements MembersInjector<BaseCamera> {
  private final Provider<SosService> mSosServiceProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<WindowManager> mWindowManagerProvider;

  public BaseCamera_MembersInjector(
      Provider<SosService> mSosServiceProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<EventBus> mBusProvider,
      Provider<WindowManager> mWindowManagerProvider) {
    this.mSosServiceProvider = mSosServiceProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mBusProvider = mBusProvider;
    this.mWindowManagerProvider = mWindowManagerProvider;
  }

  @Override
  public void injectMembers(BaseCamera instance) {
    // A null target fails with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writing the protected fields directly relies on package access, which is why this class
    // shares BaseCamera's package.
    instance.mSosService = mSosServiceProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mWindowManager = mWindowManagerProvider.get();
  }

  public static MembersInjector<BaseCamera> create(
      Provider<SosService> mSosServiceProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<EventBus> mBusProvider,
      Provider<WindowManager> mWindowManagerProvider) {
    return new BaseCamera_MembersInjector(
        mSosServiceProvider, mConfigurationProvider, mBusProvider, mWindowManagerProvider);
  }
}
