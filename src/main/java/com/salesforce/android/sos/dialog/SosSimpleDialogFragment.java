/*
 * Builds an alert dialog for any Type from the type and listener stored in its arguments. The
 * dialog has a positive button only when the type defines one. Both buttons report through the
 * listener, and the message can be replaced while the dialog shows.
 */
package com.salesforce.android.sos.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A session dialog with a title, a message and its buttons.
 */
public class SosSimpleDialogFragment extends SosDialogFragment {

    private AlertDialog mDialog;

    public static SosSimpleDialogFragment newInstance(SosDialogPresenter.Type type, SosDialogPresenter.OnSelectionListener onSelectionListener) {
        SosSimpleDialogFragment fragment = new SosSimpleDialogFragment();
        Bundle args = new Bundle();
        // The type is stored with the listener so that a recreated fragment rebuilds the same
        // dialog.
        args.putSerializable("type", type);
        args.putSerializable("onSelectionListener", onSelectionListener);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final SosDialogPresenter.Type type = (SosDialogPresenter.Type) getArguments().getSerializable("type");
        final SosDialogPresenter.OnSelectionListener onSelectionListener =
                (SosDialogPresenter.OnSelectionListener) getArguments().getSerializable("onSelectionListener");
        // One listener serves both buttons: BUTTON_POSITIVE maps to true and BUTTON_NEGATIVE to
        // false.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSelectionListener.onSelectionMade(type, which == DialogInterface.BUTTON_POSITIVE, activity);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(type.getTitle(activity))
                .setMessage(type.getMessage(activity))
                .setNegativeButton(type.getNegativeMessage(activity), listener);
        // For a type whose positive resource is 0, the lookup returns null, so only the negative
        // button is added. The lookup runs twice, resolving the string each time.
        if (type.getPositiveMessage(activity) != null) {
            builder.setPositiveButton(type.getPositiveMessage(activity), listener);
        }
        mDialog = builder.create();
        // setCancelable(false) in newInstance already blocks back presses; this line also stops a
        // touch outside the dialog from closing it.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    @Override
    public void setMessage(String message) {
        // A message set before the dialog is created is not kept.
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
    }
}
