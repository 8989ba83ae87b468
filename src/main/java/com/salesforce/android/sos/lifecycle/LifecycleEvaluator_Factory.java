/*
 * Builds a LifecycleEvaluator with its package-private no-argument constructor and hands it to the
 * given MembersInjector, so its @Inject fields are filled before any caller gets it.
 */
package com.salesforce.android.sos.lifecycle;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class LifecycleEvaluator_Factory implements Factory<LifecycleEvaluator> {
  private final MembersInjector<LifecycleEvaluator> membersInjector;

  public LifecycleEvaluator_Factory(MembersInjector<LifecycleEvaluator> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LifecycleEvaluator get() {
    LifecycleEvaluator evaluator = new LifecycleEvaluator();
    // Injection must come first because setup calls mBus.register right away.
    membersInjector.injectMembers(evaluator);
    return evaluator;
  }

  public static Factory<LifecycleEvaluator> create(MembersInjector<LifecycleEvaluator> membersInjector) {
    return new LifecycleEvaluator_Factory(membersInjector);
  }
}
