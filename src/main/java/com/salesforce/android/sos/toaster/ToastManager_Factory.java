package com.salesforce.android.sos.toaster;

import h.b.a;

public final class ToastManager_Factory implements a<ToastManager> {
  private final h.a<ToastManager> membersInjector;

  public ToastManager_Factory(h.a<ToastManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ToastManager get() {
    ToastManager instance = new ToastManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<ToastManager> create(h.a<ToastManager> membersInjector) {
    return new ToastManager_Factory(membersInjector);
  }
}
