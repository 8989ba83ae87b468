/*
 * Halo button with the camera icon. A click runs the base handling, then turns the camera on
 * through Sos.setCameraEnabled(true) and toggles the checked state.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;

import javax.inject.Inject;

/**
 * Switches from sharing the screen to sharing the camera.
 */
public class TwoWayVideoHaloButton extends HaloButton {

    @Inject
    public TwoWayVideoHaloButton(Context context) {
        super(context, R.drawable.sos_ic_action_camera_permission, R.color.salesforce_contrast_inverted, R.color.salesforce_brand_contrast);
        setId(R.id.sos_halo_two_way_video);
    }

    @Override
    void handleClick(float x, float y) {
        super.handleClick(x, y);
        // Only ever passes true, so this button never turns the camera back off.
        Sos.setCameraEnabled(true);
        setChecked(!isChecked());
    }
}
