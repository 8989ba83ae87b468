/*
 * Hosts the agent's circular video, a status view, four session halos and a connecting animation
 * view, and decides which halo is expanded. setup() registers on the event bus, adds the children
 * and publishes the instance through getAgent(); teardown() reverses this. onSizeChanged derives
 * ring, video and halo sizes from the view width and plays a show animation. Bus events, halo
 * button presses and dialog calls all route through expand(), which keeps a current and a previous
 * halo so a decision prompt can be dismissed back to the halo it covered.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import de.greenrobot.event.EventBus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosHoldState;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.component.Components;
import com.salesforce.android.sos.dialog.SosDialogPresenter;
import com.salesforce.android.sos.ui.nonblocking.UserLifecycleEvent;
import com.salesforce.android.sos.ui.nonblocking.UserResponseEvent;
import com.salesforce.android.sos.ui.nonblocking.UserSession;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;

/**
 * This class is responsible for Agent video and handling alerts which combines the Avatar
 * and dynamic framing into an easy to use FrameLayout.
 */
public class Agent extends FrameLayout
        implements Component, SosDialogPresenter, Halo.OnHaloButtonPressedListener {
    private static final a log = c_2.c(Agent.class);

    /**
     * Diameter of the centre ring and video holder as a share of the Agent's width; a width of
     * 1000 gives a ring radius of 307.8 and a 616 px square holder.
     */
    public static final double HOLDER_WIDTH_RATIO = 0.6156d;
    public static final double SMALL_HALO_WIDTH_RATIO = 0.6991999999999999d;
    public static final double MAX_HALO_WIDTH_RATIO = 0.95d;
    /**
     * Largest diameter of the connecting halo's pulse as a share of the Agent's width, 814 px for
     * a width of 1000.
     */
    public static final double PULSING_HALO_WIDTH_RATIO = 0.8141499999999999d;
    /**
     * Share of the centre ring radius that counts as a tap on the ring itself; taps outside it but
     * inside the view go to the current halo.
     */
    public static final double HALO_WIDTH_ON_TOUCH = 0.9d;

    public static final int TRANSITION_MS = 300;

    /**
     * Set at the end of setup() and cleared in teardown(), so getAgent() returns null outside that
     * window.
     */
    private static Agent mAgent = null;

    /**
     * Both stay zero until the first onSizeChanged; the first drives the outline, the second the
     * centre hit test in onTapped.
     */
    private double mCentreRingRadius;
    private double mCentreRingHitboxRadius;

    private Animator mShowAnimator;

    @Inject CancelSessionHalo mCancelSessionHalo;

    @Inject SessionControlHalo mSessionControlHalo;

    @Inject DecisionHalo mDecisionHalo;

    @Inject PausedSessionHalo mPausedSessionHalo;

    @Inject AgentVideoHolder mAgentVideoHolder;

    @Inject Status mStatus;

    @Inject ConnectingAnimatedHaloView mConnectingHalo;

    @Inject EventBus mUxBus;

    private Halo mCurrentHalo;
    /**
     * expand() moves the old current halo here when a different one is shown, and
     * hideDecisionHalo() returns to it.
     */
    private Halo mPreviousHalo;

    @Inject
    public Agent(Context context) {
        super(context);
        setWillNotDraw(false);
        setClipChildren(false);
        setId(R.id.sos_view_agent);

        // Outline the view as the centre ring
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void getOutline(View view, Outline outline) {
                    // The cast applies before halving: width 1000 gives a ring diameter of 615.6,
                    // (int)384.4 = 384, inset 192, so the oval spans 192 to 808.
                    int insetWidth = (int)(getWidth() - (mCentreRingRadius * 2))/2;
                    outline.setOval(insetWidth, insetWidth, getWidth() - insetWidth, getHeight() - insetWidth);
                }
            });
        }
    }

    /**
     * Expanding the halo that is already current leaves mPreviousHalo unchanged and hides it
     * again; the first expand has no previous to hide. expand(mPreviousHalo) swaps the pair, so
     * the halo being left becomes the new previous.
     */
    private void expand(Halo halo) {
        if (halo != mCurrentHalo) {
            mPreviousHalo = mCurrentHalo;
            mCurrentHalo = halo;
        }

        mCurrentHalo.setHaloState(Halo.STATE_MAXIMIZED);
        if (mPreviousHalo != null) {
            mPreviousHalo.setHaloState(Halo.STATE_HIDDEN);
        }
    }

    public static Agent getAgent() {
        return mAgent;
    }

    @Override
    public void dismiss(Type type, Activity host) {
        // The type is only logged; every dismiss hides the decision halo whichever prompt it
        // names.
        log.e("Dismiss {} message: {}", type.name(), type.getMessage(host));
        hideDecisionHalo();
    }

    @Override
    public void dismissAll(Activity host) {
        // Once the first pass restores the previous halo, the decision halo is no longer current,
        // so the remaining passes change nothing.
        for (Type promptType : Type.values()) {
            dismiss(promptType, host);
        }
    }

    public AgentVideoHolder getAgentVideoHolder() {
        return mAgentVideoHolder;
    }

    public CancelSessionHalo getCancelSessionHalo() {
        return mCancelSessionHalo;
    }

    public ConnectingAnimatedHaloView getConnectingHalo() {
        return mConnectingHalo;
    }

    /**
     * Takes the largest diameter among the four session halos at their current states and halves
     * it with integer division; a hidden CancelSessionHalo at parent width 1000 reports 615,
     * giving 307 if it is the largest. The connecting halo is not counted.
     */
    public int getCurrentRadius() {
        int maxDiameter =
                Math.max(
                        mSessionControlHalo.getSizeForState(mSessionControlHalo.getCurrentState()),
                        mDecisionHalo.getSizeForState(mDecisionHalo.getCurrentState()));

        maxDiameter =
                Math.max(
                        maxDiameter,
                        mCancelSessionHalo.getSizeForState(mCancelSessionHalo.getCurrentState()));

        maxDiameter =
                Math.max(
                        maxDiameter,
                        mPausedSessionHalo.getSizeForState(mPausedSessionHalo.getCurrentState()));

        return maxDiameter / 2;
    }

    public DecisionHalo getDecisionHalo() {
        return mDecisionHalo;
    }

    public PausedSessionHalo getPausedSessionHalo() {
        return mPausedSessionHalo;
    }

    public SessionControlHalo getSessionControlHalo() {
        return mSessionControlHalo;
    }

    public Status getStatus() {
        return mStatus;
    }

    private void hideDecisionHalo() {
        // Acts only when the decision halo is in front and there is a halo to return to; the
        // decision text is cleared so Status stops showing the prompt.
        if (mCurrentHalo == mDecisionHalo && mPreviousHalo != null) {
            mStatus.setDecisionText(null);
            expand(mPreviousHalo);
        }
    }

    public boolean isAnyHaloVisible() {
        return mDecisionHalo.isVisible()
                || mSessionControlHalo.isVisible()
                || mCancelSessionHalo.isVisible()
                || mPausedSessionHalo.isVisible();
    }

    /**
     * Any UserResponseEvent posted on the bus closes a decision prompt that is in front.
     */
    public void onEvent(UserResponseEvent event) {
        hideDecisionHalo();
    }

    @Override
    public void onHaloButtonPressed(int buttonId) {
        // Only the pause button is handled: a user-side hold (HoldUser or HoldBoth) shows the
        // paused halo, an agent-only hold shows session controls, and any other hold state or
        // button leaves the halos as they are.
        if (buttonId == R.id.sos_halo_pause
                && (Sos.getHoldState() == SosHoldState.HoldUser
                        || Sos.getHoldState() == SosHoldState.HoldBoth)) {
            expand(mPausedSessionHalo);
        } else if (buttonId == R.id.sos_halo_pause && Sos.getHoldState() == SosHoldState.HoldAgent) {
            expand(mSessionControlHalo);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);

        // With width 1000: ring radius 307.8, hitbox 277.02, holder 616 px square, and the
        // connecting halo pulses between 616 and 814 px.
        mCentreRingRadius = HOLDER_WIDTH_RATIO * getWidth() / 2;
        mCentreRingHitboxRadius = HALO_WIDTH_ON_TOUCH * mCentreRingRadius;

        int logoWidth = (int) Math.round(mCentreRingRadius * 2.d);

        // The same params object is assigned to both the video holder and Status, so both become
        // centred squares of the ring's diameter.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mAgentVideoHolder.getLayoutParams();
        params.width = logoWidth;
        params.height = logoWidth;
        params.gravity = Gravity.CENTER;

        mConnectingHalo.setMinMaxHaloDiameter(
                (int) logoWidth,
                (int) Math.round(PULSING_HALO_WIDTH_RATIO * getWidth()));

        mAgentVideoHolder.setLayoutParams(params);
        mStatus.setLayoutParams(params);

        mSessionControlHalo.setParentSize(width);
        mDecisionHalo.setParentSize(width);
        mCancelSessionHalo.setParentSize(width);
        mPausedSessionHalo.setParentSize(width);

        // The show animation restarts on every size change: a circular reveal from the centre out
        // to half the larger side on Lollipop and later, otherwise a scale from 0 to 1 on both
        // axes; teardown() cancels it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mShowAnimator =
                    ViewAnimationUtils.createCircularReveal(
                            this, width / 2, height / 2, 0, Math.max(width, height) / 2);
        } else {
            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 0.f, 1.f),
                    ObjectAnimator.ofFloat(this, "scaleY", 0.f, 1.f));
            mShowAnimator = animator;
        }

        mShowAnimator.start();
    }

    /**
     * Handle a screen tap to interact with the current visible Halo.
     *
     * @param point The point on the screen of the tap.
     * @return If the current halo handles the touch event as a valid interation, and should
     *     consider it consumed.
     */
    public boolean onTapped(Point point) {
        if (mCurrentHalo == null) {
            return false;
        }

        // The tap arrives in screen coordinates, so it is shifted into this view's space before
        // measuring its distance from the centre.
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = point.x - location[0];
        float y = point.y - location[1];

        float dx = x - (getWidth() / 2.f);
        float dy = y - (getHeight() / 2.f);
        double radFromCenter = Math.sqrt(dx * dx + dy * dy);

        // With the view at screen (100, 200) and width 1000, a tap at (600, 700) is local (500,
        // 500), distance 0, below the 277.02 hitbox, so the zoom toggles; a tap at (900, 700) lies
        // 300 from centre, inside the 500 outer radius, so the current halo decides. Before the
        // first layout both radii are zero and every tap returns false.
        if (radFromCenter < mCentreRingHitboxRadius) {
            mCurrentHalo.toggleHaloZoom();
            return true;
        } else if (radFromCenter < getWidth() / 2.d) {
            return mCurrentHalo.handleTouch(x, y);
        } else {
            return false;
        }
    }

    public void setAgentName(String text) {
        mStatus.setAgentName(text);
    }

    @Override
    public void setMessage(Type type, Activity host, int soundResId) {
        log.e("Set {} message: {}", type.name(), type.getMessage(host));
    }

    /**
     * The video is added as a centred square of the holder's current width, which onSizeChanged
     * sets to the ring diameter.
     */
    public void setVideoView(View videoView) {
        int outerSize = mAgentVideoHolder.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(outerSize, outerSize);
        params.gravity = Gravity.CENTER;

        mAgentVideoHolder.addView(videoView, params);
    }

    @Override
    public void setup() {
        // Registering here is what lets both onEvent methods receive bus events; teardown()
        // unregisters.
        mUxBus.register(this);

        Components.setupAll(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The container, holder, connecting halo and status share one elevation; the four
            // session halos get none here.
            float elevation = getResources().getDimensionPixelSize(R.dimen.sos_agent_container_elevation);
            setElevation(elevation);
            mAgentVideoHolder.setElevation(elevation);
            mConnectingHalo.setElevation(elevation);
            mStatus.setElevation(elevation);
        }

        // The connecting halo stays gone until a UserLifecycleEvent reports AGENT_JOINING; at
        // equal elevation later children draw over earlier ones, so the holder and status sit
        // above the halos.
        addView(mConnectingHalo);
        mConnectingHalo.setVisibility(GONE);

        addView(mSessionControlHalo);
        addView(mDecisionHalo);
        addView(mCancelSessionHalo);
        addView(mPausedSessionHalo);
        addView(mAgentVideoHolder);
        addView(mStatus);

        // Only these two halos report button presses to onHaloButtonPressed.
        mSessionControlHalo.setOnHaloButtonPressedListener(this);
        mPausedSessionHalo.setOnHaloButtonPressedListener(this);

        // Published only after every child has been added and wired.
        mAgent = this;
    }

    @Override
    public void show(Type type, Activity host, OnSelectionListener listener) {
        log.e("Show {} message: {}", type.name(), type.getMessage(host));
        switch (type) {
            // A connect prompt is accepted at once with true and nothing is shown.
            case CONNECT_PROMPT:
                listener.onSelectionMade(type, true, host);
                break;

            // These three prompts put their message in Status, hand the listener to the decision
            // halo and bring it to the front; any other type is only logged.
            case CONTINUE_WAITING_PROMPT:
            case DISCONNECT_PROMPT:
            case NETWORK_TEST_ERROR_PROMPT:
                mStatus.setDecisionText(type.getMessage(host));
                mDecisionHalo.initialize(type, host, listener);
                expand(mDecisionHalo);
                break;
        }
    }

    @Override
    public void teardown() {
        // Listeners are cleared and the bus unregistered so this view stops reacting, and the
        // running show animation is cancelled.
        Components.teardownAll(this);

        mSessionControlHalo.setOnHaloButtonPressedListener(null);
        mPausedSessionHalo.setOnHaloButtonPressedListener(null);

        mAgent = null;

        mUxBus.unregister(this);

        if (mShowAnimator != null) {
            mShowAnimator.cancel();
            mShowAnimator = null;
        }
    }

    /**
     * Halo choice follows a priority: entering a starting state from a non-starting one shows the
     * cancel halo, otherwise a user-side hold shows the paused halo, otherwise an active state
     * shows session controls; if none applies the current halo stays.
     */
    public void onEvent(UserLifecycleEvent event) {
        int state = event.getConnectionState();
        int previousState = event.getPreviousState();

        // Only connection state AGENT_JOINING shows the connecting halo; every other state hides it.
        mConnectingHalo.setVisibility(
                state == UserSession.AGENT_JOINING ? View.VISIBLE : View.GONE);
        // If we're connecting/initializing
        if (UserSession.isStarting(state) && !UserSession.isStarting(previousState)) {
            expand(mCancelSessionHalo);
        } else if (Sos.getHoldState() == SosHoldState.HoldUser
                || Sos.getHoldState() == SosHoldState.HoldBoth) {
            expand(mPausedSessionHalo);
        } else if (UserSession.isActive(state)) {
            expand(mSessionControlHalo);
        }
    }
}
