/*
 * Halo button with the cancel icon. A click runs the base handling, then ends the session through
 * Sos.endSession(false) and flips its checked state.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;

import javax.inject.Inject;

/**
 * Cancels a session that is still being set up.
 */
public class CancelSessionHaloButton extends HaloButton {

    @Inject
    public CancelSessionHaloButton(Context context) {
        super(context, R.drawable.sos_ic_action_cancel, R.color.salesforce_contrast_inverted, R.color.salesforce_brand_contrast);
        setId(R.id.sos_halo_cancel_session);
    }

    @Override
    void handleClick(float x, float y) {
        super.handleClick(x, y);
        // Passes false, whereas the end-session button passes true; what the flag changes is
        // decided inside Sos.
        Sos.endSession(false);
        setChecked(!isChecked());
    }
}
