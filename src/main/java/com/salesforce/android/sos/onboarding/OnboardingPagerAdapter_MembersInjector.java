/*
 * Fills the injectable field of an OnboardingPagerAdapter through Dagger's MembersInjector
 * contract. The instance first goes to the injector for the androidx PagerAdapter supertype, and
 * then its card array is assigned from the provider; create only wraps the two collaborators.
 */
package com.salesforce.android.sos.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingPagerAdapter_MembersInjector implements MembersInjector<OnboardingPagerAdapter> {
  private final MembersInjector<androidx.viewpager.widget.PagerAdapter> supertypeInjector;
  private final Provider<Integer[]> mCarouselCardsProvider;

  public OnboardingPagerAdapter_MembersInjector(
      MembersInjector<androidx.viewpager.widget.PagerAdapter> supertypeInjector, Provider<Integer[]> mCarouselCardsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCarouselCardsProvider = mCarouselCardsProvider;
  }

  public static MembersInjector<OnboardingPagerAdapter> create(
      MembersInjector<androidx.viewpager.widget.PagerAdapter> supertypeInjector, Provider<Integer[]> mCarouselCardsProvider) {
    return new OnboardingPagerAdapter_MembersInjector(supertypeInjector, mCarouselCardsProvider);
  }

  @Override
  public void injectMembers(OnboardingPagerAdapter instance) {
    // A null instance is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so superclass members are in place before this class's own field is
    // set.
    supertypeInjector.injectMembers(instance);
    // The array is taken from the provider at injection time, and the adapter keeps whatever
    // reference get returns.
    instance.mCarouselCards = mCarouselCardsProvider.get();
  }
}
