package com.salesforce.android.sos.lifecycle;

import h.b.a;

public final class LifecycleEvaluator_Factory implements a<LifecycleEvaluator> {
  private final h.a<LifecycleEvaluator> membersInjector;

  public LifecycleEvaluator_Factory(h.a<LifecycleEvaluator> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LifecycleEvaluator get() {
    // Returns a new instance on every call. Fields are injected after the constructor runs, so
    // they are still null inside it.
    LifecycleEvaluator evaluator = new LifecycleEvaluator();
    membersInjector.injectMembers(evaluator);
    return evaluator;
  }

  public static a<LifecycleEvaluator> create(h.a<LifecycleEvaluator> membersInjector) {
    return new LifecycleEvaluator_Factory(membersInjector);
  }
}
