/*
 * Produces a new OrientationReceiver on each get() by constructing it with no arguments and then
 * running the members injector, so any dependencies it has must arrive through that injector.
 */
package com.salesforce.android.sos.screen;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class OrientationReceiver_Factory implements Factory<OrientationReceiver> {
  private final MembersInjector<OrientationReceiver> membersInjector;

  public OrientationReceiver_Factory(MembersInjector<OrientationReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OrientationReceiver get() {
    // A new receiver is built on every call; this factory keeps no instance.
    OrientationReceiver receiver = new OrientationReceiver();
    membersInjector.injectMembers(receiver);
    return receiver;
  }

  public static Factory<OrientationReceiver> create(MembersInjector<OrientationReceiver> membersInjector) {
    return new OrientationReceiver_Factory(membersInjector);
  }
}
