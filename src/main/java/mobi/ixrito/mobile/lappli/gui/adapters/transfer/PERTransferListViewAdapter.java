/*
 * Sticky-header adapter for a transfer list whose headers are collapsed. Rows and state grouping
 * come from TransferListViewBaseAdapter, and each header title gets zero height.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;

@Deprecated
public class PERTransferListViewAdapter extends TransferListViewBaseAdapter {

    public PERTransferListViewAdapter(Context context, List<TransferLineViewInt> entries) {
        super(context, entries);
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled header or inflates and tags a new one, so the holder read next is
        // set.
        convertView = super.getHeaderViewHolder(convertView, parent);
        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();

        // Header is hidden for this transfer type
        holder.textHeaderTitle.setHeight(0);

        return convertView;
    }
}
