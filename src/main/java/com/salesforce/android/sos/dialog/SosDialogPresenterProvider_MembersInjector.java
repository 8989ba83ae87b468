/*
 * Sets the configuration and activity source fields of a SosDialogPresenterProvider from their
 * providers, assigning the package-private fields directly. A null instance fails with a
 * NullPointerException before either provider is used. Each injectMembers call asks both providers
 * again, so repeated injection can replace the fields with whatever the providers return at that
 * time.
 */
package com.salesforce.android.sos.dialog;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SosDialogPresenterProvider_MembersInjector
    implements MembersInjector<SosDialogPresenterProvider> {
  private final Provider<SosConfiguration> mConfigurationProvider;
  private final Provider<ActivitySource> mActivitySourceProvider;

  public SosDialogPresenterProvider_MembersInjector(
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<ActivitySource> mActivitySourceProvider) {
    this.mConfigurationProvider = mConfigurationProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
  }

  @Override
  public void injectMembers(SosDialogPresenterProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
  }

  public static MembersInjector<SosDialogPresenterProvider> create(
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<ActivitySource> mActivitySourceProvider) {
    return new SosDialogPresenterProvider_MembersInjector(
        mConfigurationProvider, mActivitySourceProvider);
  }
}
