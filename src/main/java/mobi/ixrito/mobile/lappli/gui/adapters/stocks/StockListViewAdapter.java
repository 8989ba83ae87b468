package mobi.ixrito.mobile.lappli.gui.adapters.stocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockNewsEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;
import mobi.ixrito.mobile.lappli.models.stocks.StockSortedIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.info.FooterEntry;
import mobi.ixrito.mobile.lappli.models.stocks.lists.AddValueEntryStock;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Mixed list of StockRow entries (news, indexes, values, footer) grouped into sticky sections by
 * row type. It also serves as click listener for the sort buttons in index rows.
 */
public class StockListViewAdapter extends BaseAdapter
        implements View.OnClickListener, StickyListHeadersAdapter {

    /* Definition of the header sort imageButton behavior */
    public static final int ASCENDANT = 0;
    /**
     * Direction codes passed to sortAscOrDesc.
     */
    public static final int DESCENDANT = 1;
    /* Definition of header layouts */
    public static final int HEADER_SORTER = 0;
    public static final int HEADER_SIMPLE = 1;
    private LayoutInflater mInflater;
    private ArrayList<StockRow> mStocksEntries = new ArrayList<>();
    private StockListViewAdapterListener mTrashListener;
    private boolean mHideHeaders = false;
    private String mIndexHeaderTitle;
    private String mNewsHeaderTitle;


    public StockListViewAdapter() {
        mStocksEntries = new ArrayList<>();
        mInflater = LayoutInflater.from(SGContext.getContext());
        mIndexHeaderTitle = SGContext.getContext().getString(R.string.stocks_indexes_title);
        mNewsHeaderTitle = SGContext.getContext().getString(R.string.stocks_home_fragment_header_latest_title);
    }

    /**
     * Same setup as the default constructor, then headers are shown or replaced by empty views.
     */
    public StockListViewAdapter(boolean hideHeaders) {
        this();
        mHideHeaders = hideHeaders;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        StockRow stockRow = mStocksEntries.get(position);
        View rowView = stockRow.getView(mInflater, mStocksEntries.get(position));
        View buttonTrash = rowView.findViewById(R.id.entry_index_button_trash);
        if (buttonTrash != null) {
            // The click reports the position captured when this view was built. removeItem
            // notifies, so rows are rebuilt with current positions.
            buttonTrash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTrashListener != null) {
                        mTrashListener.onTrashButtonClicked(position);
                    }
                }
            });
        }

        return rowView;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        View headerView = mStocksEntries.get(position).getHeaderView(mInflater, mStocksEntries.get(position));
        // Sections keep their header ids; only the header drawn is swapped for a zero-height view.
        if (mHideHeaders) {
            headerView = new View(SGContext.getContext());
            headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        return headerView;
    }

    @Override
    public long getHeaderId(int i) {
        StockRow stockRow = mStocksEntries.get(i);
        // Header id is the row type, so the sticky list starts a new header wherever the type
        // changes between neighbouring rows.
        return stockRow.getType();
    }

    public void sortAscOrDesc(final int direction) {
        ArrayList<StockIndexEntry> indexes = new ArrayList<>();

        for (StockRow stockRow : mStocksEntries) {
            // Only index rows are sorted. AddValueEntryStock rows are left out even though they
            // are StockIndexEntry.
            if (stockRow instanceof StockIndexEntry && !(stockRow instanceof AddValueEntryStock)) {
                indexes.add((StockIndexEntry) stockRow);
            }
        }

        Collections.sort(indexes, new Comparator<StockIndexEntry>() {
            @Override
            public int compare(StockIndexEntry a, StockIndexEntry b) {
                return switchDirection(direction, a, b);
            }
        });


        replaceIndexes(indexes);

        notifyDataSetChanged();
    }

    /**
     * Select the correct compare method
     * depending on the direction
     *
     * @param direction direction on which the indexes are sorted
     * @param a         first element to compare
     * @param b         second element to compare
     * @return the elements comparison
     */
    private int switchDirection(int direction, StockIndexEntry a, StockIndexEntry b) {
        switch (direction) {
            case ASCENDANT:
                // ASCENDANT compares b to a, so the larger comparator value comes first: 1.5, 3.0,
                // 2.0 sorts to 3.0, 2.0, 1.5. Float.compareTo orders NaN above every number.
                return percentOf(b).compareTo(percentOf(a));
            case DESCENDANT:
                return percentOf(a).compareTo(percentOf(b));
            default:
                // Any unknown direction sorts the same way as DESCENDANT.
                return percentOf(a).compareTo(percentOf(b));
        }
    }

    /**
     * A percent that is not a number (e.g. empty) sorts as 0, as its row shows the up arrow.
     */
    private static Float percentOf(StockIndexEntry entry) {
        try {
            return Float.valueOf(entry.getComparatorValue());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public void onClick(View view) {
        // Sort buttons get this adapter as listener through the row constructors, and the view id
        // selects the direction.
        switch (view.getId()) {
            case R.id.sortUp:
                sortAscOrDesc(ASCENDANT);
                break;
            case R.id.sortDown:
                sortAscOrDesc(DESCENDANT);
                break;
            default:
                break;
        }
    }

    /**
     * Replace the old StockIndexEntry by the
     * new ones in the same order to preserve
     * the layout
     *
     * @param indexes indexes to replace.
     */
    private void replaceIndexes(ArrayList<StockIndexEntry> indexes) {
        // The slots of index rows are recorded, those rows are removed, then the sorted rows go
        // back into the same slots in ascending slot order. For example, with [H, A, N, B], slots
        // 1 and 3 are recorded. Removal leaves [H, N], and reinserting gives [H, X, N, Y], so
        // non-index rows keep their places.
        ArrayList<StockRow> position = new ArrayList<>();
        ArrayList<Integer> positionIndex = new ArrayList<>();
        int i;
        for (i = 0; i < mStocksEntries.size(); i++) {
            if (mStocksEntries.get(i) instanceof StockIndexEntry && !(mStocksEntries.get(i) instanceof AddValueEntryStock)) {
                positionIndex.add(mStocksEntries.indexOf(mStocksEntries.get(i)));
                position.add(mStocksEntries.get(i));
            }
        }

        for (i = 0; i < position.size(); i++) {
            mStocksEntries.remove(position.get(i));
        }

        for (i = 0; i < position.size(); i++) {
            mStocksEntries.add(positionIndex.get(i), indexes.get(i));
        }
    }

    /**
     * add a FooterSection at the end of the list
     *
     * @param footerEntry {@link FooterEntry} that will be added to the list
     */
    public void addFooterSection(FooterEntry footerEntry) {
        mStocksEntries.add(footerEntry);
    }

    public void setFooterDate(Date d) {
        // Only the last row is checked for a footer. On an empty list this get throws
        // IndexOutOfBoundsException.
        StockRow row = mStocksEntries.get(mStocksEntries.size() - 1);
        if (row instanceof FooterEntry) {
            ((FooterEntry) row).setLastDate(d);
        } else {
            LogHelper.logError(StockListViewAdapter.class.getSimpleName(), "setFooterDate ERROR, there is no footer row type in the list");
        }
    }

    /**
     * None of the add methods notify. The caller must call notifyDataSetChanged after adding.
     */
    public void addItem(StockRow data) {
        mStocksEntries.add(data);
    }

    public void addAll(ArrayList<StockRow> data) {
        mStocksEntries.addAll(data);
    }

    public void addAllNews(ArrayList<SENewsEntity> newsList) {
        mStocksEntries.addAll(getRowsFromNewsList(newsList));
    }

    public void addAllIndexes(ArrayList<SEIndexEntity> indexesList) {
        // The adapter passes itself so the sort buttons in these rows reach onClick.
        mStocksEntries.addAll(getRowsFromIndexesList(indexesList, this));
    }

    public void addAllValues(ArrayList<SEValueEntity> valueEntities) {
        mStocksEntries.addAll(getRowsFromValuesList(valueEntities, this));
    }

    /**
     * Create the Adapter row for news
     *
     * @param newsList The adapter entries that will be displayed
     * @return the adapter entries that will be displayed
     */
    private ArrayList<StockRow> getRowsFromNewsList(ArrayList<SENewsEntity> newsList) {
        ArrayList<StockRow> stockRows = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            stockRows.add(new StockNewsEntry(newsList.get(i), mNewsHeaderTitle));
        }
        return stockRows;
    }

    /**
     * Create the Adapter row for indexes and values
     *
     * @param valueEntities    List of the indexes values entries to insert in the adapter
     * @param onClickListener, the paramaters clicked in the entries
     * @return the adapter entries that will be displayed
     */
    private ArrayList<StockRow> getRowsFromValuesList(ArrayList<SEValueEntity> valueEntities, View.OnClickListener onClickListener) {
        ArrayList<StockRow> stockRows = new ArrayList<>();
        for (int i = 0; i < valueEntities.size(); i++) {
            stockRows.add(new StockSortedIndexEntry(valueEntities.get(i), onClickListener, mIndexHeaderTitle));
        }
        return stockRows;
    }

    /**
     * Create the Adapter row for indexes and values
     *
     * @param indexesList      List of the indexes values entries to insert in the adapter
     * @param onClickListener, the paramaters clicked in the entries
     * @return the adapter entries that will be displayed
     */
    private ArrayList<StockRow> getRowsFromIndexesList(ArrayList<SEIndexEntity> indexesList, View.OnClickListener onClickListener) {
        ArrayList<StockRow> stockRows = new ArrayList<>();
        for (int i = 0; i < indexesList.size(); i++) {
            stockRows.add(new StockSortedIndexEntry(indexesList.get(i), onClickListener, mIndexHeaderTitle));
        }
        return stockRows;
    }

    /**
     * Hide the headers
     *
     * @param hideHeaders true to hide the headers
     */
    public void setHideHeaders(boolean hideHeaders) {
        mHideHeaders = hideHeaders;
    }

    /**
     * The list is cleared without a notify, so the caller must refresh the view.
     */
    public void clearAll() {
        mStocksEntries.clear();
    }

    /**
     * Amount of items
     *
     * @return number
     */
    @Override
    public int getCount() {
        return mStocksEntries.size();
    }

    /**
     * Getter
     *
     * @param position position in the list
     * @return item from the list
     */
    @Override
    public StockRow getItem(int position) {
        return mStocksEntries.get(position);
    }

    public ArrayList<StockRow> getAllItems() {
        // This returns the live list. Changes made through it bypass any notify.
        return mStocksEntries;
    }

    /**
     * return item ID
     *
     * @param position position in the list
     * @return id from the selected item
     */
    @Override
    public long getItemId(int position) {
        // The id follows the row object's hash code rather than its position, so it is unchanged
        // after sorting moves the row.
        return mStocksEntries.get(position).hashCode();
    }

    public void removeItem(int position) {
        // Removal is by index, so the rows after it shift down one place.
        mStocksEntries.remove(position);
        notifyDataSetChanged();
    }

    public void setTrashListener(StockListViewAdapterListener mTrashListener) {
        this.mTrashListener = mTrashListener;
    }

    /**
     * This takes a string resource id. Only rows created after the call get the new title, since
     * titles are passed into row constructors.
     */
    public void setIndexHeaderTitle(int indexHeaderTitle) {
        this.mIndexHeaderTitle = SGContext.getContext().getString(indexHeaderTitle);
    }

    public void setNewsHeaderTitle(int newsHeaderTitle) {
        this.mNewsHeaderTitle = SGContext.getContext().getString(newsHeaderTitle);
    }

    // ///////////////////
    // HELPER INTERFACES
    // ///////////////////

    public interface StockListViewAdapterListener {
        void onTrashButtonClicked(int position);
    }
}
