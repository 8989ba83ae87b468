/*
 * Describes how the session's dialogs are shown, updated and dismissed on an activity, with each
 * dialog named by a Type. Each Type holds the string resource ids for its dialog's title, message
 * and buttons. The user's choice returns through an OnSelectionListener, which receives the type,
 * the chosen button and the activity.
 */
package com.salesforce.android.sos.dialog;

import android.app.Activity;
import android.content.Context;

import com.salesforce.android.sos.R;

import java.io.Serializable;

/**
 * Shows the session's prompts and status dialogs on an activity.
 */
public interface SosDialogPresenter {

    /** The session's dialogs, with their texts. */
    enum Type {
        CONNECT_PROMPT(R.string.sos_dialog_connect_title, R.string.sos_dialog_connect_message, R.string.sos_dialog_connect_positive, R.string.sos_dialog_connect_negative),
        /**
         * A positive resource of 0 marks a dialog with only a negative button; getPositiveMessage
         * turns that 0 into null. CONNECTING_STATUS, NETWORK_TEST and RECONNECT_PROMPT use it.
         */
        CONNECTING_STATUS(R.string.sos_dialog_connecting_title, R.string.sos_ui_status_initializing, 0, R.string.sos_dialog_cancel),
        CONTINUE_WAITING_PROMPT(R.string.sos_dialog_continue_waiting_title, R.string.sos_dialog_continue_waiting_message, R.string.sos_dialog_continue_waiting_positive, R.string.sos_dialog_continue_waiting_negative),
        DISCONNECT_PROMPT(R.string.sos_dialog_disconnect_title, R.string.sos_dialog_disconnect_message, R.string.sos_dialog_disconnect_positive, R.string.sos_dialog_disconnect_negative),
        NETWORK_TEST(R.string.sos_dialog_network_test_title, R.string.sos_dialog_network_test_message, 0, R.string.sos_dialog_cancel),
        NETWORK_TEST_ERROR_PROMPT(R.string.sos_dialog_network_test_error_title, R.string.sos_dialog_network_test_error_message, R.string.sos_dialog_network_test_error_positive, R.string.sos_dialog_network_test_error_negative),
        /**
         * Its single button is a negative one labelled with the disconnect prompt's positive text,
         * so pressing it reports positive=false.
         */
        RECONNECT_PROMPT(R.string.sos_dialog_reconnect_title, R.string.sos_reconnecting, 0, R.string.sos_dialog_disconnect_positive);

        private final int mTitle;
        private final int mMessage;
        private final int mPositiveMessage;
        private final int mNegativeMessage;

        /**
         * Only resource ids are stored, so the constants need no context and can be passed in a
         * Bundle as Serializable values.
         */
        Type(int title, int message, int positiveMessage, int negativeMessage) {
            mTitle = title;
            mMessage = message;
            mPositiveMessage = positiveMessage;
            mNegativeMessage = negativeMessage;
        }

        /**
         * Each getter resolves the stored id against the context it is given at the time of the
         * call. The enum does not cache the text.
         */
        public String getTitle(Context context) {
            return context.getString(mTitle);
        }

        public String getMessage(Context context) {
            return context.getString(mMessage);
        }

        /** Null for a dialog that has no positive button. */
        public String getPositiveMessage(Context context) {
            // Without the 0 check, getString would be called with an invalid resource id.
            return mPositiveMessage == 0 ? null : context.getString(mPositiveMessage);
        }

        public String getNegativeMessage(Context context) {
            return context.getString(mNegativeMessage);
        }
    }

    /** Hears the button the user chose; positive is the primary one. */
    interface OnSelectionListener extends Serializable {
        /**
         * It must be Serializable because both dialog fragments put it in their argument Bundle,
         * which is saved and restored with the fragment.
         */
        void onSelectionMade(Type type, boolean positive, Activity activity);
    }

    void show(Type type, Activity activity, OnSelectionListener listener);

    void dismiss(Type type, Activity activity);

    /**
     * The message is given as a string resource id, which the implementation resolves, rather than
     * as ready text.
     */
    void setMessage(Type type, Activity activity, int stringResId);

    void dismissAll(Activity activity);
}
