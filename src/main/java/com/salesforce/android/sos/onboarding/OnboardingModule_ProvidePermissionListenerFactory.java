/*
 * Supplies the SosPermissionsDialog.Listener by resolving a PermissionsManager from its provider
 * and passing it to the module's providePermissionListener on each get. Nothing is cached here, so
 * how many managers exist depends on that provider. A null result throws NullPointerException,
 * because the provides method is not marked nullable. create builds the factory.
 */
package com.salesforce.android.sos.onboarding;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingModule_ProvidePermissionListenerFactory implements Factory<SosPermissionsDialog.Listener> {
  private final OnboardingModule module;

  private final Provider<PermissionsManager> managerProvider;

  public OnboardingModule_ProvidePermissionListenerFactory(OnboardingModule module, Provider<PermissionsManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public SosPermissionsDialog.Listener get() {
    SosPermissionsDialog.Listener provided = module.providePermissionListener(managerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SosPermissionsDialog.Listener> create(OnboardingModule module, Provider<PermissionsManager> managerProvider) {
    return new OnboardingModule_ProvidePermissionListenerFactory(module, managerProvider);
  }
}
