/*
 * Binds each toast a session can show to its message string resource and an error flag.
 * SosConfiguration.isToastDisabled takes these constants, and by default none is disabled.
 */
package com.salesforce.android.sos.api;

import com.salesforce.android.sos.R;

/**
 * The toasts a session shows the user, with their text. Error toasts show whatever is on screen.
 */
public enum SosToast {
    MASKED_FIELDS_EXPOSED(R.string.sos_toast_masked_fields_exposed, false),
    MASKED_FIELDS_HIDDEN(R.string.sos_toast_masked_fields_hidden, false),
    SESSION_ON_HOLD(R.string.sos_toast_session_on_hold, false),
    SESSION_OFF_HOLD(R.string.sos_toast_session_off_hold, false),
    /**
     * The first six constants, down to this one, are not error toasts.
     */
    END_SESSION_LOCAL(R.string.sos_toast_end_session_local, false),
    END_SESSION_REMOTE(R.string.sos_toast_end_session_remote, false),
    /**
     * From here to the last constant every toast is an error toast: eight with true against six
     * with false.
     */
    END_SESSION_NO_AGENTS(R.string.sos_toast_end_session_no_agents, true),
    END_SESSION_TIMEOUT(R.string.sos_toast_end_session_timeout, true),
    END_SESSION_CONNECTION_TIMEOUT(R.string.sos_toast_end_session_connection_timeout, true),
    END_SESSION_INSUFFICIENT_NETWORK(R.string.sos_toast_end_session_insufficient_network, true),
    END_SESSION_NETWORK_LOST(R.string.sos_toast_end_session_network_lost, true),
    END_SESSION_ERROR(R.string.sos_toast_end_session_error, true),
    END_SESSION_UNKNOWN(R.string.sos_toast_end_session_unknown, true),
    UNEXPECTED_CAMERA_ERROR(R.string.sos_toast_unexpected_camera_error, true);

    private final int mMessageResId;
    private final boolean mErrorToast;

    /**
     * Both values are fixed when the enum class loads and never change.
     */
    SosToast(int messageResId, boolean errorToast) {
        mMessageResId = messageResId;
        mErrorToast = errorToast;
    }

    public int getMessageResId() {
        return mMessageResId;
    }

    public boolean isErrorToast() {
        return mErrorToast;
    }
}
