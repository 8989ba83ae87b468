package com.salesforce.android.sos.screen;

import h.b.a;

public final class OrientationReceiver_Factory implements a<OrientationReceiver> {
  private final h.a<OrientationReceiver> membersInjector;

  public OrientationReceiver_Factory(h.a<OrientationReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OrientationReceiver get() {
    // mContext is set only by the injection below, so getOrientation() fails if called before it.
    OrientationReceiver receiver = new OrientationReceiver();
    membersInjector.injectMembers(receiver);
    return receiver;
  }

  public static a<OrientationReceiver> create(h.a<OrientationReceiver> membersInjector) {
    return new OrientationReceiver_Factory(membersInjector);
  }
}
