package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import links.ErrorLinkOpener;

import android.view.View;

class ErrorDialogClickListener implements View.OnClickListener {
    final ErrorDialogFragment fragment;

    @Override
    public void onClick(View view) {
        // A click only acts when the error has a link. Otherwise it does nothing and no callback
        // is invoked.
        if (this.fragment.mError.getLink() != null) {

            ErrorLinkOpener.open(this.fragment.getActivity(), fragment.mError.getLink(), fragment.mError.getLinkLabel());

        }
    }

    ErrorDialogClickListener(ErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

}
