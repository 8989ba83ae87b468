/*
 * Builds the four-button halo layout. buildLayout takes one button from each injected provider and
 * places it on its own arc, in the order pause, two-way video, end and mute. The start angles are
 * 90 degrees apart and each sweep is 89 degrees, which leaves a 1 degree gap between neighbours.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A button layout which includes 4 evenly spaced buttons.
 */
public class SessionControlFourLayout extends HaloButtonLayout {
    /**
     * Index i here matches mButtons[i] in buildLayout; changing the order in one place but not the
     * other moves buttons onto different arcs.
     */
    public static final float[] FOUR_BUTTONS_SOLID_TOP = new float[]{45.5f, 135.5f, 225.5f, 315.5f};
    public static final float FOUR_BUTTONS_SWEEP_ANGLE = 89;
    @Inject Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider;
    @Inject Provider<TwoWayVideoHaloButton> mTwoWayVideoHaloButtonProvider;
    @Inject Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider;
    @Inject Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider;

    @Inject
    public SessionControlFourLayout() {}

    @Override
    void buildLayout() {
        mAngles = FOUR_BUTTONS_SOLID_TOP;
        mButtons = new HaloButton[4];
        // If either of these providers are null the system will crash at these locations.
        mButtons[0] = mPauseSessionHaloButtonProvider.get();
        mButtons[0].initialize(FOUR_BUTTONS_SOLID_TOP[0], FOUR_BUTTONS_SWEEP_ANGLE);
        mButtons[1] = mTwoWayVideoHaloButtonProvider.get();
        mButtons[1].initialize(FOUR_BUTTONS_SOLID_TOP[1], FOUR_BUTTONS_SWEEP_ANGLE);
        mButtons[2] = mEndSessionHaloButtonProvider.get();
        mButtons[2].initialize(FOUR_BUTTONS_SOLID_TOP[2], FOUR_BUTTONS_SWEEP_ANGLE);
        mButtons[3] = mMuteAudioHaloButtonProvider.get();
        mButtons[3].initialize(FOUR_BUTTONS_SOLID_TOP[3], FOUR_BUTTONS_SWEEP_ANGLE);
    }
}
