/*
 * Supplies the masked-field map on each get() call by calling the module's
 * provideSparseBooleanArray.
 */
package com.salesforce.android.sos.mask;

import android.util.SparseBooleanArray;

import dagger.internal.Factory;

public final class FieldMaskingModule_ProvideSparseBooleanArrayFactory
    implements Factory<SparseBooleanArray> {
  private final FieldMaskingModule module;

  public FieldMaskingModule_ProvideSparseBooleanArrayFactory(FieldMaskingModule module) {
    this.module = module;
  }

  @Override
  public SparseBooleanArray get() {
    SparseBooleanArray result = module.provideSparseBooleanArray();
    // A null result is rejected with a NullPointerException, so get() never returns null.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SparseBooleanArray> create(FieldMaskingModule module) {
    return new FieldMaskingModule_ProvideSparseBooleanArrayFactory(module);
  }
}
