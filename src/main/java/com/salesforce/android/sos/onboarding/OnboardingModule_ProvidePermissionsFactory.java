/*
 * Supplies a Permissions object by resolving a PermissionsManager from its provider and passing it
 * to the module's providePermissions on every get, with nothing cached between calls. A null
 * return from the module throws NullPointerException here instead of handing null to the object
 * being injected. create builds a factory from a module and a provider.
 */
package com.salesforce.android.sos.onboarding;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingModule_ProvidePermissionsFactory implements Factory<Permissions> {
  private final OnboardingModule module;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  public OnboardingModule_ProvidePermissionsFactory(OnboardingModule module, Provider<PermissionsManager> permissionsManagerProvider) {
    this.module = module;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public Permissions get() {
    Permissions provided = module.providePermissions(permissionsManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Permissions> create(OnboardingModule module, Provider<PermissionsManager> permissionsManagerProvider) {
    return new OnboardingModule_ProvidePermissionsFactory(module, permissionsManagerProvider);
  }
}
