package com.salesforce.android.sos.client;

import de.greenrobot.event.EventBus;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.av.AVConnectionEvent;
import com.salesforce.android.sos.av.AVSubscriberEvent;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.mask.FieldMaskingEvent;
import com.salesforce.android.sos.mask.FieldMaskingManager;
import com.salesforce.android.sos.screen.OrientationSource;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.ScreenEvent;
import com.salesforce.android.sos.service.SosService;
import com.salesforce.android.sos.state.BackgroundEvent;
import com.salesforce.android.sos.util.Size;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base session client that manages the session state and queued {@link Meta} updates.
 */
public abstract class Client implements SessionClient {

    private static final a log = c_2.c(Client.class);

    @Inject protected EventBus mBus;

    @Inject BaseCamera mCamera;
    @Inject OrientationSource mOrientation;
    @Inject SosService mService;
    @Inject SosConfiguration mConfiguration;
    @Inject ScaleManager mScaleManager;
    @Inject ShareType mShareType;

    /**
     * Meta patches waiting until canFlushMeta allows sending. queueMeta puts items at the front
     * and sendMeta appends them.
     */
    private List<MetaPatch> mPendingMeta = new ArrayList<>();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread and cancelOutstandingTasks
     * clears them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected ClientState mState = ClientState.Disconnected;

    protected abstract void handleCreating();

    protected abstract void handleCreated();

    protected abstract void handleEnding();

    protected abstract boolean canFlushMeta(ClientState state);

    protected abstract void sendMetaRequest(List<MetaPatch> metaRequests);

    /**
     * Cancel pending outstanding tasks.
     */
    private void cancelOutstandingTasks() {
        // A null token removes every callback and message posted to this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Queues the initial list of {@link MetaPatch}s describing the current session state.
     */
    protected void buildInitialMeta() {
        final Resources res = mService.getResources();

        final int drawingColor = ContextCompat.getColor(mService, R.color.sos_drawing_color);
        final int drawingWidth = res.getInteger(R.integer.sos_drawing_width);

        List<MetaPatch> metaList = new LinkedList<>();

        metaList.add(MetaPatch.agentPublish(mConfiguration.isAgentPublish()));
        metaList.add(MetaPatch.agentHold(false));
        metaList.add(MetaPatch.deviceHold(false));
        metaList.add(MetaPatch.drawing(drawingColor, drawingWidth));
        metaList.add(MetaPatch.backgroundStatus(mService.getBackgroundTracker().isInBackground()));
        metaList.add(MetaPatch.shareType(mShareType.getCurrentShareType()));
        metaList.add(MetaPatch.featureFlag(getCurrentUI()));
        metaList.add(MetaPatch.viewport(createViewportMeta()));
        metaList.add(MetaPatch.containerCoordinates(
                mService.getAgentDimensions().getAgentContainerPosition()));

        // The container size is only part of the initial meta when dp scaling is on.
        // ShareTypeChange and viewport updates always send it.
        if (mConfiguration.isAgentViewDpScaled()) {
            metaList.add(MetaPatch.containerSize(
                    mService.getAgentDimensions().getAgentContainerSize()));
        }

        // Put at the front so the initial state comes before any patches sent earlier, while
        // sending was not yet allowed.
        queueMeta(metaList);
    }

    protected void changeState(ClientState state) {
        // A repeated state runs no handler and posts no StateChange event.
        if (state == mState) {
            return;
        }

        // Built before mState is replaced so it holds the old state.
        final ClientEvent.StateChange event = new ClientEvent.StateChange(mState, state);

        log.h("Moving to state: {}", state);
        mState = state;

        switch (state) {
            case Creating:
                handleCreating();
                break;
            case Created:
                // Flushed before handleCreated, so patches queued during Creating are sent first.
                flushPendingMeta();
                handleCreated();
                break;
            case Ending:
                // Ending drops pending handler tasks but keeps queued meta. Only Ended, NoAgent
                // and Disconnected clear the queue.
                cancelOutstandingTasks();
                handleEnding();
                break;
            case Ended:
                cleanup();
                break;
            case NoAgent:
            case Disconnected:
                cleanup();
                break;
        }

        // Posted after the state handler has run, so listeners see the result of it.
        mBus.post(event);
    }

    /**
     * Clean up outstanding {@link Meta} objects queued for sending.
     */
    protected void cleanup() {
        cancelOutstandingTasks();

        // Clean up pending meta tasks.
        mPendingMeta.clear();
    }

    /**
     * Ends the current session, if one is in progress.
     */
    protected void end() {
        // Calling end outside a started session only logs; no state change is made.
        if (!mState.isStartedSession()) {
            // ignore, we didn't have a session in progress
            log.f("No session in progress. Ignoring");
            return;
        }

        log.f("Ending the service cloud session");

        changeState(ClientState.Ending);
    }

    private Meta.Viewport createViewportMeta() {
        return Meta.Viewport.create(
                mOrientation.getOrientation(),
                mScaleManager.getAgentWindowSize().plus(0, -mScaleManager.getAgentTopOffset()));
    }

    protected void flushPendingMeta() {
        // An empty queue returns here, so sendMetaRequest is never called with an empty list.
        if (mPendingMeta.size() == 0) {
            return;
        }

        if (!canFlushMeta(mState)) {
            log.i("Not ready to flush queued Meta updates.");
            return;
        }

        log.i("Flushing queued Meta updates.");

        // A copy is sent so clearing the queue afterwards does not change the list handed to
        // sendMetaRequest.
        List<MetaPatch> meta = new ArrayList<>(mPendingMeta);
        sendMetaRequest(meta);
        mPendingMeta.clear();
    }

    /**
     * Patches are applied in queue order into one Meta, and the queue is emptied even if nothing
     * was applied.
     */
    protected Meta flattenPendingMeta() {
        Meta result = new Meta();
        for (MetaPatch patch : mPendingMeta) {
            patch.applyTo(result);
        }
        mPendingMeta.clear();
        return result;
    }

    /**
     * Exposes read-only access to the current {@link ClientState} of the client.
     *
     * @return The {@link ClientState} of the current session.
     */
    @Override
    public ClientState getState() {
        return mState;
    }

    /**
     * Listens and responds to publicly posted {@link LifecycleEvent.NewState} events.
     *
     * @param event The {@link LifecycleEvent.NewState} event.
     */
    public void onEvent(LifecycleEvent.NewState event) {
        final LifecycleState state = event.getState();
        if (state ==  LifecycleState.INITIALIZING) {
            // Start the session when the lifecycle is initializing.
            start();
        } else if (state == LifecycleState.CLEANUP) {
            // End the session when the lifecycle is cleaning up.
            end();
        }
    }

    /**
     * Adds the {@link MetaPatch} objects to the beginning of the list, but does not flush the
     * queue.
     *
     * @param metaList The {@link MetaPatch} {@link List} to be queued.
     */
    protected void queueMeta(List<MetaPatch> metaList) {
        // Inserted at index 0 so these patches come before everything already queued.
        mPendingMeta.addAll(0, metaList);
    }

    /**
     * Unrolls the varargs {@link MetaPatch} and queues as a {@link List}.
     *
     * @param metaPatch One or more {@link MetaPatch} objects.
     */
    @Override
    public void sendMeta(MetaPatch... metaPatch) {
        sendMeta(Arrays.asList(metaPatch));
    }

    /**
     * Configures the component by subscribing to the event bus.
     */
    @Override
    public void setup() {
        mBus.register(this);
    }

    /**
     * Starts a new session.
     */
    protected void start() {
        // Only Disconnected or Ended allow a new start; any other state throws rather than
        // starting a second session.
        if (mState != ClientState.Disconnected && mState != ClientState.Ended) {
            throw new IllegalStateException("Cannot create concurrent session");
        }

        log.f("Starting service cloud session");

        changeState(ClientState.Creating);
    }

    /**
     * Tears down the component by unsubscribing from events and calls {@link #cleanup()}.
     */
    @Override
    public void teardown() {
        mBus.unregister(this);

        cleanup();
    }

    private Meta.FeatureFlag.UI getCurrentUI() {
        // Any camera type maps to the Camera UI, and everything else to Halo.
        return (mShareType.getCurrentShareType().isCamera()) ? Meta.FeatureFlag.UI.Camera
            : Meta.FeatureFlag.UI.Halo;
    }

    /**
     * Listens and responds to {@link CaptureEvent.ShareTypeChange} events.
     *
     * <p>Once the ShareType has been changed, {@link MetaPatch}s are sent for the
     * {@link com.salesforce.android.sos.api.SosShareType}, the appropriate
     * {@link Meta.FeatureFlag.UI} and the container size.
     *
     * @param event {@link CaptureEvent.ShareTypeChange} event
     */
    public void onEvent(CaptureEvent.ShareTypeChange event) {
        SosShareType shareType = event.getCurrentShareType();
        sendMeta(
                MetaPatch.shareType(shareType.isCamera() ?
                        SosShareType.FrontFacingCamera : shareType),
                MetaPatch.featureFlag(getCurrentUI()),
                MetaPatch.containerSize(
                        mService.getAgentDimensions().getAgentContainerSize()));
    }

    /**
     * Queues the {@link MetaPatch} objects and flushes the queue if possible.
     *
     * @param metaRequests The {@link MetaPatch} {@link List} to be queued.
     */
    @Override
    public void sendMeta(List<MetaPatch> metaRequests) {
        log.i("Queuing Meta update.");
        // Appended in order. If flushing is not allowed yet, the patches stay queued until the
        // next flush attempt.
        mPendingMeta.addAll(metaRequests);

        flushPendingMeta();
    }

    /**
     * Listens and responds to publicly posted {@link BackgroundEvent.Leave} events.
     *
     * @param event The {@link BackgroundEvent.Leave} event.
     */
    public void onEvent(BackgroundEvent.Leave event) {
        sendMeta(MetaPatch.backgroundStatus(event.isInBackground()));
    }

    /**
     * Listens and responds to publicly posted {@link BackgroundEvent.Enter} events.
     *
     * @param event The {@link BackgroundEvent.Enter} event.
     */
    public void onEvent(BackgroundEvent.Enter event) {
        sendMeta(MetaPatch.backgroundStatus(event.isInBackground()));
    }

    /**
     * Listens and responds to publicly posted {@link ScreenEvent.ScaledWindowSizeChanged} events.
     *
     * @param event The {@link ScreenEvent.ScaledWindowSizeChanged} event.
     */
    public void onEvent(ScreenEvent.ScaledWindowSizeChanged event) {
        Size windowSize = event.getScaledWindowSize();
        Size sizeWithoutStatusBar = windowSize.plus(0, -event.getScaledTopOffset());

        // Send the container size together with the viewport change.
        sendMeta(
                MetaPatch.viewport(Meta.Viewport.create(
                        mOrientation.getOrientation(),
                        sizeWithoutStatusBar)),
                MetaPatch.containerSize(
                        mService.getAgentDimensions().getAgentContainerSize()));
    }

    /**
     * Listens and responds to publicly posted {@link ApiEvent.SessionPauseToggled} events.
     *
     * @param event The {@link ApiEvent.SessionPauseToggled} event.
     */
    public void onEvent(ApiEvent.SessionPauseToggled event) {
        sendMeta(MetaPatch.deviceHold(event.isSessionPaused()));
    }

    /**
     * Listens and responds to field masking state changes. Screen sharing is reported as inactive
     * while a masked field is exposed.
     *
     * @param event the {@link FieldMaskingEvent}
     */
    public void onEvent(FieldMaskingEvent event) {
        sendMeta(MetaPatch.screenSharingActive(!event.isExposed()));
    }

    /**
     * Listens and responds to publicly posted {@link ApiEvent.ScreenSharingToggled} events.
     *
     * @param event The {@link ApiEvent.ScreenSharingToggled} event.
     */
    public void onEvent(ApiEvent.ScreenSharingToggled event) {
        FieldMaskingManager fieldMaskingManager = FieldMaskingManager.getInstance();
        // With no masking manager instance, no screen-sharing update is sent at all.
        if (fieldMaskingManager == null) {
            return;
        }

        boolean exposed = fieldMaskingManager.isExposed();
        boolean enabled = event.isScreenSharingEnabled();

        // Determine if we need to block sending positive enabled flag.
        boolean fieldMasked = exposed;

        // An exposed masked field always forces false, whatever the toggle says.
        sendMeta(MetaPatch.screenSharingActive(enabled && !fieldMasked));
    }

    /**
     * Listens and sends publicly posted {@link ApiEvent.PositionChange} events to the agent.
     *
     * @param event The {@link ApiEvent.PositionChange} event.
     */
    public void onEvent(ApiEvent.PositionChange event) {
        sendMeta(MetaPatch.containerCoordinates(mScaleManager.scaleToAgent(event.getCoordinate())));
    }

    public void onEvent(AVSubscriberEvent.Connected event) {
        final String streamId = event.getSubscriber().getStream().getStreamId();
        // The subscribed stream id is used for both fields.
        sendMeta(MetaPatch.agentSubscriptionInfo(
                new Meta.AgentSubscriptionInfo(streamId, streamId)));
    }

    public void onEvent(AVConnectionEvent.Created event) {
        if (!mConfiguration.isAgentPublish()) {
            // With agent publishing off, a fixed placeholder id is sent in place of a real stream
            // id.
            sendMeta(MetaPatch.agentSubscriptionInfo(
                    new Meta.AgentSubscriptionInfo("agent-publish-bypass", "agent-publish-bypass")
            ));
        }
    }
}
