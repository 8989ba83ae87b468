/*
 * Supplies the SosOnboardingDialog.Listener by passing the OnboardingManager from its provider to
 * the module's provideOnboardingListener and returning the result. OnboardingManager itself
 * implements this interface, setting the flags it reads when the dialog is destroyed. A null
 * result throws NullPointerException rather than being injected. create builds the factory from a
 * module and a provider.
 */
package com.salesforce.android.sos.onboarding;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingModule_ProvideOnboardingListenerFactory implements Factory<SosOnboardingDialog.Listener> {
  private final OnboardingModule module;

  private final Provider<OnboardingManager> managerProvider;

  public OnboardingModule_ProvideOnboardingListenerFactory(OnboardingModule module, Provider<OnboardingManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public SosOnboardingDialog.Listener get() {
    SosOnboardingDialog.Listener provided = module.provideOnboardingListener(managerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SosOnboardingDialog.Listener> create(OnboardingModule module, Provider<OnboardingManager> managerProvider) {
    return new OnboardingModule_ProvideOnboardingListenerFactory(module, managerProvider);
  }
}
