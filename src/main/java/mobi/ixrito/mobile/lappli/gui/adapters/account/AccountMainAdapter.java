/*
 * Adapts account entries into sticky-header rows, one row per account. Each row shows the label in
 * upper case, the account number, the balance or its label, and a bottom-right field chosen by an
 * eligibility flag and a check flag. Title entities can also show an extra bottom line. A RIB-list
 * adapter hides both right-hand fields on every row. Headers are grouped by each entry's id code,
 * and they show the account type only when the caller reports more than one subsection.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.models.account.AccountMainEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres.PrestationTitleEntity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountMainAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;

    private List<AccountMainEntry> mListItem;

    /**
     * Subsection count supplied by the caller. At 1 or less, header views still exist, but their
     * text is hidden.
     */
    private int mNbHeaders;

    /**
     * Fixed for the adapter's lifetime, so recycled rows are always hidden the same way.
     */
    private boolean mIsRibList;

    public AccountMainAdapter(Context c, List<AccountMainEntry> listIn, int nbSubsection, boolean isRibList) {
        inflater = LayoutInflater.from(c);

        mListItem = listIn;
        mNbHeaders = nbSubsection;
        mIsRibList = isRibList;
    }


    @Override
    public int getCount() {
        return mListItem.size();
    }


    @Override
    public Object getItem(int position) {
        return mListItem.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move whenever the list order changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountMainEntry entry = mListItem.get(position);


        View rowView = convertView;

        ViewHolder holder;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.entry_account_home, parent, false);

            holder.textTopLeft = (TextView) rowView.findViewById(R.id.entry_account_home_top_left);
            holder.textTopRight = (TextView) rowView.findViewById(R.id.entry_account_home_top_right);
            holder.textBotLeft = (TextView) rowView.findViewById(R.id.entry_account_home_bottom_left);
            holder.textBotRight = (TextView) rowView.findViewById(R.id.entry_account_home_bottom_right);
            holder.textBot = (TextView) rowView.findViewById(R.id.entry_account_home_bottom);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Upper-casing uses French rules rather than the device locale.
        holder.textTopLeft.setText(entry.getEntity().getLibelle().toUpperCase(Locale.FRANCE));
        // The string resource is joined directly to the number, with no separator added here.
        holder.textBotLeft.setText(rowView.getContext().getString(R.string.account_home_addapter_str_number) + entry.getEntity().getNumero());

        if (entry.getEntity().getSolde() != null) {
            // A non-empty balance label is shown instead of the amount. With a null balance, the
            // field is cleared.
            if (entry.getEntity().getSolde().getLabel() != null && !"".equals(entry.getEntity().getSolde().getLabel())) {
                holder.textTopRight.setText(entry.getEntity().getSolde().getLabel());
            } else {
                holder.textTopRight.setText(entry.getEntity().getSolde().toNegativeSignedString());
            }
        } else {
            holder.textTopRight.setText("");
        }
        // Cases are tried in order. A checked "O" entry with a difference shows the signed
        // difference. Flag "I" shows the unavailable text whether checked or not. A checked "O"
        // entry without a difference also shows the unavailable text. Anything else is hidden.
        if (entry.isDiffChecked() && "O".equals(entry.getEntity().getEligibilitePg()) && entry.getDifference() != null) {
            holder.textBotRight.setText(entry.getDifference().toSignedString());
            holder.textBotRight.setVisibility(View.VISIBLE);

        } else if ("I".equals(entry.getEntity().getEligibilitePg())) {
            holder.textBotRight.setText(SGContext.getContext().getString(R.string.account_unavailable));
            holder.textBotRight.setVisibility(View.VISIBLE);


        } else if (entry.isDiffChecked() && "O".equals(entry.getEntity().getEligibilitePg())) {
            holder.textBotRight.setText(SGContext.getContext().getString(R.string.account_unavailable));
            holder.textBotRight.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the field's space in the row layout.
            holder.textBotRight.setVisibility(View.INVISIBLE);
        }

        // Only title entities that have the flag set and a non-empty label show the bottom line.
        // Every other row collapses it.
        if (entry.getEntity() instanceof PrestationTitleEntity && ((PrestationTitleEntity) entry.getEntity()).isOstPresent()
                && ((PrestationTitleEntity) entry.getEntity()).getLabelOst() != null
                && !"".equals(((PrestationTitleEntity) entry.getEntity()).getLabelOst())) {
            holder.textBot.setText(((PrestationTitleEntity) entry.getEntity()).getLabelOst());
            holder.textBot.setVisibility(View.VISIBLE);
        } else {
            holder.textBot.setVisibility(View.GONE);
        }

        // Applied last, so it overrides the visibility set above for both right-hand fields.
        if (mIsRibList) {
            holder.textBotRight.setVisibility(View.GONE);
            holder.textTopRight.setVisibility(View.GONE);
        }

        return rowView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        HeaderViewHolder holder;
        if (rowView == null) {
            holder = new HeaderViewHolder();
            rowView = inflater.inflate(R.layout.entry_account_home_header, parent, false);

            holder.text = (TextView) rowView.findViewById(R.id.entry_account_home_header_text);

            rowView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) rowView.getTag();
        }

        holder.text.setVisibility(View.GONE);

        // The header text is the account type of the row at the given position. Rows sharing a
        // header id should share a type, or the text shown depends on which row was asked.
        String headerText = mListItem.get(position).getTypeAccount();
        holder.text.setText(headerText.toUpperCase(Locale.FRANCE));

        if (mNbHeaders > 1) {
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        return rowView;
    }


    @Override
    public long getHeaderId(int position) {
        // Grouping uses the entry's id code rather than its account type, so rows with equal codes
        // sit under one header.
        return getIdItem(mListItem.get(position));
    }

    /**
     * Empties the caller's own list, because it is held by reference. The adapter must be notified
     * afterwards for the rows to refresh.
     */
    public void clearAll() {
        mListItem.clear();
    }

    private class ViewHolder {
        private TextView textTopLeft;
        private TextView textTopRight;
        private TextView textBotLeft;
        private TextView textBotRight;
        private TextView textBot;
    }

    private class HeaderViewHolder {
        private TextView text;
    }

    private long getIdItem(AccountMainEntry ent) {

        return ent.getIdCode();
    }
}
