/*
 * Builds the three-button halo layout. buildLayout takes a pause, an end and a mute button from
 * the injected providers, in that order, and gives each its own arc. The start angles are 120
 * degrees apart and each sweep is 119 degrees, which leaves a 1 degree gap between neighbours.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A button layout which includes 3 evenly spaced buttons.
 */
public class SessionControlThreeLayout extends HaloButtonLayout {
    /**
     * Index i must stay in step with mButtons[i] in buildLayout; mAngles holds this same array,
     * not a copy.
     */
    public static final float[] THREE_BUTTONS_SOLID_TOP = new float[]{90.5f, 210.5f, 330.5f};
    public static final float THREE_BUTTONS_SWEEP_ANGLE = 119;
    @Inject Provider<MuteAudioHaloButton> mMuteAudioHaloButtonProvider;
    @Inject Provider<PauseSessionHaloButton> mPauseSessionHaloButtonProvider;
    @Inject Provider<EndSessionHaloButton> mEndSessionHaloButtonProvider;

    @Inject
    public SessionControlThreeLayout() {}

    @Override
    void buildLayout() {
        mAngles = THREE_BUTTONS_SOLID_TOP;
        mButtons = new HaloButton[3];
        // If either of these providers are null the system will crash at these locations.
        mButtons[0] = mPauseSessionHaloButtonProvider.get();
        mButtons[0].initialize(THREE_BUTTONS_SOLID_TOP[0], THREE_BUTTONS_SWEEP_ANGLE);
        mButtons[1] = mEndSessionHaloButtonProvider.get();
        mButtons[1].initialize(THREE_BUTTONS_SOLID_TOP[1], THREE_BUTTONS_SWEEP_ANGLE);
        mButtons[2] = mMuteAudioHaloButtonProvider.get();
        mButtons[2].initialize(THREE_BUTTONS_SOLID_TOP[2], THREE_BUTTONS_SWEEP_ANGLE);
    }
}
