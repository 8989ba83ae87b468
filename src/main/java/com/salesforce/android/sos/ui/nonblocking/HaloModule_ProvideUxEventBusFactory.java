package com.salesforce.android.sos.ui.nonblocking;

import h.b.a;

import i.a.a.c_2;

/**
 * Each get builds a new bus through provideUxEventBus. A caller needing one shared bus must keep
 * and reuse a single result.
 */
public final class HaloModule_ProvideUxEventBusFactory implements a<c_2> {
  private final HaloModule module;

  public HaloModule_ProvideUxEventBusFactory(HaloModule module) {
    this.module = module;
  }

  @Override
  public c_2 get() {
    c_2 provided = module.provideUxEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static a<c_2> create(HaloModule module) {
    return new HaloModule_ProvideUxEventBusFactory(module);
  }
}
