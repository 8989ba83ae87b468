/*
 * Places the agent's halo view over the foreground activity's content and moves it when the user
 * drags it. The constructor builds its own halo graph to fill the injected fields; start sets up
 * the agent, hooks up touch tracking and attaches to the current activity, and each later attach
 * moves the halo to the new activity at the stored position. Lifecycle, recording and agent video
 * changes go out on the UX bus as halo events, and stop detaches the halo and tears the agent
 * down.
 */
package com.salesforce.android.sos.ui.nonblocking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.container.Container;
import com.salesforce.android.sos.container.ContainerManager;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.ui.nonblocking.views.Agent;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.Size;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * The container of the screen-sharing session: the agent's halo, laid over the content of the
 * foreground activity. It turns the session's states into the halo's own events.
 */
public class AgentController implements Container {

    @Inject EventBus mUxBus;
    @Inject Agent mAgent;
    @Inject ActivitySource mActivitySource;
    @Inject ScaleManager mScaleManager;

    /**
     * Side of the square halo in pixels, read once from the sos_agent_size dimension.
     */
    private final int mAgentSize;
    private LifecycleState mLifecycleState;
    /**
     * Top-left of the halo in the content view's coordinates; it is kept across attach so a new
     * activity shows the halo where it was.
     */
    private Point mPosition = new Point(0, 0);
    /**
     * Guards start and stop so repeated calls do nothing, and makes attach ignore activities
     * before start.
     */
    private boolean mStarted;

    public AgentController(Context context, ScaleManager scaleManager, SosConfiguration configuration,
                           CameraValidator cameraValidator) {
        // The injected fields stay null until this inject returns; the constructor uses none of
        // them.
        DaggerHaloComponent.builder()
                .haloModule(new HaloModule(context, scaleManager, cameraValidator))
                .haloActivityModule(new HaloActivityModule())
                .build()
                .inject(this);
        mAgentSize = context.getResources().getDimensionPixelSize(R.dimen.sos_agent_size);
    }

    @Override
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mAgent.setup();
        // The user's touches on the halo: a tap goes to its halos, a drag moves it under the finger.
        new TouchTracker(mAgent, new TouchTracker.Listener() {
            @Override
            public void onIntermediatePosition(Point position) {
                moveOnScreen(position);
            }

            @Override
            public void onRelease(Point position) {
                // The final position is stored first, so tellCenter reports where the halo came to
                // rest.
                moveOnScreen(position);
                // the agent is told its centre where the halo stays (it shows in screen sharing only)
                ContainerManager.tellCenter(mPosition, getContainerSize());
            }

            @Override
            public boolean onTap(Point position) {
                return mAgent.onTapped(position);
            }

            @Override
            public void onFling(Point position, float velocityX, float velocityY) {
                // A fling counts as a release at its end point; the velocities are ignored.
                onRelease(position);
            }

            @Override
            public void onTouch(View view, MotionEvent motionEvent) {
            }
        });
        // Null when no activity is in the foreground; attach then returns and the halo stays off
        // screen until a later attach.
        attach(mActivitySource.getForegroundActivity());
    }

    @Override
    public void show() {
        mAgent.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        if (!mStarted) {
            return;
        }
        // The flag is cleared before detaching, so an attach arriving during stop returns early.
        mStarted = false;
        detach();
        mAgent.teardown();
    }

    @Override
    public void attach(Activity activity) {
        if (activity == null || !mStarted) {
            return;
        }
        // A view with a parent cannot be added again, so it is removed first; this also takes the
        // halo off the previous activity.
        detach();
        // The cast and the FrameLayout params below rely on the content view being a FrameLayout.
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mAgentSize, mAgentSize);
        content.addView(mAgent, params);
        // Restores the stored position, for example (120, 300) from an earlier drag, on the new
        // activity.
        mAgent.setX(mPosition.x);
        mAgent.setY(mPosition.y);
    }

    private void detach() {
        ViewGroup parent = (ViewGroup) mAgent.getParent();
        if (parent != null) {
            parent.removeView(mAgent);
        }
    }

    // The tracker's position is on the screen, the halo's is in the screen's content.
    private void moveOnScreen(Point position) {
        // Requires the halo to be attached, as its parent is read. For a finger at screen (400,
        // 900) over a content view at (0, 210), the halo moves to (400, 690).
        int[] content = new int[2];
        ((View) mAgent.getParent()).getLocationOnScreen(content);
        setPosition(new Point(position.x - content[0], position.y - content[1]));
    }

    @Override
    public void setPosition(Point position) {
        // A copy, so later changes to the caller's Point do not move the stored position.
        mPosition = new Point(position);
        mAgent.setX(position.x);
        mAgent.setY(position.y);
    }

    @Override
    public Size getContainerSize() {
        return Size.create(mAgentSize, mAgentSize);
    }

    @Override
    public Coordinate getAgentContainerPosition() {
        // The halo's centre, not its corner: with size 100 at (40, 60) the point (90, 110) is
        // scaled to the agent's coordinates; integer division drops the half pixel of an odd size.
        return mScaleManager.scaleToAgent(Coordinate.create(mPosition.x + mAgentSize / 2, mPosition.y + mAgentSize / 2));
    }

    @Override
    public Size getAgentContainerSize() {
        // The same square size, converted by the scale manager into the agent's units.
        return mScaleManager.scaleToAgent(getContainerSize());
    }

    @Override
    public void setLifecycleStatus(LifecycleState state) {
        // The previous state must be read before the field is overwritten, since both feed the
        // comparison.
        LifecycleState previous = mLifecycleState;
        mLifecycleState = state;
        int connectionState = UserSession.fromLifecycle(state, previous);
        // Derived from the previous lifecycle state alone, with null as its predecessor, or NONE
        // on the first call.
        int previousConnectionState = previous == null ? UserSession.NONE : UserSession.fromLifecycle(previous, null);
        // Only changes of the derived connection state are posted; two lifecycle states that map
        // to the same one post nothing.
        if (connectionState != previousConnectionState) {
            mUxBus.post(new UserLifecycleEvent(connectionState, previousConnectionState));
        }
    }

    @Override
    public void setTwoWayVideoEnabled(boolean enabled) {
        // With two-way video on, the halo is hidden with GONE; with it off, the halo shows again.
        mAgent.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRecordingEnabled(boolean enabled) {
        mUxBus.post(new RecordingEnabledEvent(enabled));
    }

    @Override
    public void setAgentName(String agentName) {
        mAgent.setAgentName(agentName);
    }

    @Override
    public void setAgentVideoEnabled(Boolean enabled) {
        // Media 1 marks video, and a null enabled counts as off.
        mUxBus.post(new AVStatusEvent(1, enabled != null && enabled));
    }

    @Override
    public void setVideoView(View videoView) {
        // The view is taken from any earlier parent first, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        mAgent.setVideoView(videoView);
    }

    @Override
    public void setContextMessage(String message) {
        mAgent.getStatus().setContextMessage(message);
    }
}
