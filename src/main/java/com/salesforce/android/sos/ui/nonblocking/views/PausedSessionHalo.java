/*
 * Halo shown while a session is paused. Its size is the parent's holder-width ratio when hidden or
 * minimized and the maximum halo ratio otherwise, and it counts as visible only when shown and
 * either animating or maximized. setup builds its two-button layout after the base Halo setup.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;

import javax.inject.Inject;
import javax.inject.Provider;

/***
 * Model class for the halo view for when a session is paused
 */
public class PausedSessionHalo extends Halo {

    @Inject
    Provider<PausedSessionLayout> mSessionTwoButtonLayout;

    @Inject
    public PausedSessionHalo(Context context) {
        super(context, false);
        setId(R.id.sos_view_paused_halo);
    }

    @Override
    protected int getSizeForState(int state) {
        int parentSize = getParentSize();
        switch (state) {
            case STATE_HIDDEN:
            case STATE_MINIMIZED:
                return (int) (parentSize * Agent.HOLDER_WIDTH_RATIO);
            default:
                return (int) (parentSize * Agent.MAX_HALO_WIDTH_RATIO);
        }
    }

    @Override
    protected void initializeButtonLayout() {
        mButtonLayout = mSessionTwoButtonLayout.get() ;
        // setup must come first: it builds mButtons, which setOwnerHalo then adds as child views
        // of this halo.
        mButtonLayout.setup();
        mButtonLayout.setOwnerHalo(this);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE && (isAnimating() || getCurrentState() == STATE_MAXIMIZED);
    }

    @Override
    public void setHaloState(int state) {

        if (state == STATE_MAXIMIZED &&
                mButtonLayout != null) {
            // Marks the pause button checked before maximizing, so the halo opens showing the
            // paused state.
            mButtonLayout.setButtonCheckedState(R.id.sos_halo_pause, true);
        }

        super.setHaloState(state);
    }

    @Override
    public void setup() {
        super.setup();
        initializeButtonLayout();
    }
}
