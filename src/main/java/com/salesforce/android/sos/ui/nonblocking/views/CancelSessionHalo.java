/*
 * Halo whose buttons come from an injected CancelSessionLayout provider; it sizes itself from the
 * parent width, counts as visible only while shown and either animating or maximized, and unchecks
 * its buttons each time it is maximized.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class CancelSessionHalo extends Halo {
    @Inject Provider<CancelSessionLayout> mCancelSessionOneButtonLayout;

    @Inject
    public CancelSessionHalo(Context context) {
        super(context, true);
        setId(R.id.sos_view_decision_halo);
    }

    @Override
    protected int getSizeForState(int state) {
        // Parent width 1000: hidden or minimized gives (int)615.6 = 615, the centre ring size; any
        // other state uses the larger MAX ratio.
        if (state == STATE_HIDDEN || state == STATE_MINIMIZED) {
            return (int) (getParentSize() * Agent.HOLDER_WIDTH_RATIO);
        }
        return (int) (getParentSize() * Agent.MAX_HALO_WIDTH_RATIO);
    }

    @Override
    protected void initializeButtonLayout() {
        mButtonLayout = mCancelSessionOneButtonLayout.get();
        mButtonLayout.setup();
        mButtonLayout.setOwnerHalo(this);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE && (isAnimating() || getCurrentState() == STATE_MAXIMIZED);
    }

    @Override
    public void setHaloState(int state) {
        // The button layout is null until setup(), so earlier state changes skip the reset;
        // buttons are unchecked before the superclass applies the state.
        if (state == STATE_MAXIMIZED && mButtonLayout != null) {
            for (HaloButton button : mButtonLayout.mButtons) {
                button.setChecked(false);
            }
        }
        super.setHaloState(state);
    }

    @Override
    public void setup() {
        super.setup();
        initializeButtonLayout();
    }
}
