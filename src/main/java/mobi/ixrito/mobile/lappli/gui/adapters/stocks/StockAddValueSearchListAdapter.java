/*
 * Lists search results by name under one sticky header, and the mode given at construction picks
 * the row layout. Rows reuse recycled views through a holder stored in the view tag, and setData
 * or clear change the list and refresh it. getData hands out the same list the adapter draws from.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.stocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockMylistsAddValueFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SESearchResultEntity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@SuppressWarnings("unused")
public class StockAddValueSearchListAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    private StockMylistsAddValueFragment.MODE mMode;

    private LayoutInflater mInflater;
    private List<SESearchResultEntity> data;
    /**
     * Shared across calls and overwritten on every getView; it only holds the holder of the row
     * being bound.
     */
    private HolderGetView mHolderGetView;

    public StockAddValueSearchListAdapter(StockMylistsAddValueFragment.MODE mode) {
        mInflater = LayoutInflater.from(SGContext.getContext());
        data = new ArrayList<>();
        mMode = mode;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // A new header is inflated on each call, and the recycled view is not used.
        View header = mInflater.inflate(R.layout.entry_stocks_info_latest_header, null);
        TextView tv = (TextView) header.findViewById(R.id.stocks_header_text);
        tv.setText(R.string.stocks_myLists_fragment_add_value_search_results_list_header);
        return header;
    }

    @Override
    public long getHeaderId(int i) {
        // Every position shares id 0, so all results sit under the one header.
        return 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SESearchResultEntity getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // The layout and the text view id come from matching switches on the mode, and the id
            // must exist in the inflated layout, or itemTv is null and setText below fails.
            convertView = mInflater.inflate(getCorrectLayout(), null);
            mHolderGetView = new HolderGetView();
            mHolderGetView.itemTv = (TextView) convertView.findViewById(getCorrectTextViewId());
            convertView.setTag(mHolderGetView);
        } else {
            mHolderGetView = (HolderGetView) convertView.getTag();
        }

        mHolderGetView.itemTv.setText(data.get(i).getName());
        return convertView;
    }

    private int getCorrectLayout() {
        int layoutId = R.layout.fragment_stocks_my_lists_edit_add_value_list_item;
        // SEARCH picks the detail list item, and any other mode keeps the add-value item.
        switch (mMode) {
            case SEARCH:
                layoutId = R.layout.fragment_stocks_my_lists_detail_list_item;
                break;
        }
        return layoutId;
    }

    private int getCorrectTextViewId() {
        int layoutId = R.id.add_value_list_item_text;
        switch (mMode) {
            case SEARCH:
                layoutId = R.id.detail_list_item_text;
                break;

        }
        return layoutId;
    }

    public List<SESearchResultEntity> getData() {
        return data;
    }

    public void setData(List<SESearchResultEntity> data) {
        // A null list becomes an empty one, so getCount and clear never see null.
        this.data = data;
        if (null == this.data) {
            this.data = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the held list in place, and that list belongs to the caller when it came from
        // setData.
        data.clear();
        notifyDataSetChanged();
    }

    static class HolderGetView {
        protected TextView itemTv;
    }
}
