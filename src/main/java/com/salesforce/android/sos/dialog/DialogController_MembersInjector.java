/*
 * Fills the four injected fields of a DialogController from their providers. Each provider is
 * asked once per injectMembers call, so the instance gets whatever that provider returns at that
 * moment. A null instance is rejected with a NullPointerException before any provider is called.
 */
package com.salesforce.android.sos.dialog;

import android.os.Handler;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DialogController_MembersInjector implements MembersInjector<DialogController> {
  private final Provider<SosDialogPresenterProvider> mPresenterProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<Handler> mHandlerProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;

  public DialogController_MembersInjector(
      Provider<SosDialogPresenterProvider> mPresenterProvider,
      Provider<EventBus> mBusProvider,
      Provider<Handler> mHandlerProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mBusProvider = mBusProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mConfigurationProvider = mConfigurationProvider;
  }

  @Override
  public void injectMembers(DialogController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private in DialogController, which is why this class shares its
    // package and assigns them directly.
    instance.mPresenterProvider = mPresenterProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mHandler = mHandlerProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
  }

  public static MembersInjector<DialogController> create(
      Provider<SosDialogPresenterProvider> mPresenterProvider,
      Provider<EventBus> mBusProvider,
      Provider<Handler> mHandlerProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    return new DialogController_MembersInjector(
        mPresenterProvider, mBusProvider, mHandlerProvider, mConfigurationProvider);
  }
}
