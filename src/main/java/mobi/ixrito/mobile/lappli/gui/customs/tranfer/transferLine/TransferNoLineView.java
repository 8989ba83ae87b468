/*
 * Renders a placeholder row that shows only the label of a TransferNoLineEntry, alongside
 * transaction rows in the same list. It follows the same recycling rule as TransferLineView. A
 * convertView is reused only when its tag is this class's own holder type; otherwise a fresh row
 * is inflated from the no-entry layout.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.transfer.AbstractTransferLineEntry;
import mobi.ixrito.mobile.lappli.models.transfer.TransferNoLineEntry;

public class TransferNoLineView implements TransferLineViewInt {
    private TransferNoLineEntry mModel;

    public TransferNoLineView(TransferNoLineEntry model) {
        this.mModel = model;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TransferTransactionNoLineViewHolder layoutHolder;
        if (convertView != null && convertView.getTag() instanceof TransferTransactionNoLineViewHolder) {
            layoutHolder = (TransferTransactionNoLineViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.entry_transfer_pon_transaction_no_entry, parent, false);
            layoutHolder = new TransferTransactionNoLineViewHolder();
            layoutHolder.textview = (TextView) convertView.findViewById(R.id.entry_transfer_pon_transaction_no_entry);
            convertView.setTag(layoutHolder);
        }

        // The label is set on every call, so a recycled placeholder row always shows the current
        // entry's text rather than the previous one.
        layoutHolder.textview.setText(mModel.getLabel());


        return convertView;
    }


    @Override
    public AbstractTransferLineEntry getModel() {
        return mModel;
    }

    private class TransferTransactionNoLineViewHolder {
        private TextView textview;
    }
}
