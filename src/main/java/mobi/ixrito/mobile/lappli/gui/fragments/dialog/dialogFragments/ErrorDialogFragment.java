/*
 * Shows an error held in a serialized AbstractSGError as a dialog and routes the tap on its OK
 * button. onCreateDialog restores the error from the arguments and hands off to loadDialog.
 * loadDialog lets the error build and show its own popup, then wires the button. The tap dismisses
 * the dialog and then either opens the error's redirect screen or reports onRequestBack or
 * onButtonClick with mRequestCode through the host callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class ErrorDialogFragment extends AbstractDialogFragment {

    public static final String EXTRA_ERROR = "EXTRA_ERROR";

    AbstractSGError mError;

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        return null;
    }


    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        // The error builds the whole popup, content included; loadContentView is not called on
        // this path.
        Dialog dialog = mError.generatePopup((AbstractSgActivity) getActivity());
        dialog.show();

        View button = dialog.findViewById(R.id.fragment_dialog_ok_btn);
        // Without a button of that id no listener is attached, so none of the three outcomes below
        // can happen.
        if (button != null)
            button.setOnClickListener(view -> {

                dismiss();

                // A redirect takes precedence over a back request, which takes precedence over a
                // plain button click. Dismissing comes first in every case.
                if (mError.redirectActivityClass() != null) {
                    ((AbstractSgActivity) getActivity()).startActivityWithClearTaskUntilHome(mError.redirectActivityClass(), mError.redirectBundle());
                } else if (mError.mustGoBack()) {
                    ((ErrorDialogFragmentDialogCallbacks) mCallbacks).onRequestBack(mRequestCode);
                } else {
                    ((ErrorDialogFragmentDialogCallbacks) mCallbacks).onButtonClick(mRequestCode);
                }
            });

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must hold the error under EXTRA_ERROR; otherwise mError is null and the
        // generatePopup call in loadDialog fails.
        mError = (AbstractSGError) getArguments().getSerializable(EXTRA_ERROR);

        return loadDialog(savedInstanceState);
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return ErrorDialogFragmentDialogCallbacks.class;
    }


    public interface ErrorDialogFragmentDialogCallbacks extends AbstractDialogFragmentCallbacks {
        void onButtonClick(final int requestCode);

        void onRequestBack(final int requestCode);
    }
}
