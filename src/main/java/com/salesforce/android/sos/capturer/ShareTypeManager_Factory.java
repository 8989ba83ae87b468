package com.salesforce.android.sos.capturer;

import h.b.a;

/**
 * Factory that creates a ShareTypeManager and fills its injected fields.
 */
public final class ShareTypeManager_Factory implements a<ShareTypeManager> {
  private final h.a<ShareTypeManager> membersInjector;

  public ShareTypeManager_Factory(h.a<ShareTypeManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShareTypeManager get() {
    // Creates a new instance on every call.
    ShareTypeManager manager = new ShareTypeManager();
    membersInjector.injectMembers(manager);
    return manager;
  }

  public static a<ShareTypeManager> create(h.a<ShareTypeManager> membersInjector) {
    return new ShareTypeManager_Factory(membersInjector);
  }
}
