package com.salesforce.android.sos.dialog;

import h.b.a;

public final class SosDialogPresenterProvider_Factory implements a<SosDialogPresenterProvider> {
  private final h.a<SosDialogPresenterProvider> membersInjector;

  public SosDialogPresenterProvider_Factory(h.a<SosDialogPresenterProvider> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SosDialogPresenterProvider get() {
    // Fields are set only after construction. The instance has no configuration or activity source
    // until injectMembers returns.
    SosDialogPresenterProvider instance = new SosDialogPresenterProvider();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<SosDialogPresenterProvider> create(
      h.a<SosDialogPresenterProvider> membersInjector) {
    return new SosDialogPresenterProvider_Factory(membersInjector);
  }
}
