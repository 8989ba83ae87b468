/*
 * Creates TwoWayVideoHaloButton instances for Dagger. Each get() call constructs a new button from
 * the Context supplied by the provider, then passes it to the members injector so field injection
 * runs after the constructor. Injected fields are therefore not yet set while the constructor
 * runs.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoWayVideoHaloButton_Factory implements Factory<TwoWayVideoHaloButton> {
  private final MembersInjector<TwoWayVideoHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public TwoWayVideoHaloButton_Factory(
      MembersInjector<TwoWayVideoHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public TwoWayVideoHaloButton get() {
    TwoWayVideoHaloButton instance = new TwoWayVideoHaloButton(contextProvider.get());
    // Injection must follow construction because the injector needs an existing instance to fill.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TwoWayVideoHaloButton> create(
      MembersInjector<TwoWayVideoHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new TwoWayVideoHaloButton_Factory(membersInjector, contextProvider);
  }
}
