/*
 * Builds the list row for one transfer entry using the view-holder pattern. A recycled row is
 * reused only when its tag is this holder type; otherwise a new row is inflated and its four text
 * views are cached in a holder stored as the tag. The date, recipient, description and amount are
 * each shown when present and hidden with GONE otherwise, so no value from a previous entry
 * survives recycling. Subclasses call this getView first and then adjust the row through the
 * holder.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.models.transfer.AbstractTransferLineEntry;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;

@Deprecated
public class TransferLineView implements TransferLineViewInt {

    /**
     * The entry rendered by getView; it is set once by the constructor and returned by getModel.
     */
    protected TransferLineEntry mModel;


    public TransferLineView(TransferLineEntry model) {
        this.mModel = model;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TransferTransactionLineViewHolder layoutHolder;
        // The instanceof check also rejects rows inflated by TransferNoLineView, whose tag is a
        // different holder type, so a placeholder row is never filled as a transaction row.
        if (convertView != null && convertView.getTag() instanceof TransferTransactionLineViewHolder) {
            layoutHolder = (TransferTransactionLineViewHolder) convertView.getTag();
        } else {
            // Passing the parent with attachToRoot false gives the row its layout params while
            // leaving the list to add it.
            convertView = inflater.inflate(R.layout.entry_transfer_pon_transaction_line, parent, false);
            layoutHolder = new TransferTransactionLineViewHolder();
            layoutHolder.firstLineTv = (TextView) convertView.findViewById(R.id.entry_transfer_transaction_first_line_tv);
            layoutHolder.secondLineTv = (TextView) convertView.findViewById(R.id.entry_transfer_transaction_second_line_tv);
            layoutHolder.thirdLineTv = (TextView) convertView.findViewById(R.id.entry_transfer_transaction_third_line_tv);
            layoutHolder.amountTv = (TextView) convertView.findViewById(R.id.entry_transfer_transaction_amount_tv);
            convertView.setTag(layoutHolder);
        }
        // Each field is toggled in both directions because a reused row may still carry the
        // previous entry's text and visibility.
        if (mModel.getDateStr() != null && !mModel.getDateStr().isEmpty()) {
            layoutHolder.firstLineTv.setText(mModel.getDateStr());
            layoutHolder.firstLineTv.setVisibility(View.VISIBLE);
            layoutHolder.firstLineTv.setTypeface(FontHelper.getRegularTypeFace());
        } else {
            layoutHolder.firstLineTv.setVisibility(View.GONE);
        }

        if (mModel.getRecipientStr() != null && !mModel.getRecipientStr().isEmpty()) {
            layoutHolder.secondLineTv.setText(mModel.getRecipientStr());
            layoutHolder.secondLineTv.setVisibility(View.VISIBLE);
            layoutHolder.secondLineTv.setTypeface(FontHelper.getRegularTypeFace());

        } else {
            layoutHolder.secondLineTv.setVisibility(View.GONE);
        }

        if (mModel.getDescriptionStr() != null && !mModel.getDescriptionStr().isEmpty()) {
            layoutHolder.thirdLineTv.setText(mModel.getDescriptionStr());
            layoutHolder.thirdLineTv.setVisibility(View.VISIBLE);
            layoutHolder.thirdLineTv.setTypeface(FontHelper.getRegularTypeFace());

        } else {
            layoutHolder.thirdLineTv.setVisibility(View.GONE);
        }

        // Only null hides the amount. Otherwise it is shown through toString in the semi-bold
        // font, with no currency symbol.
        if (mModel.getTransferAmount() != null) {
            layoutHolder.amountTv.setText(mModel.getTransferAmount().toString());
            layoutHolder.amountTv.setVisibility(View.VISIBLE);
            layoutHolder.amountTv.setTypeface(FontHelper.getSemiBoldTypeFace());

        } else {
            layoutHolder.amountTv.setVisibility(View.GONE);
        }

        return convertView;
    }


    @Override
    public AbstractTransferLineEntry getModel() {
        return mModel;
    }


    /**
     * thirdLineTv is protected so that subclasses such as PerTransferLineView can rewrite the
     * description line.
     */
    protected class TransferTransactionLineViewHolder {
        private TextView firstLineTv;
        private TextView secondLineTv;
        protected TextView thirdLineTv;
        private TextView amountTv;
    }
}
