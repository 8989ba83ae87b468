/*
 * Sets the four injected fields of an EventReceiver, which are the signal sender, scale manager,
 * configuration and service, from providers supplied at construction. injectMembers rejects a null
 * target, then reads each provider once per call and writes the result directly into the matching
 * package-visible field. EventReceiver_Factory relies on this step to finish every instance it
 * creates.
 */
package com.salesforce.android.sos.signals;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.service.SosService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventReceiver_MembersInjector implements MembersInjector<EventReceiver> {
  private final Provider<SignalSender> mSignalSenderProvider;
  private final Provider<ScaleManager> mScaleManagerProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;
  private final Provider<SosService> mServiceProvider;

  public EventReceiver_MembersInjector(
      Provider<SignalSender> mSignalSenderProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<SosService> mServiceProvider) {  
    this.mSignalSenderProvider = mSignalSenderProvider;
    this.mScaleManagerProvider = mScaleManagerProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public void injectMembers(EventReceiver instance) {  
    // Checked first, so a null target throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSignalSender = mSignalSenderProvider.get();
    instance.mScaleManager = mScaleManagerProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mService = mServiceProvider.get();
  }

  public static MembersInjector<EventReceiver> create(
      Provider<SignalSender> mSignalSenderProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<SosService> mServiceProvider) {  
    return new EventReceiver_MembersInjector(mSignalSenderProvider, mScaleManagerProvider, mConfigurationProvider, mServiceProvider);
  }
}
