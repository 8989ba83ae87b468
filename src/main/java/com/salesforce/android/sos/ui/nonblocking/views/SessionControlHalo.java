/*
 * Session control halo whose button count depends on the camera validator: four buttons only when
 * two-way video is usable, otherwise three. While registered, a UserLifecycleEvent in the
 * INITIALIZING state rebuilds the buttons, and an AVStatusEvent reapplies the current halo state.
 * Its size in each state is a ratio of the parent size. It counts as visible only while shown and
 * either animating, maximized, or minimized with a button selected.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.ui.nonblocking.AVStatusEvent;
import com.salesforce.android.sos.ui.nonblocking.UserLifecycleEvent;
import com.salesforce.android.sos.ui.nonblocking.UserSession;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Halo holding the session control buttons. It picks a three- or four-button layout and listens on
 * the EventBus between setup and teardown.
 */
public class SessionControlHalo extends Halo {
    @Inject EventBus mUxBus;
    @Inject Provider<SessionControlThreeLayout> mSessionThreeButtonLayout;
    @Inject Provider<SessionControlFourLayout> mSessionFourButtonLayout;
    @Inject CameraValidator mCameraValidator;

    @Inject
    public SessionControlHalo(Context context) {
        super(context, true);
        setId(R.id.sos_view_session_control_halo);
    }

    @Override
    protected int getSizeForState(int state) {
        final int parentSize = getParentSize();
        switch (state) {
            case STATE_HIDDEN:
                // A minimized halo with a selected button shrinks to the small ratio; with no
                // button selected it matches the hidden size.
                return (int) (parentSize * Agent.HOLDER_WIDTH_RATIO);
            case STATE_MINIMIZED:
                if (mButtonLayout != null) {
                    return (int) (parentSize * (mButtonLayout.isAnyButtonSelected() ? Agent.SMALL_HALO_WIDTH_RATIO : Agent.HOLDER_WIDTH_RATIO));
                }
                // without a button layout, falls through to the full size
            default:
                return (int) (parentSize * Agent.MAX_HALO_WIDTH_RATIO);
        }
    }

    @Override
    protected void initializeButtonLayout() {
        // The choice is made each time this method runs, so a later call switches between three
        // and four buttons if two-way video usability has changed.
        final Provider<? extends HaloButtonLayout> layoutProvider = mCameraValidator.isTwoWayVideoUsable() ?
                mSessionFourButtonLayout : mSessionThreeButtonLayout;
        mButtonLayout = layoutProvider.get();
        // setup runs before setOwnerHalo, so the layout has no owner halo while setup runs.
        mButtonLayout.setup();
        mButtonLayout.setOwnerHalo(this);
    }

    @Override
    public boolean isVisible() {
        // Animating counts as visible in any state, so a halo in transition reports visible even
        // when it is moving toward hidden.
        boolean buttonsVisible = isAnimating()
                || getCurrentState() == STATE_MAXIMIZED
                || (getCurrentState() == STATE_MINIMIZED && mButtonLayout != null && mButtonLayout.isAnyButtonSelected());
        return getVisibility() == VISIBLE && buttonsVisible;
    }

    public void onEvent(AVStatusEvent avStatusEvent) {
        // Reapplying the current state runs setHaloState again, which for a maximized halo
        // unchecks pause once more.
        setHaloState(getCurrentState());
    }

    /**
     * Unchecks the pause button when switching to state 2.
     */
    @Override
    public void setHaloState(int haloState) {
        // Skipped until a button layout exists.
        if (haloState == STATE_MAXIMIZED && mButtonLayout != null) {
            mButtonLayout.setButtonCheckedState(R.id.sos_halo_pause, false);
        }
        super.setHaloState(haloState);
    }

    @Override
    public void setup() {
        super.setup();
        // Registering after super.setup means events only arrive once base setup is done; EventBus
        // finds both onEvent methods by their name.
        mUxBus.register(this);
    }

    @Override
    public void teardown() {
        super.teardown();
        mUxBus.unregister(this);
    }

    public void onEvent(final UserLifecycleEvent userLifecycleEvent) {
        // Only connection state INITIALIZING rebuilds the layout, which re-checks whether two-way video is
        // usable.
        if (userLifecycleEvent.getConnectionState() == UserSession.INITIALIZING) {
            initializeButtonLayout();
        }
    }
}
