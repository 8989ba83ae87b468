/*
 * Builds the reconnect dialog as an indeterminate progress dialog that cannot be cancelled. Its
 * only button reports a negative RECONNECT_PROMPT selection to the listener stored in the
 * fragment's arguments. setMessage can change the text after the dialog exists.
 */
package com.salesforce.android.sos.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shown while the agent reconnects, with a button that ends the session.
 */
public class SosReconnectDialogFragment extends SosDialogFragment {

    private ProgressDialog mDialog;

    public static SosReconnectDialogFragment newInstance(SosDialogPresenter.OnSelectionListener onSelectionListener) {
        SosReconnectDialogFragment fragment = new SosReconnectDialogFragment();
        Bundle args = new Bundle();
        // The listener goes into the arguments rather than a field so that it is restored when the
        // system recreates the fragment.
        args.putSerializable("onSelectionListener", onSelectionListener);
        fragment.setArguments(args);
        // The back button cannot dismiss the dialog, so only the button closes it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final SosDialogPresenter.Type type = SosDialogPresenter.Type.RECONNECT_PROMPT;
        final SosDialogPresenter.OnSelectionListener onSelectionListener =
                (SosDialogPresenter.OnSelectionListener) getArguments().getSerializable("onSelectionListener");
        // Kept in a field so that setMessage can reach the dialog after it is created.
        mDialog = new ProgressDialog(activity);
        mDialog.setTitle(type.getTitle(activity));
        mDialog.setMessage(type.getMessage(activity));
        mDialog.setIndeterminate(true);
        mDialog.setCanceledOnTouchOutside(false);
        // A negative button is used even though it ends the session, so the listener always gets
        // positive=false from this dialog.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, type.getNegativeMessage(activity), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSelectionListener.onSelectionMade(type, false, activity);
            }
        });
        return mDialog;
    }

    @Override
    public void setMessage(String message) {
        // Before onCreateDialog runs there is no dialog yet, and the message is silently dropped.
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
    }
}
