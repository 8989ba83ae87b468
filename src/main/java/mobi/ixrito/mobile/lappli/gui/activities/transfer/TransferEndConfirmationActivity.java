/*
 * Reads the transfer kind, user action, cancel-until date and message from the intent, shows the
 * message or one built from the other values, and closes on either button, the history button
 * first opening the history at the tab of this kind. The kind is kept in a field because the click
 * handler needs it after onCreate.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;

/**
 * The end of a transfer's action once the bank (or the security pass) has confirmed it: what was
 * done, until when it can still be cancelled, and the way to the history of that kind of
 * transfer.
 */
public class TransferEndConfirmationActivity extends AbstractSgActivity implements View.OnClickListener {

    /**
     * TransferActionActivity fills the type, action, date and message keys when the bank confirms.
     */
    public static final String EXTRA_TYPE_ENUM = "EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_TYPE_ENUM";
    public static final String EXTRA_USER_ACTION_ENUM = "EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_USER_ACTION_ENUM";
    public static final String EXTRA_ALLOWED_CANCELLABLE_DATE = "EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_ALLOWED_CANCELLABLE_DATE";
    public static final String EXTRA_P2P_TRANSACTION_ID = "EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_P2P_TRANSACTION_ID";
    public static final String EXTRA_MESSAGE = "EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_MESSAGE";

    private TransferTypeEnum mTransferTypeEnum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_end_confirmation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTransferTypeEnum = (TransferTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE_ENUM);
        TransferUserAction action = (TransferUserAction) getIntent().getSerializableExtra(EXTRA_USER_ACTION_ENUM);
        String date = getIntent().getStringExtra(EXTRA_ALLOWED_CANCELLABLE_DATE);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        // A message from the bank is shown as is, and an empty one counts as missing. Otherwise a
        // cancellation wins over a date: a cancellation with any date shows the cancelled text, a
        // change with a date shows the cancel-until text, and no date gives the done text.
        if (message == null || message.isEmpty()) {
            if (action == TransferUserAction.CANCELLATION) {
                message = getString(R.string.transfer_end_confirmation_fragment_cancelled);
            } else if (date != null && !date.isEmpty()) {
                // The date string is inserted as it was received, without parsing.
                message = String.format(getString(R.string.transfer_end_confirmation_fragment_cancel_date_info), date);
            } else {
                message = getString(R.string.transfer_end_confirmation_fragment_done);
            }
        }
        ((TextView) findViewById(R.id.activity_transfer_end_confirmation_tv_message)).setText(message);
        findViewById(R.id.activity_transfer_end_confirmation_bt_history).setOnClickListener(this);
        findViewById(R.id.activity_transfer_end_confirmation_bt_close).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(R.string.transfer_end_confirmation_fragment_title);
    }

    @Override
    public void onClick(View view) {
        // Only the history button opens another screen; both buttons then finish this one.
        if (view.getId() == R.id.activity_transfer_end_confirmation_bt_history) {
            startActivity(new Intent(this, TransferHistoryActivity.class).putExtra(TransferHistoryActivity.EXTRA_KEY_TAB_VIEW_INDICATOR,
                    TransferHistoryActivity.TransferHistoryTab.of(mTransferTypeEnum == null ? TransferTypeEnum.PON : mTransferTypeEnum)));
        }
        // Finishing on both paths means back from the history does not return to this result.
        finish();
    }
}
