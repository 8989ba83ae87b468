package com.salesforce.android.sos.onboarding;

import h.b.a;

public final class OnboardingManager_Factory implements a<OnboardingManager> {
  private final h.a<OnboardingManager> onboardingManagerMembersInjector;

  public OnboardingManager_Factory(h.a<OnboardingManager> onboardingManagerMembersInjector) {
    this.onboardingManagerMembersInjector = onboardingManagerMembersInjector;
  }

  @Override
  public OnboardingManager get() {
    // Built with the empty constructor and then filled in. Fields stay unset until injectMembers
    // returns, and each call makes a new instance.
    OnboardingManager instance = new OnboardingManager();
    onboardingManagerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static a<OnboardingManager> create(h.a<OnboardingManager> onboardingManagerMembersInjector) {
    return new OnboardingManager_Factory(onboardingManagerMembersInjector);
  }
}
