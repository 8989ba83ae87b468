/*
 * Supplies the permission request code as a boxed Integer from the module's
 * providePermissionRequestCode, which takes no dependencies. A null value throws
 * NullPointerException instead of being returned. create builds the factory from the module.
 */
package com.salesforce.android.sos.onboarding;

import dagger.internal.Factory;

public final class OnboardingModule_ProvidePermissionRequestCodeFactory implements Factory<Integer> {
  private final OnboardingModule module;

  public OnboardingModule_ProvidePermissionRequestCodeFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    Integer provided = module.providePermissionRequestCode();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Integer> create(OnboardingModule module) {
    return new OnboardingModule_ProvidePermissionRequestCodeFactory(module);
  }
}
