package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

/**
 * Each get() builds a fresh TwoWayVideoHaloButton; nothing is cached, so every call yields a
 * separate view.
 */
public final class TwoWayVideoHaloButton_Factory implements a<TwoWayVideoHaloButton> {
  private final h.a<TwoWayVideoHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public TwoWayVideoHaloButton_Factory(
      h.a<TwoWayVideoHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public TwoWayVideoHaloButton get() {
    TwoWayVideoHaloButton instance = new TwoWayVideoHaloButton(contextProvider.get());
    // Injected fields stay unset until this line, so the constructor must not rely on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<TwoWayVideoHaloButton> create(
      h.a<TwoWayVideoHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new TwoWayVideoHaloButton_Factory(membersInjector, contextProvider);
  }
}
