package com.salesforce.android.sos.onboarding;

import android.graphics.Typeface;

import androidx.appcompat.app.e_2;

import h.a;

import javax.inject.Provider;

/**
 * Fills SosOnboardingDialog's injected fields. The supertype's members are injected first, then
 * typeface, listener and pager adapter.
 */
public final class SosOnboardingDialog_MembersInjector implements a<SosOnboardingDialog> {
  private final a<e_2> supertypeInjector;
  private final Provider<Typeface> mTypefaceProvider;
  private final Provider<SosOnboardingDialog.Listener> mListenerProvider;
  private final Provider<OnboardingPagerAdapter> mOnboardingPagerAdapterProvider;

  public SosOnboardingDialog_MembersInjector(
      a<e_2> supertypeInjector,
      Provider<Typeface> mTypefaceProvider,
      Provider<SosOnboardingDialog.Listener> mListenerProvider,
      Provider<OnboardingPagerAdapter> mOnboardingPagerAdapterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mTypefaceProvider = mTypefaceProvider;
    this.mListenerProvider = mListenerProvider;
    this.mOnboardingPagerAdapterProvider = mOnboardingPagerAdapterProvider;
  }

  public static a<SosOnboardingDialog> create(
      a<e_2> supertypeInjector,
      Provider<Typeface> mTypefaceProvider,
      Provider<SosOnboardingDialog.Listener> mListenerProvider,
      Provider<OnboardingPagerAdapter> mOnboardingPagerAdapterProvider) {
    return new SosOnboardingDialog_MembersInjector(
        supertypeInjector, mTypefaceProvider, mListenerProvider, mOnboardingPagerAdapterProvider);
  }

  @Override
  public void injectMembers(SosOnboardingDialog instance) {
    // A null instance fails here, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mTypeface = mTypefaceProvider.get();
    instance.mListener = mListenerProvider.get();
    // setCarousel reads this adapter's page count, so it must be set before onCreate builds the
    // carousel.
    instance.mOnboardingPagerAdapter = mOnboardingPagerAdapterProvider.get();
  }
}
