/*
 * Builds sticky section headers for the transfer history keyed on TransferPonPelStateEnum. The
 * base adapter supplies a reused or new header view, the row's state picks a title, and the title
 * is shown in semi-bold or hidden when empty. EAT_ANN and EAT_EXEC fall through to one shared
 * title.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferPonPelStateEnum;

public class PonPelTransferListViewAdapter extends TransferListViewBaseAdapter {

    public PonPelTransferListViewAdapter(Context context, List<TransferLineViewInt> entries) {
        super(context, entries);
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        // Returns the incoming view unchanged when it is not null, so the HeaderViewHolder tag
        // must already have been set on it by getHeaderViewHolder.
        convertView = super.getHeaderViewHolder(convertView, parent);
        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
        // Every entry must carry a TransferPonPelStateEnum state, or this cast throws
        // ClassCastException. States not listed here get an empty text.
        switch ((TransferPonPelStateEnum) getItem(position).getModel().getTransferState()) {
            case EAT_ANN:
            case EAT_EXEC:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_state_eat);
                break;
            case ANN:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_state_ann);
                break;
            case EXEC:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_state_exec);
                break;
            case REJ:
                holder.textHeaderTitle.setText(R.string.transfer_history_fragment_state_rej);
                break;
            // Resetting the text here means a recycled header view never keeps the title of the
            // group it showed before.
            default:
                holder.textHeaderTitle.setText("");
                break;
        }

        // An empty title hides the text view with GONE rather than leaving a blank band. Any later
        // state with a title makes it visible again.
        if (!holder.textHeaderTitle.getText().toString().isEmpty()) {
            holder.textHeaderTitle.setTypeface(FontHelper.getSemiBoldTypeFace());
            holder.textHeaderTitle.setVisibility(View.VISIBLE);
        } else {
            holder.textHeaderTitle.setVisibility(View.GONE);
        }

        return convertView;
    }
}
