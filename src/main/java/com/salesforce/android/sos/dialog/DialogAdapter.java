package com.salesforce.android.sos.dialog;

import android.app.Activity;

/**
 * Carries the user's choice in a dialog back to the running dialog controller. It holds no state
 * of its own, so it survives being saved with a dialog fragment.
 */
class DialogAdapter implements SosDialogPresenter.OnSelectionListener {

    static final DialogAdapter INSTANCE = new DialogAdapter();

    private static DialogController sDialogController;

    private DialogAdapter() {
    }

    static void setDialogController(DialogController dialogController) {
        sDialogController = dialogController;
    }

    @Override
    public void onSelectionMade(SosDialogPresenter.Type type, boolean positive, Activity activity) {
        if (sDialogController != null) {
            sDialogController.onSelectionMade(type, positive);
        }
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
