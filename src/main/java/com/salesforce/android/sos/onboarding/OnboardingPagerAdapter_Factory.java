/*
 * Builds an OnboardingPagerAdapter with its no-argument constructor and lets the members injector
 * fill its @Inject fields before returning it. getCount reads mCarouselCards.length, so an adapter
 * used before that injection would throw. create wraps a given injector in a new factory.
 */
package com.salesforce.android.sos.onboarding;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class OnboardingPagerAdapter_Factory implements Factory<OnboardingPagerAdapter> {
  private final MembersInjector<OnboardingPagerAdapter> onboardingPagerAdapterMembersInjector;

  public OnboardingPagerAdapter_Factory(MembersInjector<OnboardingPagerAdapter> onboardingPagerAdapterMembersInjector) {
    this.onboardingPagerAdapterMembersInjector = onboardingPagerAdapterMembersInjector;
  }

  @Override
  public OnboardingPagerAdapter get() {
    OnboardingPagerAdapter instance = new OnboardingPagerAdapter();
    onboardingPagerAdapterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OnboardingPagerAdapter> create(MembersInjector<OnboardingPagerAdapter> onboardingPagerAdapterMembersInjector) {
    return new OnboardingPagerAdapter_Factory(onboardingPagerAdapterMembersInjector);
  }
}
