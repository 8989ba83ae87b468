/*
 * Hosts the action fragment for one transfer, chosen from the intent extras, and answers its
 * callbacks: it swaps in the P2P confirmation step, forwards a confirmed action to the end screen,
 * or leaves for the history, the phone app or a new mail. The whole extras bundle becomes the
 * fragment's arguments unchanged, so whoever starts this screen fills the fragment's own keys
 * directly. The callbacks that end the action finish this screen, so back does not return to it.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.action.AbstractTransferActionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.action.TransferP2PActionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.action.TransferPaylibP2PActionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.action.TransferPelActionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.action.TransferPerActionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.action.TransferPonActionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p.P2PConfirmFragment;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;

/**
 * Screen of one transfer's action: the confirmation of a new transfer with the secret code, the
 * detail of a transfer from the history, its cancellation or its change. The extras are the action
 * fragment's arguments (EXTRA_TRANSFER_ACTION_TYPE_ENUM chooses the fragment). Once the bank has
 * confirmed, {@link TransferEndConfirmationActivity} shows the result.
 */
public class TransferActionActivity extends AbstractSgActivity
        implements AbstractTransferActionFragment.TransferActionFragmentCallback,
        P2PConfirmFragment.P2PConfirmFragmentCallback {

    /**
     * Read from the extras in every onCreate, also on re-creation, because it is not saved with
     * the instance state.
     */
    private TransferTypeEnum mTransferTypeEnum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackButton();
        Bundle extras = getIntent().getExtras();
        // The extras must carry a TransferTypeEnum under this key, since it drives the switch
        // below.
        mTransferTypeEnum = (TransferTypeEnum) extras.getSerializable(AbstractTransferActionFragment.EXTRA_TRANSFER_ACTION_TYPE_ENUM);
        // After re-creation Android restores the fragment already shown, so a fragment is made
        // only on first creation; making one again would replace the restored fragment and lose
        // its state.
        if (savedInstanceState == null) {
            Fragment fragment;
            switch (mTransferTypeEnum) {
                case PER:
                    fragment = new TransferPerActionFragment();
                    break;
                case PEL:
                    fragment = new TransferPelActionFragment();
                    break;
                case P2P:
                    fragment = new TransferP2PActionFragment();
                    break;
                case PAYLIBP2P:
                    fragment = new TransferPaylibP2PActionFragment();
                    break;
                // Any other type, PON included, gets the one-off transfer fragment.
                default:
                    fragment = new TransferPonActionFragment();
                    break;
            }
            // The same extras, so keys such as the user action, transfer ID and state reach the
            // fragment as the caller put them.
            fragment.setArguments(extras);
            replaceMainFragment(fragment, false);
        }
    }

    @Override
    public void clickToCall() {
        IntentShareHelper.openPhoneApp(this, IntentShareHelper.GENERIC_NUMBER_TO_CALL);
    }

    @Override
    public void onWriteToAdvisor() {
        // Opens the mail screen directly on writing a new message; this screen stays open beneath
        // it.
        startActivity(new Intent(this, MailActivity.class).putExtra(MailActivity.EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION, true));
    }

    @Override
    public void onCancelTransfer() {
        // Cancelling only closes this screen and returns to the one that opened it.
        finish();
    }

    /** The SMS is sent: the steps left to the recipient, with the secret code to give them. */
    @Override
    public void onValidateSendingP2PTransfer(String message) {
        // The text given by the action fragment is handed to P2PConfirmFragment under its own key,
        // and that fragment takes the place of the action fragment.
        Bundle arguments = new Bundle();
        arguments.putString(P2PConfirmFragment.EXTRA_P2P_CONFIRM_BY_PASSWORD, message);
        Fragment fragment = new P2PConfirmFragment();
        fragment.setArguments(arguments);
        replaceMainFragment(fragment, false);
    }

    /** The bank has confirmed: the end of the action shows its message or its date. */
    @Override
    public void onValidateTransfer(TransferUserAction transferUserAction, TransferTypeEnum transferTypeEnum, String date,
                                   String message, String pictoName, Boolean isResearchExe) {
        // Only the type, user action, date and message are passed on; the end screen builds its
        // own text from them when the message is empty.
        startActivity(new Intent(this, TransferEndConfirmationActivity.class)
                .putExtra(TransferEndConfirmationActivity.EXTRA_TYPE_ENUM, transferTypeEnum)
                .putExtra(TransferEndConfirmationActivity.EXTRA_USER_ACTION_ENUM, transferUserAction)
                .putExtra(TransferEndConfirmationActivity.EXTRA_ALLOWED_CANCELLABLE_DATE, date)
                .putExtra(TransferEndConfirmationActivity.EXTRA_MESSAGE, message));
        // Finishing here means back from the end screen skips the action that is already done.
        finish();
    }

    @Override
    public void goToTransferHistorySection(TransferTypeEnum transferTypeEnum) {
        // The history opens on the tab matching this transfer's kind, and this screen closes
        // behind it.
        startActivity(new Intent(this, TransferHistoryActivity.class).putExtra(TransferHistoryActivity.EXTRA_KEY_TAB_VIEW_INDICATOR,
                TransferHistoryActivity.TransferHistoryTab.of(transferTypeEnum)));
        finish();
    }

    @Override
    public void doAnotherTransfer(TransferTypeEnum transferTypeEnum) {
        // Only closes this screen; nothing here starts the new transfer.
        finish();
    }
}
