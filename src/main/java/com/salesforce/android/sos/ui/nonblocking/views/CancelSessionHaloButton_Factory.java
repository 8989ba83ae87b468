/*
 * Dagger-style factory that builds a CancelSessionHaloButton on each get call. It takes a Context
 * from the supplied provider and passes it to the constructor, then lets the members injector fill
 * the instance's injected fields before returning it.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelSessionHaloButton_Factory implements Factory<CancelSessionHaloButton> {
  private final MembersInjector<CancelSessionHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public CancelSessionHaloButton_Factory(
      MembersInjector<CancelSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelSessionHaloButton get() {
    CancelSessionHaloButton instance = new CancelSessionHaloButton(contextProvider.get());
    // Field injection runs after construction, so the constructor cannot rely on injected fields
    // already being set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CancelSessionHaloButton> create(
      MembersInjector<CancelSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new CancelSessionHaloButton_Factory(membersInjector, contextProvider);
  }
}
