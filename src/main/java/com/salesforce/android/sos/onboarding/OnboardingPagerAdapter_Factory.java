package com.salesforce.android.sos.onboarding;

import h.b.a;

public final class OnboardingPagerAdapter_Factory implements a<OnboardingPagerAdapter> {
  private final h.a<OnboardingPagerAdapter> onboardingPagerAdapterMembersInjector;

  public OnboardingPagerAdapter_Factory(h.a<OnboardingPagerAdapter> onboardingPagerAdapterMembersInjector) {
    this.onboardingPagerAdapterMembersInjector = onboardingPagerAdapterMembersInjector;
  }

  @Override
  public OnboardingPagerAdapter get() {
    // Built with the empty constructor and then filled in. mCarouselCards stays null until
    // injectMembers returns, and each call makes a new instance.
    OnboardingPagerAdapter instance = new OnboardingPagerAdapter();
    onboardingPagerAdapterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static a<OnboardingPagerAdapter> create(h.a<OnboardingPagerAdapter> onboardingPagerAdapterMembersInjector) {
    return new OnboardingPagerAdapter_Factory(onboardingPagerAdapterMembersInjector);
  }
}
