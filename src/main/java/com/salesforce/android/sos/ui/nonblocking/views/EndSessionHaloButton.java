/*
 * Halo button with the cancel icon. A click runs the base handling, then ends the session through
 * Sos.endSession(true) and toggles its checked state.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;

import javax.inject.Inject;

/**
 * Ends the session, once the user confirms.
 */
public class EndSessionHaloButton extends HaloButton {

    @Inject
    public EndSessionHaloButton(Context context) {
        super(context, R.drawable.sos_ic_action_cancel, R.color.salesforce_contrast_inverted, R.color.salesforce_brand_contrast);
        setId(R.id.sos_halo_end_session);
    }

    @Override
    void handleClick(float x, float y) {
        super.handleClick(x, y);
        Sos.endSession(true);
        setChecked(!isChecked());
    }
}
