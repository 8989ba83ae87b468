/*
 * Supplies an Integer array by passing the configuration from its provider to the module's
 * provideCarouselCards on every get. No array is kept between calls, so each get calls the module
 * again. A null result throws NullPointerException, because the provides method is not marked
 * nullable. create builds a factory from a module and a provider.
 */
package com.salesforce.android.sos.onboarding;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingModule_ProvideCarouselCardsFactory implements Factory<Integer[]> {
  private final OnboardingModule module;

  private final Provider<SosConfiguration> configurationProvider;

  public OnboardingModule_ProvideCarouselCardsFactory(OnboardingModule module, Provider<SosConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public Integer[] get() {
    Integer[] provided = module.provideCarouselCards(configurationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Integer[]> create(OnboardingModule module, Provider<SosConfiguration> configurationProvider) {
    return new OnboardingModule_ProvideCarouselCardsFactory(module, configurationProvider);
  }
}
