package com.salesforce.android.sos.dialog;

import android.app.DialogFragment;

/**
 * A session dialog shown by the default presenter, whose message can change while it shows.
 */
public abstract class SosDialogFragment extends DialogFragment {

    public abstract void setMessage(String message);
}
