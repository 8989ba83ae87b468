package com.salesforce.android.sos.signals;

import h.b.a;

public final class AgentToaster_Factory implements a<AgentToaster> {
  private final h.a<AgentToaster> membersInjector;

  public AgentToaster_Factory(h.a<AgentToaster> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Every call builds a new AgentToaster and fills its fields before returning it. Nothing here
   * caches the instance.
   */
  @Override
  public AgentToaster get() {
    AgentToaster instance = new AgentToaster();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AgentToaster> create(h.a<AgentToaster> membersInjector) {
    return new AgentToaster_Factory(membersInjector);
  }
}
