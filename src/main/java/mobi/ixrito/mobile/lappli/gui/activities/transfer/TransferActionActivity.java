package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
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
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;

/**
 * Screen of one transfer's action: the confirmation of a new transfer with the secret code, the
 * detail of a transfer from the history, its cancellation or its change. The extras are the action
 * fragment's arguments (EXTRA_TRANSFER_ACTION_TYPE_ENUM chooses the fragment). Once the bank has
 * confirmed, the result is shown and the history of that kind of transfer opens.
 */
public class TransferActionActivity extends AbstractSgActivity
        implements AbstractTransferActionFragment.TransferActionFragmentCallback {

    private static final int REQUEST_CODE_TRANSFER_DONE = 40;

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
        mTransferTypeEnum = (TransferTypeEnum) extras.getSerializable(AbstractTransferActionFragment.EXTRA_TRANSFER_ACTION_TYPE_ENUM);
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
                default:
                    fragment = new TransferPonActionFragment();
                    break;
            }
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
        startActivity(new Intent(this, MailActivity.class).putExtra(MailActivity.EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION, true));
    }

    @Override
    public void onCancelTransfer() {
        finish();
    }

    @Override
    public void onValidateSendingP2PTransfer(String message) {
        showTransferDone(message);
    }

    /**
     * The bank has confirmed: its message is shown (or the date of the cancellation, or the
     * generic text of the action), then the history opens.
     */
    @Override
    public void onValidateTransfer(TransferUserAction transferUserAction, TransferTypeEnum transferTypeEnum, String date,
                                   String message, String pictoName, Boolean isResearchExe) {
        String text = message;
        if (text == null || text.isEmpty()) {
            if (transferUserAction == TransferUserAction.CANCELLATION) {
                text = getString(R.string.transfer_end_confirmation_fragment_cancelled);
            } else if (date != null) {
                text = String.format(getString(R.string.transfer_end_confirmation_fragment_cancel_date_info), date);
            } else {
                text = getString(R.string.transfer_end_confirmation_fragment_done);
            }
        }
        showTransferDone(text);
    }

    private void showTransferDone(String text) {
        DialogFragmentBuilder.buildOkDialog(getString(R.string.transfer_end_confirmation_fragment_title), text, 0,
                REQUEST_CODE_TRANSFER_DONE, 0, DialogFragmentBuilder.STYLE_SUCCESS, false, true)
                .show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onOk(int requestCode) {
        if (requestCode == REQUEST_CODE_TRANSFER_DONE) {
            startActivity(new Intent(this, TransferHistoryActivity.class).putExtra(TransferHistoryActivity.EXTRA_KEY_TAB_VIEW_INDICATOR,
                    TransferHistoryActivity.TransferHistoryTab.of(mTransferTypeEnum)));
            finish();
        } else {
            super.onOk(requestCode);
        }
    }
}
