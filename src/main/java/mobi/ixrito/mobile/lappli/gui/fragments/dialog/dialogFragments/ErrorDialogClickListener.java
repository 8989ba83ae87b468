package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

class ErrorDialogClickListener implements View.OnClickListener {
    final ErrorDialogFragment fragment;

    @Override
    public void onClick(View view) {
        // A click only acts when the error has a redirect screen. Otherwise it does nothing and
        // no callback is invoked.
        if (this.fragment.mError.redirectActivityClass() != null) {

            ((AbstractSgActivity) this.fragment.getActivity()).startActivityWithClearTaskUntilHome(fragment.mError.redirectActivityClass(), fragment.mError.redirectBundle());

        }
    }

    ErrorDialogClickListener(ErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

}
