/*
 * Produces a new DecisionHalo on each get call. The Context from the provider goes to its
 * constructor, and the members injector then sets the halo's injected fields before the instance
 * is returned.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecisionHalo_Factory implements Factory<DecisionHalo> {
  private final MembersInjector<DecisionHalo> membersInjector;

  private final Provider<Context> contextProvider;

  public DecisionHalo_Factory(
      MembersInjector<DecisionHalo> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DecisionHalo get() {
    DecisionHalo instance = new DecisionHalo(contextProvider.get());
    // Injection happens after the constructor returns, so the constructor cannot use injected
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DecisionHalo> create(
      MembersInjector<DecisionHalo> membersInjector, Provider<Context> contextProvider) {
    return new DecisionHalo_Factory(membersInjector, contextProvider);
  }
}
