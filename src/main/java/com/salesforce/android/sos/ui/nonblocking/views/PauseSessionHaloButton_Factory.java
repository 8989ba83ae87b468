package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class PauseSessionHaloButton_Factory implements a<PauseSessionHaloButton> {
  private final h.a<PauseSessionHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public PauseSessionHaloButton_Factory(
      h.a<PauseSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call creates a new button, then injects members before returning it.
   */
  @Override
  public PauseSessionHaloButton get() {
    PauseSessionHaloButton instance = new PauseSessionHaloButton(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * The members injector and Context provider are held and used on every get.
   */
  public static a<PauseSessionHaloButton> create(
      h.a<PauseSessionHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new PauseSessionHaloButton_Factory(membersInjector, contextProvider);
  }
}
