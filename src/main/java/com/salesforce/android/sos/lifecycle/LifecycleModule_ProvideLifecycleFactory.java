/*
 * Supplies the Lifecycle binding by taking a LifecycleEvaluator from its provider and passing it
 * to LifecycleModule.provideLifecycle.
 */
package com.salesforce.android.sos.lifecycle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifecycleModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
  private final LifecycleModule module;
  private final Provider<LifecycleEvaluator> evaluatorProvider;

  public LifecycleModule_ProvideLifecycleFactory(LifecycleModule module, Provider<LifecycleEvaluator> evaluatorProvider) {  
    this.module = module;
    this.evaluatorProvider = evaluatorProvider;
  }

  @Override
  public Lifecycle get() {  
    Lifecycle lifecycle = module.provideLifecycle(evaluatorProvider.get());
    // A null result from provideLifecycle is rejected with a NullPointerException instead of being
    // handed to callers, because the binding is not marked nullable.
    if (lifecycle == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return lifecycle;
  }

  public static Factory<Lifecycle> create(LifecycleModule module, Provider<LifecycleEvaluator> evaluatorProvider) {  
    return new LifecycleModule_ProvideLifecycleFactory(module, evaluatorProvider);
  }
}
