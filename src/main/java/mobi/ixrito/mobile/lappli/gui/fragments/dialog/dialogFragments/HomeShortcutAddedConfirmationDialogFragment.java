/*
 * Shows a fixed confirmation layout with a visible close cross. Tapping the cross hides any
 * loading dialog, dismisses the dialog and reports request code 0 through the base callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class HomeShortcutAddedConfirmationDialogFragment extends AbstractDialogFragment implements View.OnClickListener {


    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_home_shortcut_added_confirmation, null);
        return (content);
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        dialog.getCross().setVisibility(View.VISIBLE);
        dialog.getCross().setOnClickListener(this);
        return dialog;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_dialog_cross_img) {
            // Hiding the loading dialog here covers one that may still be up when the user closes
            // this confirmation.
            hideLoadingDialog();
            dismiss();

            mCallbacks.onCrossClicked(0);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Clears the inherited sADialogIsShown flag first, so a value left by an earlier dialog
        // does not affect this show.
        sADialogIsShown = false;
        super.show(manager, tag);
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Only the base callbacks are needed, since the single event sent is onCrossClicked.
        return AbstractDialogFragmentCallbacks.class;
    }


}
