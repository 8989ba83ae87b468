/*
 * Wires the halo UI's object graph and fills an AgentController's members from it. Builder
 * collects a HaloModule, which is required, and a HaloActivityModule, which has a default. The
 * private constructor passes both to initialize. initialize links module-backed providers, member
 * injectors and view factories into one tree: the controller at the root, Agent below it, then the
 * halos and layouts, and the pause, end, mute, video, yes/no and cancel buttons at the leaves.
 * inject runs the controller's injector over that tree. Providers wrapped in DoubleCheck.provider
 * keep one instance per component, and the unwrapped ones go to their factory on every get.
 */
package com.salesforce.android.sos.ui.nonblocking;

import dagger.internal.DoubleCheck;

import android.content.Context;
import android.os.Handler;

import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.ui.nonblocking.views.Agent;
import com.salesforce.android.sos.ui.nonblocking.views.AgentVideoHolder;
import com.salesforce.android.sos.ui.nonblocking.views.AgentVideoHolder_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.Agent_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.Agent_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionHalo;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionHaloButton;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionHaloButton_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionHalo_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionHalo_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionLayout;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionLayout_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.CancelSessionLayout_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.ConnectingAnimatedHaloView;
import com.salesforce.android.sos.ui.nonblocking.views.ConnectingAnimatedHaloView_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.DecisionHalo;
import com.salesforce.android.sos.ui.nonblocking.views.DecisionHalo_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.DecisionHalo_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.DecisionLayout;
import com.salesforce.android.sos.ui.nonblocking.views.DecisionLayout_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.DecisionLayout_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.EndSessionHaloButton;
import com.salesforce.android.sos.ui.nonblocking.views.EndSessionHaloButton_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.Halo;
import com.salesforce.android.sos.ui.nonblocking.views.Halo_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.MuteAudioHaloButton;
import com.salesforce.android.sos.ui.nonblocking.views.MuteAudioHaloButton_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.MuteAudioHaloButton_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.PauseSessionHaloButton;
import com.salesforce.android.sos.ui.nonblocking.views.PauseSessionHaloButton_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.PauseSessionHaloButton_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.PausedSessionHalo;
import com.salesforce.android.sos.ui.nonblocking.views.PausedSessionHalo_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.PausedSessionHalo_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.PausedSessionLayout;
import com.salesforce.android.sos.ui.nonblocking.views.PausedSessionLayout_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.PausedSessionLayout_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlFourLayout;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlFourLayout_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlFourLayout_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlHalo;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlHalo_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlHalo_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlThreeLayout;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlThreeLayout_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.SessionControlThreeLayout_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.Status;
import com.salesforce.android.sos.ui.nonblocking.views.Status_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.Status_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.TwoWayVideoHaloButton;
import com.salesforce.android.sos.ui.nonblocking.views.TwoWayVideoHaloButton_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.UserResponseNoHaloButton;
import com.salesforce.android.sos.ui.nonblocking.views.UserResponseNoHaloButton_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.UserResponseNoHaloButton_MembersInjector;
import com.salesforce.android.sos.ui.nonblocking.views.UserResponseYesHaloButton;
import com.salesforce.android.sos.ui.nonblocking.views.UserResponseYesHaloButton_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.UserResponseYesHaloButton_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DaggerHaloComponent implements HaloComponent {
  private Provider<EventBus> provideUxEventBusProvider;

  /**
   * Adds the bus-provided members Halo declares on top of a no-op base. It is the base injector of
   * the four halo injectors (session control, decision, cancel and paused), while the other view
   * injectors start from MembersInjectors.noOp().
   */
  private MembersInjector<Halo> haloMembersInjector;

  private Provider<CameraValidator> provideCameraValidatorProvider;

  private MembersInjector<PauseSessionHaloButton> pauseSessionHaloButtonMembersInjector;

  private Provider<Context> provideContextProvider;

  /**
   * Passed to three layout injectors: SessionControlThreeLayout, SessionControlFourLayout and
   * PausedSessionLayout. It is not wrapped in DoubleCheck, so nothing in this component caches one
   * button across those layouts.
   */
  private Provider<PauseSessionHaloButton> pauseSessionHaloButtonProvider;

  /**
   * Goes to the same three layouts as the pause button provider; the mute provider below goes only
   * to the three-button and four-button layouts, not to the paused one.
   */
  private Provider<EndSessionHaloButton> endSessionHaloButtonProvider;

  private MembersInjector<MuteAudioHaloButton> muteAudioHaloButtonMembersInjector;

  private Provider<MuteAudioHaloButton> muteAudioHaloButtonProvider;

  private MembersInjector<SessionControlThreeLayout> sessionControlThreeLayoutMembersInjector;

  private Provider<SessionControlThreeLayout> sessionControlThreeLayoutProvider;

  private Provider<TwoWayVideoHaloButton> twoWayVideoHaloButtonProvider;

  private MembersInjector<SessionControlFourLayout> sessionControlFourLayoutMembersInjector;

  private Provider<SessionControlFourLayout> sessionControlFourLayoutProvider;

  private MembersInjector<SessionControlHalo> sessionControlHaloMembersInjector;

  private Provider<SessionControlHalo> sessionControlHaloProvider;

  private MembersInjector<UserResponseYesHaloButton> userResponseYesHaloButtonMembersInjector;

  private Provider<UserResponseYesHaloButton> userResponseYesHaloButtonProvider;

  private MembersInjector<UserResponseNoHaloButton> userResponseNoHaloButtonMembersInjector;

  private Provider<UserResponseNoHaloButton> userResponseNoHaloButtonProvider;

  private MembersInjector<DecisionLayout> decisionLayoutMembersInjector;

  private Provider<DecisionLayout> decisionLayoutProvider;

  private MembersInjector<DecisionHalo> decisionHaloMembersInjector;

  private Provider<DecisionHalo> decisionHaloProvider;

  private Provider<CancelSessionHaloButton> cancelSessionHaloButtonProvider;

  private MembersInjector<CancelSessionLayout> cancelSessionLayoutMembersInjector;

  private Provider<CancelSessionLayout> cancelSessionLayoutProvider;

  private MembersInjector<CancelSessionHalo> cancelSessionHaloMembersInjector;

  private Provider<CancelSessionHalo> cancelSessionHaloProvider;

  private MembersInjector<PausedSessionLayout> pausedSessionLayoutMembersInjector;

  private Provider<PausedSessionLayout> pausedSessionLayoutProvider;

  private MembersInjector<PausedSessionHalo> pausedSessionHaloMembersInjector;

  private Provider<PausedSessionHalo> pausedSessionHaloProvider;

  private Provider<AgentVideoHolder> agentVideoHolderProvider;

  private Provider<ConnectingAnimatedHaloView> connectingAnimatedHaloViewProvider;

  /**
   * Read only by the Status injector.
   */
  private Provider<Handler> provideHandlerProvider;

  private MembersInjector<Status> statusMembersInjector;

  private Provider<Status> statusProvider;

  private MembersInjector<Agent> agentMembersInjector;

  private Provider<Agent> agentProvider;

  /**
   * Read only by the AgentController injector, and not wrapped by DoubleCheck.
   */
  private Provider<ActivitySource> provideHaloActivitySourceProvider;

  private Provider<ScaleManager> provideScaleManagerProvider;

  /**
   * The only injector reached from outside, through inject.
   */
  private MembersInjector<AgentController> agentControllerMembersInjector;

  /**
   * The only way to get a component, since the constructor is private: call haloModule(...),
   * optionally haloActivityModule(...), then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field is assigned after every field it is built from, because each create call receives
   * the field's current value; moving a line above its inputs would wire in null. The method
   * itself calls no get, so no module method runs here.
   */
  private void initialize(final Builder builder) {

    // This same provider instance goes to every injector below that takes the bus: halo, buttons,
    // status, agent and controller. HaloModule.provideUxEventBus builds a new bus on each call.
    // Like the context, camera validator and scale manager providers, and unlike the handler and
    // activity source providers, it is passed through DoubleCheck.provider.
    this.provideUxEventBusProvider = DoubleCheck.provider(HaloModule_ProvideUxEventBusFactory.create(builder.haloModule));

    this.haloMembersInjector = Halo_MembersInjector.create(MembersInjectors.noOp(), provideUxEventBusProvider);

    // Only SessionControlHalo's injector uses the camera validator.
    this.provideCameraValidatorProvider = DoubleCheck.provider(HaloModule_ProvideCameraValidatorFactory.create(builder.haloModule));

    this.pauseSessionHaloButtonMembersInjector = PauseSessionHaloButton_MembersInjector.create(MembersInjectors.noOp(), provideUxEventBusProvider);

    // Every button, halo and view factory below receives this provider, so all of them built by
    // one component share the single Context the module was given.
    this.provideContextProvider = DoubleCheck.provider(HaloModule_ProvideContextFactory.create(builder.haloModule));

    this.pauseSessionHaloButtonProvider = PauseSessionHaloButton_Factory.create(pauseSessionHaloButtonMembersInjector, provideContextProvider);

    // End, two-way video, cancel, video holder and connecting views get a no-op injector, so the
    // component passes them nothing but the context.
    this.endSessionHaloButtonProvider = EndSessionHaloButton_Factory.create(MembersInjectors.noOp(), provideContextProvider);

    this.muteAudioHaloButtonMembersInjector = MuteAudioHaloButton_MembersInjector.create(MembersInjectors.noOp(), provideUxEventBusProvider);

    this.muteAudioHaloButtonProvider = MuteAudioHaloButton_Factory.create(muteAudioHaloButtonMembersInjector, provideContextProvider);

    // The three-button layout draws its pause, end and mute buttons from their providers. Layout
    // factories get no context provider here, unlike the buttons and halos.
    this.sessionControlThreeLayoutMembersInjector = SessionControlThreeLayout_MembersInjector.create(MembersInjectors.noOp(), pauseSessionHaloButtonProvider, endSessionHaloButtonProvider, muteAudioHaloButtonProvider);

    this.sessionControlThreeLayoutProvider = SessionControlThreeLayout_Factory.create(sessionControlThreeLayoutMembersInjector);

    this.twoWayVideoHaloButtonProvider = TwoWayVideoHaloButton_Factory.create(MembersInjectors.noOp(), provideContextProvider);

    // The four-button layout adds the two-way video button to the same pause, end and mute
    // providers that the three-button layout uses.
    this.sessionControlFourLayoutMembersInjector = SessionControlFourLayout_MembersInjector.create(MembersInjectors.noOp(), twoWayVideoHaloButtonProvider, pauseSessionHaloButtonProvider, endSessionHaloButtonProvider, muteAudioHaloButtonProvider);

    this.sessionControlFourLayoutProvider = SessionControlFourLayout_Factory.create(sessionControlFourLayoutMembersInjector);

    // Built on haloMembersInjector, so Halo's members are filled as well. It also takes the bus
    // again, the camera validator, and both the three-button and four-button layout providers.
    this.sessionControlHaloMembersInjector = SessionControlHalo_MembersInjector.create(haloMembersInjector, provideUxEventBusProvider, provideCameraValidatorProvider, sessionControlThreeLayoutProvider, sessionControlFourLayoutProvider);

    this.sessionControlHaloProvider = SessionControlHalo_Factory.create(sessionControlHaloMembersInjector, provideContextProvider);

    this.userResponseYesHaloButtonMembersInjector = UserResponseYesHaloButton_MembersInjector.create(MembersInjectors.noOp(), provideUxEventBusProvider);

    this.userResponseYesHaloButtonProvider = UserResponseYesHaloButton_Factory.create(userResponseYesHaloButtonMembersInjector, provideContextProvider);

    this.userResponseNoHaloButtonMembersInjector = UserResponseNoHaloButton_MembersInjector.create(MembersInjectors.noOp(), provideUxEventBusProvider);

    this.userResponseNoHaloButtonProvider = UserResponseNoHaloButton_Factory.create(userResponseNoHaloButtonMembersInjector, provideContextProvider);

    // The decision layout holds the yes and no buttons, and each button receives the bus through
    // its own injector.
    this.decisionLayoutMembersInjector = DecisionLayout_MembersInjector.create(MembersInjectors.noOp(), userResponseYesHaloButtonProvider, userResponseNoHaloButtonProvider);

    this.decisionLayoutProvider = DecisionLayout_Factory.create(decisionLayoutMembersInjector);

    // The decision, cancel and paused halos each add one layout provider on top of
    // haloMembersInjector. Unlike SessionControlHalo, they get no bus or camera validator of their
    // own.
    this.decisionHaloMembersInjector = DecisionHalo_MembersInjector.create(haloMembersInjector, decisionLayoutProvider);

    this.decisionHaloProvider = DecisionHalo_Factory.create(decisionHaloMembersInjector, provideContextProvider);

    this.cancelSessionHaloButtonProvider = CancelSessionHaloButton_Factory.create(MembersInjectors.noOp(), provideContextProvider);

    this.cancelSessionLayoutMembersInjector = CancelSessionLayout_MembersInjector.create(MembersInjectors.noOp(), cancelSessionHaloButtonProvider);

    this.cancelSessionLayoutProvider = CancelSessionLayout_Factory.create(cancelSessionLayoutMembersInjector);

    this.cancelSessionHaloMembersInjector = CancelSessionHalo_MembersInjector.create(haloMembersInjector, cancelSessionLayoutProvider);

    this.cancelSessionHaloProvider = CancelSessionHalo_Factory.create(cancelSessionHaloMembersInjector, provideContextProvider);

    // The paused layout reuses the pause and end providers but not the mute one.
    this.pausedSessionLayoutMembersInjector = PausedSessionLayout_MembersInjector.create(MembersInjectors.noOp(), pauseSessionHaloButtonProvider, endSessionHaloButtonProvider);

    this.pausedSessionLayoutProvider = PausedSessionLayout_Factory.create(pausedSessionLayoutMembersInjector);

    this.pausedSessionHaloMembersInjector = PausedSessionHalo_MembersInjector.create(haloMembersInjector, pausedSessionLayoutProvider);

    this.pausedSessionHaloProvider = PausedSessionHalo_Factory.create(pausedSessionHaloMembersInjector, provideContextProvider);

    this.agentVideoHolderProvider = AgentVideoHolder_Factory.create(MembersInjectors.noOp(), provideContextProvider);

    this.connectingAnimatedHaloViewProvider = ConnectingAnimatedHaloView_Factory.create(MembersInjectors.noOp(), provideContextProvider);

    // Not passed through DoubleCheck.provider, so every get calls HaloModule.provideHandler. That call makes
    // a new Handler bound to the calling thread's Looper, so the handler a Status receives depends
    // on the thread that asks for it.
    this.provideHandlerProvider = HaloModule_ProvideHandlerFactory.create(builder.haloModule);

    // Besides the bus, Status is the only consumer of the handler provider.
    this.statusMembersInjector = Status_MembersInjector.create(MembersInjectors.noOp(), provideUxEventBusProvider, provideHandlerProvider);

    this.statusProvider = Status_Factory.create(statusMembersInjector, provideContextProvider);

    // Agent's injector takes all four halos, the video holder, the connecting view, Status and the
    // bus, so it depends on nearly every provider built above.
    this.agentMembersInjector = Agent_MembersInjector.create(MembersInjectors.noOp(), sessionControlHaloProvider, decisionHaloProvider, cancelSessionHaloProvider, pausedSessionHaloProvider, agentVideoHolderProvider, connectingAnimatedHaloViewProvider, statusProvider, provideUxEventBusProvider);

    this.agentProvider = Agent_Factory.create(agentMembersInjector, provideContextProvider);

    // Unwrapped, so each get calls HaloActivityModule.provideHaloActivitySource again, and a null
    // result throws NullPointerException at that get.
    this.provideHaloActivitySourceProvider = HaloActivityModule_ProvideHaloActivitySourceFactory.create(builder.haloActivityModule);

    // The module returns the one ScaleManager it was constructed with, so a null there shows up as
    // NullPointerException when this provider is first asked, not at build().
    this.provideScaleManagerProvider = DoubleCheck.provider(HaloModule_ProvideScaleManagerFactory.create(builder.haloModule));

    // AgentController receives the bus, an Agent, the activity source and the scale manager from
    // these four providers.
    this.agentControllerMembersInjector = AgentController_MembersInjector.create(provideUxEventBusProvider, agentProvider, provideHaloActivitySourceProvider, provideScaleManagerProvider);
  }

  @Override
  public AgentController inject(AgentController target) {
    agentControllerMembersInjector.injectMembers(target);
    return target;
  }

  /**
   * Reached only from Builder.build, after build has checked haloModule and filled in any missing
   * haloActivityModule.
   */
  private DaggerHaloComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Holds the two modules until build; a setter may be called again to replace a module before
   * then.
   */
  public static final class Builder {
    private HaloActivityModule haloActivityModule;

    private HaloModule haloModule;

    private Builder() {
    }

    /**
     * Each call creates a new component with its own DoubleCheck wrappers, so two builds from one
     * HaloModule produce two separate EventBus instances.
     */
    public HaloComponent build() {
      if (haloActivityModule == null) {
      // HaloActivityModule is built with no arguments here, so setting it is optional.
      this.haloActivityModule = new HaloActivityModule();
    }
      // HaloModule has no default because it needs a context, scale manager and camera validator;
      // a missing module fails here instead of at injection.
      if (haloModule == null) {
        throw new IllegalStateException("haloModule must be set");
      }
      return new DaggerHaloComponent(this);
    }

    /**
     * Null is rejected right away; leaving this setter uncalled gives the default module instead.
     */
    public Builder haloActivityModule(HaloActivityModule haloActivityModule) {
      if (haloActivityModule == null) {
        throw new NullPointerException("haloActivityModule");
      }
      this.haloActivityModule = haloActivityModule;
      return this;
    }

    /**
     * Null is rejected right away, so an IllegalStateException from build means this setter was
     * never called.
     */
    public Builder haloModule(HaloModule haloModule) {
      if (haloModule == null) {
        throw new NullPointerException("haloModule");
      }
      this.haloModule = haloModule;
      return this;
    }
  }
}
