/*
 * Creates BackgroundTracker instances: get() runs the no-arg constructor and then the members
 * injector, so the tracker's bus, activity source and handler are set before it is returned. A new
 * object comes back on every call.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BackgroundTracker_Factory implements Factory<BackgroundTracker> {
  private final MembersInjector<BackgroundTracker> membersInjector;

  public BackgroundTracker_Factory(MembersInjector<BackgroundTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BackgroundTracker get() {
    BackgroundTracker instance = new BackgroundTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BackgroundTracker> create(MembersInjector<BackgroundTracker> membersInjector) {
    return new BackgroundTracker_Factory(membersInjector);
  }
}
