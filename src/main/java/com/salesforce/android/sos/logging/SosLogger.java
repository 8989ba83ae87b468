/*
 * Collects telemetry for an SOS session and sends it as log events to a Live Agent logging
 * session. Event-bus handlers and the orientation and connectivity callbacks turn app events into
 * BaseEvent objects, and each one goes through queue(). queue() stamps the organization id and
 * either holds the event in an in-memory pre-cache or adds it to the live session. start() creates
 * the trackers, queues the client-info and initial connectivity events, registers on the bus and
 * connects the logger; when the connect task yields a session, the pre-cache is handed over and
 * cleared. StateTimer fields measure spans between lifecycle and capture states and queue a report
 * when the closing event arrives, while stop() tears down the trackers and bus registration and
 * drops the session.
 */
package com.salesforce.android.sos.logging;

import android.content.Context;

import com.google.gson.Gson;
import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.av.AVSessionEvent;
import com.salesforce.android.sos.camera.CameraEvent;
import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.capturer.ShareTypeManager;
import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.client.VersionInformation;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.logging.event.AVSessionReferenceEvent;
import com.salesforce.android.sos.logging.event.ConnectionStatusEvent;
import com.salesforce.android.sos.logging.event.DataEvent;
import com.salesforce.android.sos.logging.event.FieldMaskingLogEvent;
import com.salesforce.android.sos.logging.event.NetworkTestEvent;
import com.salesforce.android.sos.logging.event.PhoneCallEvent;
import com.salesforce.android.sos.logging.event.QosLogEvent;
import com.salesforce.android.sos.logging.event.RecordingEvent;
import com.salesforce.android.sos.logging.event.SessionEvent;
import com.salesforce.android.sos.mask.FieldMaskingEvent;
import com.salesforce.android.sos.monitor.ConnectionStrengthEvent;
import com.salesforce.android.sos.monitor.QosEvent;
import com.salesforce.android.sos.networkcheck.NetworkCheckEvent;
import com.salesforce.android.sos.phone.PhoneEvent;
import com.salesforce.android.sos.service.EndReasonTracker;
import com.salesforce.android.sos.state.BackgroundEvent;
import com.salesforce.android.sos.state.BatteryLevelEvent;
import com.salesforce.android.sos.state.DataUsageEvent;

import f.o.a.a.a.c.e.BaseEvent;
import f.o.a.a.a.c.LiveAgentLoggingSession;
import f.o.a.a.a.c.LiveAgentLogger;
import f.o.a.a.a.c.LiveAgentLoggingConfiguration;
import f.o.a.a.a.c.f.g.LiveAgentResponse;
import f.o.a.a.a.c.e.ConnectivityEvent;
import f.o.a.a.a.c.e.ErrorLogEvent;
import f.o.a.a.a.c.e.OrientationLogEvent;
import f.o.a.a.a.c.e.LifecycleLogEvent;
import f.o.a.a.a.c.e.ClientInfoEvent;
import f.o.a.a.a.c.e.BatteryLogEvent;
import f.o.a.a.a.c.e.BackgroundLogEvent;
import f.o.a.a.a.e.d.b.NetworkType;
import f.o.a.a.a.e.d.b.ConnectivityInfo;
import f.o.a.a.a.e.d.b.RadioType;
import f.o.a.a.a.e.d.c.DeviceInfoLoader;
import f.o.a.a.a.e.d.c.OrientationTracker;
import f.o.a.a.a.e.d.b.ConnectivityTracker;
import f.o.a.a.a.e.d.a.IdGenerator;
import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;
import f.o.a.a.a.e.i.Preconditions;
import f.o.a.a.a.e.g.Orientation;
import f.o.a.a.a.e.b.Task;
import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Listens to orientation, connectivity and logging-session callbacks, and receives bus events
 * through its public onEvent overloads once start() has registered it.
 */
public class SosLogger implements OrientationTracker.Listener, ConnectivityTracker.Listener, LiveAgentLoggingSession.Listener {
    private static final Logger log = LoggerFactory.getLogger(SosLogger.class);

    private SosOptions mSosOptions;
    private SosConfiguration mSosConfiguration;

    private OrientationTracker mOrientationTracker;
    private ConnectivityTracker mConnectivityTracker;

    private Context mContext;
    /**
     * Stays null until a ClientEvent.Created arrives, and maybeLogSessionId waits for it.
     */
    private String mSessionId;
    /**
     * Attached to every queued event; build() generates one when none was supplied.
     */
    private String mCorrelationId;

    /**
     * Both tracker builders are used only in start() to create the trackers.
     */
    private OrientationTracker.Builder mOrientationTrackerBuilder;
    private ConnectivityTracker.Builder mConnectivityTrackerBuilder;
    private DeviceInfoLoader mDeviceInfoLoader;
    private EndReasonTracker mEndReasonTracker;
    private ShareTypeManager mShareTypeManager;
    private VersionInformation mVersionInformation;
    /**
     * Null until the connect task in start() completes and again after stop(); queue() uses this
     * null check to choose between the session and the pre-cache.
     */
    private LiveAgentLoggingSession mLiveAgentLoggingSession;
    private LiveAgentLogger mLiveAgentLogger;
    private EventBus mBus;

    /**
     * Each lifecycle timer covers one span of states, named by the description string given in the
     * constructor.
     */
    private StateTimer mToQueueTimer;
    private StateTimer mNetworkTestTimer;
    private StateTimer mInQueueTimer;
    private StateTimer mAgentJoinTimer;
    /**
     * Null unless a camera or screen capture change is being timed; the camera and toggle events
     * create it, and the matching closing event reports it and sets it back to null.
     */
    private StateTimer mCaptureChangeTimer;

    /**
     * Holds events queued while no session exists, in arrival order, until start() hands them to
     * the session.
     */
    private Queue<BaseEvent> mBaseEventPreCache;

    /*package*/ Queue<BaseEvent> getBaseEventPreCache() {
        // Returns the queue itself, not a copy, so callers see the pending events and can change
        // them.
        return mBaseEventPreCache;
    }

    /*package*/ void maybeLogSessionId() {
        // Called from the ClientEvent.Created handler right after mSessionId is set; the org and
        // deployment ids come from SosOptions at that moment.
        if (mSessionId == null) {
            // Wait until we get a session Id to log the associated organizationId and deploymentId
            // (which we can do immediately via SosOptions).
            return;
        }

        queue(new SessionEvent(mCorrelationId,
                mSessionId,
                mSosOptions.getOrgId(),
                mSosOptions.getDeploymentId()));
    }

    @Override
    public void onConnected() {
        // The session may not exist yet, and in that case events simply stay in the pre-cache.
        if (mLiveAgentLoggingSession != null) {
            mLiveAgentLoggingSession.flush();
        }
    }

    @Override
    public void onConnectivityChanged(ConnectivityInfo connectivityInfo, RadioType newRadio, RadioType oldRadio) {
        // Any network type other than WIFI is reported as RADIO.
        String type = (connectivityInfo.getType() == NetworkType.WIFI) ? "WIFI" : "RADIO";
        String radioName = connectivityInfo.getRadio().getRadioName();
        queue(new ConnectivityEvent("sos", mCorrelationId, type, radioName));
    }

    /**
     * Error events are flushed at once instead of waiting for the session's own schedule.
     */
    public void onEvent(LoggableErrorEvent event) {
        final Integer severity = event.getSeverity();

        final ErrorLogEvent errorLogEvent;
        // Only the type "opentok" uses the longer constructor that carries domain and code; the
        // null check comes first so a missing type falls to the short form instead of throwing.
        if (event.getType() != null && event.getType().equals("opentok")) {
            errorLogEvent = new ErrorLogEvent("sos", mCorrelationId, event.getDescription(), severity, event.getStackTrace(), "opentok", event.getDomain(), event.getCode());
        } else {
            errorLogEvent = new ErrorLogEvent("sos", mCorrelationId, event.getDescription(), severity, event.getStackTrace());
        }
        queue(errorLogEvent);
        // Without a session the error waits in the pre-cache, and no flush happens when start()
        // hands it over.
        if (mLiveAgentLoggingSession != null) {
            mLiveAgentLoggingSession.flush();
        }
    }

    @Override
    public void onFlush(Task<LiveAgentResponse> task) {
        // Only attaches handlers that log the outcome of the flush; a failed flush is logged and
        // nothing else is done.
        task.addResultHandler(new Task.ResultHandler<LiveAgentResponse>() {
            @Override
            public void handleResult(Task<?> task, LiveAgentResponse value) {
                log.info("Received LA Response: {}", value.toString());
            }
        }).addErrorHandler(new Task.ErrorHandler() {
            @Override
            public void handleError(Task<?> task, Throwable error) {
                log.debug("Log flush ERROR: {}", error.getMessage());
            }
        });
    }

    @Override
    public void onOrientationChange(Orientation orientation) {
        queue(new OrientationLogEvent("sos", mCorrelationId, orientation));
    }

    /*package*/ void queue(BaseEvent event) {
        // The org id is set here, so events held in the pre-cache carry it as well.
        event.setOrganizationId(mSosOptions.getOrgId());
        // Each event is serialized with a new Gson instance just for this local log line.
        log.error("Queued {} Log: {}", event.getClass().getSimpleName(), (new Gson()).toJson(event));
        if (mLiveAgentLoggingSession == null) {
            mBaseEventPreCache.add(event);
        } else {
            mLiveAgentLoggingSession.add(event);
        }
    }

    /*package*/ void queueInitialEvents() {
        // Queued first, so it leads both the pre-cache and the session's event stream.
        queue(new ClientInfoEvent("sos", mCorrelationId,
                mVersionInformation.getSdkVersion(),
                mDeviceInfoLoader.getOsVersion(),
                mDeviceInfoLoader.getManufacturer(),
                mDeviceInfoLoader.getModel(),
                mDeviceInfoLoader.getOsName()));

        // Null when start() has not created the tracker; otherwise the current state is reported
        // as a change from RadioType.UNKNOWN.
        if (mConnectivityTracker != null) {
            onConnectivityChanged(mConnectivityTracker.getConnectivityInfo(),
                    mConnectivityTracker.getRadioType(),
                    RadioType.UNKNOWN);
        }
    }

    public void start() {
        // With logging disabled, no trackers are built, the bus is not registered and no
        // connection is made; stop() copes with this through its null and registration checks.
        if (!mSosConfiguration.isLoggingEnabled()) {
            return;
        }

        // The trackers must exist before queueInitialEvents, which reads mConnectivityTracker.
        mConnectivityTracker = mConnectivityTrackerBuilder.create(mContext, this);

        mOrientationTrackerBuilder.setListener(this);
        mOrientationTracker = mOrientationTrackerBuilder.build();

        queueInitialEvents();
        // Registering after the initial events keeps client info and connectivity ahead of any bus
        // event.
        mBus.register(this);
        // Connecting is asynchronous, and only a result handler is attached, so until a session
        // arrives every event goes to the pre-cache.
        mLiveAgentLogger.connect(mContext).addResultHandler(new Task.ResultHandler<LiveAgentLoggingSession>() {
            @Override
            public void handleResult(Task<?> task, LiveAgentLoggingSession result) {
                mLiveAgentLoggingSession = result;
                mLiveAgentLoggingSession.setListener(SosLogger.this);
                // Hands over the cached events and then empties the cache, so each event reaches
                // the session once.
                mLiveAgentLoggingSession.addEvents(mBaseEventPreCache);
                mBaseEventPreCache.clear();
            }
        });
    }

    public void stop() {
        // Shutdown runs even when start() returned early because logging was disabled.
        mLiveAgentLogger.shutdown();
        if (mConnectivityTracker != null) {
            mConnectivityTracker.stop();
        }
        if (mOrientationTracker != null) {
            mOrientationTracker.stop();
        }
        // start() may have returned before registering, and the check avoids unregistering an
        // object that never registered.
        if (mBus.isRegistered(this)) {
            mBus.unregister(this);
        }

        // Clearing the session makes queue() fall back to the pre-cache.
        mLiveAgentLoggingSession = null;
    }

    /**
     * The session's end callback is accepted and ignored.
     */
    @Override
    public void onEnded() {
    }

    /**
     * Copies the collaborators from the builder; the logging configuration is not kept because
     * build() uses it only to create the default logger, and mCaptureChangeTimer starts as null.
     */
    private SosLogger(Builder builder) {
        mSosOptions = builder.mSosOptions;
        mSosConfiguration = builder.mSosConfiguration;
        mContext = builder.mContext;
        mCorrelationId = builder.mCorrelationId;
        mOrientationTrackerBuilder = builder.mOrientationTrackerBuilder;
        mConnectivityTrackerBuilder = builder.mConnectivityTrackerBuilder;
        mDeviceInfoLoader = builder.mDeviceInfoLoader;
        mEndReasonTracker = builder.mEndReasonTracker;
        mShareTypeManager = builder.mShareTypeManager;
        mVersionInformation = builder.mVersionInformation;
        mLiveAgentLogger = builder.mLiveAgentLogger;
        mBus = builder.mBus;

        mBaseEventPreCache = new LinkedList<>();

        // The four lifecycle timers live for the whole logger and are started and ended by the
        // state-change handler.
        mToQueueTimer = new StateTimer("userrequest-to-inqueue");
        mNetworkTestTimer = new StateTimer("networkteststart-to-networktestend");
        mInQueueTimer = new StateTimer("inqueue-to-agentaccept");
        mAgentJoinTimer = new StateTimer("agentaccept-to-connected");
    }

    /**
     * Logs the session ids first, then whether the session is being recorded.
     */
    public void onEvent(ClientEvent.Created event) {
        mSessionId = event.getSessionInfo().getSessionId();
        maybeLogSessionId();

        queue(new RecordingEvent(mCorrelationId, event.getSessionInfo().isSessionRecordingEnabled()));
    }

    public void onEvent(LifecycleEvent.NewState event) {
        final LifecycleState newState = event.getState();
        final LifecycleState oldState = event.getOldState();

        String endReason = null;
        // An end reason is attached only for post-session states; for other states the event
        // carries null.
        if (event.getState().isPostSession()) {
            endReason = mEndReasonTracker.getEndReason().toLoggableEndReason();
        }

        // The lifecycle event is queued before any timer report that the same transition produces.
        queue(new LifecycleLogEvent("sos", mCorrelationId, newState.name(),
                oldState.name(), endReason));

        // Start Timers
        if (newState == LifecycleState.INITIALIZING) {
            mToQueueTimer.recordStart();
        }

        if (newState == LifecycleState.NETWORK_TEST) {
            mNetworkTestTimer.recordStart();
        }

        // End Timers and queue timer reports
        if (oldState == LifecycleState.NETWORK_TEST) {
            // Leaving NETWORK_TEST for any state closes the network test timer.
            queue(mNetworkTestTimer.recordEnd().toLogMessage(mCorrelationId));
        }

        // The first move into WAITING or JOINING from a state before WAITING closes the to-queue
        // span and opens the in-queue span. Example: INITIALIZING to JOINING queues the to-queue
        // report, starts the in-queue timer, and the JOINING block below ends it at once, so a
        // near-zero in-queue span is reported. When the old state is not before WAITING, only the
        // JOINING block runs.
        if ((newState == LifecycleState.WAITING || newState == LifecycleState.JOINING)
            && oldState.isBefore(LifecycleState.WAITING)
        ) {
            queue(mToQueueTimer.recordEnd().toLogMessage(mCorrelationId));
            mInQueueTimer.recordStart();
        }

        // Every entry into JOINING ends the in-queue timer and starts the agent-join timer.
        if (newState == LifecycleState.JOINING) {
            queue(mInQueueTimer.recordEnd().toLogMessage(mCorrelationId));
            mAgentJoinTimer.recordStart();
        }

        if (newState == LifecycleState.CONNECTED && !mAgentJoinTimer.isEnded()) {
            // If the timer is not ended, then this must be the first call to CONNECTED, and not a
            // reconnection
            queue(mAgentJoinTimer.recordEnd().toLogMessage(mCorrelationId));
        }
    }

    /**
     * Passes the overall byte counts and the session byte counts in that order.
     */
    public void onEvent(DataUsageEvent event) {
        queue(new DataEvent(mCorrelationId,
                event.getBytesSent(),
                event.getBytesReceived(),
                event.getSessionBytesSent(),
                event.getSessionBytesReceived()));
    }

    public void onEvent(BatteryLevelEvent event) {
        queue(new BatteryLogEvent("sos", mCorrelationId, event.getPercentage()));
    }

    public void onEvent(NetworkCheckEvent.Statistics event) {
        queue(new NetworkTestEvent(mCorrelationId, event.getStatistics()));
    }

    public void onEvent(ConnectionStrengthEvent event) {
        queue(new ConnectionStatusEvent(mCorrelationId, event.getSnapshot()));
    }

    /**
     * Replaces any running capture timer, and the replaced timer is dropped without a report.
     */
    public void onEvent(CameraEvent.BackButtonPressed event) {
        mCaptureChangeTimer = new StateTimer("capture-camera-to-screen").recordStart();
    }

    /**
     * Toggles are not timed when no camera is available, so no later preview or share-type event
     * can close a timer for them.
     */
    public void onEvent(ApiEvent.CameraToggled event) {
        if (!mShareTypeManager.isCameraAvailable()) {
            return;
        }

        final String status;
        if (event.isCameraEnabled()) {
            status = "capture-screen-to-camera";
        } else {
            status = "capture-camera-to-screen";
        }

        // The direction follows the toggle: enabling the camera times screen to camera, and
        // disabling it times camera to screen.
        mCaptureChangeTimer = new StateTimer(status).recordStart();
    }

    public void onEvent(CameraEvent.CameraSwap event) {
        mCaptureChangeTimer = new StateTimer("capture-swap-camera").recordStart();
    }

    /**
     * A preview start closes only the screen-to-camera and swap timers; a camera-to-screen timer
     * stays until a share-type change ends it.
     */
    public void onEvent(CameraEvent.PreviewStarted event) {
        if (mCaptureChangeTimer == null) {
            // Ignore Started events without an active timer
            return;
        }

        final String description = mCaptureChangeTimer.getDescription();
        if (description.equals("capture-screen-to-camera")
                || description.equals("capture-swap-camera")) {
            queue(mCaptureChangeTimer.recordEnd().toLogMessage(mCorrelationId));
            mCaptureChangeTimer = null;
        }
    }

    /**
     * Only the camera-to-screen timer ends on a share-type change; the other timers wait for a
     * preview start.
     */
    public void onEvent(CaptureEvent.ShareTypeChange event) {
        if (mCaptureChangeTimer == null) {
            // No active capture change timer
            return;
        }

        final String description = mCaptureChangeTimer.getDescription();
        if (description.equals("capture-camera-to-screen")) {
            queue(mCaptureChangeTimer.recordEnd().toLogMessage(mCorrelationId));
            mCaptureChangeTimer = null;
        }
    }

    public void onEvent(AVSessionEvent.Connected event) {
        queue(new AVSessionReferenceEvent(mCorrelationId, event.getSession().getSessionReference()));
    }

    /**
     * Ringing takes precedence over on-call, and when neither holds the call is reported as ENDED.
     */
    public void onEvent(PhoneEvent event) {
        // 0: no call, 1: ringing, 2: on a call
        int callState = PhoneCallEvent.ENDED;
        if (event.isRinging()) {
            callState = PhoneCallEvent.RINGING;
        } else if (event.isOnCall()) {
            callState = PhoneCallEvent.STARTED;
        }

        queue(new PhoneCallEvent(mCorrelationId, callState));
    }

    public void onEvent(BackgroundEvent.Enter event) {
        queue(new BackgroundLogEvent("sos", mCorrelationId, true));
    }

    public void onEvent(BackgroundEvent.Leave event) {
        queue(new BackgroundLogEvent("sos", mCorrelationId, false));
    }

    public void onEvent(FieldMaskingEvent event) {
        queue(new FieldMaskingLogEvent(mCorrelationId, event.isExposed()));
    }

    /**
     * The media value is turned into a name by QosLogEvent.mediaName before it is queued with the
     * packet and byte counts and the span in milliseconds.
     */
    public void onEvent(QosEvent qosEvent) {
        queue(new QosLogEvent(mCorrelationId,
                QosLogEvent.mediaName(qosEvent.getMedia()),
                qosEvent.getPacketsReceived(),
                qosEvent.getPacketsLost(),
                qosEvent.getBytesReceived(),
                qosEvent.getTimeSpanInMs()));
    }

    /**
     * Collects the collaborators; the package-private setters let same-package code inject
     * trackers, the device loader, the logging configuration and the logger, and build() fills in
     * defaults for any left unset.
     */
    public static class Builder {
        private SosOptions mSosOptions;
        private SosConfiguration mSosConfiguration;
        private Context mContext;
        private String mCorrelationId;
        private ConnectivityTracker.Builder mConnectivityTrackerBuilder;
        private OrientationTracker.Builder mOrientationTrackerBuilder;
        private DeviceInfoLoader mDeviceInfoLoader;
        private EndReasonTracker mEndReasonTracker;
        private ShareTypeManager mShareTypeManager;
        private VersionInformation mVersionInformation;
        private LiveAgentLoggingConfiguration mLiveAgentLoggingConfiguration;
        private LiveAgentLogger mLiveAgentLogger;
        private EventBus mBus;

        public Builder options(SosOptions options) {
            mSosOptions = options;
            return this;
        }

        public Builder configuration(SosConfiguration configuration) {
            mSosConfiguration = configuration;
            return this;
        }

        public Builder context(Context context) {
            mContext = context;
            return this;
        }

        Builder correlationId(String correlationId) {
            mCorrelationId = correlationId;
            return this;
        }

        Builder orientationTrackerBuilder(OrientationTracker.Builder orientationTrackerBuilder) {
            mOrientationTrackerBuilder = orientationTrackerBuilder;
            return this;
        }

        Builder connectivityTrackerBuilder(ConnectivityTracker.Builder connectivityTrackerBuilder) {
            mConnectivityTrackerBuilder = connectivityTrackerBuilder;
            return this;
        }

        public Builder endReasonTracker(EndReasonTracker endReasonTracker) {
            mEndReasonTracker = endReasonTracker;
            return this;
        }

        Builder deviceInfoLoader(DeviceInfoLoader deviceInfoLoader) {
            mDeviceInfoLoader = deviceInfoLoader;
            return this;
        }

        public Builder shareTypeManager(ShareTypeManager shareTypeManager) {
            mShareTypeManager = shareTypeManager;
            return this;
        }

        public Builder versionInformation(VersionInformation versionInformation) {
            mVersionInformation = versionInformation;
            return this;
        }

        Builder liveAgentLoggingConfiguration(
                LiveAgentLoggingConfiguration liveAgentLoggingConfiguration) {
            mLiveAgentLoggingConfiguration = liveAgentLoggingConfiguration;
            return this;
        }

        Builder liveAgentLogger(LiveAgentLogger liveAgentLogger) {
            mLiveAgentLogger = liveAgentLogger;
            return this;
        }

        public Builder eventBus(EventBus bus) {
            mBus = bus;
            return this;
        }

        /**
         * Seven collaborators are required and checked here, and every other field gets a default.
         * Example: with no correlation id, IdGenerator produces one and its string form becomes
         * the id on every event.
         */
        public SosLogger build() {
            Preconditions.checkNotNull(mContext);
            Preconditions.checkNotNull(mBus);
            Preconditions.checkNotNull(mSosOptions);
            Preconditions.checkNotNull(mSosConfiguration);
            Preconditions.checkNotNull(mEndReasonTracker);
            Preconditions.checkNotNull(mShareTypeManager);
            Preconditions.checkNotNull(mVersionInformation);

            if (mCorrelationId == null) {
                mCorrelationId = new IdGenerator().generate().toString();
            }

            // The default orientation builder needs the context now, but the connectivity builder
            // receives it later in start() through create().
            if (mOrientationTrackerBuilder == null) {
                mOrientationTrackerBuilder = new OrientationTracker.Builder();
                mOrientationTrackerBuilder.setContext(mContext);
            }

            if (mConnectivityTrackerBuilder == null) {
                mConnectivityTrackerBuilder = new ConnectivityTracker.Builder();
            }

            if (mDeviceInfoLoader == null) {
                DeviceInfoLoader.Builder deviceInfoLoaderBuilder = new DeviceInfoLoader.Builder();
                deviceInfoLoaderBuilder.setContext(mContext);
                mDeviceInfoLoader = deviceInfoLoaderBuilder.build();
            }

            // The default configuration comes from an empty builder and matters only when no
            // logger was supplied.
            if (mLiveAgentLoggingConfiguration == null) {
                LiveAgentLoggingConfiguration.Builder  loggingConfigBuilder =
                        new LiveAgentLoggingConfiguration.Builder();
                mLiveAgentLoggingConfiguration = loggingConfigBuilder.build();
            }

            // A supplied logger is used as is, and any configuration set on the builder is then
            // ignored.
            if (mLiveAgentLogger == null) {
                LiveAgentLogger.Builder loggerBuilder = new LiveAgentLogger.Builder();
                loggerBuilder.setConfiguration(mLiveAgentLoggingConfiguration);
                mLiveAgentLogger = loggerBuilder.build();
            }

            return new SosLogger(this);
        }
    }
}
