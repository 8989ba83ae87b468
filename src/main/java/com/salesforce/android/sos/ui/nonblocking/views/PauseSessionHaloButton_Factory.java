/*
 * Creates a new PauseSessionHaloButton on each get: the button is constructed with a Context from
 * the provider, then passed to the members injector, which fills its injected event bus field
 * before the instance is returned. create wraps the constructor as a static factory.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PauseSessionHaloButton_Factory implements Factory<PauseSessionHaloButton> {
  private final MembersInjector<PauseSessionHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public PauseSessionHaloButton_Factory(
      MembersInjector<PauseSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public PauseSessionHaloButton get() {
    // Each call builds a separate button view, so each caller gets its own instance.
    PauseSessionHaloButton instance = new PauseSessionHaloButton(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PauseSessionHaloButton> create(
      MembersInjector<PauseSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new PauseSessionHaloButton_Factory(membersInjector, contextProvider);
  }
}
