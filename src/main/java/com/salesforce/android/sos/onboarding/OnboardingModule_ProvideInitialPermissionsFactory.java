/*
 * Supplies a set of permission strings. It resolves the configuration and the camera validator
 * from their providers and passes both to the module's provideInitialPermissions. Both providers
 * are queried on every get, configuration first, and no result is kept, so each get calls the
 * module again. A null set is rejected with NullPointerException because the provides method is
 * not marked nullable. create builds the factory from a module and the two providers.
 */
package com.salesforce.android.sos.onboarding;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraValidator;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class OnboardingModule_ProvideInitialPermissionsFactory implements Factory<Set<String>> {
  private final OnboardingModule module;

  private final Provider<SosConfiguration> configurationProvider;

  private final Provider<CameraValidator> cameraValidatorProvider;

  public OnboardingModule_ProvideInitialPermissionsFactory(OnboardingModule module, Provider<SosConfiguration> configurationProvider, Provider<CameraValidator> cameraValidatorProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.cameraValidatorProvider = cameraValidatorProvider;
  }

  @Override
  public Set<String> get() {
    Set<String> provided = module.provideInitialPermissions(configurationProvider.get(), cameraValidatorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Set<String>> create(OnboardingModule module, Provider<SosConfiguration> configurationProvider, Provider<CameraValidator> cameraValidatorProvider) {
    return new OnboardingModule_ProvideInitialPermissionsFactory(module, configurationProvider, cameraValidatorProvider);
  }
}
