/*
 * Fills the injected fields of a SosOnboardingDialog. It runs the AppCompatActivity supertype
 * injector first, then sets the typeface, listener and pager adapter from their providers; create
 * only wraps the four collaborators. The dialog's onCreate reads the typeface and the adapter, so
 * injection has to happen before onCreate reaches them.
 */
package com.salesforce.android.sos.onboarding;

import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SosOnboardingDialog_MembersInjector implements MembersInjector<SosOnboardingDialog> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<Typeface> mTypefaceProvider;
  private final Provider<SosOnboardingDialog.Listener> mListenerProvider;
  private final Provider<OnboardingPagerAdapter> mOnboardingPagerAdapterProvider;

  public SosOnboardingDialog_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Typeface> mTypefaceProvider,
      Provider<SosOnboardingDialog.Listener> mListenerProvider,
      Provider<OnboardingPagerAdapter> mOnboardingPagerAdapterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mTypefaceProvider = mTypefaceProvider;
    this.mListenerProvider = mListenerProvider;
    this.mOnboardingPagerAdapterProvider = mOnboardingPagerAdapterProvider;
  }

  public static MembersInjector<SosOnboardingDialog> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Typeface> mTypefaceProvider,
      Provider<SosOnboardingDialog.Listener> mListenerProvider,
      Provider<OnboardingPagerAdapter> mOnboardingPagerAdapterProvider) {
    return new SosOnboardingDialog_MembersInjector(
        supertypeInjector, mTypefaceProvider, mListenerProvider, mOnboardingPagerAdapterProvider);
  }

  @Override
  public void injectMembers(SosOnboardingDialog instance) {
    // A null instance is rejected before the supertype injector or any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mTypeface = mTypefaceProvider.get();
    // The listener set here receives the accept and abort calls, and leaving it null makes back
    // press fall back to default handling.
    instance.mListener = mListenerProvider.get();
    // The dialog builds its indicator row from this adapter's page count.
    instance.mOnboardingPagerAdapter = mOnboardingPagerAdapterProvider.get();
  }
}
