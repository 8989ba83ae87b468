package com.salesforce.android.sos.tracker;

import android.app.Activity;

/**
 * Answers the activity in the foreground, or null when none is.
 */
public interface ActivitySource {
    Activity getForegroundActivity();
}
