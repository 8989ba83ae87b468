/*
 * Fills the four injected fields of a FieldMaskingManager from Provider objects given at
 * construction. Each injectMembers call asks every provider for a value, so whether instances are
 * shared depends on those providers.
 */
package com.salesforce.android.sos.mask;

import android.os.Handler;
import android.util.SparseBooleanArray;

import com.salesforce.android.sos.capturer.ShareType;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class FieldMaskingManager_MembersInjector implements MembersInjector<FieldMaskingManager> {
  private final Provider<ShareType> mShareTypeProvider;

  private final Provider<SparseBooleanArray> mMaskedFieldsProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<Handler> mHandlerProvider;

  public FieldMaskingManager_MembersInjector(
      Provider<ShareType> mShareTypeProvider,
      Provider<SparseBooleanArray> mMaskedFieldsProvider,
      Provider<EventBus> mBusProvider,
      Provider<Handler> mHandlerProvider) {
    this.mShareTypeProvider = mShareTypeProvider;
    this.mMaskedFieldsProvider = mMaskedFieldsProvider;
    this.mBusProvider = mBusProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public void injectMembers(FieldMaskingManager instance) {
    // A null target fails at once with a NullPointerException, rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, which works only because this class is in the same package as
    // FieldMaskingManager and those fields have package access.
    instance.mShareType = mShareTypeProvider.get();
    instance.mMaskedFields = mMaskedFieldsProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mHandler = mHandlerProvider.get();
  }

  /**
   * A static shortcut to the constructor. Arguments must come in the order share type,
   * masked-field map, bus, handler.
   */
  public static MembersInjector<FieldMaskingManager> create(
      Provider<ShareType> mShareTypeProvider,
      Provider<SparseBooleanArray> mMaskedFieldsProvider,
      Provider<EventBus> mBusProvider,
      Provider<Handler> mHandlerProvider) {
    return new FieldMaskingManager_MembersInjector(
        mShareTypeProvider, mMaskedFieldsProvider, mBusProvider, mHandlerProvider);
  }
}
