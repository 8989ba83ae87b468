/*
 * Creates a new CancelSessionHalo on each get call by constructing it with the Context from the
 * provider and then running the members injector on it, so each caller receives its own injected
 * halo.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelSessionHalo_Factory implements Factory<CancelSessionHalo> {
  private final MembersInjector<CancelSessionHalo> membersInjector;

  private final Provider<Context> contextProvider;

  public CancelSessionHalo_Factory(
      MembersInjector<CancelSessionHalo> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelSessionHalo get() {
    CancelSessionHalo instance = new CancelSessionHalo(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the given injector and context provider; no halo is built until
   * get is called.
   */
  public static Factory<CancelSessionHalo> create(
      MembersInjector<CancelSessionHalo> membersInjector, Provider<Context> contextProvider) {
    return new CancelSessionHalo_Factory(membersInjector, contextProvider);
  }
}
