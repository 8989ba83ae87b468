/*
 * Base for stock list screens that show news, indexes or values in one sticky-header list, with an
 * optional header for an index passed in the arguments. onCreate decides from the arguments
 * whether that header exists, and mIsIndexDefined then drives the layout, click routing and
 * service creation. Subclasses fill the adapter through the populate methods, and row clicks are
 * sent to StockGenericCallbacks by row type. A swipe refresh runs callServices() only while
 * mIsServiceLaunched is false, and a successful synthesis response updates the header and clears
 * that flag.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks._components;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.SGSwipeRefreshLayout;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockNewsEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;
import mobi.ixrito.mobile.lappli.models.stocks.StockSortedIndexEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Stocks list fragment.
 * - Shows the given SEIndexEntity in a header when one is defined
 * - Lists news, indexes or values
 */
public abstract class StockAbstractListFragment extends StockAbstractFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ServiceListener {

    // #########
    // Constants
    // #########

    public static final String EXTRA_INDEX_ENTITY = "index_entity";

    // ##########
    // Attributes
    // ##########

    protected boolean mIsIndexDefined = false;
    /**
     * Guards onRefresh against starting callServices while a request is marked as running; a
     * successful synthesis response clears it.
     */
    protected boolean mIsServiceLaunched = false;

    // News SwipeRefreshLayout

    protected SGSwipeRefreshLayout mSwipeRefreshLayout;

    // News

    protected SynthesisIndexService mSynthesisIndexService;
    /**
     * Non-null only when mIsIndexDefined is true; every use of it in this class is guarded by that
     * flag or by the synthesis service that requires it.
     */
    protected StockIndexEntry  mIndexHeader = null;
    /**
     * Starts invisible and is shown by the news and values populate methods.
     */
    protected StickyListHeadersListView mListView;
    /**
     * Holds news, index and value rows, which onItemClick tells apart by row type.
     */
    protected StockListViewAdapter mListAdapter;
    protected View mListFooter;

    // ##################
    // Lifecycle methods
    // ##################

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate restores mIsAddedToTab from saved state.
        super.onCreate(savedInstanceState);
        SEIndexEntity indexEntity = null;
        if(getArguments() != null){
            indexEntity = (SEIndexEntity)getArguments().getSerializable(EXTRA_INDEX_ENTITY);
        }
        // A missing or null entity leaves mIsIndexDefined false and the header null, which gives a
        // list without an index header.
        if(indexEntity != null){
            mIsIndexDefined = true;
            mIndexHeader = new StockIndexEntry(indexEntity);
        }
        // The retained instance keeps the header, adapter state and services across configuration
        // changes.
        setRetainInstance(true);
    }

    // ####################
    // Pattern Used Methods
    // ####################

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_stock_list,
                container, false);

        // Inflated without a parent, so it can later be added to a list view.
        mListFooter = inflater.inflate(R.layout.entry_list_footer, null, false);
        // Only the defined-index case binds and styles the header; otherwise its placeholder view
        // is hidden.
        if(mIsIndexDefined) {
            mIndexHeader.setView(rootView.findViewById(R.id.fragment_stocks_list_index_header));
            mIndexHeader.getView().findViewById(R.id.indicatorArrow).setVisibility(View.GONE);
            mIndexHeader.getView().setVisibility(View.VISIBLE);
            mIndexHeader.getView().setBackgroundResource(R.drawable.background_date_account_detail);
            int horizontalPadding = (int) getResources().getDimension(R.dimen.default_margin);
            int verticalPadding = (int) getResources().getDimension(R.dimen.stock_entry_vertical_margin);
            mIndexHeader.getView().setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
        }else{
            // Hides the header placeholder, so the list starts at the top.
            rootView.findViewById(R.id.fragment_stocks_list_index_header).setVisibility(View.GONE);
        }

        // News
        mSwipeRefreshLayout = (SGSwipeRefreshLayout) rootView.findViewById(R.id.stock_list_swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mListView = (StickyListHeadersListView) rootView.findViewById(R.id.stocks_list);
        // Section headers scroll with the list instead of pinning to the top.
        mListView.setAreHeadersSticky(false);
        mListAdapter = new StockListViewAdapter();
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        // Kept invisible until populateListViewWithNews or populateListViewWithValues shows it.
        mListView.setVisibility(View.INVISIBLE);

        // Inherited field that updateLastUpdate() fills and shows.
        mLastUpdateTextView = (TextView)rootView.findViewById(R.id.fragment_stocks_list_last_update_text);
        mLastUpdateTextView.setVisibility(View.INVISIBLE);
        return rootView;
    }

    // ###################
    // Market related news
    // ###################

    protected void populateListViewWithNews(ArrayList<SENewsEntity> newsList) {
        // Clears the adapter first, so this replaces any indexes or values already shown.
        mListAdapter.clearAll();
        mListAdapter.addAllNews(newsList);
        mListAdapter.notifyDataSetChanged();
        mListView.setVisibility(View.VISIBLE);
    }

    // ######################################
    // Market related indexes (Day or weeks)
    // ######################################

    /**
     * Add the index entities to the adapter, without clearing it first
     * @param indexEntities
     */
    protected void populateListViewWithIndexes(ArrayList<SEIndexEntity> indexEntities) {
        // Does not change the list's visibility, so callers that need it shown must also call a
        // method that makes it visible.
        mListAdapter.addAllIndexes(indexEntities);
        mListAdapter.notifyDataSetChanged();

    }

    // #####################################
    // Market related values (Day or weeks)
    // #####################################

    /**
     * Replace the adapter content with the value entities
     * @param valueEntities
     */
    protected void populateListViewWithValues(ArrayList<SEValueEntity> valueEntities) {
        mListAdapter.clearAll();
        mListAdapter.addAllValues(valueEntities);
        mListAdapter.notifyDataSetChanged();
        mListView.setVisibility(View.VISIBLE);
    }

    // ###################
    // OnItemClickListener
    // ###################

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row's class decides which callback is called.
        StockRow stockRow = mListAdapter.getItem(position);

        // Sorted index rows can wrap either a value or an index, so the model's runtime type picks
        // onSelectedValue or onSelectedIndex.
        if(stockRow instanceof StockSortedIndexEntry) {
            if (((StockSortedIndexEntry) stockRow).getModel() instanceof SEValueEntity) {
                mStockGenericCallbacks.onSelectedValue((SEValueEntity) ((StockSortedIndexEntry)stockRow).getModel());
            } else {
                mStockGenericCallbacks.onSelectedIndex(((StockSortedIndexEntry) stockRow).getModel());
            }
        }else if(stockRow instanceof StockNewsEntry){
            // With an index header, the news is reported together with that index; otherwise the
            // index argument is null.
            if(mIsIndexDefined){
                mStockGenericCallbacks.onSelectedNews(
                        ((StockNewsEntry) stockRow).getModel(),
                        mIndexHeader.getModel());
            }else{// market related news
                mStockGenericCallbacks.onSelectedNews(
                        ((StockNewsEntry) stockRow).getModel(),
                        null);
            }
        }
    }

    // ####################
    // OnRefreshListener
    // ###################

    @Override
    public void onRefresh() {
        // While a request is marked as running, a swipe does nothing and starts no second request.
        if(!mIsServiceLaunched) {
            mSwipeRefreshLayout.setRefreshing(true);
            callServices();
        }
    }

    // ###########################
    // Custom or Override Methods
    // ###########################

    protected void callServices(){
        // Built at most once, and only when a header exists, because the service needs the
        // header's model.
        if(mSynthesisIndexService == null && mIsIndexDefined){
            mSynthesisIndexService = new SynthesisIndexService(this, mIndexHeader.getModel());
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {

        // Results that arrive while the fragment is not added are ignored, so no detached views
        // are touched.
        if(isAdded()) {// The fragment is added to an activity
            // Needs all three: the caller must be the synthesis service, the result must be a
            // SynthesisIndexResponse, and the common status must be "ok". Putting the literal
            // first avoids a NullPointerException on a null status.
            if (caller instanceof SynthesisIndexService && result instanceof SynthesisIndexResponse && "ok".equals(((SynthesisIndexResponse) result).getCommun().getStatut())) {
                // Update index if we are on a detail view
                mIndexHeader.updateViewWithNewModel(((SynthesisIndexResponse) result).getDonnees().getSynth());
                // Cleared only on this success path, which lets the next swipe start a request.
                mIsServiceLaunched = false;
            }
        }
    }
}
