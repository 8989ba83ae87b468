/*
 * Builds AgentToaster instances: get calls the no-argument constructor and then has the members
 * injector fill the injected fields, so each call returns a new object whose bus and signal sender
 * are set before setup is called on it.
 */
package com.salesforce.android.sos.signals;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AgentToaster_Factory implements Factory<AgentToaster> {
  private final MembersInjector<AgentToaster> membersInjector;

  public AgentToaster_Factory(MembersInjector<AgentToaster> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AgentToaster get() {
    AgentToaster instance = new AgentToaster();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AgentToaster> create(MembersInjector<AgentToaster> membersInjector) {
    return new AgentToaster_Factory(membersInjector);
  }
}
