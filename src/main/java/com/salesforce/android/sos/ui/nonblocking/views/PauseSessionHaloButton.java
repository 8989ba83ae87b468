/*
 * Pauses or resumes the session from a halo slice: a click toggles the checked state in
 * HaloButton, and that state goes straight to Sos.setSessionPaused. Checked draws the play icon in
 * the checked color; unchecked draws the pause icon.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PauseSessionHaloButton extends HaloButton  {

    @Inject EventBus mUxBus;

    @Inject
    public PauseSessionHaloButton(Context context) {
        super(context,R.drawable.sos_ic_play_arrow_white_36dp, R.drawable.sos_ic_action_pause, R.color.salesforce_contrast_inverted, R.color.salesforce_brand_contrast);
        setId(R.id.sos_halo_pause);
    }

    @Override
    void handleClick(float x, float y) {
        super.handleClick(x, y);
        Sos.setSessionPaused(isChecked());
    }
}
