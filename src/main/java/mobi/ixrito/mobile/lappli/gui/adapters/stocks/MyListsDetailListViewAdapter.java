/*
 * Shows stock rows in a sticky-header list where each row builds its own view from the shared
 * inflater, and all rows fall under one blank header. setData swaps the rows and refreshes the
 * list.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.stocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.customs.AccountDetailItemPrestaView;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyListsDetailListViewAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater mInflater;
    private ArrayList<StockRow> mStocksEntries;
    private AccountDetailItemPrestaView previousOpened;


    public MyListsDetailListViewAdapter() {
        mInflater = LayoutInflater.from(SGContext.getContext());
        mStocksEntries = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mStocksEntries.size();
    }

    @Override
    public StockRow getItem(int i) {
        return mStocksEntries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        StockRow stockRow = mStocksEntries.get(position);
        // The recycled view is not passed on, so each call asks the row for a view with no reuse.
        return stockRow.getView(mInflater, mStocksEntries.get(position));
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        return new View(SGContext.getContext());

    }

    @Override
    public long getHeaderId(int i) {
        // Every row returns id 0, so the whole list forms a single header group whose header is
        // the empty view made above.
        return 0;
    }

    public void setData(ArrayList<StockRow> entries) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show after the
        // next refresh.
        mStocksEntries = entries;
        notifyDataSetChanged();
    }
}
