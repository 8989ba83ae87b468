/*
 * Holds the last toast it showed so each new call can cancel it first; both public show methods
 * share one path and differ only in centring.
 */
package com.salesforce.android.sos.toaster;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.salesforce.android.sos.api.SosToast;

import javax.inject.Inject;

/**
 * Shows the session's toasts, one at a time: a new one replaces the one showing.
 */
public class Toaster {

    @Inject Context mContext;

    private Toast mToast;

    @Inject
    Toaster() {
    }

    public void showToast(SosToast sosToast) {
        show(sosToast, false);
    }

    public void showCenteredToast(SosToast sosToast) {
        show(sosToast, true);
    }

    private void show(SosToast sosToast, boolean centered) {
        // Cancelling first is what keeps at most one toast showing.
        cancelToast();
        // Every toast is long, and its text is loaded from the SosToast's resource id.
        mToast = Toast.makeText(mContext, sosToast.getMessageResId(), Toast.LENGTH_LONG);
        if (centered) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            // Clearing the field makes a second cancel do nothing.
            mToast = null;
        }
    }
}
