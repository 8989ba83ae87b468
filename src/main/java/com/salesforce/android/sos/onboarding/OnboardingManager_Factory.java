/*
 * Creates an OnboardingManager with its public no-argument constructor, then passes it to the
 * members injector, which sets the bus, context, injector and shared preferences fields before the
 * instance is returned. create wraps a given injector in a new factory.
 */
package com.salesforce.android.sos.onboarding;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class OnboardingManager_Factory implements Factory<OnboardingManager> {
  private final MembersInjector<OnboardingManager> onboardingManagerMembersInjector;

  public OnboardingManager_Factory(MembersInjector<OnboardingManager> onboardingManagerMembersInjector) {
    this.onboardingManagerMembersInjector = onboardingManagerMembersInjector;
  }

  @Override
  public OnboardingManager get() {
    OnboardingManager instance = new OnboardingManager();
    onboardingManagerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OnboardingManager> create(MembersInjector<OnboardingManager> onboardingManagerMembersInjector) {
    return new OnboardingManager_Factory(onboardingManagerMembersInjector);
  }
}
