/*
 * Lays out two halo slices, pause starting at 0.5 degrees and end session at 180.5, each sweeping
 * 179 degrees, which leaves a one-degree gap at 179.5 to 180.5 and at 359.5 to 0.5. buildLayout
 * takes new buttons from the providers, and mAngles holds the same start angles that getButton
 * uses to pick the touched slice.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import javax.inject.Inject;
import javax.inject.Provider;

/***
 * Model class for the Paused Session halo button layout
 */
public class PausedSessionLayout extends HaloButtonLayout {

    public static final float TWO_BUTTONS_SWEEP_ANGLE = 179f;
    public static final float TWO_BUTTONS_SPLIT_SIDE[] = new float[] { 0.5f, 180.5f};

    @Inject Provider<PauseSessionHaloButton> mPauseSessionHaloButton;
    @Inject Provider<EndSessionHaloButton> mEndSessionHaloButton;

    @Inject
    public PausedSessionLayout() {}

    @Override
    void buildLayout() {
        mAngles = TWO_BUTTONS_SPLIT_SIDE;
        mButtons = new HaloButton[]{
                mPauseSessionHaloButton.get(),
                mEndSessionHaloButton.get()
        };

        mButtons[0].initialize(TWO_BUTTONS_SPLIT_SIDE[0], TWO_BUTTONS_SWEEP_ANGLE);
        mButtons[1].initialize(TWO_BUTTONS_SPLIT_SIDE[1], TWO_BUTTONS_SWEEP_ANGLE);
    }

}
