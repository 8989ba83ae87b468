/*
 * Fills Agent's eight @Inject fields from one provider per field, after first letting the
 * FrameLayout supertype injector run. Agent_Factory calls it right after constructing an Agent, so
 * an Agent from that factory has its halos, video holder, status and bus assigned before it is
 * returned.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.widget.FrameLayout;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class Agent_MembersInjector implements MembersInjector<Agent> {
  /**
   * Runs first so injection declared for the superclass is applied before Agent's own fields.
   */
  private final MembersInjector<FrameLayout> supertypeInjector;

  /**
   * Each provider is queried once per injectMembers call; whether it hands back a shared or a new
   * instance depends on how it was bound.
   */
  private final Provider<SessionControlHalo> mSessionControlHaloProvider;

  private final Provider<DecisionHalo> mDecisionHaloProvider;

  private final Provider<CancelSessionHalo> mCancelSessionHaloProvider;

  private final Provider<PausedSessionHalo> mPausedSessionHaloProvider;

  private final Provider<AgentVideoHolder> mAgentVideoHolderProvider;

  private final Provider<ConnectingAnimatedHaloView> mConnectingHaloProvider;

  private final Provider<Status> mStatusProvider;

  private final Provider<EventBus> mUxBusProvider;

  public Agent_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<SessionControlHalo> mSessionControlHaloProvider,
      Provider<DecisionHalo> mDecisionHaloProvider,
      Provider<CancelSessionHalo> mCancelSessionHaloProvider,
      Provider<PausedSessionHalo> mPausedSessionHaloProvider,
      Provider<AgentVideoHolder> mAgentVideoHolderProvider,
      Provider<ConnectingAnimatedHaloView> mConnectingHaloProvider,
      Provider<Status> mStatusProvider,
      Provider<EventBus> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mSessionControlHaloProvider = mSessionControlHaloProvider;
    this.mDecisionHaloProvider = mDecisionHaloProvider;
    this.mCancelSessionHaloProvider = mCancelSessionHaloProvider;
    this.mPausedSessionHaloProvider = mPausedSessionHaloProvider;
    this.mAgentVideoHolderProvider = mAgentVideoHolderProvider;
    this.mConnectingHaloProvider = mConnectingHaloProvider;
    this.mStatusProvider = mStatusProvider;
    this.mUxBusProvider = mUxBusProvider;
  }

  @Override
  public void injectMembers(Agent instance) {
    // A null target fails fast with a NullPointerException instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Fields are written directly, which works because Agent declares them package-visible in this
    // same package.
    instance.mSessionControlHalo = mSessionControlHaloProvider.get();
    instance.mDecisionHalo = mDecisionHaloProvider.get();
    instance.mCancelSessionHalo = mCancelSessionHaloProvider.get();
    instance.mPausedSessionHalo = mPausedSessionHaloProvider.get();
    instance.mAgentVideoHolder = mAgentVideoHolderProvider.get();
    instance.mConnectingHalo = mConnectingHaloProvider.get();
    instance.mStatus = mStatusProvider.get();
    instance.mUxBus = mUxBusProvider.get();
  }

  /**
   * Static entry point that builds the injector from its providers, the same as calling the
   * constructor.
   */
  public static MembersInjector<Agent> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<SessionControlHalo> mSessionControlHaloProvider,
      Provider<DecisionHalo> mDecisionHaloProvider,
      Provider<CancelSessionHalo> mCancelSessionHaloProvider,
      Provider<PausedSessionHalo> mPausedSessionHaloProvider,
      Provider<AgentVideoHolder> mAgentVideoHolderProvider,
      Provider<ConnectingAnimatedHaloView> mConnectingHaloProvider,
      Provider<Status> mStatusProvider,
      Provider<EventBus> mUxBusProvider) {
    return new Agent_MembersInjector(
        supertypeInjector,
        mSessionControlHaloProvider,
        mDecisionHaloProvider,
        mCancelSessionHaloProvider,
        mPausedSessionHaloProvider,
        mAgentVideoHolderProvider,
        mConnectingHaloProvider,
        mStatusProvider,
        mUxBusProvider);
  }
}
