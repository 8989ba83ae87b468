/*
 * Builds the sticky section headers for the peer-to-peer transfer history. The base adapter hands
 * back a reused or newly inflated header view, the row's P2P state picks a title string, and the
 * title is then shown in semi-bold or hidden when no title applies. Rows and grouping by state
 * come from TransferListViewBaseAdapter.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.common.TransferP2PStateEnum;

public class P2PTransferListViewAdatper extends TransferListViewBaseAdapter {

    public P2PTransferListViewAdatper(Context context, List<TransferLineViewInt> entries) {
        super(context, entries);
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        convertView = super.getHeaderViewHolder(convertView, parent);
        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();

        // Every entry must carry a TransferP2PStateEnum state, or this cast throws
        // ClassCastException. States not listed here leave the text empty.
        holder.textHeaderTitle.setText("");
        switch ((TransferP2PStateEnum) getItem(position).getModel().getTransferState()) {
            case ACCEPTE:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_p2p_state_to_be_validated);
                break;
            case ATTENTE:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_p2p_state_waiting);
                break;
            case ANNULE:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_state_ann);
                break;
            case VALIDATED:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_p2p_state_validated);
                break;
        }

        // An empty title hides the text view with GONE instead of leaving a blank band. A view
        // hidden here is made visible again when a later state has a title.
        if (!holder.textHeaderTitle.getText().toString().isEmpty()) {
            holder.textHeaderTitle.setTypeface(FontHelper.getSemiBoldTypeFace());
            holder.textHeaderTitle.setVisibility(View.VISIBLE);
        } else {
            holder.textHeaderTitle.setVisibility(View.GONE);
        }

        return convertView;
    }
}
