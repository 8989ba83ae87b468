/*
 * Abstract list adapter shared by the transfer history screens. It serves rows from a list owned
 * by the caller, lets each entry build its own row view, and groups rows under sticky headers
 * keyed by each entry's transfer state id. Subclasses supply only getHeaderView, calling
 * getHeaderViewHolder first to get a view whose tag holds a HeaderViewHolder.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Affiche l'historique des virements, groupé par état.
 */
@Deprecated
public abstract class TransferListViewBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Kept by reference, not copied, so getCount and getItem read whatever the caller or addRow
     * has put in this list.
     */
    protected List<TransferLineViewInt> mTransferTransactionLineList;
    protected LayoutInflater mInflater;

    public TransferListViewBaseAdapter(Context context, List<TransferLineViewInt> entries) {
        mTransferTransactionLineList = entries;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Remplissage automatique de la liste avec les données passées au constructeur
     */
    @Override
    public int getCount() {
        return mTransferTransactionLineList.size();
    }

    @Override
    public TransferLineViewInt getItem(int pos) {
        return mTransferTransactionLineList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids follow position, so a row's id changes when rows are inserted before it.
        return pos;
    }

    @Override
    public long getHeaderId(int pos) {

        // The sticky list groups adjacent rows with equal ids under one header. Rows must be
        // sorted by state for each state to get a single header.
        return mTransferTransactionLineList.get(pos).getModel().getTransferState().getStateId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each entry builds or rebinds its own row view, so different row types can share one
        // list.
        return getItem(position).getView(mInflater, convertView, parent);
    }

    public View getHeaderViewHolder(View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Only a null view is inflated and tagged. A non-null one is returned as is and must be a
        // header made here earlier, since subclasses cast its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.entry_header_list_text, parent, false);
            holder = new HeaderViewHolder();
            holder.textHeaderTitle = (TextView) convertView.findViewById(R.id.entry_header_list_title_tv);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void addRow(TransferLineViewInt row) {
        // Appends to the shared list without notifying observers; callers must call
        // notifyDataSetChanged for the list to redraw.
        mTransferTransactionLineList.add(row);
    }

    protected class HeaderViewHolder {
        protected TextView textHeaderTitle;
    }
}
