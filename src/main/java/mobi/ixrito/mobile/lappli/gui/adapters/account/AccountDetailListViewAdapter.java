/*
 * Adapts a mixed list of account detail entries into sticky-header rows. getView picks a row
 * builder by entry type: presta rows use an expandable item view, and pending rows use a deferred
 * layout. Both builders check the recycled view's tag type before reusing it, because rows of both
 * layouts share one recycle pool. Header ids group presta rows by journal day and put every future
 * row under a single header. Pending types get headers that are blank and collapsed. The adapter
 * also listens for expanding cells and stores the last one in previousOpened, so that only one
 * cell stays open at a time.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.AccountDetailItemPrestaView;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.OperationEntity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountDetailListViewAdapter
        extends BaseAdapter
        implements AccountDetailItemPrestaView.OnChangeSizeListener, StickyListHeadersAdapter {

    private ArrayList<AccountDetailsEntry> mTabCustomEntry;

    private LayoutInflater inflater;

    /**
     * Last cell that reported an expansion. onExpand closes it when a different cell opens.
     */
    private AccountDetailItemPrestaView previousOpened;

    public AccountDetailListViewAdapter(Context c, ArrayList<AccountDetailsEntry> objects) {
        mTabCustomEntry = objects;
        inflater = LayoutInflater.from(c);
    }


    @Override
    public int getCount() {
        return mTabCustomEntry.size();
    }

    @Override
    public AccountDetailsEntry getItem(int i) {
        return mTabCustomEntry.get(i);
    }

    @Override
    public long getItemId(int i) {
        return getIdItem(mTabCustomEntry.get(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AccountDetailsEntry entry = getItem(i);
        View rowView = view;

        // A type not matched here returns the recycled view unchanged.
        switch (entry.getType()) {
            case ITEM_PRESTA:
                rowView = getViewForPresta(entry, rowView, viewGroup, false);
                break;

            case ITEM_PRESTA_FUTURE:
                rowView = getViewForPresta(entry, rowView, viewGroup, true);
                break;

            case PENDING:
                rowView = getViewForPending(entry, rowView, viewGroup, true);
                break;

            case OLD_PENDING:
                rowView = getViewForPending(entry, rowView, viewGroup, false);
                break;
        }

        return rowView;
    }

    @Override
    public long getHeaderId(int pos) {

        AccountDetailsEntry data = getItem(pos);
        String item;
        long res = 0;

        switch (data.getType()) {

            case ITEM_PRESTA:

                // The yyyyMMdd journal date is reformatted into a full day label before it is
                // hashed. The hash is built in a long, so "ab" gives 97 * 31 + 98 = 3105.
                item = DateHelper.parseDateToString(DateHelper.parseStringToDate(data.getOpEntity().getDateJournal(), "yyyyMMdd"), "EEEE d MMMM yyyy");

                // Hashes every character of the formatted day label in order, so rows with the
                // same journal day share one header id.
                for (int i = 0; i < item.length(); i++) {

                    res = res * 31 + item.charAt(i);

                }

                break;

            case ITEM_PRESTA_FUTURE:

                // Every future row gets this same id, so all of them fall under one "in progress"
                // header.
                res = 102;

                break;

            case PENDING:

                // Pending rows use only the first character of the journal date, so a date
                // starting with '2' gives 50.
                res = data.getOpEntity().getDateJournal().charAt(0);

                break;

            case OLD_PENDING:

                // The added offset keeps an old pending id apart from a pending id whose date
                // starts with the same character.
                res = data.getDateDebit().charAt(0) + 111;

                break;

        }

        return res;
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {

        View rowView = convertView;

        HeaderViewHolder holder;

        if (rowView == null) {

            holder = new HeaderViewHolder();

            rowView = inflater.inflate(R.layout.entry_home_detail_header, viewGroup, false);

            holder.textHeader = (TextView) rowView.findViewById(R.id.entry_home_detail_header);


            rowView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            // Restores the drawable background on a recycled header, because the default branch
            // below replaces it with a transparent color.
            holder.textHeader.setBackgroundResource(R.drawable.background_date_account_detail);
        }

        switch (getItem(i).getType()) {

            case ITEM_PRESTA:

                OperationEntity entry = getItem(i).getOpEntity();

                holder.textHeader.setTextColor(rowView.getContext().getResources().getColor(R.color.entry_account_detail_dark_font));

                String currentDateFormatHead = entry.getDateJournal();

                String currentDateReadable = DateHelper.parseDateToString(DateHelper.parseStringToDate(currentDateFormatHead, "yyyyMMdd"), "dd/MM/yyyy");

                holder.textHeader.setText(currentDateReadable);
                holder.textHeader.setTextColor(rowView.getResources().getColor(R.color.fragment_account_dark_three_font));
                holder.textHeader.setMaxHeight(100);

                break;

            case ITEM_PRESTA_FUTURE:

                holder.textHeader.setText(rowView.getContext().getString(R.string.account_detail_listview_header_in_progress));
                holder.textHeader.setTextColor(rowView.getResources().getColor(R.color.fragment_account_medium_gray_font));
                holder.textHeader.setMaxHeight(100);

                break;

            // Pending types get an empty, transparent header with a maximum height of zero, so the
            // header takes no visible room.
            default:
                holder.textHeader.setText("");
                holder.textHeader.setBackgroundColor(rowView.getResources().getColor(R.color.transparent_color));
                holder.textHeader.setMaxHeight(0);

                break;

        }


        return rowView;

    }

    private View getViewForPresta(AccountDetailsEntry entry, View view, ViewGroup viewGroup, boolean future) {

        AccountDetailItemPrestaView detailItem;

        View resView = view;
        // Reuse happens only when the tag is a presta item view. A recycled pending row fails this
        // check and is replaced by a fresh inflate.
        if (resView != null && resView.getTag() instanceof AccountDetailItemPrestaView) {

            detailItem = (AccountDetailItemPrestaView) resView.getTag();

            detailItem.setModel(entry.getDetailEntity(), future);

        } else {

            resView = inflater.inflate(R.layout.entry_account_detail, viewGroup, false);
            // Passing this adapter as the listener routes the cell's expand events to onExpand.
            detailItem = new AccountDetailItemPrestaView(resView.getContext(), resView, entry.getDetailEntity(), future, this);

            resView.setTag(detailItem);
        }

        return resView;

    }

    private View getViewForPending(AccountDetailsEntry entry, View view, ViewGroup viewGroup, boolean old) {

        PendingViewHolder holder;

        View res = view;
        if (res != null && res.getTag() instanceof PendingViewHolder) {
            holder = (PendingViewHolder) res.getTag();

        } else {

            holder = new PendingViewHolder();
            res = inflater.inflate(R.layout.entry_account_detail_layout_deferred, viewGroup, false);

            holder.textValue = (TextView) res.findViewById(R.id.entry_account_detail_layout_tv_value);
            holder.textPeriode = (TextView) res.findViewById(R.id.entry_account_detail_supp_tv_current_periode);
            holder.textDateDeferred = (TextView) res.findViewById(R.id.entry_account_detail_supp_tv_date_debit);
            holder.imgLeft = (ImageView) res.findViewById(R.id.entry_account_detail_img_left);
            res.setTag(holder);
        }

        // As getView calls it, the true branch serves PENDING rows and the false branch serves
        // OLD_PENDING rows.
        if (old) {

            holder.textValue.setText(entry.getOpEntity().getMontant().toSignedString());

            holder.textDateDeferred.setText(res.getContext().getString(R.string.account_detail_list_view_debit_the) + " "
                    + DateHelper.parseDateToString(DateHelper.parseStringToDate(entry.getOpEntity().getDateJournal(), "yyyyMMdd"), "dd/MM/yyyy"));

            holder.imgLeft.setVisibility(View.GONE);
            holder.textPeriode.setText(res.getContext().getString(R.string.entry_account_detail_string_last_period));

            // When the label splits into exactly two parts, those parts replace the period text
            // and debit text set just above.
            if (entry.getOpEntity() != null && entry.getOpEntity().getLibelle() != null) {
                String[] labels = getLabels(entry.getOpEntity().getLibelle());
                if (labels != null) {
                    holder.textPeriode.setText(labels[0]);
                    holder.textDateDeferred.setText(labels[1]);
                }
            }
        } else {
            holder.textValue.setText(entry.getMontantEntity2().toSignedString());

            String mess = res.getContext().getString(R.string.account_detail_list_view_debit_the);
            String dateStr = DateHelper.parseDateToString(DateHelper.parseStringToDate(entry.getDateDebit(), "yyyyMMdd"), "dd/MM/yyyy");
            holder.textDateDeferred.setText(mess + " " + dateStr);

            Date currentPeriod = DateHelper.parseStringToDate(entry.getDate(), "yyyyMMdd");
            mess = res.getContext().getString(R.string.entry_account_detail_layout_deferred_at_date);
            dateStr = DateHelper.parseDateToString(currentPeriod, "dd/MM/yyyy");

            holder.textPeriode.setText(mess + " " + dateStr);
            holder.imgLeft.setVisibility(View.GONE);
        }

        return res;

    }

    private String[] getLabels(String fullLabelToSplit) {
        // Splits on a run of exactly four spaces. "A    B" gives two parts and is kept, while a
        // label with three parts gives null.
        String[] splitLabel = fullLabelToSplit.split("    ");
        if (splitLabel == null || splitLabel.length != 2) {
            splitLabel = null;
        }
        return splitLabel;
    }

    /**
     * Row ids are not unique. Presta rows use the journal date's first character plus an offset,
     * pending rows use another offset, future rows share one constant, and every other type gives
     * 0.
     */
    private long getIdItem(AccountDetailsEntry ent) {
        long res = 0;
        switch (ent.getType()) {
            case ITEM_PRESTA:
                res = ent.getOpEntity().getDateJournal().charAt(0) + 105;
                break;
            case ITEM_PRESTA_FUTURE:
                res = 116;
                break;
            case PENDING:
                res = ent.getOpEntity().getDateJournal().charAt(0) + 112;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void onExpand(AccountDetailItemPrestaView caller) {
        // The earlier cell is closed only while it is still open and is not the caller.
        // Re-expanding the same cell therefore never closes that cell.
        if (previousOpened != null && previousOpened.isOpen() && caller != previousOpened) {
            previousOpened.closeCell();
        }
        previousOpened = caller;
    }

    /**
     * Collapse needs no bookkeeping. previousOpened keeps pointing at the collapsed cell, and the
     * isOpen check in onExpand then skips closing it.
     */
    @Override
    public void onCollapse() {
    }

    private class PendingViewHolder {
        private TextView textValue;
        private TextView textPeriode;
        private TextView textDateDeferred;
        private ImageView imgLeft;
    }

    private class HeaderViewHolder {
        private TextView textHeader;
    }

}
