/*
 * A short-lived activity that checks the action of its launching intent. For the resume action it
 * logs and finishes. Any other action throws InvalidFlagException out of onCreate.
 */
package com.salesforce.android.sos.ui;

import android.app.Activity;
import android.os.Bundle;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

public class SosNotificationClick extends Activity {
    private static final a log = c_2.c(SosNotificationClick.class);

    public static final String ACTION_RESUME_SESSION = "resume";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the action for the notification
        String action = getIntent().getAction();

        // A string switch on a null action throws NullPointerException, so an intent without an
        // action fails here and never reaches the default branch.
        switch (action) {
            case ACTION_RESUME_SESSION:
                log.f("Resuming Session");
                break;
            default:
                throw new InvalidFlagException("Unrecognized Action");
        }

        // Reached only for the resume action.
        finish();
    }

    /**
     * An unchecked exception, so it leaves onCreate without a throws clause.
     */
    public static class InvalidFlagException extends RuntimeException {
        public InvalidFlagException(String description) {
            super(description);
        }
    }
}
