package com.salesforce.android.sos.drawing;

import h.b.a;

public final class DrawingManager_Factory implements a<DrawingManager> {
  private final h.a<DrawingManager> membersInjector;

  public DrawingManager_Factory(h.a<DrawingManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DrawingManager get() {
    // The instance is built with the no-arg constructor, and its @Inject fields stay null until
    // injectMembers returns. Every get() makes a new instance.
    DrawingManager instance = new DrawingManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<DrawingManager> create(h.a<DrawingManager> membersInjector) {
    return new DrawingManager_Factory(membersInjector);
  }
}
