/*
 * Shows the read-only detail of one transfer: sender and recipient accounts, amount, begin date
 * and description, plus a balance, periodicity or end date depending on the transfer kind. The
 * constructor inflates the layout into this view and caches its child views. A caller then invokes
 * the one public setUp method that matches the entry type. Each of those methods fills the shared
 * fields through setUpDefaultInfo, sets the visibility of its kind-specific fields explicitly, and
 * finishes with displayContent, which swaps the progress indicator for the content container.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;

public class TransferDetailView extends RelativeLayout {



    private TextView mSenderAccountNameTv;
    private TextView mSenderAccountNumberTv;
    private TextView mAccountBalanceTv;
    private TextView mRecipientNameTv;
    private TextView mRecipientNumberTv;
    private TextView mTransferDetailValueTv;
    private TextView mTransferDetailDescTv;
    /**
     * Visible until a setUp method calls displayContent, which hides it and reveals
     * mMainContainer.
     */
    private View mProgressbar;
    private View mMainContainer;
    private TextView mTransferDetailRecurrenceDateTv;
    private TextView mTransferDetailEndDateTv;
    private TextView mTransferDetailBeginDateTv;

    //<editor-fold desc="Constructor">
    public TransferDetailView(Context context) {
        super(context);
        initView(context);
    }

    public TransferDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    //</editor-fold>

    //<editor-fold desc="Private methods">

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so every lookup below searches that inflated tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_transfer_detail_data, this);

        mProgressbar = rootView.findViewById(R.id.layout_transfer_detail_progressbar);
        mMainContainer = rootView.findViewById(R.id.layout_transfer_detail_container_rl);

        //Data:
        mSenderAccountNameTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_sender_account_name);
        mSenderAccountNumberTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_sender_account_number);
        mAccountBalanceTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_sender_balance_indicator);

        mRecipientNameTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_receiver_account_name);
        mRecipientNumberTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_receiver_account_number);
        mTransferDetailBeginDateTv= (TextView) rootView.findViewById(R.id.layout_transfer_detail_begin_date);

        mTransferDetailValueTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_value);
        mTransferDetailDescTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_description);
        mTransferDetailRecurrenceDateTv = (TextView) rootView.findViewById(R.id.layout_transfer_detail_recurrence);
        mTransferDetailEndDateTv= (TextView) rootView.findViewById(R.id.layout_transfer_detail_end_date);
    }
    //</editor-fold>


    //<editor-fold desc="Public methods">

    /**
     * Method called to fill the details of the PON and PEL transfer
     *
     * @param transferWrapperEntry transfer entity
     */
    public void setUpPONandPELtransferView(TransferWrapperEntry transferWrapperEntry) {
        // INVISIBLE keeps the balance's space in the layout, whereas the recurrence and end date
        // rows are removed entirely with GONE.
        mAccountBalanceTv.setVisibility(View.INVISIBLE);
        mTransferDetailRecurrenceDateTv.setVisibility(View.GONE);
        mTransferDetailEndDateTv.setVisibility(View.GONE);

        setUpDefaultInfo(transferWrapperEntry);
        displayContent();
    }

    /**
     * Method called to fill the details of the PER transfer
     *
     * @param transferWrapperPerEntity Per transfer entity
     */
    public void setUpPERtransferView(TransferWrapperPerEntry transferWrapperPerEntity) {
        mAccountBalanceTv.setVisibility(View.INVISIBLE);
        mTransferDetailRecurrenceDateTv.setVisibility(View.VISIBLE);
        // setUpDefaultInfo writes a bare begin date, so the branch below must run after it,
        // because it overwrites that text with a labelled version.
        setUpDefaultInfo(transferWrapperPerEntity);
        // With an end date, the begin date keeps the dd/MM/yyyy pattern but the end date shows
        // only MM/yyyy. Without one, a different label string introduces the begin date and the
        // end row stays hidden.
        if(transferWrapperPerEntity.getEndDate() != null){
            mTransferDetailEndDateTv.setVisibility(View.VISIBLE);
            mTransferDetailBeginDateTv.setText(getResources().getString(R.string.transfer_summary_fragment_info_begin_date) + " " + DateHelper.parseDateToString(transferWrapperPerEntity.getBeginDate(), "dd/MM/yyyy"));
            mTransferDetailEndDateTv.setText(getResources().getString(R.string.transfer_summary_fragment_info_end_date) + " " + DateHelper.parseDateToString(transferWrapperPerEntity.getEndDate(), "MM/yyyy"));
        }else {
            mTransferDetailEndDateTv.setVisibility(View.GONE);
            mTransferDetailBeginDateTv.setText(getResources().getString(R.string.transfer_summary_fragment_info_begin_date_without_end_date) + " " + DateHelper.parseDateToString(transferWrapperPerEntity.getBeginDate(), "dd/MM/yyyy"));
            mTransferDetailEndDateTv.setVisibility(View.GONE);
        }
        //Set up period
        mTransferDetailRecurrenceDateTv.setText(transferWrapperPerEntity.getPeriodicity());
        displayContent();
    }

    /**
     * Method called to fill the details of the P2P transfer
     *
     * @param transferWrapperEntity P2P transfer entity
     */
    public void setUpP2PtransferView(TransferWrapperP2PEntry transferWrapperEntity) {
        // The recurrence and end date rows are hidden explicitly so that a view previously filled
        // as a PER transfer does not keep them.
        mTransferDetailRecurrenceDateTv.setVisibility(View.GONE);
        mTransferDetailEndDateTv.setVisibility(View.GONE);

        mAccountBalanceTv.setVisibility(View.VISIBLE);
        setUpDefaultInfo(transferWrapperEntity);
        // Runs after setUpDefaultInfo to replace its prefixed recipient number with the raw value.
        // For account number 123, the default step writes N°123 and this line rewrites it as 123.
        mRecipientNumberTv.setText(transferWrapperEntity.getRecipientAccountNumber());
        if (transferWrapperEntity.getAccountBalance() != null) {
            // The currency symbol is appended with no space, unlike the amount line. A null
            // balance hides the text but keeps its space.
            mAccountBalanceTv.setText(transferWrapperEntity.getAccountBalance() + getContext().getString(R.string.default_currency_symbol));
        } else {
            mAccountBalanceTv.setVisibility(View.INVISIBLE);
        }
        displayContent();
    }
    //</editor-fold>


    private void setUpDefaultInfo(TransferWrapperEntry transferWrapperEntry) {
        //Set up sender and recipient
        if (transferWrapperEntry.getSenderAccountName() != null) {
            // Only null removes the sender name row. The recipient name and description below are
            // also hidden when empty.
            mSenderAccountNameTv.setVisibility(View.VISIBLE);
            mSenderAccountNameTv.setText(transferWrapperEntry.getSenderAccountName());
        } else {
            mSenderAccountNameTv.setVisibility(View.GONE);
        }
        mSenderAccountNumberTv.setText("N°" + transferWrapperEntry.getSenderAccountNumber());
        if (transferWrapperEntry.getRecipientAccountName() != null && !transferWrapperEntry.getRecipientAccountName().isEmpty()) {
            mRecipientNameTv.setVisibility(View.VISIBLE);
            mRecipientNameTv.setText(transferWrapperEntry.getRecipientAccountName());
        } else {
            mRecipientNameTv.setVisibility(View.GONE);
        }
        String recipientNumber = transferWrapperEntry.getRecipientAccountNumber();
        // The recipient number gets the N° prefix only when present; a null number leaves an empty
        // line rather than removing it.
        mRecipientNumberTv.setText((recipientNumber == null ? "" : "N°" + recipientNumber));

        //Set up value
        mTransferDetailValueTv.setText(transferWrapperEntry.getTransferAmount() + " " + getContext().getString(R.string.default_currency_symbol));
        // The begin date is written without a label as dd/MM/yyyy; setUpPERtransferView replaces
        // this text afterwards.
        mTransferDetailBeginDateTv.setText(DateHelper.parseDateToString(transferWrapperEntry.getBeginDate(), "dd/MM/yyyy"));

        //Set up transfer description
        if (transferWrapperEntry.getDescription() != null && !transferWrapperEntry.getDescription().isEmpty()) {
            // A description is shown only when it is non-null and non-empty, so an empty string
            // removes the row instead of leaving a blank line.
            mTransferDetailDescTv.setVisibility(View.VISIBLE);
            mTransferDetailDescTv.setText(transferWrapperEntry.getDescription());
        } else {
            mTransferDetailDescTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called last by every public setUp method, so the content only appears once all fields have
     * been filled.
     */
    private void displayContent() {
        mProgressbar.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);
    }


}
