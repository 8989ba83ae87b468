/*
 * Fills the injectable fields of a SosPermissionsDialog by first running the
 * AppCompatActivity-level injector and then writing one value from each of five providers straight
 * into the dialog's fields. The providers are captured once at construction and asked again on
 * every injectMembers call, so each injection gets whatever each provider hands out at that
 * moment.
 */
package com.salesforce.android.sos.onboarding;

import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

public final class SosPermissionsDialog_MembersInjector implements MembersInjector<SosPermissionsDialog> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;

  private final Provider<Permissions> mPermissionsProvider;

  private final Provider<Typeface> mTypefaceProvider;

  private final Provider<SosPermissionsDialog.Listener> mListenerProvider;

  private final Provider<Integer> mPermissionRequestCodeProvider;

  private final Provider<Set<String>> mInitialPermissionsProvider;

  public SosPermissionsDialog_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Permissions> mPermissionsProvider,
      Provider<Typeface> mTypefaceProvider,
      Provider<SosPermissionsDialog.Listener> mListenerProvider,
      Provider<Integer> mPermissionRequestCodeProvider,
      Provider<Set<String>> mInitialPermissionsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPermissionsProvider = mPermissionsProvider;
    this.mTypefaceProvider = mTypefaceProvider;
    this.mListenerProvider = mListenerProvider;
    this.mPermissionRequestCodeProvider = mPermissionRequestCodeProvider;
    this.mInitialPermissionsProvider = mInitialPermissionsProvider;
  }

  /**
   * Static entry point that forwards to the constructor and exposes the result only as the
   * MembersInjector interface.
   */
  public static MembersInjector<SosPermissionsDialog> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Permissions> mPermissionsProvider,
      Provider<Typeface> mTypefaceProvider,
      Provider<SosPermissionsDialog.Listener> mListenerProvider,
      Provider<Integer> mPermissionRequestCodeProvider,
      Provider<Set<String>> mInitialPermissionsProvider) {
    return new SosPermissionsDialog_MembersInjector(
        supertypeInjector,
        mPermissionsProvider,
        mTypefaceProvider,
        mListenerProvider,
        mPermissionRequestCodeProvider,
        mInitialPermissionsProvider);
  }

  @Override
  public void injectMembers(SosPermissionsDialog instance) {
    // A null target fails fast here, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared on the AppCompatActivity side are injected before the dialog's own fields.
    supertypeInjector.injectMembers(instance);
    // Each get() runs once per injection, in the order shown, so a provider that throws leaves the
    // fields above it already set.
    instance.mPermissions = mPermissionsProvider.get();
    instance.mTypeface = mTypefaceProvider.get();
    instance.mListener = mListenerProvider.get();
    instance.mPermissionRequestCode = mPermissionRequestCodeProvider.get();
    instance.mInitialPermissions = mInitialPermissionsProvider.get();
  }
}
