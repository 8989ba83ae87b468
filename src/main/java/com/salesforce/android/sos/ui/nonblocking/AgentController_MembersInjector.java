/*
 * Fills an AgentController's four injected fields (the UX event bus, the agent view, the activity
 * source and the scale manager) from the providers given at construction. Each injectMembers call
 * asks every provider for a value through get(), so whether instances are shared or fresh depends
 * on the providers, not on this class.
 */
package com.salesforce.android.sos.ui.nonblocking;

import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.ui.nonblocking.views.Agent;
import dagger.MembersInjector;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

public final class AgentController_MembersInjector implements MembersInjector<AgentController> {
  private final Provider<EventBus> mUxBusProvider;
  private final Provider<Agent> mAgentProvider;
  private final Provider<ActivitySource> mActivitySourceProvider;
  private final Provider<ScaleManager> mScaleManagerProvider;

  public AgentController_MembersInjector(Provider<EventBus> mUxBusProvider, Provider<Agent> mAgentProvider, Provider<ActivitySource> mActivitySourceProvider, Provider<ScaleManager> mScaleManagerProvider) {
    this.mUxBusProvider = mUxBusProvider;
    this.mAgentProvider = mAgentProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
    this.mScaleManagerProvider = mScaleManagerProvider;
  }

  @Override
  public void injectMembers(AgentController instance) {
    // A null target fails at once with an explicit message, instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUxBus = mUxBusProvider.get();
    instance.mAgent = mAgentProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
    instance.mScaleManager = mScaleManagerProvider.get();
  }

  /**
   * Static factory equivalent to the constructor; the providers are stored as given, and nothing
   * is fetched until injectMembers runs.
   */
  public static MembersInjector<AgentController> create(Provider<EventBus> mUxBusProvider, Provider<Agent> mAgentProvider, Provider<ActivitySource> mActivitySourceProvider, Provider<ScaleManager> mScaleManagerProvider) {
    return new AgentController_MembersInjector(mUxBusProvider, mAgentProvider, mActivitySourceProvider, mScaleManagerProvider);
  }
}
