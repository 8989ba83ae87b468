/*
 * Creates ToastManager objects for the injection graph. Each get call constructs a new manager and
 * runs the members injector, which fills all six dependencies before the instance is returned.
 */
package com.salesforce.android.sos.toaster;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ToastManager_Factory implements Factory<ToastManager> {
  private final MembersInjector<ToastManager> membersInjector;

  public ToastManager_Factory(MembersInjector<ToastManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ToastManager get() {
    ToastManager instance = new ToastManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ToastManager> create(MembersInjector<ToastManager> membersInjector) {
    return new ToastManager_Factory(membersInjector);
  }
}
