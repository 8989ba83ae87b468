/*
 * Builds the section headers of the Paylib P2P transfer list on top of
 * TransferListViewBaseAdapter. Each header takes the state of the transfer at its position and
 * writes that state's count, given at construction, into its title. Any other state gets an empty,
 * hidden header.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.TransferPaylibP2PStateEnum;

/**
 * The Paylib P2P history, grouped under a header per state (under way, cancelled, expired), each
 * with its number of transfers; the row that opens the full history has no header.
 */
public class PaylibP2PTransferListViewAdapter extends TransferListViewBaseAdapter {

    /**
     * Counts shown in the headers exactly as the caller passed them; they are not recomputed from
     * the entries.
     */
    private final int mInProgressCount;
    private final int mExpiredCount;
    private final int mCancelledCount;

    /** A list with no transfer (only the row that opens the full history). */
    public PaylibP2PTransferListViewAdapter(Context context, List<TransferLineViewInt> entries) {
        this(context, entries, 0, 0, 0);
    }

    public PaylibP2PTransferListViewAdapter(Context context, List<TransferLineViewInt> entries,
                                            int inProgressCount, int expiredCount, int cancelledCount) {
        super(context, entries);
        mInProgressCount = inProgressCount;
        mExpiredCount = expiredCount;
        mCancelledCount = cancelledCount;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        // The base class supplies the header view, and its tag must be a HeaderViewHolder for the
        // cast below.
        convertView = super.getHeaderViewHolder(convertView, parent);
        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
        String title = "";
        // The cast expects each entry's model to carry a TransferPaylibP2PStateEnum. For example,
        // an EXPIRED entry with mExpiredCount 4 gets the expired title formatted with 4.
        switch ((TransferPaylibP2PStateEnum) getItem(position).getModel().getTransferState()) {
            case IN_PROGRESS:
                title = convertView.getResources().getString(R.string.paylib_p2p_transfer_history_header_in_progress, mInProgressCount);
                break;
            case CANCELED:
                title = convertView.getResources().getString(R.string.paylib_p2p_transfer_history_header_cancelled, mCancelledCount);
                break;
            case EXPIRED:
                title = convertView.getResources().getString(R.string.paylib_p2p_transfer_history_header_expired, mExpiredCount);
                break;
            default:
                break;
        }
        holder.textHeaderTitle.setText(title);
        // An empty title, left by a state without a header, hides the text; a reused view that was
        // hidden is made visible again.
        if (title.isEmpty()) {
            holder.textHeaderTitle.setVisibility(View.GONE);
        } else {
            holder.textHeaderTitle.setVisibility(View.VISIBLE);
            holder.textHeaderTitle.setTypeface(FontHelper.getSemiBoldTypeFace());
        }
        return convertView;
    }
}
