/*
 * Hosts an SOS session inside an Android service whose working life begins at binding. onBind
 * reads SosOptions and SosConfiguration from the intent extras, builds the Dagger component from
 * them, injects the collaborators, starts the logger, sets up all components, registers on the
 * event bus and goes foreground. Shutdown runs through the bus: stopSos, also triggered by task
 * removal, posts ServiceEvent.Ending; a lifecycle NewState of ENDED becomes a ShutdownEvent
 * carrying the tracked end reason; and handling that event tears everything down and stops the
 * service. onCreate and onDestroy set and clear the instance held by SosDebugHooks.
 */
package com.salesforce.android.sos.service;

import de.greenrobot.event.EventBus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.api.SosState;
import com.salesforce.android.sos.av.AVPublisherManager;
import com.salesforce.android.sos.av.AVSessionManager;
import com.salesforce.android.sos.av.AVSubscriberManager;
import com.salesforce.android.sos.capturer.CaptureCoordinator;
import com.salesforce.android.sos.capturer.ScreenChangeTracker;
import com.salesforce.android.sos.capturer.ShareTypeManager;
import com.salesforce.android.sos.client.SessionClient;
import com.salesforce.android.sos.client.VersionInformation;
import com.salesforce.android.sos.component.Components;
import com.salesforce.android.sos.container.ContainerManager;
import com.salesforce.android.sos.dialog.DialogController;
import com.salesforce.android.sos.drawing.DrawingManager;
import com.salesforce.android.sos.lifecycle.LifecycleEvaluator;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.logging.SosLogger;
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
import com.salesforce.android.sos.video.VideoActivity;
import com.salesforce.android.sos.video.VideoManager;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import java.lang.reflect.Method;

import javax.inject.Inject;

/**
 * SosService represents the background service that runs independently to house the lifecycle of SOS.
 */
public class SosService extends Service implements Injector {

    private static final a log = c_2.c(SosService.class);

    // The hardcoded user agent for this service
    private static final String USER_AGENT = "android";

    /**
     * Set true only at the end of a successful onBind and false again in cleanup, so stopSos posts
     * only while the bus and components exist.
     */
    private boolean mBound = false;

    /**
     * Built in onBind, so getServiceComponent returns null before binding, after a failed bind,
     * and after cleanup.
     */
    private ServiceComponent mServiceComponent;

    /**
     * Nothing in this class reassigns it, so the foreground notification built in onBind always
     * starts from Idle.
     */
    private SosState mState = SosState.Idle;

    /**
     * Every injected field stays null until mServiceComponent.inject runs in onBind; methods
     * reading them assume a successful bind.
     */
    @Inject
    EventBus mBus;

    @Inject
    SosBinder mBinder;

    @Inject
    LifecycleEvaluator mLifecycle;

    @Inject
    SosConfiguration mConfiguration;

    @Inject
    SosOptions mOptions;

    @Inject
    SessionClient mClient;

    @Inject
    SignalProxy mSignalProxy;

    @Inject
    ShareTypeManager mShareTypeManager;

    @Inject
    AgentToaster mAgentToaster;

    @Inject
    MuteStateTracker mMuteStateTracker;

    @Inject
    HoldStateTracker mHoldStateTracker;

    @Inject
    PublicStateTracker mPublicStateTracker;

    @Inject
    WindowSizeTracker mWindowSizeTracker;

    @Inject
    DisplaySizeTracker mDisplaySizeTracker;

    @Inject
    ScreenChangeTracker mScreenChangeTracker;

    @Inject
    DialogController mDialogController;

    @Inject
    VideoManager mVideoManager;

    @Inject
    ContainerManager mContainerManager;

    @Inject
    NetworkCheckManager mNetworkCheckManager;

    @Inject
    OrientationReceiver mOrientationReceiver;

    @Inject
    BatteryLevelTracker mBatteryLevelTracker;

    @Inject
    DataUsageTracker mDataUsageTracker;

    @Inject
    BackgroundTracker mBackgroundTracker;

    @Inject
    AVSessionManager mAVSessionManager;

    @Inject
    AVPublisherManager mPublisherManager;

    @Inject
    AVSubscriberManager mSubscriberManager;

    @Inject
    OnboardingManager mOnboardingManager;

    @Inject
    RenderManager mRenderManager;

    @Inject
    CaptureCoordinator mCaptureCoordinator;

    @Inject
    Handler mHandler;

    @Inject
    DrawingManager mDrawingManager;

    @Inject
    SoundManager mSoundManager;

    @Inject
    PhoneListener mPhoneListener;

    @Inject
    ScaleManager mScaleManager;

    @Inject
    EndReasonTracker mEndReasonTracker;

    @Inject
    ConnectionMonitor mConnectionMonitor;

    @Inject
    ServiceNotificationManager mServiceNotificationManager;

    @Inject
    UncaughtExceptionHandler mUncaughtExceptionHandler;

    @Inject
    ToastManager mToastManager;

    @Inject
    ActivityTracker mTracker;

    @Inject
    FieldMaskingManager mFieldMaskingManager;

    @Inject
    PermissionsManager mPermissionsManager;

    /**
     * Created and started in onBind after injection and stopped in onDestroy; still null if
     * binding failed early.
     */
    private SosLogger mSosLogger;

    @Override
    public ServiceComponent getServiceComponent() {
        return mServiceComponent;
    }

    /**
     * Unregisters before nulling the bus so no further events reach this instance, then tears down
     * the components set up in onBind. On a second call the null check skips the bus step, but
     * teardownAll still runs.
     */
    private void cleanup() {
        mBound = false;

        if (mBus != null) {
            mBus.unregister(this);
            mBus = null;
        }

        Components.teardownAll(this);

        mServiceComponent = null;
        mBinder = null;
    }

    /**
     * While the current share type is ScreenSharing the container reports the agent dimensions;
     * for any other share type VideoManager does.
     */
    public AgentDimensions getAgentDimensions() {
        if (mShareTypeManager.getCurrentShareType() == SosShareType.ScreenSharing) {
            return mContainerManager.getContainer();
        } else {
            return mVideoManager;
        }
    }

    public BackgroundTracker getBackgroundTracker() {
        return mBackgroundTracker;
    }

    public SosConfiguration getConfiguration() {
        return mConfiguration;
    }

    SosOptions getOptions() {
        return mOptions;
    }

    /**
     * For example, versionName "2.1" and versionCode 14 give an app version of "2.1 (14)", and the
     * agent version joins "android", the manufacturer and the model with single spaces. If the
     * package lookup throws, the service stops itself and null is returned.
     */
    public VersionInformation getVersionInfo() {
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            final String appVersion = String.format("%s (%d)", packageInfo.versionName, packageInfo.versionCode);
            final CharSequence applicationName = packageInfo.applicationInfo.loadLabel(
                    getPackageManager());
            // loadLabel may yield null, so a fixed label is used instead.
            final String appName = applicationName != null ? applicationName.toString() : "Unknown Application";

            final String agentVersion = String.format("%s %s %s", USER_AGENT, Build.MANUFACTURER, Build.MODEL);
            final String sdkVersion = Sos.getVersion();

            return new VersionInformation(appName, appVersion, sdkVersion, agentVersion, Build.VERSION.RELEASE);
        } catch (PackageManager.NameNotFoundException e) {
            log.b("Unable to read package information.");
            stopSelf();
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        log.a("Service has been bound");

        // Both extras are read under their fully qualified class names. A missing bundle or either
        // missing value stops the service and returns no binder, leaving every injected field
        // null.
        final Bundle arguments = intent.getExtras();
        if (arguments == null) {
            log.b("Failed to bind service. Arguments not present.");
            stopSelf();
            return null;
        }

        // Apply all the parameters
        SosOptions options = (SosOptions) arguments.get("com.salesforce.android.sos.api.SosOptions");
        SosConfiguration configuration = (SosConfiguration) arguments.get("com.salesforce.android.sos.api.SosConfiguration");
        if (options == null || configuration == null) {
            // One or more options are null. Options and Configuration are required.
            log.b("Failed to bind service. Invalid arguments.");
            stopSelf();
            return null;
        }

        // The service, options and configuration reach the graph through ServiceModule; inject
        // must run before any injected field below is read.
        mServiceComponent = DaggerServiceComponent.builder()
                .serviceModule(new ServiceModule(this, options, configuration))
                .build();
        mServiceComponent.inject(this);

        // Built only after injection because it takes the injected end reason tracker, share type
        // manager and bus.
        mSosLogger = new SosLogger.Builder()
                .context(getApplicationContext())
                .options(options)
                .configuration(configuration)
                .versionInformation(getVersionInfo())
                .endReasonTracker(mEndReasonTracker)
                .shareTypeManager(mShareTypeManager)
                .eventBus(mBus)
                .build();
        mSosLogger.start();

        f.o.a.a.a.d.f.a.a.a(VideoActivity.class);

        // Components are set up before this service registers on the bus. Registration must
        // precede any ENDED NewState post; otherwise no ShutdownEvent is produced.
        Components.setupAll(this);
        mBus.register(this);

        // Runs later on the injected handler's thread rather than inside onBind, after the
        // components above are set up.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLifecycle.setInitialMetrics();
            }
        });

        mBound = true;
        // The notification is built from mState; mBound is already true, so stopSos works from
        // this point.
        startForeground(ServiceNotificationManager.NOTIFICATION_ID,
                mServiceNotificationManager.createNotification(mState));
        return mBinder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        log.f("SOSService Created");
        super.onCreate();

        // Initialize the UserManager with the application context via reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ClassLoader classLoader = getClassLoader();
                Class<?> clazz = classLoader.loadClass("android.os.UserManager");
                Method method = clazz.getMethod("get", Context.class);
                method.invoke(null, getApplicationContext());
            } catch (Throwable t) {
                log.a("Unable to initialize UserManager to application context.");
            }
        }

        SosDebugHooks.setServiceInstance(this);
    }

    @Override
    public void onDestroy() {
        log.f("Service being destroyed");

        // The logger exists only if onBind got past validation and injection.
        if (mSosLogger != null) {
            mSosLogger.stop();
        }
        mSosLogger = null;

        super.onDestroy();

        SosDebugHooks.setServiceInstance(null);
    }

    /**
     * Only the ENDED state triggers shutdown, and the ShutdownEvent carries the end reason
     * recorded by the tracker at that moment.
     */
    public void onEvent(LifecycleEvent.NewState event) {
        if (event.getState() == LifecycleState.ENDED) {
            mBus.post(new ShutdownEvent(mEndReasonTracker.getEndReason()));
        }
    }

    /**
     * Removing the app's task takes the same shutdown path as an explicit stopSos.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSos();
    }

    /**
     * Does not stop anything directly: it posts Ending, and teardown happens only once a
     * ShutdownEvent arrives. Before binding or after cleanup it returns without posting, since the
     * bus may be null.
     */
    public void stopSos() {
        if (!mBound) {
            return;
        }
        mBus.post(new ServiceEvent.Ending());
    }

    /**
     * cleanup runs first to unregister and tear down the components; then the foreground state and
     * its notification are removed (true), and the service stops itself.
     */
    public void onEvent(ShutdownEvent event) {
        cleanup();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // start intents are pending; this class starts its work at binding.
        return Service.START_NOT_STICKY;
    }
}
