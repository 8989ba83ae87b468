/*
 * Creates a ServiceNotificationManager on each get and then fills its injected fields through the
 * members injector; the constructor takes no arguments, so every dependency arrives by field
 * injection.
 */
package com.salesforce.android.sos.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ServiceNotificationManager_Factory implements Factory<ServiceNotificationManager> {
  private final MembersInjector<ServiceNotificationManager> membersInjector;

  public ServiceNotificationManager_Factory(MembersInjector<ServiceNotificationManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ServiceNotificationManager get() {
    ServiceNotificationManager instance = new ServiceNotificationManager();
    // Must follow construction: until it runs, mService, mBus and mNotificationManager are null
    // and any call on the instance would fail.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ServiceNotificationManager> create(MembersInjector<ServiceNotificationManager> membersInjector) {
    return new ServiceNotificationManager_Factory(membersInjector);
  }
}
