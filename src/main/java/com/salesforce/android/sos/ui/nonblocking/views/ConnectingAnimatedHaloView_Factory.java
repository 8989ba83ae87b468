/*
 * Factory for ConnectingAnimatedHaloView. Each get call asks the context provider for a Context,
 * constructs a new view with it, and then applies the members injector, so the view's injected
 * fields are set only after its constructor has finished.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectingAnimatedHaloView_Factory implements Factory<ConnectingAnimatedHaloView> {
  private final MembersInjector<ConnectingAnimatedHaloView> membersInjector;

  private final Provider<Context> contextProvider;

  public ConnectingAnimatedHaloView_Factory(
      MembersInjector<ConnectingAnimatedHaloView> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectingAnimatedHaloView get() {
    ConnectingAnimatedHaloView instance = new ConnectingAnimatedHaloView(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Returns the factory typed as the Factory interface, keeping the concrete class out of callers'
   * signatures.
   */
  public static Factory<ConnectingAnimatedHaloView> create(
      MembersInjector<ConnectingAnimatedHaloView> membersInjector, Provider<Context> contextProvider) {
    return new ConnectingAnimatedHaloView_Factory(membersInjector, contextProvider);
  }
}
