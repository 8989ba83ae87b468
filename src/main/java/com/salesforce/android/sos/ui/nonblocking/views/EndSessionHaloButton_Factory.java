/*
 * Supplies a new EndSessionHaloButton on each get call by constructing it with the Context taken
 * from the provider and then running the members injector on it before returning it.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndSessionHaloButton_Factory implements Factory<EndSessionHaloButton> {
  private final MembersInjector<EndSessionHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public EndSessionHaloButton_Factory(
      MembersInjector<EndSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public EndSessionHaloButton get() {
    // The provider is queried on every call, so each button is built with whatever Context the
    // provider supplies at that moment.
    EndSessionHaloButton instance = new EndSessionHaloButton(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EndSessionHaloButton> create(
      MembersInjector<EndSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new EndSessionHaloButton_Factory(membersInjector, contextProvider);
  }
}
