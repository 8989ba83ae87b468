package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class CancelSessionHalo_Factory implements a<CancelSessionHalo> {
  private final h.a<CancelSessionHalo> membersInjector;

  private final Provider<Context> contextProvider;

  public CancelSessionHalo_Factory(
      h.a<CancelSessionHalo> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelSessionHalo get() {
    // Every call builds a new halo. Its injected fields stay unset until the next line, so the
    // constructor cannot rely on them.
    CancelSessionHalo instance = new CancelSessionHalo(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<CancelSessionHalo> create(
      h.a<CancelSessionHalo> membersInjector, Provider<Context> contextProvider) {
    return new CancelSessionHalo_Factory(membersInjector, contextProvider);
  }
}
