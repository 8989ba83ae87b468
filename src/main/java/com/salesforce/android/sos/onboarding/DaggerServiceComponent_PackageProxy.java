/*
 * Holds two public, mutable provider fields for the onboarding and permission dialog listeners,
 * with no logic of its own.
 */
package com.salesforce.android.sos.onboarding;

import javax.inject.Provider;

public final class DaggerServiceComponent_PackageProxy {
  public Provider<SosOnboardingDialog.Listener> provideOnboardingListenerProvider;

  public Provider<SosPermissionsDialog.Listener> providePermissionListenerProvider;
}
