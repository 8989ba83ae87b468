/*
 * Shows the user's stock watchlists as swipeable pages, with the values of the list on the current
 * page shown below them. On resume the fragment fetches all lists. When that succeeds, it builds a
 * new pager adapter and picks a starting page: a requested list id if one matches, otherwise the
 * last page seen. It then fetches the values for that page. Every later value fetch, whether from
 * pull-to-refresh or from the pager settling on another page, goes through
 * callServicesForThisPage, which cancels pending requests first. Both services report back to this
 * fragment as their ServiceListener.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.MyListsViewPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.SGSwipeRefreshLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist.ListWatchlistResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist.ListWatchlistService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail.WatchListDetailResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail.WatchListDetailService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The hosting activity must implement Callbacks; onAttach throws otherwise.
 */
public class StocksMyListsFragment extends StockAbstractFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, ServiceListener {

    private StickyListHeadersListView mListView;

    private StockListViewAdapter mAdapterListView;

    private TextView modifyAction;

    private Callbacks mCallbacks;

    private MyListsViewPagerAdapter mAdapterPager;

    private ListWatchlistService mListWatchlistService;

    private WatchListDetailService mWatchListDetailService;

    /**
     * Use this to see if the user has already seen one view and to set the good one if so
     */
    private static int mCurrentItem = 0;

    /**
     * Raw lists from the last successful list fetch; null until then, which is why modifyAction
     * stays disabled before that fetch completes.
     */
    private ArrayList<SEListOverviewEntity> mListsHolder;

    private SGSwipeRefreshLayout mSwipe;

    private ViewPager mMyListsViewPager;

    private View mNoData;

    /**
     * Id of a list to open on the next list load; it is cleared only when a page with a matching
     * id (ignoring case) is found, so an unmatched id stays pending for later loads.
     */
    private String mIdListToLoad;

    public StocksMyListsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stocks_my_lists, container, false);

        mNoData = rootView.findViewById(R.id.fragment_stocks_my_list_no_data);
        // Stays hidden until a fetch returns an empty or null result through handleNoData.
        mNoData.setVisibility(View.GONE);

        modifyAction = (TextView) rootView.findViewById(R.id.modifyAction);
        modifyAction.setOnClickListener(this);
        // Disabled and invisible until the list fetch succeeds, so onClick never hands a null
        // mListsHolder to getEntriesFromMyLists.
        modifyAction.setEnabled(false);
        mLastUpdateTextView = (TextView) rootView.findViewById(R.id.fragment_stock_my_lists_last_update);

        mMyListsViewPager = (ViewPager) rootView.findViewById(R.id.fragment_my_lists_viewpager);
        mMyListsViewPager.setOnPageChangeListener(this);
        //Change page margin
        mMyListsViewPager.setPageMargin(-(int) getResources().getDimension(R.dimen.default_viewpager_page_margin));
        // Keeps two pages on each side of the current one alive.
        mMyListsViewPager.setOffscreenPageLimit(2);

        // The swipe layout's spinner also serves as the loading indicator for value fetches, set
        // in callServicesForThisPage.
        mSwipe = (SGSwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipe.setOnRefreshListener(this);
        // Disable swipe to refresh on first display
        mSwipe.setEnabled(false);

        mListView = (StickyListHeadersListView) rootView.findViewById(R.id.fragment_my_lists_indexes);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getCount() - 1 == absListView.getLastVisiblePosition()) {

                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mAdapterListView = new StockListViewAdapter();
        mListView.setAdapter(mAdapterListView);
        mListView.setOnItemClickListener(this);

        // All content stays invisible until the list fetch succeeds; if that fetch fails, it stays
        // hidden.
        mListView.setVisibility(View.INVISIBLE);
        modifyAction.setVisibility(View.INVISIBLE);
        mMyListsViewPager.setVisibility(View.INVISIBLE);

        //return view
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Use to add the header data / pager data etc.
     *
     * @param rows
     */
    private void addHeaderData(ArrayList<MyListsEntry> rows) {
        // Order matters here: the pager must hold the rows before managePreloadedList reads its
        // pages and before callServicesForThisPage looks up the current page's id.
        handleNoData(rows);
        mAdapterPager.setData(rows);
        // Position the view if needed (based on an idList)
        int pos = managePreloadedList();
        // scroll to the good view
        mMyListsViewPager.setCurrentItem(pos);
        // call service for list items
        callServicesForThisPage();
    }

    /**
     * Returns the index of the page whose id matches mIdListToLoad and consumes that request.
     * Otherwise it returns the stored mCurrentItem, or 0 when there are no pages. For example,
     * with three pages and the second one matching, i=0 sets position to mCurrentItem, then i=1
     * matches and returns 1.
     */
    private int managePreloadedList() {
        int position = 0;
        for (int i = 0; i < mAdapterPager.getCount(); i++) {
            // A null mIdListToLoad never matches, since equalsIgnoreCase(null) returns false.
            if (mAdapterPager.getItem(i).getmModel().getId().equalsIgnoreCase(mIdListToLoad)) {
                position = i;
                mIdListToLoad = null;
                break;
            }
            // No requested list found yet: fall back to the last displayed page
            position = mCurrentItem;
        }
        return position;
    }

    private void handleNoData(ArrayList rows) {
        // Shows the "no data" view when the given list is empty
        if (rows == null || rows.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }
    }

    /**
     * To add data to the view
     *
     * @param rows
     */
    private void addDataToListView(ArrayList<SEValueEntity> rows) {
        // Null rows also show the no-data view and leave the adapter empty after clearAll.
        handleNoData(rows);
        mAdapterListView.clearAll();
        if (rows != null) {
            mAdapterListView.addAll(getRowsFromIndexesList(rows));
        }
        mAdapterListView.sortAscOrDesc(0);
        // Notified after sorting so the list redraws in its final order.
        mAdapterListView.notifyDataSetChanged();
    }

    /**
     * Used to get StockRow (IdexEntry) from IndexesList.
     *
     * @param indexList : must be non null
     * @return ArrayList<StockRow>
     */
    private ArrayList<StockRow> getRowsFromIndexesList(ArrayList<SEValueEntity> indexList) {
        // Create the object to return
        ArrayList<StockRow> rows = new ArrayList<StockRow>();

        // Wraps each value in a StockIndexEntry, keeping the server order.
        for (int i = 0; i < indexList.size(); i++) {
            StockIndexEntry indexEntry = new StockIndexEntry(indexList.get(i));
            rows.add(indexEntry);
        }

        return rows;
    }

    private void callStockServices() {
        showLoadingActionBar();
        // The service object is reused across calls unless cancelServices has set it to null.
        if (mListWatchlistService == null) {
            mListWatchlistService = new ListWatchlistService(StocksMyListsFragment.this);
        }
        mListWatchlistService.commit();
    }

    /**
     * Protocol for the callback mechanism
     */
    public interface Callbacks {

        /**
         * Used to modify a list (my list mode)
         *
         * @param listsHolder
         * @param currentPager
         */
        void modifyButton(List<MyListsEntry> listsHolder, int currentPager);
    }

    /**
     * An empty implementation for the callbacks
     */
    private Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void modifyButton(List<MyListsEntry> listsHolder, int currentPager) {
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment Callbacks");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // Unlike the success path, this runs even when the fragment is no longer added. For a
        // failed value fetch, the list hidden by callServicesForThisPage is shown again with its
        // previous rows.
        if (caller instanceof ListWatchlistService) {
            hideLoadingActionBar();
        } else if (caller instanceof WatchListDetailService) {
            mListView.setVisibility(View.VISIBLE);
            mSwipe.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored in a static field, so it outlives this fragment instance and becomes the fallback
        // page in managePreloadedList on the next load.
        mCurrentItem = mMyListsViewPager.getCurrentItem();
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        // Results arriving after the fragment is detached are ignored, since getString and the
        // view updates need an attached fragment.
        if (isAdded()) {
            if (caller instanceof ListWatchlistService) {
                if (result instanceof ListWatchlistResponse) {
                    // Any status other than "ok" leaves the views unchanged; the loading bar is
                    // still hidden below.
                    if ("ok".equals(((ListWatchlistResponse) result).getCommun().getStatut())) {
                        // Get the list holder
                        mListsHolder = ((ListWatchlistResponse) result).getDonnees().getLists();
                        // Create the adapter for the holders
                        mAdapterPager = new MyListsViewPagerAdapter();
                        // Each successful list fetch replaces the pager adapter rather than
                        // updating the existing one.
                        mMyListsViewPager.setAdapter(mAdapterPager);

                        // Add data
                        addHeaderData(getEntriesFromMyLists(mListsHolder));

                        mListView.setVisibility(View.VISIBLE);
                        modifyAction.setEnabled(true);
                        modifyAction.setVisibility(View.VISIBLE);
                        mSwipe.setEnabled(true);
                        mMyListsViewPager.setVisibility(View.VISIBLE);
                        updateLastUpdate();
                    }
                }
                // Hidden whatever the response status.
                hideLoadingActionBar();
            } else if (caller instanceof WatchListDetailService) {
                if (result instanceof WatchListDetailResponse) {
                    if ("ok".equals(((WatchListDetailResponse) result).getCommun().getStatut())) {
                        // Get the values
                        ArrayList<SEValueEntity> rows = ((WatchListDetailResponse) result).getDonnees().getValues();
                        // Add the data to the view
                        addDataToListView(rows);
                        mListView.setVisibility(View.VISIBLE);
                        updateLastUpdate();
                        // Log stats on the selected list
                        // Manage stats
                        if (rows != null && rows.size() == 0) {
                            StatisticHelper.generatePageTag(
                                    NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                                    getString(R.string.stat_stock_prefix_mes_listes_liste) +
                                            mAdapterPager.getItem(mCurrentItem).getmModel().getRank() +
                                            getString(R.string.stat_stock_suffix_aucune_valeur)
                            );
                        } else {
                            StatisticHelper.generatePageTag(
                                    NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                                    getString(R.string.stat_stock_prefix_mes_listes_liste) + mAdapterPager.getItem(mCurrentItem).getmModel().getRank()
                            );
                        }
                    }
                }
                // Stops the spinner whatever the response status.
                mSwipe.setRefreshing(false);
            }
        }
    }

    /**
     * Used to get a list of MyListsEntry from a list of SEListOverviewEntity
     *
     * @param entityList
     * @return
     */
    private ArrayList<MyListsEntry> getEntriesFromMyLists(ArrayList<SEListOverviewEntity> entityList) {
        ArrayList<MyListsEntry> rows = new ArrayList<MyListsEntry>();
        // entityList must be non-null; a null argument would throw here.
        for (int i = 0; i < entityList.size(); i++) {
            MyListsEntry indexEntry = new MyListsEntry(entityList.get(i));
            rows.add(indexEntry);
        }

        return rows;
    }

    @Override
    protected void initContextualMenuEntries() {

    }

    @Override
    public void cancelServices() {
        // Cancel failures are caught so that both services are still nulled and the indicators
        // reset.
        try {
            if (mListWatchlistService != null) {
                mListWatchlistService.cancel();
            }
            if (mWatchListDetailService != null) {
                mWatchListDetailService.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulling both services forces callStockServices and callServicesForThisPage to build new
        // service objects on their next call.
        mWatchListDetailService = null;
        mListWatchlistService = null;
        // This can run before onCreateView, while mSwipe is still null.
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        hideLoadingActionBar();
    }

    private void callServicesForThisPage() {
        // This also cancels a pending list fetch and hides the loading bar. The list then stays
        // hidden and the spinner shows until one of the ServiceListener callbacks arrives.
        cancelServices();
        mListView.setVisibility(View.GONE);
        mSwipe.setRefreshing(true);
        mAdapterListView.notifyDataSetChanged();
        // Get the good list id
        mCurrentItem = mMyListsViewPager.getCurrentItem();

        try {
            // Always null here after cancelServices, so a new service is built with the id of the
            // page now shown.
            if (mWatchListDetailService == null) {
                mWatchListDetailService = new WatchListDetailService(StocksMyListsFragment.this, mAdapterPager.getItem(mCurrentItem).getmModel().getId());
            }
            mWatchListDetailService.commit();
        } catch (Exception e) {
            // On failure, cancelServices stops the spinner again and the list stays hidden.
            LogHelper.logError(StocksMyListsFragment.class.getName(), "Error while getting values");
            e.printStackTrace();
            cancelServices();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lists are refetched on every resume, which rebuilds the pager and reloads the current
        // page's values.
        this.getActivity().setTitle(R.string.stocks_home_fragment_tab_name_my_lists);
        callStockServices();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    /**
     * Loading waits until the pager settles. Settling on the page already loaded (mCurrentItem)
     * triggers nothing, so onPageSelected needs no work.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // No action if scrolled
        if (state == ViewPager.SCROLL_STATE_IDLE && mMyListsViewPager.getCurrentItem() != mCurrentItem) {
            callServicesForThisPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

        // Rows are built by getRowsFromIndexesList, so the cast to StockIndexEntry holds for rows
        // this fragment adds.
        StockIndexEntry row = (StockIndexEntry) mAdapterListView.getItem(i);

        // if value detail
        if (row.getModel() instanceof SEValueEntity) {
            // mStockGenericCallbacks comes from StockAbstractFragment.
            mStockGenericCallbacks.onSelectedValue((SEValueEntity) row.getModel());
        }
        // if index detail
        else {
            mStockGenericCallbacks.onSelectedIndex(row.getModel());
        }
    }

    @Override
    public void onRefresh() {
        // Reloads only the current page's values, not the list of lists.
        callServicesForThisPage();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, for clicks that StockAbstractFragment handles.
        super.onClick(v);
        switch (v.getId()) {
            // Passes a freshly built entry list and the page shown now, rather than mCurrentItem.
            case R.id.modifyAction:
                //LOG tracking
                StatisticHelper.generateClickActionTag(
                        NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                        getString(R.string.stat_stock_clic_liste_modifier)
                );
                // Start activity with good list and position
                mCallbacks.modifyButton(getEntriesFromMyLists(mListsHolder), mMyListsViewPager.getCurrentItem());
                break;
        }
    }

    /**
     * Must be called before the list fetch completes; the id is applied in managePreloadedList.
     */
    public void setIdListToLoad(String idListToLoad) {
        mIdListToLoad = idListToLoad;
    }
}
