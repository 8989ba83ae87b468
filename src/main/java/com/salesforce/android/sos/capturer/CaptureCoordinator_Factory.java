/*
 * Supplies CaptureCoordinator instances. Get calls the no-argument constructor and then the
 * members injector, which sets the event bus, handler, runnables and other collaborators; this
 * factory caches nothing, so each get yields a new coordinator.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CaptureCoordinator_Factory implements Factory<CaptureCoordinator> {
  private final MembersInjector<CaptureCoordinator> membersInjector;

  public CaptureCoordinator_Factory(
      MembersInjector<CaptureCoordinator> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CaptureCoordinator get() {
    CaptureCoordinator instance = new CaptureCoordinator();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CaptureCoordinator> create(
      MembersInjector<CaptureCoordinator> membersInjector) {
    return new CaptureCoordinator_Factory(membersInjector);
  }
}
