/*
 * Supplies the FieldMasking interface on each get() call. It fetches a FieldMaskingManager from
 * its provider and passes it to the module's provideFieldMasking method.
 */
package com.salesforce.android.sos.mask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FieldMaskingModule_ProvideFieldMaskingFactory implements Factory<FieldMasking> {
  private final FieldMaskingModule module;

  private final Provider<FieldMaskingManager> managerProvider;

  public FieldMaskingModule_ProvideFieldMaskingFactory(
      FieldMaskingModule module, Provider<FieldMaskingManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public FieldMasking get() {
    FieldMasking result = module.provideFieldMasking(managerProvider.get());
    // A null result from the module is rejected with a NullPointerException, so get() never
    // returns null.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FieldMasking> create(
      FieldMaskingModule module, Provider<FieldMaskingManager> managerProvider) {
    return new FieldMaskingModule_ProvideFieldMaskingFactory(module, managerProvider);
  }
}
