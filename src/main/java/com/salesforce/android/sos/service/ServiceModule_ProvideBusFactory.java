/*
 * Each get() calls ServiceModule.provideBus, which builds a freshly configured EventBus. The
 * factory keeps no instance, so two get() calls on it yield two distinct buses.
 */
package com.salesforce.android.sos.service;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

/**
 * Supplies the EventBus instance built by ServiceModule.provideBus.
 */
public final class ServiceModule_ProvideBusFactory implements Factory<EventBus> {
  private final ServiceModule module;

  public ServiceModule_ProvideBusFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus bus = module.provideBus();
    // A null bus is refused with NullPointerException.
    if (bus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return bus;
  }

  public static Factory<EventBus> create(ServiceModule module) {
    return new ServiceModule_ProvideBusFactory(module);
  }
}
