/*
 * Injects the six dependencies of a constructed ToastManager: the bus, the lifecycle, the toaster,
 * the share type, field masking and the configuration. One provider per field is kept from
 * construction, and each provider's get result is assigned to the matching field on every
 * injectMembers call.
 */
package com.salesforce.android.sos.toaster;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.mask.FieldMasking;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ToastManager_MembersInjector implements MembersInjector<ToastManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Lifecycle> mLifecycleProvider;

  private final Provider<Toaster> mToasterProvider;

  private final Provider<ShareType> mShareTypeProvider;

  private final Provider<FieldMasking> mFieldMaskingProvider;

  private final Provider<SosConfiguration> mSosConfigurationProvider;

  /**
   * The parameter order here differs from the field declaration order. Each parameter is matched
   * to its field by name, and create passes its arguments in this same parameter order.
   */
  public ToastManager_MembersInjector(Provider<EventBus> mBusProvider, Provider<Toaster> mToasterProvider, Provider<FieldMasking> mFieldMaskingProvider, Provider<SosConfiguration> mSosConfigurationProvider, Provider<Lifecycle> mLifecycleProvider, Provider<ShareType> mShareTypeProvider) {
    this.mBusProvider = mBusProvider;
    this.mLifecycleProvider = mLifecycleProvider;
    this.mToasterProvider = mToasterProvider;
    this.mShareTypeProvider = mShareTypeProvider;
    this.mFieldMaskingProvider = mFieldMaskingProvider;
    this.mSosConfigurationProvider = mSosConfigurationProvider;
  }

  @Override
  public void injectMembers(ToastManager instance) {
    // A null target throws NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every field is assigned before the manager's setup registers on the bus. Its handlers use
    // these fields.
    instance.mBus = mBusProvider.get();
    instance.mToaster = mToasterProvider.get();
    instance.mFieldMasking = mFieldMaskingProvider.get();
    instance.mSosConfiguration = mSosConfigurationProvider.get();
    instance.mLifecycle = mLifecycleProvider.get();
    instance.mShareType = mShareTypeProvider.get();
  }

  public static MembersInjector<ToastManager> create(Provider<EventBus> mBusProvider, Provider<Toaster> mToasterProvider, Provider<FieldMasking> mFieldMaskingProvider, Provider<SosConfiguration> mSosConfigurationProvider, Provider<Lifecycle> mLifecycleProvider, Provider<ShareType> mShareTypeProvider) {
    return new ToastManager_MembersInjector(mBusProvider, mToasterProvider, mFieldMaskingProvider, mSosConfigurationProvider, mLifecycleProvider, mShareTypeProvider);
  }
}
