/*
 * Supplies the sticky section headers for an operation list. For each row, the entity at the same
 * position gives two things: a header id, which the sticky headers library uses to tell which rows
 * share a header, and the text shown in that header. Headers are inflated from a dedicated layout.
 * A header is hidden whenever its row's header id is -1.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.operations;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.gdb.operations.AbstractGDBOperationEntity;

/**
 * Implementation of the adapter of sticky header of the operation list for GDB.
 */
public class GDBOperationStickyAdapter implements StickyHeadersAdapter<GDBOperationStickyAdapter.ViewHolderHeader> {

    /**
     * Positions from the library index straight into this list, so it must match, row for row, the
     * list these headers decorate.
     */
    private List<AbstractGDBOperationEntity> mData;

    public GDBOperationStickyAdapter(List<AbstractGDBOperationEntity> data) {
        mData = data;
    }

    @Override
    public GDBOperationStickyAdapter.ViewHolderHeader onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_gdb_operations_header, viewGroup, false);
        return new ViewHolderHeader(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderHeader viewHolderHeader, int position) {

        // A header id of -1 marks a row with no header, and GONE collapses it so it takes no
        // space. Header views are reused, so the other branch must restore VISIBLE after an
        // earlier GONE.
        if (this.getHeaderId(position) == -1) {
            viewHolderHeader.mRootView.setVisibility(View.GONE);
        } else {
            String date = mData.get(position).getHeaderString();
            viewHolderHeader.mTextDate.setText(date);
            if (viewHolderHeader.mRootView.getVisibility() != View.VISIBLE) {
                viewHolderHeader.mRootView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public long getHeaderId(int position) {
        return mData.get(position).getHeaderId();
    }

    protected static class ViewHolderHeader extends RecyclerView.ViewHolder {

        protected View mRootView;
        protected TextView mTextDate;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            mRootView = itemView;
            // The date text view is looked up once per holder, not on every bind.
            mTextDate = (TextView) itemView.findViewById(R.id.entry_fragment_gdb_operations_header_textview);
        }
    }
}
