/*
 * Keeps the on-screen session container in step with the session by reacting to events from the
 * shared EventBus. Lifecycle states start, show and stop the container, and agent meta updates set
 * its name, video flag and position. Capture, camera, orientation and activity events switch video
 * modes, context messages and the activity the container is attached to. Handlers only run after
 * setup has registered this object on the bus, which is skipped when field services are enabled.
 * Teardown unregisters it.
 */
package com.salesforce.android.sos.container;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.av.AVSubscriberEvent;
import com.salesforce.android.sos.camera.CameraEvent;
import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.client.SessionInfoSource;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.ScreenEvent;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.Size;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContainerManager implements Component {

    @Inject EventBus mBus;

    @Inject SosConfiguration mConfiguration;

    @Inject Container mContainer;

    @Inject ShareType mShareType;

    @Inject ScaleManager mScaleManager;

    @Inject Context mContext;

    @Inject SessionInfoSource mSessionInfoSource;

    @Inject Lifecycle mLifecycle;

    /**
     * Last agent-stream flag seen in meta; stays null until a meta change arrives, and while null
     * the subscriber connection state decides agent video instead.
     */
    private Boolean mAgentStreamActiveInMeta;

    private View mAgentVideoView;

    /**
     * Guards so stop runs at most once, even though several post-session states can arrive.
     */
    private boolean mStopped = false;

    /**
     * Guards so the recording flag is set and show is called at most once, on the first PAUSED or
     * CONNECTED state.
     */
    private boolean mShown = false;

    @Inject
    ContainerManager() {
    }

    /**
     * Scales the agent coordinate to device pixels, then subtracts half the container size so the
     * container is centred on that point; for example, a scaled point (500, 300) with a 200x100
     * container gives position (400, 250).
     */
    private void handleAgentPosition(Coordinate coordinate) {
        Coordinate scaledAgentPosition = mScaleManager.scaleToDevice(coordinate);
        Point agentPosition = scaledAgentPosition.toPoint();

        // offset the point if it is in screen sharing mode
        Size containerSize = mContainer.getContainerSize();
        agentPosition.x = agentPosition.x - (containerSize.getWidth() / 2);
        agentPosition.y = agentPosition.y - (containerSize.getHeight() / 2);

        mContainer.setPosition(agentPosition);
    }

    public Container getContainer() {
        return mContainer;
    }

    /**
     * Handles a new lifecycle state: the switch acts on specific states, then post-session
     * stopping and the status update apply to every state.
     */
    public void onEvent(LifecycleEvent.NewState state) {
        LifecycleState sosState = state.getState();

        switch (sosState) {
            case INITIALIZING:
                // Two-way video is turned on for every share type except screen sharing.
                mContainer.setTwoWayVideoEnabled(mShareType.getCurrentShareType()
                        != SosShareType.ScreenSharing);

                mContainer.start();
                break;
            case PAUSED:
            case CONNECTED:
                if (!mShown) {
                    // Set recording
                    mContainer.setRecordingEnabled(mSessionInfoSource.getSessionInfo()
                            .isSessionRecordingEnabled());

                    mContainer.show();

                    mShown = true;
                }
                break;
            default:
                break;
        }

        // Runs after the switch, so a post-session state still stops the container whichever case
        // matched.
        if (sosState.isPostSession() && !mStopped) {
            mContainer.stop();
            mStopped = true;
        }

        // The container receives every state, including the ones the switch ignores.
        mContainer.setLifecycleStatus(sosState);
    }

    @Override
    public void setup() {
        // We currently don't want to initialize anything if we are in field services
        if (!mConfiguration.isFieldServicesEnabled()) {
            mBus.register(this);
        }
    }

    @Override
    public void teardown() {
        // Checked first because setup may have skipped registration when field services were
        // enabled.
        if (mBus.isRegistered(this)) {
            mBus.unregister(this);
        }
    }

    /**
     * Applies only what changed between the old and new meta, and the agent video flag on every
     * call.
     */
    public void onEvent(ClientEvent.MetaChanged metaChanged) {
        Meta oldMeta = metaChanged.getOldMeta();
        Meta meta = metaChanged.getMeta();
        String agentName = meta.getAgentName();
        // The old meta is null on the first change, so any non-null name or position then counts
        // as new.
        String oldAgentName = oldMeta != null ? oldMeta.getAgentName() : null;

        if (agentName != null && !agentName.equals(oldAgentName)) {
            mContainer.setAgentName(agentName);
        }

        Coordinate agentPosition = meta.getAgentVideo() == null ? null
                : meta.getAgentVideo().getPosition();
        Coordinate oldAgentPosition = (oldMeta != null && oldMeta.getAgentVideo() != null)
                ? oldMeta.getAgentVideo()
                .getPosition()
                : null;

        // Position changes are ignored outside screen sharing, so the container keeps its current
        // place in camera mode.
        if (agentPosition != null && !agentPosition.equals(oldAgentPosition)) {
            if (mShareType.getCurrentShareType() == SosShareType.ScreenSharing) {
                handleAgentPosition(agentPosition);
            }
        }

        Boolean agentStream = meta.isAgentStreamActive();
        // Posts a toggle event when the stream flag differs from the one stored last, which
        // includes the first non-null flag after null.
        if (agentStream != mAgentStreamActiveInMeta) {
            mBus.post(new ContainerEvent.VideoToggledMeta(agentStream));
        }
        mAgentStreamActiveInMeta = agentStream;

        mContainer.setAgentVideoEnabled(agentStream);
    }

    /**
     * Stores the agent view on connect so a later camera-off toggle can put it back.
     */
    public void onEvent(AVSubscriberEvent subscriberEvent) {
        if (subscriberEvent.isConnected()) {
            // Keep a reference to the view to reset when camera share stopped
            mAgentVideoView = subscriberEvent.getSubscriber().getView();
            mContainer.setVideoView(mAgentVideoView);
        }

        // The meta flag wins over the connection state once any meta has been seen.
        if (mAgentStreamActiveInMeta != null) {
            mContainer.setAgentVideoEnabled(mAgentStreamActiveInMeta);
        } else {
            mContainer.setAgentVideoEnabled(subscriberEvent.isConnected());
        }

    }

    /**
     * Two-way video follows whether the new share type is a camera type.
     */
    public void onEvent(CaptureEvent.ShareTypeChange shareTypeEvent) {
        mContainer.setTwoWayVideoEnabled(shareTypeEvent.getCurrentShareType().isCamera());
    }

    /**
     * On rotation the container goes back to the origin, and during screen sharing the agent is
     * told where its centre now lies.
     */
    public void onEvent(ScreenEvent.OrientationChange orientationChange) {
        if (mContainer == null) {
            return;
        }

        Point position = new Point(0, 0);
        mContainer.setPosition(position);
        if (mShareType.getCurrentShareType() == SosShareType.ScreenSharing) {
            tellCenter(position, mContainer.getContainerSize());
        }
    }

    /** Tells the agent the centre of a container of that size at that position (see the rotation above). */
    public static void tellCenter(Point position, Size size) {
        // Reports the container centre, not its corner; for example, position (0, 0) with a
        // 200x100 size reports (100, 50).
        Sos.setPosition(position.x + (size.getWidth() / 2), position.y + (size.getHeight() / 2));
    }

    /**
     * Ignored when no camera is available, so neither the message nor the view changes.
     */
    public void onEvent(ApiEvent.CameraToggled cameraToggled) {
        if (mContainer == null || !mShareType.isCameraAvailable()) {
            return;
        }

        // The context message is updated only while connected; in other states only the view
        // restore below can happen.
        if (mLifecycle.getCurrentState().equals(LifecycleState.CONNECTED)) {
            int message = cameraToggled.isCameraEnabled()
                    ? R.string.sos_start_camera_share
                    : R.string.sos_start_screen_share;
            String contextString = mContext.getResources().getString(message);
            mContainer.setContextMessage(contextString);
        }

        // Needs a view stored by an earlier connected subscriber event; without one, nothing is
        // restored.
        if (!cameraToggled.isCameraEnabled() && mAgentVideoView != null) {
            // If we are switching off of the camera, ensure we set our video view to the agent
            mContainer.setVideoView(mAgentVideoView);
            mContainer.setAgentVideoEnabled(true);
        }
    }

    public void onEvent(CameraEvent.CameraSwap cameraSwap) {
        if (mContainer != null) {
            mContainer.setContextMessage(
                    mContext.getResources().getString(R.string.sos_start_camera_share));
        }
    }

    public void onEvent(ActivityEvent.Pause pause) {

    }

    /**
     * Re-attaches the container to whichever activity has just resumed.
     */
    public void onEvent(ActivityEvent.Resume resume) {
        mContainer.attach(resume.getActivity());
    }
}
