/*
 * Fills the injected fields of an already-built SosService from a fixed set of providers,
 * following the dagger MembersInjector contract. The providers are handed in once, through create
 * or the constructor, and kept in final fields. Each injectMembers call first runs the injector
 * for the Service supertype, then calls get on every provider once and stores the result in the
 * matching SosService field, in declaration order. No state is kept between calls, so one injector
 * can fill several SosService instances, and whether they share objects depends only on what each
 * provider returns from get.
 */
package com.salesforce.android.sos.service;

import android.app.Service;
import android.os.Handler;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.av.AVPublisherManager;
import com.salesforce.android.sos.av.AVSessionManager;
import com.salesforce.android.sos.av.AVSubscriberManager;
import com.salesforce.android.sos.capturer.CaptureCoordinator;
import com.salesforce.android.sos.capturer.ScreenChangeTracker;
import com.salesforce.android.sos.capturer.ShareTypeManager;
import com.salesforce.android.sos.client.SessionClient;
import com.salesforce.android.sos.container.ContainerManager;
import com.salesforce.android.sos.dialog.DialogController;
import com.salesforce.android.sos.drawing.DrawingManager;
import com.salesforce.android.sos.lifecycle.LifecycleEvaluator;
import com.salesforce.android.sos.mask.FieldMaskingManager;
import com.salesforce.android.sos.monitor.ConnectionMonitor;
import com.salesforce.android.sos.networkcheck.NetworkCheckManager;
import com.salesforce.android.sos.onboarding.OnboardingManager;
import com.salesforce.android.sos.onboarding.PermissionsManager;
import com.salesforce.android.sos.phone.PhoneListener;
import com.salesforce.android.sos.screen.DisplaySizeTracker;
import com.salesforce.android.sos.screen.OrientationReceiver;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.WindowSizeTracker;
import com.salesforce.android.sos.signals.AgentToaster;
import com.salesforce.android.sos.signals.SignalProxy;
import com.salesforce.android.sos.sound.SoundManager;
import com.salesforce.android.sos.state.BackgroundTracker;
import com.salesforce.android.sos.state.BatteryLevelTracker;
import com.salesforce.android.sos.state.DataUsageTracker;
import com.salesforce.android.sos.state.HoldStateTracker;
import com.salesforce.android.sos.state.MuteStateTracker;
import com.salesforce.android.sos.state.PublicStateTracker;
import com.salesforce.android.sos.toaster.ToastManager;
import com.salesforce.android.sos.tracker.ActivityTracker;
import com.salesforce.android.sos.ui.RenderManager;
import com.salesforce.android.sos.video.VideoManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * All 43 fields are final and are set once in the constructor, so nothing here changes after
 * construction and all the work happens in injectMembers.
 */
public final class SosService_MembersInjector implements MembersInjector<SosService> {
  /**
   * Called with the SosService instance itself, which is a Service, and always before any
   * SosService-level field is assigned.
   */
  private final MembersInjector<Service> supertypeInjector;

  /**
   * Each provider field feeds the SosService field whose name is the provider's name without the
   * Provider suffix, and injectMembers reads them in the order they are declared here.
   */
  private final Provider<EventBus> mBusProvider;

  /**
   * SosBinder, like UncaughtExceptionHandler, ServiceNotificationManager and EndReasonTracker, is
   * used without an import because it lives in this same package.
   */
  private final Provider<SosBinder> mBinderProvider;

  private final Provider<SosOptions> mOptionsProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  /**
   * The Handler here is android.os.Handler, as the import shows.
   */
  private final Provider<Handler> mHandlerProvider;

  /**
   * Despite its short name, this feeds mTracker, which holds the ActivityTracker; the other
   * trackers have their own providers further down.
   */
  private final Provider<ActivityTracker> mTrackerProvider;

  private final Provider<SessionClient> mClientProvider;

  private final Provider<CaptureCoordinator> mCaptureCoordinatorProvider;

  /**
   * The simple name resolves to this package's UncaughtExceptionHandler class, not to the nested
   * Thread.UncaughtExceptionHandler interface, because the nested one is not imported; adding a
   * single-type import for it would change which type this means.
   */
  private final Provider<UncaughtExceptionHandler> mUncaughtExceptionHandlerProvider;

  private final Provider<ServiceNotificationManager> mServiceNotificationManagerProvider;

  private final Provider<OrientationReceiver> mOrientationReceiverProvider;

  private final Provider<BackgroundTracker> mBackgroundTrackerProvider;

  private final Provider<DialogController> mDialogControllerProvider;

  private final Provider<SignalProxy> mSignalProxyProvider;

  private final Provider<DrawingManager> mDrawingManagerProvider;

  private final Provider<AVSessionManager> mAVSessionManagerProvider;

  private final Provider<ContainerManager> mContainerManagerProvider;

  private final Provider<ToastManager> mToastManagerProvider;

  /**
   * Feeds mLifecycle, which holds a LifecycleEvaluator; the field name drops the Evaluator part,
   * so trace it by type rather than by name.
   */
  private final Provider<LifecycleEvaluator> mLifecycleProvider;

  private final Provider<PhoneListener> mPhoneListenerProvider;

  private final Provider<AgentToaster> mAgentToasterProvider;

  private final Provider<ShareTypeManager> mShareTypeManagerProvider;

  private final Provider<NetworkCheckManager> mNetworkCheckManagerProvider;

  private final Provider<ScreenChangeTracker> mScreenChangeTrackerProvider;

  private final Provider<FieldMaskingManager> mFieldMaskingManagerProvider;

  private final Provider<DataUsageTracker> mDataUsageTrackerProvider;

  private final Provider<BatteryLevelTracker> mBatteryLevelTrackerProvider;

  private final Provider<SoundManager> mSoundManagerProvider;

  private final Provider<EndReasonTracker> mEndReasonTrackerProvider;

  private final Provider<OnboardingManager> mOnboardingManagerProvider;

  private final Provider<PermissionsManager> mPermissionsManagerProvider;

  /**
   * Feeds mSubscriberManager with an AVSubscriberManager; the publisher counterpart is
   * mPublisherManagerProvider near the end of the list.
   */
  private final Provider<AVSubscriberManager> mSubscriberManagerProvider;

  private final Provider<PublicStateTracker> mPublicStateTrackerProvider;

  private final Provider<HoldStateTracker> mHoldStateTrackerProvider;

  private final Provider<MuteStateTracker> mMuteStateTrackerProvider;

  private final Provider<VideoManager> mVideoManagerProvider;

  private final Provider<ConnectionMonitor> mConnectionMonitorProvider;

  private final Provider<AVPublisherManager> mPublisherManagerProvider;

  private final Provider<RenderManager> mRenderManagerProvider;

  private final Provider<DisplaySizeTracker> mDisplaySizeTrackerProvider;

  private final Provider<WindowSizeTracker> mWindowSizeTrackerProvider;

  private final Provider<ScaleManager> mScaleManagerProvider;

  /**
   * Nothing is checked for null here, so a null provider surfaces only later, as a
   * NullPointerException on its get call inside injectMembers.
   */
  public SosService_MembersInjector(MembersInjector<Service> supertypeInjector,
      Provider<EventBus> mBusProvider, Provider<SosBinder> mBinderProvider,
      Provider<SosOptions> mOptionsProvider, Provider<SosConfiguration> mConfigurationProvider,
      Provider<Handler> mHandlerProvider, Provider<ActivityTracker> mTrackerProvider,
      Provider<SessionClient> mClientProvider,
      Provider<CaptureCoordinator> mCaptureCoordinatorProvider,
      Provider<UncaughtExceptionHandler> mUncaughtExceptionHandlerProvider,
      Provider<ServiceNotificationManager> mServiceNotificationManagerProvider,
      Provider<OrientationReceiver> mOrientationReceiverProvider,
      Provider<BackgroundTracker> mBackgroundTrackerProvider,
      Provider<DialogController> mDialogControllerProvider,
      Provider<SignalProxy> mSignalProxyProvider, Provider<DrawingManager> mDrawingManagerProvider,
      Provider<AVSessionManager> mAVSessionManagerProvider,
      Provider<ContainerManager> mContainerManagerProvider,
      Provider<ToastManager> mToastManagerProvider,
      Provider<LifecycleEvaluator> mLifecycleProvider,
      Provider<PhoneListener> mPhoneListenerProvider, Provider<AgentToaster> mAgentToasterProvider,
      Provider<ShareTypeManager> mShareTypeManagerProvider,
      Provider<NetworkCheckManager> mNetworkCheckManagerProvider,
      Provider<ScreenChangeTracker> mScreenChangeTrackerProvider,
      Provider<FieldMaskingManager> mFieldMaskingManagerProvider,
      Provider<DataUsageTracker> mDataUsageTrackerProvider,
      Provider<BatteryLevelTracker> mBatteryLevelTrackerProvider,
      Provider<SoundManager> mSoundManagerProvider,
      Provider<EndReasonTracker> mEndReasonTrackerProvider,
      Provider<OnboardingManager> mOnboardingManagerProvider,
      Provider<PermissionsManager> mPermissionsManagerProvider,
      Provider<AVSubscriberManager> mSubscriberManagerProvider,
      Provider<PublicStateTracker> mPublicStateTrackerProvider,
      Provider<HoldStateTracker> mHoldStateTrackerProvider,
      Provider<MuteStateTracker> mMuteStateTrackerProvider,
      Provider<VideoManager> mVideoManagerProvider,
      Provider<ConnectionMonitor> mConnectionMonitorProvider,
      Provider<AVPublisherManager> mPublisherManagerProvider,
      Provider<RenderManager> mRenderManagerProvider,
      Provider<DisplaySizeTracker> mDisplaySizeTrackerProvider,
      Provider<WindowSizeTracker> mWindowSizeTrackerProvider,
      Provider<ScaleManager> mScaleManagerProvider) {
    // Only references are copied; no provider is called during construction, so building the
    // injector requests no objects.
    this.supertypeInjector = supertypeInjector;
    this.mBusProvider = mBusProvider;
    this.mBinderProvider = mBinderProvider;
    this.mOptionsProvider = mOptionsProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mClientProvider = mClientProvider;
    this.mCaptureCoordinatorProvider = mCaptureCoordinatorProvider;
    this.mUncaughtExceptionHandlerProvider = mUncaughtExceptionHandlerProvider;
    this.mServiceNotificationManagerProvider = mServiceNotificationManagerProvider;
    this.mOrientationReceiverProvider = mOrientationReceiverProvider;
    this.mBackgroundTrackerProvider = mBackgroundTrackerProvider;
    this.mDialogControllerProvider = mDialogControllerProvider;
    this.mSignalProxyProvider = mSignalProxyProvider;
    this.mDrawingManagerProvider = mDrawingManagerProvider;
    this.mAVSessionManagerProvider = mAVSessionManagerProvider;
    this.mContainerManagerProvider = mContainerManagerProvider;
    this.mToastManagerProvider = mToastManagerProvider;
    this.mLifecycleProvider = mLifecycleProvider;
    this.mPhoneListenerProvider = mPhoneListenerProvider;
    this.mAgentToasterProvider = mAgentToasterProvider;
    this.mShareTypeManagerProvider = mShareTypeManagerProvider;
    this.mNetworkCheckManagerProvider = mNetworkCheckManagerProvider;
    this.mScreenChangeTrackerProvider = mScreenChangeTrackerProvider;
    this.mFieldMaskingManagerProvider = mFieldMaskingManagerProvider;
    this.mDataUsageTrackerProvider = mDataUsageTrackerProvider;
    this.mBatteryLevelTrackerProvider = mBatteryLevelTrackerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
    this.mEndReasonTrackerProvider = mEndReasonTrackerProvider;
    this.mOnboardingManagerProvider = mOnboardingManagerProvider;
    this.mPermissionsManagerProvider = mPermissionsManagerProvider;
    this.mSubscriberManagerProvider = mSubscriberManagerProvider;
    this.mPublicStateTrackerProvider = mPublicStateTrackerProvider;
    this.mHoldStateTrackerProvider = mHoldStateTrackerProvider;
    this.mMuteStateTrackerProvider = mMuteStateTrackerProvider;
    this.mVideoManagerProvider = mVideoManagerProvider;
    this.mConnectionMonitorProvider = mConnectionMonitorProvider;
    this.mPublisherManagerProvider = mPublisherManagerProvider;
    this.mRenderManagerProvider = mRenderManagerProvider;
    this.mDisplaySizeTrackerProvider = mDisplaySizeTrackerProvider;
    this.mWindowSizeTrackerProvider = mWindowSizeTrackerProvider;
    this.mScaleManagerProvider = mScaleManagerProvider;
  }

  /**
   * Forwards its 43 arguments unchanged to the constructor. Every provider parameter has a
   * different type argument, so passing two of them in swapped positions fails to compile instead
   * of wiring the wrong object into a field.
   */
  public static MembersInjector<SosService> create(MembersInjector<Service> supertypeInjector,
      Provider<EventBus> mBusProvider, Provider<SosBinder> mBinderProvider,
      Provider<SosOptions> mOptionsProvider, Provider<SosConfiguration> mConfigurationProvider,
      Provider<Handler> mHandlerProvider, Provider<ActivityTracker> mTrackerProvider,
      Provider<SessionClient> mClientProvider,
      Provider<CaptureCoordinator> mCaptureCoordinatorProvider,
      Provider<UncaughtExceptionHandler> mUncaughtExceptionHandlerProvider,
      Provider<ServiceNotificationManager> mServiceNotificationManagerProvider,
      Provider<OrientationReceiver> mOrientationReceiverProvider,
      Provider<BackgroundTracker> mBackgroundTrackerProvider,
      Provider<DialogController> mDialogControllerProvider,
      Provider<SignalProxy> mSignalProxyProvider, Provider<DrawingManager> mDrawingManagerProvider,
      Provider<AVSessionManager> mAVSessionManagerProvider,
      Provider<ContainerManager> mContainerManagerProvider,
      Provider<ToastManager> mToastManagerProvider,
      Provider<LifecycleEvaluator> mLifecycleProvider,
      Provider<PhoneListener> mPhoneListenerProvider, Provider<AgentToaster> mAgentToasterProvider,
      Provider<ShareTypeManager> mShareTypeManagerProvider,
      Provider<NetworkCheckManager> mNetworkCheckManagerProvider,
      Provider<ScreenChangeTracker> mScreenChangeTrackerProvider,
      Provider<FieldMaskingManager> mFieldMaskingManagerProvider,
      Provider<DataUsageTracker> mDataUsageTrackerProvider,
      Provider<BatteryLevelTracker> mBatteryLevelTrackerProvider,
      Provider<SoundManager> mSoundManagerProvider,
      Provider<EndReasonTracker> mEndReasonTrackerProvider,
      Provider<OnboardingManager> mOnboardingManagerProvider,
      Provider<PermissionsManager> mPermissionsManagerProvider,
      Provider<AVSubscriberManager> mSubscriberManagerProvider,
      Provider<PublicStateTracker> mPublicStateTrackerProvider,
      Provider<HoldStateTracker> mHoldStateTrackerProvider,
      Provider<MuteStateTracker> mMuteStateTrackerProvider,
      Provider<VideoManager> mVideoManagerProvider,
      Provider<ConnectionMonitor> mConnectionMonitorProvider,
      Provider<AVPublisherManager> mPublisherManagerProvider,
      Provider<RenderManager> mRenderManagerProvider,
      Provider<DisplaySizeTracker> mDisplaySizeTrackerProvider,
      Provider<WindowSizeTracker> mWindowSizeTrackerProvider,
      Provider<ScaleManager> mScaleManagerProvider) {
    // Arguments go by position in the constructor's order, so adding a dependency means adding it
    // at the same place in the fields, both parameter lists, this call and injectMembers.
    return new SosService_MembersInjector(supertypeInjector, mBusProvider, mBinderProvider, mOptionsProvider, mConfigurationProvider, mHandlerProvider, mTrackerProvider, mClientProvider, mCaptureCoordinatorProvider, mUncaughtExceptionHandlerProvider, mServiceNotificationManagerProvider, mOrientationReceiverProvider, mBackgroundTrackerProvider, mDialogControllerProvider, mSignalProxyProvider, mDrawingManagerProvider, mAVSessionManagerProvider, mContainerManagerProvider, mToastManagerProvider, mLifecycleProvider, mPhoneListenerProvider, mAgentToasterProvider, mShareTypeManagerProvider, mNetworkCheckManagerProvider, mScreenChangeTrackerProvider, mFieldMaskingManagerProvider, mDataUsageTrackerProvider, mBatteryLevelTrackerProvider, mSoundManagerProvider, mEndReasonTrackerProvider, mOnboardingManagerProvider, mPermissionsManagerProvider, mSubscriberManagerProvider, mPublicStateTrackerProvider, mHoldStateTrackerProvider, mMuteStateTrackerProvider, mVideoManagerProvider, mConnectionMonitorProvider, mPublisherManagerProvider, mRenderManagerProvider, mDisplaySizeTrackerProvider, mWindowSizeTrackerProvider, mScaleManagerProvider);
  }

  /**
   * On return, each injected field holds whatever its provider's get returned during this call,
   * with the Service-level fields handled before the subclass ones.
   */
  @Override
  public void injectMembers(SosService instance) {
    // A null instance is rejected before the supertype injector or any provider is touched, so no
    // get call runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so that anything the supertype injector sets is in place before the subclass
    // fields are filled.
    supertypeInjector.injectMembers(instance);
    // From here each field is set from a single get call in declaration order; if one get throws,
    // the fields above it are already set and those below keep their previous values, leaving the
    // service partly injected.
    instance.mBus = mBusProvider.get();
    // These direct assignments from another class require every listed SosService field to be
    // non-private and non-final; changing either would stop this class compiling.
    instance.mBinder = mBinderProvider.get();
    instance.mOptions = mOptionsProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mHandler = mHandlerProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mClient = mClientProvider.get();
    instance.mCaptureCoordinator = mCaptureCoordinatorProvider.get();
    // This only stores the handler object; it becomes the thread default once its own setup method
    // runs.
    instance.mUncaughtExceptionHandler = mUncaughtExceptionHandlerProvider.get();
    instance.mServiceNotificationManager = mServiceNotificationManagerProvider.get();
    instance.mOrientationReceiver = mOrientationReceiverProvider.get();
    instance.mBackgroundTracker = mBackgroundTrackerProvider.get();
    instance.mDialogController = mDialogControllerProvider.get();
    instance.mSignalProxy = mSignalProxyProvider.get();
    instance.mDrawingManager = mDrawingManagerProvider.get();
    instance.mAVSessionManager = mAVSessionManagerProvider.get();
    instance.mContainerManager = mContainerManagerProvider.get();
    instance.mToastManager = mToastManagerProvider.get();
    instance.mLifecycle = mLifecycleProvider.get();
    instance.mPhoneListener = mPhoneListenerProvider.get();
    instance.mAgentToaster = mAgentToasterProvider.get();
    instance.mShareTypeManager = mShareTypeManagerProvider.get();
    instance.mNetworkCheckManager = mNetworkCheckManagerProvider.get();
    instance.mScreenChangeTracker = mScreenChangeTrackerProvider.get();
    instance.mFieldMaskingManager = mFieldMaskingManagerProvider.get();
    instance.mDataUsageTracker = mDataUsageTrackerProvider.get();
    instance.mBatteryLevelTracker = mBatteryLevelTrackerProvider.get();
    instance.mSoundManager = mSoundManagerProvider.get();
    instance.mEndReasonTracker = mEndReasonTrackerProvider.get();
    instance.mOnboardingManager = mOnboardingManagerProvider.get();
    instance.mPermissionsManager = mPermissionsManagerProvider.get();
    instance.mSubscriberManager = mSubscriberManagerProvider.get();
    instance.mPublicStateTracker = mPublicStateTrackerProvider.get();
    instance.mHoldStateTracker = mHoldStateTrackerProvider.get();
    instance.mMuteStateTracker = mMuteStateTrackerProvider.get();
    instance.mVideoManager = mVideoManagerProvider.get();
    instance.mConnectionMonitor = mConnectionMonitorProvider.get();
    instance.mPublisherManager = mPublisherManagerProvider.get();
    instance.mRenderManager = mRenderManagerProvider.get();
    instance.mDisplaySizeTracker = mDisplaySizeTrackerProvider.get();
    instance.mWindowSizeTracker = mWindowSizeTrackerProvider.get();
    // Only after this last assignment are all 42 provider-backed fields set, so SosService code
    // that uses them has to run after injectMembers returns.
    instance.mScaleManager = mScaleManagerProvider.get();
  }
}
