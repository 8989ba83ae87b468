/*
 * Builds a DrawingManager by calling its empty constructor and then letting the members injector
 * fill its fields, returning a new instance on each get.
 */
package com.salesforce.android.sos.drawing;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class DrawingManager_Factory implements Factory<DrawingManager> {
  private final MembersInjector<DrawingManager> membersInjector;

  public DrawingManager_Factory(MembersInjector<DrawingManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DrawingManager get() {
    DrawingManager instance = new DrawingManager();
    // Every injected field is null until this runs, so the instance must not be handed out before
    // it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DrawingManager> create(MembersInjector<DrawingManager> membersInjector) {
    return new DrawingManager_Factory(membersInjector);
  }
}
