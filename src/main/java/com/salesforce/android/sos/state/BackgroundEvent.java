/*
 * Tells bus subscribers that the application entered, is about to enter, or left the background;
 * isInBackground lets them treat all three as one flag.
 */
package com.salesforce.android.sos.state;

/**
 * The application left or entered the background.
 */
public abstract class BackgroundEvent {

    public abstract boolean isInBackground();

    public static class Enter extends BackgroundEvent {

        public Enter() {
        }

        @Override
        public boolean isInBackground() {
            return true;
        }
    }

    /** The application is about to enter the background. */
    public static class PendingEnter extends BackgroundEvent {

        public PendingEnter() {
        }

        @Override
        public boolean isInBackground() {
            // Still false: the move has not happened yet, so of the three events only Enter
            // reports true.
            return false;
        }
    }

    public static class Leave extends BackgroundEvent {

        public Leave() {
        }

        @Override
        public boolean isInBackground() {
            return false;
        }
    }
}
