/*
 * Creates a SosDialogPresenterProvider for the injection graph. It calls the no-argument
 * constructor, then passes the new instance to the members injector so its configuration and
 * activity source fields are set before get returns it.
 */
package com.salesforce.android.sos.dialog;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class SosDialogPresenterProvider_Factory implements Factory<SosDialogPresenterProvider> {
  private final MembersInjector<SosDialogPresenterProvider> membersInjector;

  public SosDialogPresenterProvider_Factory(MembersInjector<SosDialogPresenterProvider> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SosDialogPresenterProvider get() {
    SosDialogPresenterProvider instance = new SosDialogPresenterProvider();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SosDialogPresenterProvider> create(
      MembersInjector<SosDialogPresenterProvider> membersInjector) {
    return new SosDialogPresenterProvider_Factory(membersInjector);
  }
}
