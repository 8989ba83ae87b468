/*
 * Makes a new PausedSessionHalo on each get: it constructs the view with a Context from the
 * provider, then injects its fields, including the layout provider, before returning it. Nothing
 * here calls setup, so the button layout is only built later when setup runs.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PausedSessionHalo_Factory implements Factory<PausedSessionHalo> {
  private final MembersInjector<PausedSessionHalo> membersInjector;

  private final Provider<Context> contextProvider;

  public PausedSessionHalo_Factory(
      MembersInjector<PausedSessionHalo> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public PausedSessionHalo get() {
    PausedSessionHalo instance = new PausedSessionHalo(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PausedSessionHalo> create(
      MembersInjector<PausedSessionHalo> membersInjector, Provider<Context> contextProvider) {
    return new PausedSessionHalo_Factory(membersInjector, contextProvider);
  }
}
