/*
 * Error dialog shown after a mail fails to send, offering retry, save as draft or cancel.
 * loadDialog restyles the base dialog with an error background and hides its close cross, and
 * loadContentView sets the warning text and icon and wires the three buttons. Each button calls
 * the matching SendingMailErrorDialogCallbacks method on the host and then dismisses the dialog,
 * so the host reacts before the dialog closes.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

/**
 * <p/>
 * Dialog fragment used to propose the user to save new mail as draft.
 */
public class SendingMailErrorDialogFragment extends AbstractDialogFragment {

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // The error background is applied to the content view of the base dialog, replacing its
        // default look.
        dialog.getContentView().setBackgroundResource(R.drawable.dialog_error_background);
        // With the cross hidden, the three buttons remain the on-screen choices.
        dialog.getCross().setVisibility(View.GONE);
        return dialog;
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_send_mail_error, null);

        TextView message = (TextView) dialogView.findViewById(R.id.fragment_dialog_send_mail_error_message);
        message.setText(getString(R.string.mail_new_mail_error_sending));
        // The arguments are left, top, right and bottom drawable ids, where 0 means none, so the
        // warning icon sits above the text.
        message.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_warning, 0, 0);

        // mCallbacks is cast to SendingMailErrorDialogCallbacks, the type returned by
        // getCallbacksClass.
        dialogView.findViewById(R.id.fragment_dialog_send_mail_error_message_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SendingMailErrorDialogCallbacks) mCallbacks).onRetryClicked();
                dismiss();
            }
        });

        // Same pattern as retry: notify the host, then dismiss.
        dialogView.findViewById(R.id.fragment_dialog_send_mail_error_message_btn_save_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SendingMailErrorDialogCallbacks) mCallbacks).onSaveAsDraftClicked();
                dismiss();
            }
        });

        dialogView.findViewById(R.id.fragment_dialog_send_mail_error_message_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SendingMailErrorDialogCallbacks) mCallbacks).onCancelClicked();
                dismiss();
            }
        });

        return dialogView;
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Tells the base class which host interface the three click handlers cast mCallbacks to.
        return SendingMailErrorDialogCallbacks.class;
    }

    /**
     * Interface used to notify host about dialog actions.
     */
    public interface SendingMailErrorDialogCallbacks extends AbstractDialogFragmentCallbacks {
        /**
         * Called when user choose to retry.
         */
        void onRetryClicked();

        /**
         * Called when user choose to cancel writing.
         */
        void onCancelClicked();

        /**
         * Called when user choose to save new mail as draft.
         */
        void onSaveAsDraftClicked();

    }
}
