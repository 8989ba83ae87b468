/*
 * Adapts a list of characteristic cell entries into rows of a list with sticky section headers.
 * For each row, getView looks at the following entry to decide whether the row gets an underline.
 * That flag and whether the entry is a button cell together select one of four background
 * drawables in getViewForCharact. Each row keeps its cell view object in the view tag, and
 * recycled rows rebind it to the new entry. Headers are grouped by the section title, using the
 * rule in getHeaderId.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.AccountCharactCellEntryView;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactCellEntry;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountCharactListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Kept by reference, not copied, so every count and lookup reads the caller's list as it is at
     * that moment.
     */
    private List<AccountCharactCellEntry> mCharactList;

    private LayoutInflater mInflater;

    public AccountCharactListAdapter(Context context, List<AccountCharactCellEntry> charactList) {
        mCharactList = charactList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCharactList.size();
    }

    @Override
    public AccountCharactCellEntry getItem(int i) {
        return mCharactList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return getIdItem(mCharactList.get(i));
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        // With an empty list nothing is built, and the recycled view passed in comes back
        // unchanged.
        if (getCount() > 0) {
            AccountCharactCellEntry entry = getItem(position);
            boolean isLast = (getCount() == position + 1);
            boolean isDiff = false;
            // isDiff marks this row as the last of its section, because the next row carries a
            // different section header.
            if (!isLast && !getItem(position + 1).getSectionHeader().equals(entry.getSectionHeader())) {
                isDiff = true;
            }

            boolean putUnderline = true;

            // The underline is dropped before a button cell or a section change, and on a final
            // row that is itself a button cell. For rows A, B (button), C in one section, A loses
            // its underline because B follows it, and B keeps its underline because C is a plain
            // cell.
            if ((!isLast && (getItem(position + 1).isButtonCell() || isDiff)) || (isLast && getItem(position).isButtonCell())) {
                putUnderline = false;
            }
            rowView = getViewForCharact(entry, view, viewGroup, putUnderline);
        }
        return rowView;
    }

    @Override
    public long getHeaderId(int pos) {
        // Returns 0 when the header or its title is null. Otherwise it returns the hash of the
        // whole title.
        AccountCharactCellEntry data = getItem(pos);
        long res = 0;
        if (data.getSectionHeader() != null && data.getSectionHeader().getTitle() != null) {
            res = data.getSectionHeader().getTitle().hashCode();
        }
        return res;
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        AccountCharactCellEntry entry = getItem(i);

        SectionHeaderViewHolder holder;
        if (rowView == null) {

            holder = new SectionHeaderViewHolder();

            rowView = mInflater.inflate(R.layout.account_charact_section_cell_entry, viewGroup, false);

            holder.textSectionHeader = (TextView) rowView.findViewById(R.id.account_charact_section_cell_title);

            rowView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }
        holder.textSectionHeader.setText(entry.getSectionHeader().getTitle());
        return rowView;
    }


    private View getViewForCharact(AccountCharactCellEntry entry, View view, ViewGroup viewGroup, boolean putUnderline) {


        AccountCharactCellEntryView mHolder;
        View res = view;
        if (res == null) {
            res = mInflater.inflate(R.layout.account_charact_cell_entry, null);
            // A fresh row builds its cell view bound to the entry. A recycled row instead rebinds
            // its existing cell view with setModel.
            mHolder = new AccountCharactCellEntryView(res.getContext(), res, entry);

            res.setTag(mHolder);
        } else {
            mHolder = (AccountCharactCellEntryView) res.getTag();
            mHolder.setModel(res.getContext(), entry);
        }

        // The four branches cover the plain and button kinds, each with and without an underline.
        if (!putUnderline && !entry.isButtonCell()) {

            UiHelper.setBackgroundDrawable(res, R.drawable.account_charact_cell);
        } else if (!putUnderline && entry.isButtonCell()) {

            UiHelper.setBackgroundDrawable(res, R.drawable.account_button_charact_cell);
        } else if (putUnderline && entry.isButtonCell()) {

            UiHelper.setBackgroundDrawable(res, R.drawable.account_button_charact_cell_underline);
        } else {

            UiHelper.setBackgroundDrawable(res, R.drawable.account_charact_cell_underline);
        }

        return res;
    }


    private class SectionHeaderViewHolder {
        private TextView textSectionHeader;
    }


    /**
     * The id is the first character of the first line's content title, so titles such as "Bank"
     * and "Balance" both give 66. An entry with no lines or an empty first title throws here.
     */
    private long getIdItem(AccountCharactCellEntry ent) {
        return ent.getCharactLineList().get(0).getContentTitle().charAt(0);
    }

}
