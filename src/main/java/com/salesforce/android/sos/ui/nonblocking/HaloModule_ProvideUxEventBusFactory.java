/*
 * Adapts HaloModule.provideUxEventBus to Dagger's Factory. Each get builds another EventBus, so
 * sharing one bus depends on the DoubleCheck wrapper that DaggerHaloComponent puts around this
 * factory.
 */
package com.salesforce.android.sos.ui.nonblocking;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

public final class HaloModule_ProvideUxEventBusFactory implements Factory<EventBus> {
  private final HaloModule module;

  public HaloModule_ProvideUxEventBusFactory(HaloModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus provided = module.provideUxEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventBus> create(HaloModule module) {
    return new HaloModule_ProvideUxEventBusFactory(module);
  }
}
