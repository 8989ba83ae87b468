/*
 * Shows stock market indexes and the latest news in one sticky-header list, loaded by two remote
 * services that run one after the other. Creating the view starts the index request. Its callback,
 * whether it succeeds or fails, commits the news request, and only the news callback makes the
 * list visible, stops the swipe spinner, hides the loading bar and clears the in-progress flag.
 * mIsServiceLaunched keeps a second load from starting while a chain is running, and
 * cancelServices drops both services and resets that flag. Tapping a row forwards its model to the
 * shared stock callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.SGSwipeRefreshLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.models.stocks.StockNewsEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;
import mobi.ixrito.mobile.lappli.models.stocks.StockSortedIndexEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList.IndexListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList.IndexListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StocksInfoFragment extends StockAbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemClickListener, ServiceListener {


    private static final String TAG = StocksInfoFragment.class.getSimpleName();
    private final int layout = R.layout.fragment_stocks_info;
    private StickyListHeadersListView mIndexesAndLatestNewsListView;
    private SGSwipeRefreshLayout mSwipe;
    private StockListViewAdapter mIndexesAndLatestNewsAdapter;
    /**
     * Passed to the news service constructor as the number of news items to request.
     */
    private static final int NEWS_COUNT_TO_RETRIEVE = 4;
    /**
     * Set when the index request is committed and cleared only when the news step ends or services
     * are cancelled, so a refresh during a running chain starts nothing.
     */
    private boolean mIsServiceLaunched = false;

    /**
     * Liste des indices
     */
    private ArrayList<StockDataHelper.StockIndexesEnum> mIndexesList;
    /**
     * Both services are created lazily in callStockServices and reused across refreshes until
     * cancelServices sets them back to null.
     */
    private IndexListService mIndexListService;
    private NewsListService mNewsListService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance from every enum constant, in declaration order, and
        // handed to the index service when that service is first created.
        mIndexesList = new ArrayList<>();
        mIndexesList.addAll(Arrays.asList(StockDataHelper.StockIndexesEnum.values()));
    }

    @Override
    protected void initContextualMenuEntries() {
        // Inserted at index 0 so the all-news entry comes before any entries already in the list,
        // while the help entry below is appended at the end.
        ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(-1, SGContext.getContext().getString(R.string.stocks_contextual_menu_all_news), StockNewsListFragment.class);
        mContextualMenuEntries.add(0, contextualMenuEntry);
        ContextualMenuEntry helpEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.contextual_menu_entry_help), HelpAndAssistanceActivity.class);
        // Passes the stock-index help anchor to the help activity under the EXTRA_INK_KEY extra.
        helpEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.STOCK_INDEXES);
        mContextualMenuEntries.add(helpEntry);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.logInfo(TAG, "onCreateView");
        View rootView = inflater.inflate(layout, container, false);
        mIndexesAndLatestNewsListView = (StickyListHeadersListView) rootView.findViewById(R.id.stocks_list);
        mIndexesAndLatestNewsAdapter = new StockListViewAdapter();
        // Inflated without a parent and added as a footer below the adapter rows.
        View footer = inflater.inflate(R.layout.entry_list_footer, null, false);
        mIndexesAndLatestNewsListView.addFooterView(footer);
        mIndexesAndLatestNewsListView.setAdapter(mIndexesAndLatestNewsAdapter);
        mIndexesAndLatestNewsListView.setOnItemClickListener(this);

        // on attend le chargement des données pour afficher les indexes
        mIndexesAndLatestNewsListView.setVisibility(View.INVISIBLE);
        mSwipe = (SGSwipeRefreshLayout) rootView.findViewById(R.id.stock_list_swipe_container);
        mSwipe.setOnRefreshListener(this);

        initContextualMenuImage((ImageView) rootView.findViewById(R.id.button_contextual_menu));

        // The last-update label is kept hidden like the list until a load has completed.
        mLastUpdateTextView = (TextView) rootView.findViewById(R.id.fragment_stock_info_last_update_text);
        mLastUpdateTextView.setVisibility(View.INVISIBLE);

        // Because the load starts here, every new view creation requests fresh data unless a chain
        // is already running.
        callStockServices();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.stocks_home_fragment_title);
    }

    // -------------------------------------------
    // Services
    // -------------------------------------------

    /**
     * Appel des services liés aux bourses :
     * - Liste des indices
     * - Liste des dernières nouvelles
     */
    private void callStockServices() {
        if (!mIsServiceLaunched) {
            // The spinner is turned on here so it shows for both the initial load and a
            // pull-to-refresh.
            mSwipe.setRefreshing(true);
            if (mNewsListService == null) {
                mNewsListService = new NewsListService(this, NEWS_COUNT_TO_RETRIEVE);
            }
            if (mIndexListService == null) {
                mIndexListService = new IndexListService(this, mIndexesList);
            }
            showLoadingActionBar();
            mIsServiceLaunched = true;
            // Only the index request is committed here; the news request is chained from the index
            // callbacks, so the two never run in parallel.
            mIndexListService.commit();
        }
    }

    @Override
    public void cancelServices() {
        // The cancel calls are wrapped so any exception they throw is swallowed and the state
        // reset below still runs.
        if (mIsServiceLaunched) {
            try {
                if (mIndexListService != null) {
                    mIndexListService.cancel();
                }
                if (mNewsListService != null) {
                    mNewsListService.cancel();
                }
            } catch (Exception ex) {
            }
        }
        // The reset runs even when nothing was running, leaving the fragment ready for the next
        // callStockServices call.
        mIndexListService = null;
        mNewsListService = null;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        mIsServiceLaunched = false;
    }


    // -----------------------------------------------------
    // Implementation Callback
    // -----------------------------------------------------

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        // Results arriving after the fragment is detached are ignored, which also skips chaining
        // the news request.
        if (isAdded()) {
            if (caller instanceof IndexListService) {
                // The adapter is cleared before the status check, so a response that is not "ok"
                // leaves the list without indexes while news can still be added afterwards.
                mIndexesAndLatestNewsAdapter.clearAll();
                if (result instanceof IndexListResponse && "ok".equals(((IndexListResponse) result).getCommun().getStatut())) {
                    //Ajout des indexes dans l'adapter
                    populateIndexesView(((IndexListResponse) result).getDonnees().getSeIndexEntityList());
                    //sort Asc Adapter
                    mIndexesAndLatestNewsAdapter.sortAscOrDesc(0);
                }
                // chaine le service suivant
                mNewsListService.commit();
            } else {
                // The news step is the last of the chain, so only this branch restores the visible
                // list and the idle state.
                if (caller instanceof NewsListService) {
                    if (result instanceof NewsListResponse && "ok".equals(((NewsListResponse) result).getCommun().getStatut())) {
                        //Ajout des dernieres nouvelles dans l'adapter
                        populateNewsView(((NewsListResponse) result).getDonnees().getNewsList());
                    }
                    // Runs whatever the news status was, so the last-update label is refreshed
                    // even when the news response is not "ok".
                    updateLastUpdate();
                    mIndexesAndLatestNewsAdapter.notifyDataSetChanged();

                    mIndexesAndLatestNewsListView.setVisibility(View.VISIBLE);

                    mIsServiceLaunched = false;
                    mSwipe.setRefreshing(false);
                }
                // Reached for any caller other than the index service.
                hideLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // An index failure still commits the news request so the chain reaches its final step and
        // the spinner is stopped there.
        if (caller instanceof IndexListService) {
            mNewsListService.commit();
        } else {
            // Notifying the adapter shows whatever rows the index step managed to add.
            mIndexesAndLatestNewsAdapter.notifyDataSetChanged();
            mSwipe.setRefreshing(false);
            mIsServiceLaunched = false;
            hideLoadingActionBar();
        }
    }


    /**
     * Ajout les indexes à notre adapter
     *
     * @param indexesList
     */

    private void populateIndexesView(ArrayList<SEIndexEntity> indexesList) {
        mIndexesAndLatestNewsAdapter.addAllIndexes(indexesList);
    }

    /**
     * Ajout les nouvelles à notre adapter
     *
     * @param newsList
     */
    private void populateNewsView(ArrayList<SENewsEntity> newsList) {
        mIndexesAndLatestNewsAdapter.addAllNews(newsList);
    }

    // -------------------------------------------
    // Gestion du clic sur les elements de la liste
    // -------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are handled by type: index entries pass their model to onSelectedIndex, news
        // entries pass theirs to onSelectedNews, and any other row is ignored.
        StockRow stockRow = mIndexesAndLatestNewsAdapter.getItem(position);
        if (stockRow instanceof StockSortedIndexEntry) {
            mStockGenericCallbacks.onSelectedIndex(((StockSortedIndexEntry) stockRow).getModel());
        } else if (stockRow instanceof StockNewsEntry) {
            mStockGenericCallbacks.onSelectedNews(((StockNewsEntry) stockRow).getModel(), null);
        }
    }


    @Override
    public void onRefresh() {
        // Goes through the same guard as the initial load, so a pull during a running load starts
        // no new request and only keeps the spinner on.
        callStockServices();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
