/*
 * A halo button with the accept icon and the id sos_halo_response_yes. Each click runs
 * HaloButton's own click handling, then posts UserResponseEvent(true) on the injected UX bus and
 * toggles the checked state.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.ui.nonblocking.UserResponseEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class UserResponseYesHaloButton extends HaloButton {
    @Inject EventBus mUxBus;

    @Inject
    public UserResponseYesHaloButton(Context context) {
        super(context, R.drawable.sos_ic_action_accept,
                R.color.salesforce_contrast_inverted,
                R.color.salesforce_brand_contrast);
        setId(R.id.sos_halo_response_yes);
    }

    @Override
    void handleClick(float x, float y) {
        super.handleClick(x, y);

        // mUxBus is set by field injection after construction, so clicks must arrive only after
        // injection has run.
        mUxBus.post(new UserResponseEvent(true));
        setChecked(!isChecked());
    }
}
