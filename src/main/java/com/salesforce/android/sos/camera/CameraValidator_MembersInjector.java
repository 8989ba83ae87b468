/*
 * Fills the injected fields of an existing CameraValidator from three providers: context,
 * configuration and device SDK level. Each injectMembers call asks every provider once, so what an
 * instance receives depends on what each provider hands out at that moment.
 */
package com.salesforce.android.sos.camera;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraValidator_MembersInjector implements MembersInjector<CameraValidator> {
  private final Provider<Context> mContextProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;
  private final Provider<Integer> mCurrentDeviceSdkVersionProvider;

public CameraValidator_MembersInjector(Provider<Context> mContextProvider, Provider<SosConfiguration> mConfigurationProvider, Provider<Integer> mCurrentDeviceSdkVersionProvider) {  
    this.mContextProvider = mContextProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mCurrentDeviceSdkVersionProvider = mCurrentDeviceSdkVersionProvider;
  }

  @Override
  public void injectMembers(CameraValidator instance) {  
    // A null target is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    // The provider yields an Integer that is unboxed into an int field, so a null value from it
    // throws NullPointerException here.
    instance.mCurrentDeviceSdkVersion = mCurrentDeviceSdkVersionProvider.get();
  }

  public static MembersInjector<CameraValidator> create(Provider<Context> mContextProvider, Provider<SosConfiguration> mConfigurationProvider, Provider<Integer> mCurrentDeviceSdkVersionProvider) {    
    return new CameraValidator_MembersInjector(mContextProvider, mConfigurationProvider, mCurrentDeviceSdkVersionProvider);
  }
}
