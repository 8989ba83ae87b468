/*
 * Builds the object graph for the SOS service from a set of module instances and hands out its
 * contents through three inject methods: one each for SosService, SosOnboardingDialog and
 * SosPermissionsDialog. Builder collects the modules and fills in defaults, then the private
 * constructor runs initialize. initialize links Provider and MembersInjector objects into a web
 * where each binding refers to the providers of its inputs. Construction only wires providers;
 * real objects are created on demand when an injector calls get(). Bindings wrapped in DoubleCheck
 * are cached per component, so objects reached from SosService and from the dialogs share those
 * instances.
 */
package com.salesforce.android.sos.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.WindowManager;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.av.AVAudioLevelListener;
import com.salesforce.android.sos.av.AVAudioLevelListener_Factory;
import com.salesforce.android.sos.av.AVAudioLevelListener_MembersInjector;
import com.salesforce.android.sos.av.AVConnectionListener;
import com.salesforce.android.sos.av.AVConnectionListener$AgentLeftTimer_Factory;
import com.salesforce.android.sos.av.AVConnectionListener_Factory;
import com.salesforce.android.sos.av.AVConnectionListener_MembersInjector;
import com.salesforce.android.sos.av.AVPublisherListener;
import com.salesforce.android.sos.av.AVPublisherListener_Factory;
import com.salesforce.android.sos.av.AVPublisherListener_MembersInjector;
import com.salesforce.android.sos.av.AVPublisherManager;
import com.salesforce.android.sos.av.AVPublisherManager_Factory;
import com.salesforce.android.sos.av.AVPublisherManager_MembersInjector;
import com.salesforce.android.sos.av.AVSessionManager;
import com.salesforce.android.sos.av.AVSessionManager_Factory;
import com.salesforce.android.sos.av.AVSessionManager_MembersInjector;
import com.salesforce.android.sos.av.AVSubscriberListener;
import com.salesforce.android.sos.av.AVSubscriberListener_Factory;
import com.salesforce.android.sos.av.AVSubscriberListener_MembersInjector;
import com.salesforce.android.sos.av.AVSubscriberManager;
import com.salesforce.android.sos.av.AVSubscriberManager_Factory;
import com.salesforce.android.sos.av.AVSubscriberManager_MembersInjector;
import com.salesforce.android.sos.av.AVVideoListener;
import com.salesforce.android.sos.av.AVVideoListener_Factory;
import com.salesforce.android.sos.av.AVVideoListener_MembersInjector;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.camera.BaseCamera_MembersInjector;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.camera.CameraValidator_Factory;
import com.salesforce.android.sos.camera.CameraValidator_MembersInjector;
import com.salesforce.android.sos.camera.KitKatCamera;
import com.salesforce.android.sos.camera.KitKatCamera_Factory;
import com.salesforce.android.sos.capturer.CameraCaptureRunnable;
import com.salesforce.android.sos.capturer.CameraCaptureRunnable_Factory;
import com.salesforce.android.sos.capturer.CameraCaptureRunnable_MembersInjector;
import com.salesforce.android.sos.capturer.CaptureCoordinator;
import com.salesforce.android.sos.capturer.CaptureCoordinator_Factory;
import com.salesforce.android.sos.capturer.CaptureCoordinator_MembersInjector;
import com.salesforce.android.sos.capturer.CaptureModule;
import com.salesforce.android.sos.capturer.CaptureModule_ProvideCameraFactory;
import com.salesforce.android.sos.capturer.CaptureModule_ProvideExecutorFactory;
import com.salesforce.android.sos.capturer.CaptureModule_ProvideHandlerFactory;
import com.salesforce.android.sos.capturer.CaptureModule_ProvideKeyboardOverlayBitmapFactory;
import com.salesforce.android.sos.capturer.CaptureModule_ProvideShareTypeFactory;
import com.salesforce.android.sos.capturer.DaggerServiceComponent_PackageProxy;
import com.salesforce.android.sos.capturer.Extras;
import com.salesforce.android.sos.capturer.Extras_Factory;
import com.salesforce.android.sos.capturer.Extras_MembersInjector;
import com.salesforce.android.sos.capturer.KeyboardOverlay;
import com.salesforce.android.sos.capturer.KeyboardOverlay_Factory;
import com.salesforce.android.sos.capturer.KeyboardOverlay_MembersInjector;
import com.salesforce.android.sos.capturer.NetworkTestRunnable_Factory;
import com.salesforce.android.sos.capturer.NetworkTestRunnable_MembersInjector;
import com.salesforce.android.sos.capturer.ScreenCaptureRunnable;
import com.salesforce.android.sos.capturer.ScreenCaptureRunnable_Factory;
import com.salesforce.android.sos.capturer.ScreenCaptureRunnable_MembersInjector;
import com.salesforce.android.sos.capturer.ScreenChangeTracker;
import com.salesforce.android.sos.capturer.ScreenChangeTracker_Factory;
import com.salesforce.android.sos.capturer.ScreenChangeTracker_MembersInjector;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.capturer.ShareTypeManager;
import com.salesforce.android.sos.capturer.ShareTypeManager_Factory;
import com.salesforce.android.sos.capturer.ShareTypeManager_MembersInjector;
import com.salesforce.android.sos.client.Client;
import com.salesforce.android.sos.client.ClientModule;
import com.salesforce.android.sos.client.ClientModule_ProvideClientFactory;
import com.salesforce.android.sos.client.ClientModule_ProvideSessionInfoSourceFactory;
import com.salesforce.android.sos.client.Client_MembersInjector;
import com.salesforce.android.sos.client.SessionClient;
import com.salesforce.android.sos.client.SessionInfoSource;
import com.salesforce.android.sos.client.VersionInformation;
import com.salesforce.android.sos.container.Container;
import com.salesforce.android.sos.container.ContainerManager;
import com.salesforce.android.sos.container.ContainerManager_Factory;
import com.salesforce.android.sos.container.ContainerManager_MembersInjector;
import com.salesforce.android.sos.container.ContainerModule;
import com.salesforce.android.sos.container.ContainerModule_ProvideBaseContainerFactory;
import com.salesforce.android.sos.dialog.DialogController;
import com.salesforce.android.sos.dialog.DialogController_Factory;
import com.salesforce.android.sos.dialog.DialogController_MembersInjector;
import com.salesforce.android.sos.dialog.SosDialogPresenterProvider;
import com.salesforce.android.sos.dialog.SosDialogPresenterProvider_Factory;
import com.salesforce.android.sos.dialog.SosDialogPresenterProvider_MembersInjector;
import com.salesforce.android.sos.drawing.DrawingManager;
import com.salesforce.android.sos.drawing.DrawingManager_Factory;
import com.salesforce.android.sos.drawing.DrawingManager_MembersInjector;
import com.salesforce.android.sos.drawing.DrawingModule;
import com.salesforce.android.sos.drawing.DrawingModule_ProvidesPathFactory;
import com.salesforce.android.sos.drawing.SosDrawView_Factory;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvaluator;
import com.salesforce.android.sos.lifecycle.LifecycleEvaluator_Factory;
import com.salesforce.android.sos.lifecycle.LifecycleEvaluator_MembersInjector;
import com.salesforce.android.sos.lifecycle.LifecycleModule;
import com.salesforce.android.sos.lifecycle.LifecycleModule_ProvideLifecycleFactory;
import com.salesforce.android.sos.lifecycle.MetricWatcher;
import com.salesforce.android.sos.lifecycle.MetricWatcher_Factory;
import com.salesforce.android.sos.lifecycle.MetricWatcher_MembersInjector;
import com.salesforce.android.sos.liveagent.LiveAgentModule;
import com.salesforce.android.sos.liveagent.LiveAgentModule_ProvideAffinityTokenInterceptorFactory;
import com.salesforce.android.sos.liveagent.LiveAgentModule_ProvideLiveAgentClientBuilderFactory;
import com.salesforce.android.sos.liveagent.LiveAgentModule_ProvideLiveAgentQueueFactory;
import com.salesforce.android.sos.liveagent.LiveAgentModule_ProvideLiveAgentSessionFactory;
import com.salesforce.android.sos.liveagent.LiveAgentModule_ProvideMessageRegistryFactory;
import com.salesforce.android.sos.liveagent.LiveAgentSosSession;
import com.salesforce.android.sos.liveagent.LiveAgentSosSession_Factory;
import com.salesforce.android.sos.liveagent.request.SosRequestFactory_Factory;
import com.salesforce.android.sos.mask.FieldMasking;
import com.salesforce.android.sos.mask.FieldMaskingManager;
import com.salesforce.android.sos.mask.FieldMaskingManager_Factory;
import com.salesforce.android.sos.mask.FieldMaskingManager_MembersInjector;
import com.salesforce.android.sos.mask.FieldMaskingModule;
import com.salesforce.android.sos.mask.FieldMaskingModule_ProvideFieldMaskingFactory;
import com.salesforce.android.sos.mask.FieldMaskingModule_ProvideSparseBooleanArrayFactory;
import com.salesforce.android.sos.monitor.AppQosBroadcaster_Factory;
import com.salesforce.android.sos.monitor.AppQosBroadcaster_MembersInjector;
import com.salesforce.android.sos.monitor.ConnectionMonitor;
import com.salesforce.android.sos.monitor.ConnectionMonitor_Factory;
import com.salesforce.android.sos.monitor.ConnectionMonitor_MembersInjector;
import com.salesforce.android.sos.monitor.ConnectionStrength;
import com.salesforce.android.sos.monitor.LogQosBroadcaster_Factory;
import com.salesforce.android.sos.monitor.LogQosBroadcaster_MembersInjector;
import com.salesforce.android.sos.monitor.MonitorModule;
import com.salesforce.android.sos.monitor.MonitorModule_ProvideConnectionStrengthFactory;
import com.salesforce.android.sos.monitor.QosMonitor_Factory;
import com.salesforce.android.sos.monitor.QosMonitor_MembersInjector;
import com.salesforce.android.sos.monitor.StatsListener_Factory;
import com.salesforce.android.sos.monitor.VideoStatsAggregator_Factory;
import com.salesforce.android.sos.networkcheck.NetworkCheck;
import com.salesforce.android.sos.networkcheck.NetworkCheckManager;
import com.salesforce.android.sos.networkcheck.NetworkCheckManager_Factory;
import com.salesforce.android.sos.networkcheck.NetworkCheckManager_MembersInjector;
import com.salesforce.android.sos.networkcheck.NetworkCheckModule;
import com.salesforce.android.sos.networkcheck.NetworkCheckModule_ProvideNetworkCheckFactory;
import com.salesforce.android.sos.networkcheck.opentok.OTNetworkCheck;
import com.salesforce.android.sos.networkcheck.opentok.OTNetworkCheck_Factory;
import com.salesforce.android.sos.networkcheck.opentok.OTNetworkCheck_MembersInjector;
import com.salesforce.android.sos.onboarding.OnboardingManager;
import com.salesforce.android.sos.onboarding.OnboardingManager_Factory;
import com.salesforce.android.sos.onboarding.OnboardingManager_MembersInjector;
import com.salesforce.android.sos.onboarding.OnboardingModule;
import com.salesforce.android.sos.onboarding.OnboardingModule_ProvideCarouselCardsFactory;
import com.salesforce.android.sos.onboarding.OnboardingModule_ProvideInitialPermissionsFactory;
import com.salesforce.android.sos.onboarding.OnboardingModule_ProvideOnboardingListenerFactory;
import com.salesforce.android.sos.onboarding.OnboardingModule_ProvidePermissionListenerFactory;
import com.salesforce.android.sos.onboarding.OnboardingModule_ProvidePermissionRequestCodeFactory;
import com.salesforce.android.sos.onboarding.OnboardingModule_ProvidePermissionsFactory;
import com.salesforce.android.sos.onboarding.OnboardingPagerAdapter;
import com.salesforce.android.sos.onboarding.OnboardingPagerAdapter_Factory;
import com.salesforce.android.sos.onboarding.OnboardingPagerAdapter_MembersInjector;
import com.salesforce.android.sos.onboarding.Permissions;
import com.salesforce.android.sos.onboarding.PermissionsManager;
import com.salesforce.android.sos.onboarding.PermissionsManager_Factory;
import com.salesforce.android.sos.onboarding.PermissionsManager_MembersInjector;
import com.salesforce.android.sos.onboarding.SosOnboardingDialog;
import com.salesforce.android.sos.onboarding.SosOnboardingDialog_MembersInjector;
import com.salesforce.android.sos.onboarding.SosPermissionsDialog;
import com.salesforce.android.sos.onboarding.SosPermissionsDialog_MembersInjector;
import com.salesforce.android.sos.phone.PhoneListener;
import com.salesforce.android.sos.phone.PhoneListener_Factory;
import com.salesforce.android.sos.phone.PhoneListener_MembersInjector;
import com.salesforce.android.sos.phone.PhoneModule;
import com.salesforce.android.sos.phone.PhoneModule_ProvidePhoneStateFactory;
import com.salesforce.android.sos.phone.PhoneState;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.screen.DisplaySizeSource;
import com.salesforce.android.sos.screen.DisplaySizeTracker;
import com.salesforce.android.sos.screen.DisplaySizeTracker_Factory;
import com.salesforce.android.sos.screen.DisplaySizeTracker_MembersInjector;
import com.salesforce.android.sos.screen.OrientationReceiver;
import com.salesforce.android.sos.screen.OrientationReceiver_Factory;
import com.salesforce.android.sos.screen.OrientationReceiver_MembersInjector;
import com.salesforce.android.sos.screen.OrientationSource;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.ScaleManager_Factory;
import com.salesforce.android.sos.screen.ScaleManager_MembersInjector;
import com.salesforce.android.sos.screen.ScreenModule;
import com.salesforce.android.sos.screen.ScreenModule_ProvideDefaultDisplayFactory;
import com.salesforce.android.sos.screen.ScreenModule_ProvideDisplaySizeSourceFactory;
import com.salesforce.android.sos.screen.ScreenModule_ProvideOrientationSourceFactory;
import com.salesforce.android.sos.screen.ScreenModule_ProvideWindowSizeSourceFactory;
import com.salesforce.android.sos.screen.WindowSizeSource;
import com.salesforce.android.sos.screen.WindowSizeTracker;
import com.salesforce.android.sos.screen.WindowSizeTracker_Factory;
import com.salesforce.android.sos.screen.WindowSizeTracker_MembersInjector;
import com.salesforce.android.sos.signals.AgentToaster;
import com.salesforce.android.sos.signals.AgentToaster_Factory;
import com.salesforce.android.sos.signals.AgentToaster_MembersInjector;
import com.salesforce.android.sos.signals.EventReceiver_Factory;
import com.salesforce.android.sos.signals.EventReceiver_MembersInjector;
import com.salesforce.android.sos.signals.SignalProxy;
import com.salesforce.android.sos.signals.SignalProxy_Factory;
import com.salesforce.android.sos.signals.SignalProxy_MembersInjector;
import com.salesforce.android.sos.signals.SignalReceiver_Factory;
import com.salesforce.android.sos.signals.SignalReceiver_MembersInjector;
import com.salesforce.android.sos.signals.SignalSender_Factory;
import com.salesforce.android.sos.sound.SoundManager;
import com.salesforce.android.sos.sound.SoundManager_Factory;
import com.salesforce.android.sos.sound.SoundManager_MembersInjector;
import com.salesforce.android.sos.sound.SoundModule;
import com.salesforce.android.sos.sound.SoundModule_ProvideMediaPlayerFactory;
import com.salesforce.android.sos.sound.SoundPlayer;
import com.salesforce.android.sos.sound.SoundPlayer_Factory;
import com.salesforce.android.sos.sound.SoundPlayer_MembersInjector;
import com.salesforce.android.sos.state.BackgroundTracker;
import com.salesforce.android.sos.state.BackgroundTracker_Factory;
import com.salesforce.android.sos.state.BackgroundTracker_MembersInjector;
import com.salesforce.android.sos.state.BatteryLevelTracker;
import com.salesforce.android.sos.state.BatteryLevelTracker_Factory;
import com.salesforce.android.sos.state.BatteryLevelTracker_MembersInjector;
import com.salesforce.android.sos.state.DataUsageTracker;
import com.salesforce.android.sos.state.DataUsageTracker_Factory;
import com.salesforce.android.sos.state.DataUsageTracker_MembersInjector;
import com.salesforce.android.sos.state.HoldStateTracker;
import com.salesforce.android.sos.state.HoldStateTracker_Factory;
import com.salesforce.android.sos.state.HoldStateTracker_MembersInjector;
import com.salesforce.android.sos.state.MuteStateTracker;
import com.salesforce.android.sos.state.MuteStateTracker_Factory;
import com.salesforce.android.sos.state.MuteStateTracker_MembersInjector;
import com.salesforce.android.sos.state.PublicStateTracker;
import com.salesforce.android.sos.state.PublicStateTracker_Factory;
import com.salesforce.android.sos.state.PublicStateTracker_MembersInjector;
import com.salesforce.android.sos.toaster.ToastManager;
import com.salesforce.android.sos.toaster.ToastManager_Factory;
import com.salesforce.android.sos.toaster.ToastManager_MembersInjector;
import com.salesforce.android.sos.toaster.Toaster_Factory;
import com.salesforce.android.sos.toaster.Toaster_MembersInjector;
import com.salesforce.android.sos.tracker.ActivityModule;
import com.salesforce.android.sos.tracker.ActivityModule_ProvideActivitySourceFactory;
import com.salesforce.android.sos.tracker.ActivityModule_ProvideActivityTrackerFactory;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.tracker.ActivityTracker;
import com.salesforce.android.sos.ui.RenderManager;
import com.salesforce.android.sos.ui.RenderManager_Factory;
import com.salesforce.android.sos.ui.RenderManager_MembersInjector;
import com.salesforce.android.sos.ui.agent.GLRenderer_Factory;
import com.salesforce.android.sos.ui.nonblocking.views.AudioLevelView;
import com.salesforce.android.sos.video.VideoManager;
import com.salesforce.android.sos.video.VideoManager_Factory;
import com.salesforce.android.sos.video.VideoManager_MembersInjector;
import com.salesforce.android.sos.video.VideoModule;
import com.salesforce.android.sos.video.VideoModule_ProvideAudioLevelViewFactory;
import com.salesforce.android.sos.video.VideoModule_ProvideCameraVideoSurfaceFactory;
import com.salesforce.android.sos.video.VideoModule_ProvideMicroViewMarginFactory;
import com.salesforce.android.sos.video.views.AgentVideoSurface;
import com.salesforce.android.sos.video.views.AgentVideoSurface_Factory;
import com.salesforce.android.sos.video.views.CameraVideoSurface;

import f.o.a.a.a.b.MessageRegistry;
import f.o.a.a.a.b.a.LiveAgentClientBuilder;
import f.o.a.a.a.b.c.LiveAgentSession;
import f.o.a.a.a.b.j.LiveAgentQueue;
import f.o.a.a.a.b.k.AffinityTokenInterceptor;
import f.o.a.a.a.e.d.a.d.NotificationManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import de.greenrobot.event.EventBus;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Implements ServiceComponent, and instances can only be made through Builder.build. Every
 * provider and injector field is assigned exactly once inside initialize and is afterwards only
 * read. The only way out of the component is the three inject methods, so the graph is fixed once
 * the constructor returns.
 */
public final class DaggerServiceComponent implements ServiceComponent {
  private Provider<EventBus> provideBusProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Bitmap> provideKeyboardOverlayBitmapProvider;

  private MembersInjector<KeyboardOverlay> keyboardOverlayMembersInjector;

  private Provider<KeyboardOverlay> keyboardOverlayProvider;

  /**
   * Handler bound by CaptureModule. Extras, FieldMaskingManager, BackgroundTracker,
   * CaptureCoordinator, ConnectionMonitor and OTNetworkCheck take this one, not the ServiceModule
   * handler in provideHandlerProvider1. Swapping the two fields in a consumer's argument list
   * would compile, because both are Provider<Handler>.
   */
  private Provider<Handler> provideHandlerProvider;

  private MembersInjector<Extras> extrasMembersInjector;

  private Provider<Extras> extrasProvider;

  private MembersInjector<HoldStateTracker> holdStateTrackerMembersInjector;

  private Provider<HoldStateTracker> holdStateTrackerProvider;

  private Provider<SosConfiguration> provideConfigurationProvider;

  /**
   * Integer binding from ServiceModule whose only consumer is CameraValidator's injector. It is
   * unscoped, so the module method runs again for every CameraValidator built.
   */
  private Provider<Integer> provideDeviceSdkVersionProvider;

  private MembersInjector<CameraValidator> cameraValidatorMembersInjector;

  private Provider<CameraValidator> cameraValidatorProvider;

  private MembersInjector<ShareTypeManager> shareTypeManagerMembersInjector;

  private Provider<ShareTypeManager> shareTypeManagerProvider;

  /**
   * Cached ShareType. CaptureModule derives it once from the shared ShareTypeManager. SosBinder,
   * Client, FieldMaskingManager, CaptureCoordinator, DrawingManager, ContainerManager,
   * ToastManager, AgentToaster, RenderManager and VideoManager all read this binding rather than
   * the manager.
   */
  private Provider<ShareType> provideShareTypeProvider;

  private Provider<SosBinder> sosBinderProvider;

  private Provider<SosOptions> provideOptionsProvider;

  /**
   * Handler bound by ServiceModule. MetricWatcher, DialogController, RenderManager and SosService
   * take this one instead of the capture handler in provideHandlerProvider.
   */
  private Provider<Handler> provideHandlerProvider1;

  private Provider<ActivityTracker> provideActivityTrackerProvider;

  private Provider<SosService> provideServiceProvider;

  private MembersInjector<ScaleManager> scaleManagerMembersInjector;

  private MembersInjector<DisplaySizeTracker> displaySizeTrackerMembersInjector;

  private Provider<Display> provideDefaultDisplayProvider;

  private MembersInjector<OrientationReceiver> orientationReceiverMembersInjector;

  private Provider<OrientationReceiver> orientationReceiverProvider;

  private Provider<OrientationSource> provideOrientationSourceProvider;

  private Provider<DisplaySizeTracker> displaySizeTrackerProvider;

  private Provider<DisplaySizeSource> provideDisplaySizeSourceProvider;

  private Provider<ActivitySource> provideActivitySourceProvider;

  private MembersInjector<WindowSizeTracker> windowSizeTrackerMembersInjector;

  private Provider<Resources> providesResourcesProvider;

  private Provider<WindowSizeTracker> windowSizeTrackerProvider;

  private Provider<WindowSizeSource> provideWindowSizeSourceProvider;

  private Provider<ScaleManager> scaleManagerProvider;

  private Provider<WindowManager> provideWindowManagerProvider;

  private MembersInjector<BaseCamera> baseCameraMembersInjector;

  /**
   * Not a KitKatCamera-specific injector. It delegates to BaseCamera's injector, so a KitKatCamera
   * receives exactly the four fields BaseCamera declares and nothing else.
   */
  private MembersInjector<KitKatCamera> kitKatCameraMembersInjector;

  private Provider<KitKatCamera> kitKatCameraProvider;

  private Provider<BaseCamera> provideCameraProvider;

  private MembersInjector<Client> clientMembersInjector;

  /**
   * Delegates to Client's injector, so a LiveAgentSosSession receives Client's seven fields: bus,
   * configuration, service, share type, scale manager, orientation source and camera. It gets them
   * right after its constructor runs.
   */
  private MembersInjector<LiveAgentSosSession> liveAgentSosSessionMembersInjector;

  private Provider<VersionInformation> provideVersionInfoProvider;

  private Provider<MessageRegistry> provideMessageRegistryProvider;

  private Provider<AffinityTokenInterceptor> provideAffinityTokenInterceptorProvider;

  private Provider<LiveAgentClientBuilder> provideLiveAgentClientBuilderProvider;

  private Provider<LiveAgentSession> provideLiveAgentSessionProvider;

  private Provider<LiveAgentQueue.Config> provideLiveAgentQueueProvider;

  private Provider<LiveAgentSosSession> liveAgentSosSessionProvider;

  private Provider<SessionClient> provideClientProvider;

  private Provider<AVProvider> provideAVProvider;

  private Provider<SparseBooleanArray> provideSparseBooleanArrayProvider;

  private MembersInjector<FieldMaskingManager> fieldMaskingManagerMembersInjector;

  private Provider<FieldMaskingManager> fieldMaskingManagerProvider;

  private Provider<FieldMasking> provideFieldMaskingProvider;

  private MembersInjector<ScreenChangeTracker> screenChangeTrackerMembersInjector;

  private Provider<ScreenChangeTracker> screenChangeTrackerProvider;

  private Provider<Executor> provideExecutorProvider;

  private MembersInjector<BackgroundTracker> backgroundTrackerMembersInjector;

  private Provider<BackgroundTracker> backgroundTrackerProvider;

  private MembersInjector<PhoneListener> phoneListenerMembersInjector;

  private Provider<PhoneListener> phoneListenerProvider;

  private Provider<PhoneState> providePhoneStateProvider;

  private Provider<Injector> provideInjectorProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Set<String>> provideInitialPermissionsProvider;

  private MembersInjector<PermissionsManager> permissionsManagerMembersInjector;

  private Provider<PermissionsManager> permissionsManagerProvider;

  private Provider<Permissions> providePermissionsProvider;

  /**
   * Declared before its injector, while initialize assigns the injector first. Only the assignment
   * order inside initialize matters; field declaration order has no effect on wiring.
   */
  private Provider<MetricWatcher> metricWatcherProvider;

  private MembersInjector<MetricWatcher> metricWatcherMembersInjector;

  private MembersInjector<LifecycleEvaluator> lifecycleEvaluatorMembersInjector;

  private Provider<LifecycleEvaluator> lifecycleEvaluatorProvider;

  private Provider<Lifecycle> provideLifecycleProvider;

  private MembersInjector<ScreenCaptureRunnable> screenCaptureRunnableMembersInjector;

  private Provider<ScreenCaptureRunnable> screenCaptureRunnableProvider;

  private MembersInjector<CameraCaptureRunnable> cameraCaptureRunnableMembersInjector;

  private Provider<CameraCaptureRunnable> cameraCaptureRunnableProvider;

  private MembersInjector<CaptureCoordinator> captureCoordinatorMembersInjector;

  private Provider<CaptureCoordinator> captureCoordinatorProvider;

  private MembersInjector<UncaughtExceptionHandler> uncaughtExceptionHandlerMembersInjector;

  private Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private MembersInjector<ServiceNotificationManager> serviceNotificationManagerMembersInjector;

  private Provider<ServiceNotificationManager> serviceNotificationManagerProvider;

  private MembersInjector<SosDialogPresenterProvider> sosDialogPresenterProviderMembersInjector;

  /**
   * Despite the name, this is a Provider<SosDialogPresenterProvider>. It is unscoped, so each
   * get() builds and injects a new SosDialogPresenterProvider for DialogController.
   */
  private Provider<SosDialogPresenterProvider> sosDialogPresenterProvider;

  private MembersInjector<DialogController> dialogControllerMembersInjector;

  private Provider<DialogController> dialogControllerProvider;

  private MembersInjector<SignalProxy> signalProxyMembersInjector;

  private Provider<SignalProxy> signalProxyProvider;

  private Provider<Path> providesPathProvider;

  private MembersInjector<DrawingManager> drawingManagerMembersInjector;

  private Provider<DrawingManager> drawingManagerProvider;

  /**
   * Unscoped: every AVConnectionListener injection builds a new AgentLeftTimer from the
   * configuration binding.
   */
  private Provider<AVConnectionListener.AgentLeftTimer> agentLeftTimerProvider;

  private MembersInjector<AVConnectionListener> aVConnectionListenerMembersInjector;

  private Provider<AVConnectionListener> aVConnectionListenerProvider;

  private MembersInjector<AVSessionManager> aVSessionManagerMembersInjector;

  private Provider<AVSessionManager> aVSessionManagerProvider;

  private Provider<Container> provideBaseContainerProvider;

  private Provider<SessionInfoSource> provideSessionInfoSourceProvider;

  private MembersInjector<ContainerManager> containerManagerMembersInjector;

  private Provider<ContainerManager> containerManagerProvider;

  private MembersInjector<ToastManager> toastManagerMembersInjector;

  private Provider<ToastManager> toastManagerProvider;

  private MembersInjector<AgentToaster> agentToasterMembersInjector;

  private Provider<AgentToaster> agentToasterProvider;

  private MembersInjector<AVPublisherListener> aVPublisherListenerMembersInjector;

  private Provider<AVPublisherListener> aVPublisherListenerProvider;

  private MembersInjector<AVPublisherManager> aVPublisherManagerMembersInjector;

  private Provider<AVPublisherManager> aVPublisherManagerProvider;

  private MembersInjector<ConnectionMonitor> connectionMonitorMembersInjector;

  private Provider<ConnectionMonitor> connectionMonitorProvider;

  private Provider<ConnectionStrength> provideConnectionStrengthProvider;

  private MembersInjector<OTNetworkCheck> oTNetworkCheckMembersInjector;

  private Provider<OTNetworkCheck> oTNetworkCheckProvider;

  private Provider<NetworkCheck> provideNetworkCheckProvider;

  private MembersInjector<NetworkCheckManager> networkCheckManagerMembersInjector;

  private Provider<NetworkCheckManager> networkCheckManagerProvider;

  private MembersInjector<DataUsageTracker> dataUsageTrackerMembersInjector;

  private Provider<DataUsageTracker> dataUsageTrackerProvider;

  private MembersInjector<BatteryLevelTracker> batteryLevelTrackerMembersInjector;

  private Provider<BatteryLevelTracker> batteryLevelTrackerProvider;

  private Provider<MediaPlayer> provideMediaPlayerProvider;

  private MembersInjector<SoundPlayer> soundPlayerMembersInjector;

  private Provider<SoundPlayer> soundPlayerProvider;

  private MembersInjector<SoundManager> soundManagerMembersInjector;

  private Provider<SoundManager> soundManagerProvider;

  private MembersInjector<EndReasonTracker> endReasonTrackerMembersInjector;

  private Provider<EndReasonTracker> endReasonTrackerProvider;

  private MembersInjector<OnboardingManager> onboardingManagerMembersInjector;

  private Provider<OnboardingManager> onboardingManagerProvider;

  private Provider<AVAudioLevelListener> aVAudioLevelListenerProvider;

  private MembersInjector<AVAudioLevelListener> aVAudioLevelListenerMembersInjector;

  private Provider<AVSubscriberListener> aVSubscriberListenerProvider;

  private MembersInjector<AVSubscriberListener> aVSubscriberListenerMembersInjector;

  private Provider<AVVideoListener> aVVideoListenerProvider;

  private MembersInjector<AVVideoListener> aVVideoListenerMembersInjector;

  private MembersInjector<AVSubscriberManager> aVSubscriberManagerMembersInjector;

  private Provider<AgentVideoSurface> agentVideoSurfaceProvider;

  private MembersInjector<RenderManager> renderManagerMembersInjector;

  private Provider<RenderManager> renderManagerProvider;

  private Provider<AVSubscriberManager> aVSubscriberManagerProvider;

  private MembersInjector<PublicStateTracker> publicStateTrackerMembersInjector;

  private Provider<PublicStateTracker> publicStateTrackerProvider;

  private MembersInjector<MuteStateTracker> muteStateTrackerMembersInjector;

  private Provider<MuteStateTracker> muteStateTrackerProvider;

  private Provider<CameraVideoSurface> provideCameraVideoSurfaceProvider;

  private Provider<Typeface> provideTypefaceProvider;

  private Provider<AudioLevelView> provideAudioLevelViewProvider;

  private Provider<Integer> provideMicroViewMarginProvider;

  private MembersInjector<VideoManager> videoManagerMembersInjector;

  private Provider<VideoManager> videoManagerProvider;

  /**
   * One of the three injectors used outside initialize. Besides a no-op supertype injector, it
   * carries 42 providers whose values are written into a SosService on inject.
   */
  private MembersInjector<SosService> sosServiceMembersInjector;

  private Provider<Integer[]> provideCarouselCardsProvider;

  private MembersInjector<OnboardingPagerAdapter> onboardingPagerAdapterMembersInjector;

  private Provider<OnboardingPagerAdapter> onboardingPagerAdapterProvider;

  private MembersInjector<SosOnboardingDialog> sosOnboardingDialogMembersInjector;

  /**
   * Unscoped Integer. OnboardingModule's request-code method runs on every SosPermissionsDialog
   * injection.
   */
  private Provider<Integer> providePermissionRequestCodeProvider;

  /**
   * Third injector used outside initialize. It reads six bindings, four of them also reachable
   * from SosService, so a permissions dialog sees the same PermissionsManager-backed objects.
   */
  private MembersInjector<SosPermissionsDialog> sosPermissionsDialogMembersInjector;

  // Bindings for package-private classes are held by proxies living in those packages.
  private final DaggerServiceComponent_PackageProxy com_salesforce_android_sos_capturer_Proxy =
      new DaggerServiceComponent_PackageProxy();

  /**
   * Each proxy's fields are written directly by initialize, in the same order-sensitive sequence
   * as this class's own fields.
   */
  private final com.salesforce.android.sos.signals.DaggerServiceComponent_PackageProxy com_salesforce_android_sos_signals_Proxy =
      new com.salesforce.android.sos.signals.DaggerServiceComponent_PackageProxy();

  private final com.salesforce.android.sos.drawing.DaggerServiceComponent_PackageProxy com_salesforce_android_sos_drawing_Proxy =
      new com.salesforce.android.sos.drawing.DaggerServiceComponent_PackageProxy();

  private final com.salesforce.android.sos.toaster.DaggerServiceComponent_PackageProxy com_salesforce_android_sos_toaster_Proxy =
      new com.salesforce.android.sos.toaster.DaggerServiceComponent_PackageProxy();

  private final com.salesforce.android.sos.monitor.DaggerServiceComponent_PackageProxy com_salesforce_android_sos_monitor_Proxy =
      new com.salesforce.android.sos.monitor.DaggerServiceComponent_PackageProxy();

  private final com.salesforce.android.sos.onboarding.DaggerServiceComponent_PackageProxy com_salesforce_android_sos_onboarding_Proxy =
      new com.salesforce.android.sos.onboarding.DaggerServiceComponent_PackageProxy();

  /**
   * Private, so the only way to obtain a component is Builder.build. Every provider is wired here
   * before the instance escapes, and the inject methods rely on that.
   */
  private DaggerServiceComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * Each call returns an independent builder. Components built from different builders, or from
   * repeated build calls, keep separate DoubleCheck caches and share no scoped instances.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Factories take the Provider object itself, read from the field at the moment of the call, not
   * a value obtained later. A provider field must therefore be assigned above every line that
   * passes it on. Moving a statement above one of its dependencies hands a null provider to that
   * factory. Bindings wrapped in DoubleCheck give one shared instance per component; plain
   * factories build a new object or rerun the module method on every get().
   */
  private void initialize(final Builder builder) {  
    // The bus is scoped: every poster and subscriber in this graph uses one EventBus per component.
    // Almost every later injector takes it, which is why it is assigned before anything else.
    this.provideBusProvider =
        DoubleCheck.provider(ServiceModule_ProvideBusFactory.create(builder.serviceModule));

    // Unscoped context from ServiceModule. The keyboard bitmap, default display, resources, window
    // manager, shared preferences, notification manager, typeface and many injectors take it, so
    // it sits near the top.
    this.provideContextProvider = ServiceModule_ProvideContextFactory.create(builder.serviceModule);

    // Unscoped, but its only consumer is the injector of the scoped KeyboardOverlay. In practice
    // the module method runs at most once per component through this path.
    this.provideKeyboardOverlayBitmapProvider =
        CaptureModule_ProvideKeyboardOverlayBitmapFactory.create(
            builder.captureModule, provideContextProvider);

    this.keyboardOverlayMembersInjector =
        KeyboardOverlay_MembersInjector.create(provideKeyboardOverlayBitmapProvider);

    // KeyboardOverlay is built once per component and shared by SosBinder and every
    // ScreenCaptureRunnable.
    this.keyboardOverlayProvider =
        DoubleCheck.provider(
            KeyboardOverlay_Factory.create(keyboardOverlayMembersInjector));
    ;

    // Must precede Extras, FieldMaskingManager, BackgroundTracker, CaptureCoordinator,
    // ConnectionMonitor and OTNetworkCheck, since their injectors or factories capture this field
    // when created.
    this.provideHandlerProvider =
        CaptureModule_ProvideHandlerFactory.create(builder.captureModule);

    this.extrasMembersInjector = Extras_MembersInjector.create(provideHandlerProvider);

    // Cached so SosBinder and each ScreenCaptureRunnable hold the same Extras, injected once with
    // the capture handler.
    this.extrasProvider =
        DoubleCheck.provider(Extras_Factory.create(extrasMembersInjector));
    ;

    // HoldStateTracker needs only the bus. Its cached instance is shared by SosBinder and
    // SosService.
    this.holdStateTrackerMembersInjector = HoldStateTracker_MembersInjector.create(provideBusProvider);

    this.holdStateTrackerProvider =
        DoubleCheck.provider(HoldStateTracker_Factory.create(holdStateTrackerMembersInjector));
    ;

    this.provideConfigurationProvider =
        ServiceModule_ProvideConfigurationFactory.create(builder.serviceModule);

    this.provideDeviceSdkVersionProvider =
        ServiceModule_ProvideDeviceSdkVersionFactory.create(builder.serviceModule);

    // CameraValidator reads context, configuration and the SDK level. All three providers are
    // assigned just above, because this call captures them immediately.
    this.cameraValidatorMembersInjector =
        CameraValidator_MembersInjector.create(
            provideContextProvider, provideConfigurationProvider, provideDeviceSdkVersionProvider);

    // Left unscoped. ShareTypeManager, the initial-permissions binding, the base container and
    // VideoManager each obtain their own CameraValidator, each freshly injected with the same
    // three inputs.
    this.cameraValidatorProvider =
        CameraValidator_Factory.create(cameraValidatorMembersInjector);
    ;

    // ShareTypeManager takes the validator provider rather than a validator, so it decides when,
    // and how often, to build one.
    this.shareTypeManagerMembersInjector =
        ShareTypeManager_MembersInjector.create(
            provideBusProvider, provideConfigurationProvider, cameraValidatorProvider);

    this.shareTypeManagerProvider =
        DoubleCheck.provider(
            ShareTypeManager_Factory.create(shareTypeManagerMembersInjector));
    ;

    // Wrapped in DoubleCheck around the module call. ShareTypeManager is asked once, on the first
    // get() from any consumer, and that result is returned from then on.
    this.provideShareTypeProvider =
        DoubleCheck.provider(
            CaptureModule_ProvideShareTypeFactory.create(
                builder.captureModule, shareTypeManagerProvider));

    // SosBinder has no injected fields of its own, hence the no-op injector. It receives bus,
    // keyboard overlay, extras, hold-state tracker and share type through its constructor, and all
    // five providers must be set above.
    this.sosBinderProvider =
        DoubleCheck.provider(
            SosBinder_Factory.create(
                MembersInjectors.noOp(),
                provideBusProvider,
                keyboardOverlayProvider,
                extrasProvider,
                holdStateTrackerProvider,
                provideShareTypeProvider));

    this.provideOptionsProvider =
        ServiceModule_ProvideOptionsFactory.create(builder.serviceModule);

    this.provideHandlerProvider1 =
        ServiceModule_ProvideHandlerFactory.create(builder.serviceModule);

    // ActivityTracker is cached per component. The ActivitySource binding below is derived from
    // this same tracker, so every consumer of ActivitySource works off one tracker.
    this.provideActivityTrackerProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideActivityTrackerFactory.create(
                builder.activityModule, provideBusProvider));

    // Unscoped: the module method runs on each get(). BaseCamera, Client,
    // ServiceNotificationManager and EventReceiver read the service through it.
    this.provideServiceProvider = ServiceModule_ProvideServiceFactory.create(builder.serviceModule);

    this.scaleManagerMembersInjector = ScaleManager_MembersInjector.create(provideBusProvider);

    this.displaySizeTrackerMembersInjector = DisplaySizeTracker_MembersInjector.create(provideBusProvider);

    this.provideDefaultDisplayProvider =
        ScreenModule_ProvideDefaultDisplayFactory.create(
            builder.screenModule, provideContextProvider);

    // The no-op first argument means no supertype fields are injected. OrientationReceiver only
    // receives bus and context.
    this.orientationReceiverMembersInjector =
        OrientationReceiver_MembersInjector.create(
            MembersInjectors.noOp(), provideBusProvider, provideContextProvider);

    // Not wrapped, so each get() yields a new receiver. The one SosService receives is a different
    // object from the one handed to the orientation-source module method.
    this.orientationReceiverProvider =
        OrientationReceiver_Factory.create(orientationReceiverMembersInjector);
    ;

    // Unscoped over an unscoped receiver. DisplaySizeTracker, ScaleManager and Client each trigger
    // their own module call, and each call gets a fresh receiver.
    this.provideOrientationSourceProvider =
        ScreenModule_ProvideOrientationSourceFactory.create(
            builder.screenModule, orientationReceiverProvider);

    // The constructor needs the default display and orientation source, and the injector adds the
    // bus. The display and orientation-source providers must therefore already be assigned.
    this.displaySizeTrackerProvider =
        DoubleCheck.provider(
            DisplaySizeTracker_Factory.create(
                displaySizeTrackerMembersInjector,
                provideDefaultDisplayProvider,
                provideOrientationSourceProvider));
    ;

    // ScaleManager reads display size through this source, which wraps the cached
    // DisplaySizeTracker. SosService gets the tracker itself.
    this.provideDisplaySizeSourceProvider =
        ScreenModule_ProvideDisplaySizeSourceFactory.create(
            builder.screenModule, displaySizeTrackerProvider);

    // Every ActivitySource handed out comes from the module applied to the one cached
    // ActivityTracker.
    this.provideActivitySourceProvider =
        ActivityModule_ProvideActivitySourceFactory.create(
            builder.activityModule, provideActivityTrackerProvider);

    // WindowSizeTracker needs ActivitySource, which is why the activity-source provider is
    // assigned immediately above.
    this.windowSizeTrackerMembersInjector =
        WindowSizeTracker_MembersInjector.create(
            provideBusProvider, provideActivitySourceProvider);

    // Cached, so the module method fetches Resources from the context once. WindowSizeTracker,
    // DrawingManager, the micro-view margin and VideoManager then share that one instance.
    this.providesResourcesProvider =
        DoubleCheck.provider(
            ServiceModule_ProvidesResourcesFactory.create(builder.serviceModule, provideContextProvider));

    // WindowSizeTracker takes resources and ActivitySource in its constructor, and the bus through
    // its injector.
    this.windowSizeTrackerProvider =
        DoubleCheck.provider(
            WindowSizeTracker_Factory.create(
                windowSizeTrackerMembersInjector,
                providesResourcesProvider,
                provideActivitySourceProvider));
    ;

    this.provideWindowSizeSourceProvider =
        ScreenModule_ProvideWindowSizeSourceFactory.create(
            builder.screenModule, windowSizeTrackerProvider);

    // ScaleManager combines display size, window size and orientation sources, so all three must
    // be set above. Its cached instance is the most widely shared object after the bus. Client,
    // CaptureCoordinator, EventReceiver, DrawingManager, the base container, ContainerManager,
    // VideoManager and SosService all read it.
    this.scaleManagerProvider =
        DoubleCheck.provider(
            ScaleManager_Factory.create(
                scaleManagerMembersInjector,
                provideDisplaySizeSourceProvider,
                provideWindowSizeSourceProvider,
                provideOrientationSourceProvider));
    ;

    // Unscoped window manager. BaseCamera is its only consumer.
    this.provideWindowManagerProvider =
        ServiceModule_ProvideWindowManagerFactory.create(builder.serviceModule, provideContextProvider);

    this.baseCameraMembersInjector =
        BaseCamera_MembersInjector.create(
            provideServiceProvider,
            provideConfigurationProvider,
            provideBusProvider,
            provideWindowManagerProvider);

    // KitKatCamera reuses BaseCamera's injector, so changing BaseCamera's injected fields changes
    // what KitKatCamera receives.
    this.kitKatCameraMembersInjector = MembersInjectors.delegatingTo(baseCameraMembersInjector);
    this.kitKatCameraProvider =
        KitKatCamera_Factory.create(kitKatCameraMembersInjector);
    ;

    // CaptureModule receives kitKatCameraProvider itself and chooses whether to call it. The
    // BaseCamera it returns is cached and shared by Client, CameraCaptureRunnable, the camera
    // video surface and VideoManager.
    this.provideCameraProvider =
        DoubleCheck.provider(CaptureModule_ProvideCameraFactory.create(builder.captureModule, kitKatCameraProvider));

    // These seven providers are captured now. They are also what LiveAgentSosSession receives
    // through the delegating injector on the next line.
    this.clientMembersInjector =
        Client_MembersInjector.create(
            provideBusProvider,
            provideConfigurationProvider,
            provideServiceProvider,
            provideShareTypeProvider,
            scaleManagerProvider,
            provideOrientationSourceProvider,
            provideCameraProvider);

    this.liveAgentSosSessionMembersInjector = MembersInjectors.delegatingTo(clientMembersInjector);
    this.provideVersionInfoProvider =
        ServiceModule_ProvideVersionInfoFactory.create(builder.serviceModule);

    // The message registry and affinity interceptor are cached. The client builder and
    // LiveAgentSosSession therefore receive the same interceptor instance.
    this.provideMessageRegistryProvider =
        DoubleCheck.provider(
            LiveAgentModule_ProvideMessageRegistryFactory.create(builder.liveAgentModule));

    this.provideAffinityTokenInterceptorProvider =
        DoubleCheck.provider(
            LiveAgentModule_ProvideAffinityTokenInterceptorFactory.create(builder.liveAgentModule));

    // The client builder is created once from the shared registry and interceptor, so both must be
    // assigned first.
    this.provideLiveAgentClientBuilderProvider =
        DoubleCheck.provider(
            LiveAgentModule_ProvideLiveAgentClientBuilderFactory.create(
                builder.liveAgentModule,
                provideMessageRegistryProvider,
                provideAffinityTokenInterceptorProvider));

    // Session and queue config are each built once from the context by LiveAgentModule.
    this.provideLiveAgentSessionProvider =
        DoubleCheck.provider(
            LiveAgentModule_ProvideLiveAgentSessionFactory.create(
                builder.liveAgentModule, provideContextProvider));

    this.provideLiveAgentQueueProvider =
        DoubleCheck.provider(
            LiveAgentModule_ProvideLiveAgentQueueFactory.create(builder.liveAgentModule, provideContextProvider));

    // LiveAgentSosSession is built once with options, version info, client builder, session, queue
    // config, interceptor, a request-factory provider and the bus. It is then injected as a
    // Client. SosRequestFactory_Factory.create() has no inputs, and its factory builds a new
    // request factory on every get().
    this.liveAgentSosSessionProvider =
        DoubleCheck.provider(
            LiveAgentSosSession_Factory.create(
                liveAgentSosSessionMembersInjector,
                provideOptionsProvider,
                provideVersionInfoProvider,
                provideLiveAgentClientBuilderProvider,
                provideLiveAgentSessionProvider,
                provideLiveAgentQueueProvider,
                provideAffinityTokenInterceptorProvider,
                SosRequestFactory_Factory.create(),
                provideBusProvider));
    ;

    // Unscoped, but it always passes the one cached LiveAgentSosSession to ClientModule.
    // SosService's client and the SessionInfoSource below are derived from the same session.
    this.provideClientProvider =
        ClientModule_ProvideClientFactory.create(builder.clientModule, liveAgentSosSessionProvider);

    // AVProvider is cached per component. Both capture runnables, the network test runnable,
    // AVSessionManager, AVPublisherManager, ConnectionMonitor and AVSubscriberManager share it.
    this.provideAVProvider = DoubleCheck.provider(ServiceModule_ProvideAVProviderFactory.create(builder.serviceModule));

    // Unscoped. FieldMaskingManager is cached, so its injector asks for an array only once per
    // component through this path.
    this.provideSparseBooleanArrayProvider =
        FieldMaskingModule_ProvideSparseBooleanArrayFactory.create(builder.fieldMaskingModule);

    // FieldMaskingManager takes share type, masking array, bus and the capture handler. All four
    // are assigned above.
    this.fieldMaskingManagerMembersInjector =
        FieldMaskingManager_MembersInjector.create(
            provideShareTypeProvider,
            provideSparseBooleanArrayProvider,
            provideBusProvider,
            provideHandlerProvider);

    this.fieldMaskingManagerProvider =
        DoubleCheck.provider(
            FieldMaskingManager_Factory.create(fieldMaskingManagerMembersInjector));
    ;

    // Unscoped FieldMasking derived from the cached manager. ScreenCaptureRunnable and
    // ToastManager each trigger a module call.
    this.provideFieldMaskingProvider =
        FieldMaskingModule_ProvideFieldMaskingFactory.create(
            builder.fieldMaskingModule, fieldMaskingManagerProvider);

    this.screenChangeTrackerMembersInjector =
        ScreenChangeTracker_MembersInjector.create(
            provideBusProvider, provideActivitySourceProvider);

    // ScreenChangeTracker is cached and shared by every ScreenCaptureRunnable and by SosService.
    this.screenChangeTrackerProvider =
        DoubleCheck.provider(
            ScreenChangeTracker_Factory.create(screenChangeTrackerMembersInjector));
    ;

    // One executor per component, shared by every ScreenCaptureRunnable and CameraCaptureRunnable.
    this.provideExecutorProvider =
        DoubleCheck.provider(CaptureModule_ProvideExecutorFactory.create(builder.captureModule));

    // BackgroundTracker uses the capture handler, not the ServiceModule one.
    this.backgroundTrackerMembersInjector =
        BackgroundTracker_MembersInjector.create(
            provideBusProvider, provideActivitySourceProvider, provideHandlerProvider);

    this.backgroundTrackerProvider =
        DoubleCheck.provider(
            BackgroundTracker_Factory.create(backgroundTrackerMembersInjector));
    ;

    // The no-op first argument means PhoneListener only receives bus and context, with no
    // supertype fields.
    this.phoneListenerMembersInjector =
        PhoneListener_MembersInjector.create(
            MembersInjectors.noOp(), provideBusProvider, provideContextProvider);

    this.phoneListenerProvider =
        DoubleCheck.provider(PhoneListener_Factory.create(phoneListenerMembersInjector));
    ;

    // PhoneState is unscoped but always derived from the one cached PhoneListener.
    // LifecycleEvaluator reads it, and SosService holds that same listener.
    this.providePhoneStateProvider =
        PhoneModule_ProvidePhoneStateFactory.create(builder.phoneModule, phoneListenerProvider);

    // Unscoped Injector. PermissionsManager, OnboardingManager, the camera video surface and
    // VideoManager each trigger a module call.
    this.provideInjectorProvider = ServiceModule_ProvideInjectorFactory.create(builder.serviceModule);

    this.provideSharedPreferencesProvider =
        ServiceModule_ProvideSharedPreferencesFactory.create(
            builder.serviceModule, provideContextProvider);

    // Unscoped Set<String> built from configuration and a CameraValidator. PermissionsManager and
    // SosPermissionsDialog each get the result of a separate module call.
    this.provideInitialPermissionsProvider =
        OnboardingModule_ProvideInitialPermissionsFactory.create(
            builder.onboardingModule, provideConfigurationProvider, cameraValidatorProvider);

    // PermissionsManager takes bus, context, injector, activity source, shared preferences and
    // initial permissions. Each provider must already be set when this line captures it.
    this.permissionsManagerMembersInjector =
        PermissionsManager_MembersInjector.create(
            provideBusProvider,
            provideContextProvider,
            provideInjectorProvider,
            provideActivitySourceProvider,
            provideSharedPreferencesProvider,
            provideInitialPermissionsProvider);

    this.permissionsManagerProvider =
        DoubleCheck.provider(
            PermissionsManager_Factory.create(permissionsManagerMembersInjector));
    ;

    // Permissions is derived once from the cached manager. LifecycleEvaluator and
    // SosPermissionsDialog see that one result.
    this.providePermissionsProvider =
        DoubleCheck.provider(
            OnboardingModule_ProvidePermissionsFactory.create(
                builder.onboardingModule, permissionsManagerProvider));

    this.metricWatcherMembersInjector =
        MetricWatcher_MembersInjector.create(provideBusProvider, provideHandlerProvider1);

    // Unscoped: LifecycleEvaluator is cached, so one MetricWatcher is built for it through this
    // provider.
    this.metricWatcherProvider =
        MetricWatcher_Factory.create(metricWatcherMembersInjector);
    ;

    // LifecycleEvaluator reads bus, background tracker, phone state, configuration, permissions
    // and metric watcher. That is why the phone, onboarding and metric bindings are all wired
    // before this point.
    this.lifecycleEvaluatorMembersInjector =
        LifecycleEvaluator_MembersInjector.create(
            provideBusProvider,
            backgroundTrackerProvider,
            providePhoneStateProvider,
            provideConfigurationProvider,
            providePermissionsProvider,
            metricWatcherProvider);

    this.lifecycleEvaluatorProvider =
        DoubleCheck.provider(
            LifecycleEvaluator_Factory.create(lifecycleEvaluatorMembersInjector));
    ;

    // Unscoped Lifecycle, always computed from the one cached evaluator. ScreenCaptureRunnable,
    // CaptureCoordinator, DrawingManager, ContainerManager, ToastManager, AVPublisherManager,
    // ConnectionMonitor, AVSubscriberManager and VideoManager all read it.
    this.provideLifecycleProvider =
        LifecycleModule_ProvideLifecycleFactory.create(builder.lifecycleModule, lifecycleEvaluatorProvider);

    // ScreenCaptureRunnable takes nine bindings. Lifecycle is last, which is why this injector
    // cannot move above the lifecycle block.
    this.screenCaptureRunnableMembersInjector =
        ScreenCaptureRunnable_MembersInjector.create(
            provideAVProvider,
            provideFieldMaskingProvider,
            screenChangeTrackerProvider,
            provideExecutorProvider,
            provideActivitySourceProvider,
            keyboardOverlayProvider,
            extrasProvider,
            provideConfigurationProvider,
            provideLifecycleProvider);

    // Unscoped: each get() builds and injects a new ScreenCaptureRunnable. Cached inputs such as
    // the executor, overlay and extras are still shared between runnables.
    this.screenCaptureRunnableProvider =
        ScreenCaptureRunnable_Factory.create(screenCaptureRunnableMembersInjector);
    ;

    this.cameraCaptureRunnableMembersInjector =
        CameraCaptureRunnable_MembersInjector.create(
            provideAVProvider,
            provideCameraProvider,
            provideExecutorProvider,
            provideConfigurationProvider);

    // Unscoped, like the screen runnable. Each get() yields a new CameraCaptureRunnable that
    // reuses the cached camera and executor.
    this.cameraCaptureRunnableProvider =
        CameraCaptureRunnable_Factory.create(cameraCaptureRunnableMembersInjector);
    ;

    // Written into the capturer proxy because the network test types are package-private there.
    // These fields must be set before CaptureCoordinator's injector reads them from the proxy.
    this.com_salesforce_android_sos_capturer_Proxy.networkTestRunnableMembersInjector =
        NetworkTestRunnable_MembersInjector.create(provideAVProvider);

    this.com_salesforce_android_sos_capturer_Proxy.networkTestRunnableProvider =
        NetworkTestRunnable_Factory.create(
            com_salesforce_android_sos_capturer_Proxy.networkTestRunnableMembersInjector);
    ;

    // CaptureCoordinator receives the three runnable providers, not runnables, so it can obtain a
    // fresh runnable whenever it calls get().
    this.captureCoordinatorMembersInjector =
        CaptureCoordinator_MembersInjector.create(
            provideBusProvider,
            provideActivitySourceProvider,
            scaleManagerProvider,
            provideConfigurationProvider,
            screenCaptureRunnableProvider,
            cameraCaptureRunnableProvider,
            com_salesforce_android_sos_capturer_Proxy.networkTestRunnableProvider,
            provideShareTypeProvider,
            provideHandlerProvider,
            provideLifecycleProvider);

    // Cached: AVPublisherManager and SosService share one CaptureCoordinator.
    this.captureCoordinatorProvider =
        DoubleCheck.provider(
            CaptureCoordinator_Factory.create(captureCoordinatorMembersInjector));
    ;

    this.uncaughtExceptionHandlerMembersInjector =
        UncaughtExceptionHandler_MembersInjector.create(provideBusProvider);

    // Unscoped exception handler that only needs the bus. SosService is its only consumer.
    this.uncaughtExceptionHandlerProvider =
        UncaughtExceptionHandler_Factory.create(uncaughtExceptionHandlerMembersInjector);
    ;

    this.provideNotificationManagerProvider =
        ServiceModule_ProvideNotificationManagerFactory.create(
            builder.serviceModule, provideContextProvider);

    // ServiceNotificationManager reads the service, the bus and the notification manager built
    // from the context just above.
    this.serviceNotificationManagerMembersInjector =
        ServiceNotificationManager_MembersInjector.create(
            provideServiceProvider, provideBusProvider, provideNotificationManagerProvider);

    this.serviceNotificationManagerProvider =
        DoubleCheck.provider(
            ServiceNotificationManager_Factory.create(serviceNotificationManagerMembersInjector));
    ;

    this.sosDialogPresenterProviderMembersInjector =
        SosDialogPresenterProvider_MembersInjector.create(
            provideConfigurationProvider, provideActivitySourceProvider);

    this.sosDialogPresenterProvider =
        SosDialogPresenterProvider_Factory.create(sosDialogPresenterProviderMembersInjector);
    ;

    // DialogController uses the ServiceModule handler and obtains a new presenter provider from
    // sosDialogPresenterProvider each time it asks.
    this.dialogControllerMembersInjector =
        DialogController_MembersInjector.create(
            sosDialogPresenterProvider, provideBusProvider, provideHandlerProvider1, provideConfigurationProvider);

    this.dialogControllerProvider =
        DoubleCheck.provider(DialogController_Factory.create(dialogControllerMembersInjector));
    ;

    // One SignalSender per component, kept in the signals proxy. EventReceiver, SignalProxy and
    // AgentToaster all receive this same sender.
    this.com_salesforce_android_sos_signals_Proxy.signalSenderProvider =
        DoubleCheck.provider(SignalSender_Factory.create());

    // EventReceiver takes the shared sender, scale manager, configuration and service. Its
    // provider below is unscoped, so each get() builds a new receiver.
    this.com_salesforce_android_sos_signals_Proxy.eventReceiverMembersInjector =
        EventReceiver_MembersInjector.create(
            com_salesforce_android_sos_signals_Proxy.signalSenderProvider,
            scaleManagerProvider,
            provideConfigurationProvider,
            provideServiceProvider);

    this.com_salesforce_android_sos_signals_Proxy.eventReceiverProvider =
        EventReceiver_Factory.create(com_salesforce_android_sos_signals_Proxy.eventReceiverMembersInjector);
    ;

    // SignalReceiver only needs the bus. Like EventReceiver it is unscoped, and SignalProxy
    // decides when to get one.
    this.com_salesforce_android_sos_signals_Proxy.signalReceiverMembersInjector =
        SignalReceiver_MembersInjector.create(provideBusProvider);

    this.com_salesforce_android_sos_signals_Proxy.signalReceiverProvider =
        SignalReceiver_Factory.create(com_salesforce_android_sos_signals_Proxy.signalReceiverMembersInjector);
    ;

    // SignalProxy receives the two receiver providers plus the sender provider, all held in the
    // signals proxy. The three proxy fields must be written before this call.
    this.signalProxyMembersInjector =
        SignalProxy_MembersInjector.create(
            provideBusProvider,
            com_salesforce_android_sos_signals_Proxy.eventReceiverProvider,
            com_salesforce_android_sos_signals_Proxy.signalSenderProvider,
            com_salesforce_android_sos_signals_Proxy.signalReceiverProvider);

    this.signalProxyProvider =
        DoubleCheck.provider(SignalProxy_Factory.create(signalProxyMembersInjector));
    ;

    // Unscoped Path. Its only consumer is the cached SosDrawView, so the module method runs once
    // per component through that path.
    this.providesPathProvider = DrawingModule_ProvidesPathFactory.create(builder.drawingModule);

    // SosDrawView is package-private to the drawing package and cached in its proxy. Its
    // constructor takes context and path, and the no-op injector adds nothing.
    this.com_salesforce_android_sos_drawing_Proxy.sosDrawViewProvider =
        DoubleCheck.provider(
            SosDrawView_Factory.create(MembersInjectors.noOp(), provideContextProvider, providesPathProvider));
    ;

    // DrawingManager takes nine bindings, including the cached SosDrawView and ScaleManager.
    this.drawingManagerMembersInjector =
        DrawingManager_MembersInjector.create(
            provideContextProvider,
            provideBusProvider,
            com_salesforce_android_sos_drawing_Proxy.sosDrawViewProvider,
            providesResourcesProvider,
            provideActivitySourceProvider,
            provideLifecycleProvider,
            scaleManagerProvider,
            provideWindowSizeSourceProvider,
            provideShareTypeProvider);

    // Unscoped DrawingManager. Each SosService injection builds a new manager, although every such
    // manager shares the one cached SosDrawView.
    this.drawingManagerProvider =
        DrawingManager_Factory.create(drawingManagerMembersInjector);
    ;

    this.agentLeftTimerProvider = AVConnectionListener$AgentLeftTimer_Factory.create(provideConfigurationProvider);

    this.aVConnectionListenerMembersInjector =
        AVConnectionListener_MembersInjector.create(provideBusProvider, agentLeftTimerProvider);

    // Unscoped listener. AVSessionManager is cached, so it gets one listener, and that listener
    // holds its own AgentLeftTimer.
    this.aVConnectionListenerProvider =
        AVConnectionListener_Factory.create(aVConnectionListenerMembersInjector);
    ;

    this.aVSessionManagerMembersInjector =
        AVSessionManager_MembersInjector.create(
            provideBusProvider,
            provideContextProvider,
            aVConnectionListenerProvider,
            provideAVProvider);

    // Cached. AVPublisherManager and SosService share this AVSessionManager.
    this.aVSessionManagerProvider =
        DoubleCheck.provider(AVSessionManager_Factory.create(aVSessionManagerMembersInjector));
    ;

    // The base container is built once by ContainerModule from context, scale manager,
    // configuration and a fresh CameraValidator.
    this.provideBaseContainerProvider =
        DoubleCheck.provider(
            ContainerModule_ProvideBaseContainerFactory.create(
                builder.containerModule,
                provideContextProvider,
                scaleManagerProvider,
                provideConfigurationProvider,
                cameraValidatorProvider));

    // Unscoped, but derived from the same cached LiveAgentSosSession as the client binding.
    // ContainerManager and VideoManager read session information from that one session.
    this.provideSessionInfoSourceProvider =
        ClientModule_ProvideSessionInfoSourceFactory.create(
            builder.clientModule, liveAgentSosSessionProvider);

    // ContainerManager takes eight bindings, with lifecycle last. Moving it above the lifecycle
    // block would hand a null provider to its injector.
    this.containerManagerMembersInjector =
        ContainerManager_MembersInjector.create(
            provideContextProvider,
            provideBusProvider,
            provideConfigurationProvider,
            provideBaseContainerProvider,
            provideShareTypeProvider,
            scaleManagerProvider,
            provideSessionInfoSourceProvider,
            provideLifecycleProvider);

    this.containerManagerProvider =
        DoubleCheck.provider(
            ContainerManager_Factory.create(containerManagerMembersInjector));
    ;

    // Toaster is package-private to the toaster package, so its injector and provider live in that
    // proxy. It is unscoped, so ToastManager can obtain new toasters on demand.
    this.com_salesforce_android_sos_toaster_Proxy.toasterMembersInjector =
        Toaster_MembersInjector.create(provideContextProvider);

    this.com_salesforce_android_sos_toaster_Proxy.toasterProvider =
        Toaster_Factory.create(com_salesforce_android_sos_toaster_Proxy.toasterMembersInjector);
    ;

    // ToastManager combines the toaster provider with masking, configuration, lifecycle and share
    // type. All of them are wired above.
    this.toastManagerMembersInjector =
        ToastManager_MembersInjector.create(
            provideBusProvider,
            com_salesforce_android_sos_toaster_Proxy.toasterProvider,
            provideFieldMaskingProvider,
            provideConfigurationProvider,
            provideLifecycleProvider,
            provideShareTypeProvider);

    this.toastManagerProvider =
        DoubleCheck.provider(ToastManager_Factory.create(toastManagerMembersInjector));
    ;

    // AgentToaster uses the signals proxy's cached SignalSender. The sender must be assigned
    // before this line.
    this.agentToasterMembersInjector =
        AgentToaster_MembersInjector.create(
            provideBusProvider,
            provideContextProvider,
            provideShareTypeProvider,
            com_salesforce_android_sos_signals_Proxy.signalSenderProvider);

    // Unscoped: each SosService injection builds a new AgentToaster.
    this.agentToasterProvider = AgentToaster_Factory.create(agentToasterMembersInjector);
    ;

    this.aVPublisherListenerMembersInjector =
        AVPublisherListener_MembersInjector.create(provideBusProvider);

    // Unscoped listener. The cached AVPublisherManager holds the provider and decides when to
    // create one.
    this.aVPublisherListenerProvider =
        AVPublisherListener_Factory.create(aVPublisherListenerMembersInjector);
    ;

    // AVPublisherManager links the AV provider, session manager, capture coordinator and
    // lifecycle. This is why it follows both the capture and AV session blocks.
    this.aVPublisherManagerMembersInjector =
        AVPublisherManager_MembersInjector.create(
            provideBusProvider,
            provideAVProvider,
            aVSessionManagerProvider,
            provideContextProvider,
            provideConfigurationProvider,
            captureCoordinatorProvider,
            provideLifecycleProvider,
            aVPublisherListenerProvider);

    this.aVPublisherManagerProvider =
        DoubleCheck.provider(
            AVPublisherManager_Factory.create(aVPublisherManagerMembersInjector));
    ;

    // LogQosBroadcaster and AppQosBroadcaster are package-private to the monitor package. Both
    // only need the bus, and QosMonitor receives both providers.
    this.com_salesforce_android_sos_monitor_Proxy.logQosBroadcasterMembersInjector =
        LogQosBroadcaster_MembersInjector.create(provideBusProvider);

    this.com_salesforce_android_sos_monitor_Proxy.logQosBroadcasterProvider =
        LogQosBroadcaster_Factory.create(com_salesforce_android_sos_monitor_Proxy.logQosBroadcasterMembersInjector);
    ;

    this.com_salesforce_android_sos_monitor_Proxy.appQosBroadcasterMembersInjector =
        AppQosBroadcaster_MembersInjector.create(provideBusProvider);

    this.com_salesforce_android_sos_monitor_Proxy.appQosBroadcasterProvider =
        AppQosBroadcaster_Factory.create(com_salesforce_android_sos_monitor_Proxy.appQosBroadcasterMembersInjector);
    ;

    this.com_salesforce_android_sos_monitor_Proxy.qosMonitorMembersInjector =
        QosMonitor_MembersInjector.create(
            com_salesforce_android_sos_monitor_Proxy.logQosBroadcasterProvider,
            com_salesforce_android_sos_monitor_Proxy.appQosBroadcasterProvider);

    // Unscoped QosMonitor. ConnectionMonitor receives the provider and can build a monitor with
    // fresh broadcasters on each get().
    this.com_salesforce_android_sos_monitor_Proxy.qosMonitorProvider =
        QosMonitor_Factory.create(com_salesforce_android_sos_monitor_Proxy.qosMonitorMembersInjector);
    ;

    // The video stats aggregator and stats listener factories have no inputs, so each get() from
    // ConnectionMonitor builds a new one. The publisher manager must already be cached and
    // assigned.
    this.connectionMonitorMembersInjector =
        ConnectionMonitor_MembersInjector.create(
            provideBusProvider,
            aVPublisherManagerProvider,
            provideAVProvider,
            provideContextProvider,
            VideoStatsAggregator_Factory.create(),
            provideLifecycleProvider,
            StatsListener_Factory.create(),
            com_salesforce_android_sos_monitor_Proxy.qosMonitorProvider,
            provideHandlerProvider);

    // Configuration goes to the ConnectionMonitor constructor, and the other nine bindings go
    // through the injector.
    this.connectionMonitorProvider =
        DoubleCheck.provider(
            ConnectionMonitor_Factory.create(
                connectionMonitorMembersInjector, provideConfigurationProvider));
    ;

    // ConnectionStrength is computed once from the cached ConnectionMonitor and shared by every
    // OTNetworkCheck.
    this.provideConnectionStrengthProvider =
        DoubleCheck.provider(
            MonitorModule_ProvideConnectionStrengthFactory.create(
                builder.monitorModule, connectionMonitorProvider));

    this.oTNetworkCheckMembersInjector =
        OTNetworkCheck_MembersInjector.create(provideHandlerProvider, provideConnectionStrengthProvider);

    // Unscoped. NetworkCheckModule is handed this provider, and NetworkCheckManager reaches it
    // through the unscoped NetworkCheck binding.
    this.oTNetworkCheckProvider = OTNetworkCheck_Factory.create(oTNetworkCheckMembersInjector);
    ;

    this.provideNetworkCheckProvider =
        NetworkCheckModule_ProvideNetworkCheckFactory.create(builder.networkCheckModule, oTNetworkCheckProvider);

    this.networkCheckManagerMembersInjector =
        NetworkCheckManager_MembersInjector.create(
            provideBusProvider, provideNetworkCheckProvider);

    // Cached: SosService holds the single NetworkCheckManager built with bus and network check.
    this.networkCheckManagerProvider =
        DoubleCheck.provider(
            NetworkCheckManager_Factory.create(networkCheckManagerMembersInjector));
    ;

    this.dataUsageTrackerMembersInjector = DataUsageTracker_MembersInjector.create(provideBusProvider);

    // DataUsageTracker and BatteryLevelTracker are each cached. SosService is their only consumer
    // here.
    this.dataUsageTrackerProvider =
        DoubleCheck.provider(
            DataUsageTracker_Factory.create(dataUsageTrackerMembersInjector));
    ;

    this.batteryLevelTrackerMembersInjector =
        BatteryLevelTracker_MembersInjector.create(provideContextProvider, provideBusProvider);

    this.batteryLevelTrackerProvider =
        DoubleCheck.provider(
            BatteryLevelTracker_Factory.create(batteryLevelTrackerMembersInjector));
    ;

    // One MediaPlayer per component, captured by the cached SoundPlayer.
    this.provideMediaPlayerProvider =
        DoubleCheck.provider(SoundModule_ProvideMediaPlayerFactory.create(builder.soundModule));

    this.soundPlayerMembersInjector =
        SoundPlayer_MembersInjector.create(
            provideContextProvider, provideConfigurationProvider, provideMediaPlayerProvider);

    // SoundPlayer is cached, so every SoundManager shares it and its MediaPlayer.
    this.soundPlayerProvider =
        DoubleCheck.provider(SoundPlayer_Factory.create(soundPlayerMembersInjector));
    ;

    this.soundManagerMembersInjector =
        SoundManager_MembersInjector.create(provideBusProvider, soundPlayerProvider, provideConfigurationProvider);

    // Unscoped SoundManager. Each SosService injection builds a new one that still uses the shared
    // SoundPlayer.
    this.soundManagerProvider = SoundManager_Factory.create(soundManagerMembersInjector);
    ;

    this.endReasonTrackerMembersInjector =
        EndReasonTracker_MembersInjector.create(
            provideBusProvider, provideContextProvider, provideConfigurationProvider);

    // EndReasonTracker is cached and built from bus, context and configuration.
    this.endReasonTrackerProvider =
        DoubleCheck.provider(
            EndReasonTracker_Factory.create(endReasonTrackerMembersInjector));
    ;

    this.onboardingManagerMembersInjector =
        OnboardingManager_MembersInjector.create(
            provideBusProvider,
            provideContextProvider,
            provideInjectorProvider,
            provideSharedPreferencesProvider);

    // One OnboardingManager per component. SosService holds it, and the onboarding-listener
    // binding below is derived from it, so the dialog's listener comes from the same manager.
    this.onboardingManagerProvider =
        DoubleCheck.provider(
            OnboardingManager_Factory.create(onboardingManagerMembersInjector));
    ;

    this.aVAudioLevelListenerMembersInjector =
        AVAudioLevelListener_MembersInjector.create(provideBusProvider);

    // The three AV listeners below are unscoped and each needs only the bus. AVSubscriberManager
    // gets providers, so it can create new listeners as it needs them.
    this.aVAudioLevelListenerProvider =
        AVAudioLevelListener_Factory.create(aVAudioLevelListenerMembersInjector);
    ;

    this.aVSubscriberListenerMembersInjector =
        AVSubscriberListener_MembersInjector.create(provideBusProvider);

    this.aVSubscriberListenerProvider =
        AVSubscriberListener_Factory.create(aVSubscriberListenerMembersInjector);
    ;

    this.aVVideoListenerMembersInjector = AVVideoListener_MembersInjector.create(provideBusProvider);

    this.aVVideoListenerProvider = AVVideoListener_Factory.create(aVVideoListenerMembersInjector);
    ;

    // This injector is assigned here, but AVSubscriberManager's provider waits until the render
    // manager exists, because its factory also takes renderManagerProvider.
    this.aVSubscriberManagerMembersInjector =
        AVSubscriberManager_MembersInjector.create(
            provideBusProvider,
            provideConfigurationProvider,
            provideContextProvider,
            provideLifecycleProvider,
            aVAudioLevelListenerProvider,
            aVSubscriberListenerProvider,
            aVVideoListenerProvider);

    // Unscoped AgentVideoSurface built from the context with a no-op injector. RenderManager can
    // ask for new surfaces on demand.
    this.agentVideoSurfaceProvider =
        AgentVideoSurface_Factory.create(MembersInjectors.noOp(), provideContextProvider);
    ;

    // GLRenderer_Factory.create() has no inputs, so every get() from RenderManager builds a new
    // renderer.
    this.renderManagerMembersInjector =
        RenderManager_MembersInjector.create(
            provideBusProvider,
            provideShareTypeProvider,
            GLRenderer_Factory.create(),
            agentVideoSurfaceProvider,
            provideHandlerProvider1);

    this.renderManagerProvider =
        DoubleCheck.provider(RenderManager_Factory.create(renderManagerMembersInjector));
    ;

    // The constructor takes the AV provider and the cached RenderManager. SosService and this
    // manager therefore share one RenderManager.
    this.aVSubscriberManagerProvider =
        DoubleCheck.provider(
            AVSubscriberManager_Factory.create(
                aVSubscriberManagerMembersInjector, provideAVProvider, renderManagerProvider));
    ;

    this.publicStateTrackerMembersInjector = PublicStateTracker_MembersInjector.create(provideBusProvider);

    // Unscoped: each SosService injection builds a new PublicStateTracker, unlike the cached hold
    // and mute trackers.
    this.publicStateTrackerProvider =
        PublicStateTracker_Factory.create(publicStateTrackerMembersInjector);
    ;

    this.muteStateTrackerMembersInjector = MuteStateTracker_MembersInjector.create(provideBusProvider);

    this.muteStateTrackerProvider =
        DoubleCheck.provider(MuteStateTracker_Factory.create(muteStateTrackerMembersInjector));
    ;

    // The camera video surface is built once from context, the shared camera and the injector.
    // VideoManager receives that single surface.
    this.provideCameraVideoSurfaceProvider =
        DoubleCheck.provider(
            VideoModule_ProvideCameraVideoSurfaceFactory.create(
                builder.videoModule, provideContextProvider, provideCameraProvider, provideInjectorProvider));

    // Unscoped Typeface. VideoManager, SosOnboardingDialog and SosPermissionsDialog each cause a
    // separate module call with context and configuration.
    this.provideTypefaceProvider =
        ServiceModule_ProvideTypefaceFactory.create(
            builder.serviceModule, provideContextProvider, provideConfigurationProvider);

    this.provideAudioLevelViewProvider =
        DoubleCheck.provider(
            VideoModule_ProvideAudioLevelViewFactory.create(builder.videoModule, provideContextProvider));

    // The Integer margin is read once from the shared Resources and cached.
    this.provideMicroViewMarginProvider =
        DoubleCheck.provider(
            VideoModule_ProvideMicroViewMarginFactory.create(builder.videoModule, providesResourcesProvider));

    // VideoManager takes sixteen bindings, spanning camera, screen, lifecycle, session and UI
    // resources. This is why it sits near the end of initialize.
    this.videoManagerMembersInjector =
        VideoManager_MembersInjector.create(
            provideBusProvider,
            provideContextProvider,
            provideInjectorProvider,
            provideCameraProvider,
            provideCameraVideoSurfaceProvider,
            cameraValidatorProvider,
            scaleManagerProvider,
            provideWindowSizeSourceProvider,
            provideShareTypeProvider,
            provideLifecycleProvider,
            provideTypefaceProvider,
            providesResourcesProvider,
            provideAudioLevelViewProvider,
            provideSessionInfoSourceProvider,
            provideConfigurationProvider,
            provideMicroViewMarginProvider);

    this.videoManagerProvider =
        DoubleCheck.provider(VideoManager_Factory.create(videoManagerMembersInjector));
    ;

    // Captures nearly every manager and tracker provider. It must come after all of them, since a
    // provider still null here would leave a SosService field unfilled.
    this.sosServiceMembersInjector =
        SosService_MembersInjector.create(
            MembersInjectors.noOp(),
            provideBusProvider,
            sosBinderProvider,
            provideOptionsProvider,
            provideConfigurationProvider,
            provideHandlerProvider1,
            provideActivityTrackerProvider,
            provideClientProvider,
            captureCoordinatorProvider,
            uncaughtExceptionHandlerProvider,
            serviceNotificationManagerProvider,
            orientationReceiverProvider,
            backgroundTrackerProvider,
            dialogControllerProvider,
            signalProxyProvider,
            drawingManagerProvider,
            aVSessionManagerProvider,
            containerManagerProvider,
            toastManagerProvider,
            lifecycleEvaluatorProvider,
            phoneListenerProvider,
            agentToasterProvider,
            shareTypeManagerProvider,
            networkCheckManagerProvider,
            screenChangeTrackerProvider,
            fieldMaskingManagerProvider,
            dataUsageTrackerProvider,
            batteryLevelTrackerProvider,
            soundManagerProvider,
            endReasonTrackerProvider,
            onboardingManagerProvider,
            permissionsManagerProvider,
            aVSubscriberManagerProvider,
            publicStateTrackerProvider,
            holdStateTrackerProvider,
            muteStateTrackerProvider,
            videoManagerProvider,
            connectionMonitorProvider,
            aVPublisherManagerProvider,
            renderManagerProvider,
            displaySizeTrackerProvider,
            windowSizeTrackerProvider,
            scaleManagerProvider);

    // The onboarding listener is unscoped and held in the onboarding proxy. Each dialog injection
    // runs the module method against the cached OnboardingManager.
    this.com_salesforce_android_sos_onboarding_Proxy.provideOnboardingListenerProvider =
        OnboardingModule_ProvideOnboardingListenerFactory.create(
            builder.onboardingModule, onboardingManagerProvider);

    // The carousel card array is built once from the configuration and shared by every
    // OnboardingPagerAdapter.
    this.provideCarouselCardsProvider =
        DoubleCheck.provider(
            OnboardingModule_ProvideCarouselCardsFactory.create(
                builder.onboardingModule, provideConfigurationProvider));

    this.onboardingPagerAdapterMembersInjector =
        OnboardingPagerAdapter_MembersInjector.create(
            MembersInjectors.noOp(), provideCarouselCardsProvider);

    // Unscoped: each SosOnboardingDialog injection receives a new adapter.
    this.onboardingPagerAdapterProvider =
        OnboardingPagerAdapter_Factory.create(onboardingPagerAdapterMembersInjector);
    ;

    // The dialog injector takes typeface, onboarding listener and pager adapter. No supertype
    // fields are injected.
    this.sosOnboardingDialogMembersInjector =
        SosOnboardingDialog_MembersInjector.create(
            MembersInjectors.noOp(),
            provideTypefaceProvider,
            com_salesforce_android_sos_onboarding_Proxy.provideOnboardingListenerProvider,
            onboardingPagerAdapterProvider);

    // Derived from the cached PermissionsManager, so the permissions dialog's listener comes from
    // the manager that SosService holds.
    this.com_salesforce_android_sos_onboarding_Proxy.providePermissionListenerProvider =
        OnboardingModule_ProvidePermissionListenerFactory.create(
            builder.onboardingModule, permissionsManagerProvider);

    this.providePermissionRequestCodeProvider =
        OnboardingModule_ProvidePermissionRequestCodeFactory.create(builder.onboardingModule);

    // SosPermissionsDialog takes permissions, typeface, listener, request code and initial
    // permissions. Initial permissions come from a new module call rather than from
    // PermissionsManager's copy.
    this.sosPermissionsDialogMembersInjector =
        SosPermissionsDialog_MembersInjector.create(
            MembersInjectors.noOp(),
            providePermissionsProvider,
            provideTypefaceProvider,
            com_salesforce_android_sos_onboarding_Proxy.providePermissionListenerProvider,
            providePermissionRequestCodeProvider,
            provideInitialPermissionsProvider);
  }

  /**
   * Writes all injected fields of the given service. Calling it again on the same object
   * re-fetches every binding, returning cached instances for scoped ones and new ones for
   * unscoped.
   */
  @Override
  public void inject(SosService service) {  
    sosServiceMembersInjector.injectMembers(service);
  }

  /**
   * Fills the onboarding dialog's typeface, listener and pager adapter. Each call builds a new
   * adapter and listener.
   */
  @Override
  public void inject(SosOnboardingDialog dialog) {  
    sosOnboardingDialogMembersInjector.injectMembers(dialog);
  }

  /**
   * Fills the permissions dialog. Permissions stays the cached instance, while typeface, listener,
   * request code and initial permissions are produced fresh on each call.
   */
  @Override
  public void inject(SosPermissionsDialog dialog) {  
    sosPermissionsDialogMembersInjector.injectMembers(dialog);
  }

  /**
   * Collects module instances before construction. Only serviceModule is mandatory; every other
   * module falls back to a default instance in build.
   */
  public static final class Builder {
    /**
     * Required, with no default. It backs the bus, context, configuration, service and many other
     * bindings, so build rejects a builder without it.
     */
    private ServiceModule serviceModule;

    private ActivityModule activityModule;

    private CaptureModule captureModule;

    private ClientModule clientModule;

    private ContainerModule containerModule;

    private DrawingModule drawingModule;

    private FieldMaskingModule fieldMaskingModule;

    private LifecycleModule lifecycleModule;

    private NetworkCheckModule networkCheckModule;

    private PhoneModule phoneModule;

    private ScreenModule screenModule;

    private SoundModule soundModule;

    private OnboardingModule onboardingModule;

    private VideoModule videoModule;

    private MonitorModule monitorModule;

    private LiveAgentModule liveAgentModule;

    /**
     * Private, so builders come only from DaggerServiceComponent.builder().
     */
    private Builder() {  
    }

    /**
     * Fills any unset optional module with a new default instance, stored back into this builder,
     * then passes the builder to the constructor. A second call on the same builder reuses those
     * modules but creates a new component with its own cached instances.
     */
    public ServiceComponent build() {  
      if (activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      if (captureModule == null) {
        this.captureModule = new CaptureModule();
      }
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      if (containerModule == null) {
        this.containerModule = new ContainerModule();
      }
      if (drawingModule == null) {
        this.drawingModule = new DrawingModule();
      }
      if (fieldMaskingModule == null) {
        this.fieldMaskingModule = new FieldMaskingModule();
      }
      if (lifecycleModule == null) {
        this.lifecycleModule = new LifecycleModule();
      }
      if (networkCheckModule == null) {
        this.networkCheckModule = new NetworkCheckModule();
      }
      if (phoneModule == null) {
        this.phoneModule = new PhoneModule();
      }
      // Checked among the defaults rather than first. Modules defaulted before this point stay
      // assigned in the builder even when the exception is thrown.
      if (serviceModule == null) {
        throw new IllegalStateException("serviceModule must be set");
      }
      if (soundModule == null) {
        this.soundModule = new SoundModule();
      }
      if (screenModule == null) {
        this.screenModule = new ScreenModule();
      }
      if (onboardingModule == null) {
        this.onboardingModule = new OnboardingModule();
      }
      if (videoModule == null) {
        this.videoModule = new VideoModule();
      }
      if (monitorModule == null) {
        this.monitorModule = new MonitorModule();
      }
      if (liveAgentModule == null) {
        this.liveAgentModule = new LiveAgentModule();
      }
      // The constructor reads the modules directly from this builder, so they must all be non-null
      // by here.
      return new DaggerServiceComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException. Repeated calls overwrite the stored
     * module, and the last value wins.
     */
    public Builder serviceModule(ServiceModule serviceModule) {  
      if (serviceModule == null) {
        throw new NullPointerException("serviceModule");
      }
      this.serviceModule = serviceModule;
      return this;
    }

    /**
     * Same contract as the other setters: null is rejected, a later call replaces an earlier one,
     * and the builder is returned for chaining.
     */
    public Builder clientModule(ClientModule clientModule) {  
      if (clientModule == null) {
        throw new NullPointerException("clientModule");
      }
      this.clientModule = clientModule;
      return this;
    }

    public Builder lifecycleModule(LifecycleModule lifecycleModule) {  
      if (lifecycleModule == null) {
        throw new NullPointerException("lifecycleModule");
      }
      this.lifecycleModule = lifecycleModule;
      return this;
    }

    /**
     * A supplied CaptureModule replaces the default for the keyboard bitmap, handler, share type,
     * camera and executor bindings.
     */
    public Builder captureModule(CaptureModule captureModule) {  
      if (captureModule == null) {
        throw new NullPointerException("captureModule");
      }
      this.captureModule = captureModule;
      return this;
    }

    public Builder networkCheckModule(NetworkCheckModule networkCheckModule) {  
      if (networkCheckModule == null) {
        throw new NullPointerException("networkCheckModule");
      }
      this.networkCheckModule = networkCheckModule;
      return this;
    }

    public Builder containerModule(ContainerModule containerModule) {  
      if (containerModule == null) {
        throw new NullPointerException("containerModule");
      }
      this.containerModule = containerModule;
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {  
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder phoneModule(PhoneModule phoneModule) {  
      if (phoneModule == null) {
        throw new NullPointerException("phoneModule");
      }
      this.phoneModule = phoneModule;
      return this;
    }

    public Builder fieldMaskingModule(FieldMaskingModule fieldMaskingModule) {  
      if (fieldMaskingModule == null) {
        throw new NullPointerException("fieldMaskingModule");
      }
      this.fieldMaskingModule = fieldMaskingModule;
      return this;
    }

    /**
     * A supplied ScreenModule decides the display, orientation, display-size and window-size
     * sources that ScaleManager combines.
     */
    public Builder screenModule(ScreenModule screenModule) {  
      if (screenModule == null) {
        throw new NullPointerException("screenModule");
      }
      this.screenModule = screenModule;
      return this;
    }

    public Builder onboardingModule(OnboardingModule onboardingModule) {  
      if (onboardingModule == null) {
        throw new NullPointerException("onboardingModule");
      }
      this.onboardingModule = onboardingModule;
      return this;
    }

    public Builder videoModule(VideoModule videoModule) {  
      if (videoModule == null) {
        throw new NullPointerException("videoModule");
      }
      this.videoModule = videoModule;
      return this;
    }

    public Builder drawingModule(DrawingModule drawingModule) {  
      if (drawingModule == null) {
        throw new NullPointerException("drawingModule");
      }
      this.drawingModule = drawingModule;
      return this;
    }

    public Builder monitorModule(MonitorModule monitorModule) {  
      if (monitorModule == null) {
        throw new NullPointerException("monitorModule");
      }
      this.monitorModule = monitorModule;
      return this;
    }

    /**
     * A supplied LiveAgentModule replaces the registry, interceptor, client builder, session and
     * queue-config bindings that LiveAgentSosSession is built from.
     */
    public Builder liveAgentModule(LiveAgentModule liveAgentModule) {  
      if (liveAgentModule == null) {
        throw new NullPointerException("liveAgentModule");
      }
      this.liveAgentModule = liveAgentModule;
      return this;
    }

    /**
     * A supplied SoundModule replaces the media-player binding that the shared SoundPlayer
     * captures.
     */
    public Builder soundModule(SoundModule soundModule) {  
      if (soundModule == null) {
        throw new NullPointerException("soundModule");
      }
      this.soundModule = soundModule;
      return this;
    }
  }
}
