package com.salesforce.android.sos.dialog;

import h.b.a;

public final class DialogController_Factory implements a<DialogController> {
  private final h.a<DialogController> membersInjector;

  public DialogController_Factory(h.a<DialogController> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DialogController get() {
    // Built with the no-argument constructor, and the fields are filled in afterwards. The
    // instance has no handler, bus, presenter provider or configuration until injectMembers
    // returns.
    DialogController instance = new DialogController();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<DialogController> create(
      h.a<DialogController> membersInjector) {
    return new DialogController_Factory(membersInjector);
  }
}
