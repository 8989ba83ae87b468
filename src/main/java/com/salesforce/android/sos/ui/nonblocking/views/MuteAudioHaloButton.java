/*
 * Mutes and unmutes audio from a halo slice: a click toggles the checked state in HaloButton and
 * sends its inverse to Sos.setAudioEnabled, so checked means muted. Between setup and teardown it
 * listens on the injected bus and copies audio AVStatusEvents into that state.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.ui.nonblocking.AVStatusEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class MuteAudioHaloButton extends HaloButton {

    @Inject EventBus mUxBus;

    @Inject
    public MuteAudioHaloButton(Context context) {
        super(context, R.drawable.sos_ic_action_microphone, R.color.salesforce_contrast_inverted, R.color.salesforce_brand_contrast);
        setId(R.id.sos_halo_mic);
    }

    @Override
    void handleClick(float x, float y) {
        // Runs first so that isChecked below already holds the toggled state.
        super.handleClick(x, y);
        Sos.setAudioEnabled(!isChecked());
    }

    @Override
    public void setup() {
        mUxBus.register(this);
    }

    @Override
    public void teardown() {
        mUxBus.unregister(this);
    }

    public void onEvent(AVStatusEvent event) {
        // media type 0 is audio
        if (event.getMedia() == 0) {
            setChecked(!event.isEnabled());
        }
    }
}
