/*
 * Shows network test progress as a horizontal progress dialog that follows the network test
 * listener callbacks. The selection listener is stored in the fragment arguments as a
 * Serializable, so it must be serializable, and it comes back when the fragment is recreated. The
 * fragment registers as a network test listener when its dialog is built and unregisters in
 * onDestroy. Progress and max are saved with the instance state and restored when the dialog is
 * rebuilt.
 */
package com.salesforce.android.sos.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosNetworkTestListener;

public class SosNetworkCheckDialogFragment extends SosDialogFragment implements SosNetworkTestListener {

    ProgressDialog mDialog;

    public static SosNetworkCheckDialogFragment newInstance(SosDialogPresenter.OnSelectionListener onSelectionListener) {
        SosNetworkCheckDialogFragment fragment = new SosNetworkCheckDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("onSelectionListener", onSelectionListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final SosDialogPresenter.Type type = SosDialogPresenter.Type.NETWORK_TEST;
        final SosDialogPresenter.OnSelectionListener onSelectionListener = (SosDialogPresenter.OnSelectionListener) getArguments().get("onSelectionListener");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the negative button gets this listener, so choices from this dialog are
                // reported as false.
                boolean isPositive = which == DialogInterface.BUTTON_POSITIVE;
                onSelectionListener.onSelectionMade(type, isPositive, activity);
            }
        };

        mDialog = new ProgressDialog(activity);
        mDialog.setTitle(type.getTitle(activity));
        mDialog.setMessage(type.getMessage(activity));
        mDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, type.getNegativeMessage(activity), listener);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // don't dismiss when the user presses outside the dialog
        mDialog.setCanceledOnTouchOutside(false);

        // disable progress number e.g. 0/100
        mDialog.setProgressNumberFormat("");

        // If we are being re-initialized after a previous run, reset the progress bar to the previous values.
        if(savedInstanceState != null) {
            mDialog.setProgress(savedInstanceState.getInt("progress"));
            mDialog.setMax(savedInstanceState.getInt("max"));
        }

        // This registration is paired with the removal in onDestroy, which ties progress updates
        // to the fragment's lifetime.
        Sos.addNetworkTestListener(this);

        return mDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Sos.removeNetworkTestListener(this);
    }

    @Override
    public void onNetworkTestProgress(int progress, int max) {
        // Values come straight from the network test; with the number format set empty, only the
        // bar shows them.
        mDialog.setProgress(progress);
        mDialog.setMax(max);
    }

    @Override
    public void onNetworkTestStarted() {

    }

    @Override
    public void onNetworkTestEnded(boolean success, boolean userStopped) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read from the live dialog, so these are the last values pushed by onNetworkTestProgress
        // or restored earlier.
        outState.putInt("progress", mDialog.getProgress());
        outState.putInt("max", mDialog.getMax());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void setMessage(String message) {
        mDialog.setMessage(message);
    }
}
