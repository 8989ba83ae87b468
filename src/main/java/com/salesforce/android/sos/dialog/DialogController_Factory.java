/*
 * Builds a DialogController for the injection graph. It calls the package-private constructor and
 * then fills the injected fields through the supplied members injector, so those fields are set
 * before get returns.
 */
package com.salesforce.android.sos.dialog;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class DialogController_Factory implements Factory<DialogController> {
  private final MembersInjector<DialogController> membersInjector;

  public DialogController_Factory(MembersInjector<DialogController> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DialogController get() {
    // The constructor runs before injection, so it cannot use the injected fields.
    DialogController instance = new DialogController();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DialogController> create(
      MembersInjector<DialogController> membersInjector) {
    return new DialogController_Factory(membersInjector);
  }
}
