/*
 * Carries the user's answer to a session dialog.
 */
package com.salesforce.android.sos.dialog;

/**
 * Posted when the user answers a dialog.
 */
public class DialogEvent {

    public static class SelectionMade extends DialogEvent {
        private final SosDialogPresenter.Type mType;
        private final boolean mPositive;

        /**
         * The pair is fixed at construction: which dialog was answered, and whether its positive
         * button was chosen.
         */
        public SelectionMade(SosDialogPresenter.Type type, boolean positive) {
            mType = type;
            mPositive = positive;
        }

        public SosDialogPresenter.Type getType() {
            return mType;
        }

        public boolean isPositive() {
            return mPositive;
        }
    }
}
