/*
 * Base for an index detail screen that combines a header for one index, a chart area, and a
 * refreshable list of that index's news. onCreate wraps the argument entity in mIndexHeader, and
 * onCreateView binds the header, the chart, two buttons and the news list with its footers.
 * Pull-to-refresh or an explicit call runs NewsListService, which is created once and reused, and
 * subclasses feed its results to populateNewsView(). Button clicks go to the activity through
 * Callbacks, and news clicks go through the StockGenericCallbacks set up in the base class.
 * Because both onAttach methods cast the activity, the host must implement both interfaces.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks._components;

import android.app.Activity;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.SGSwipeRefreshLayout;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockNewsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Stocks index detail fragment.
 * - With an instance of the current SEIndexEntity,
 * - Requesting the list of news relative to the current SEIndexEntity
 */
public abstract class StockAbstractDetailFragment extends StockAbstractChartFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ServiceListener{

    // #########
    // Constants
    // #########

    public static final String EXTRA_ENTITY = "entity";
    /**
     * Number of news items requested from NewsListService on each call.
     */
    public static final int NEWS_COUNT_TO_RETRIEVE = 25;

    // ##########
    // Attributes
    // ##########

    protected boolean mIsServiceLaunched = false;

    //Chart

    protected ImageButton mChartLandscapeButton;
    /**
     * Opens the composition of the current index through mCallbacks.onCompositionSelected.
     */
    protected Button mIndexCompositionButton;

    // News SwipeRefreshLayout

    protected SGSwipeRefreshLayout mNewsSwipeRefreshLayout;

    // News

    protected NewsListService mNewsListService;
    /**
     * Starts invisible and is shown only by populateNewsView().
     */
    protected StickyListHeadersListView mNewsListView;
    protected StockListViewAdapter mNewsAdapter;
    /**
     * The load-more footer, compared by identity in onItemClick to route a click to
     * onAllNewsSelected.
     */
    protected View mNewsListFoooter;

    // Index header
    protected StockIndexEntry  mIndexHeader;

    // Brut inflater
    protected LayoutInflater mInflater;

    // Views

    protected LinearLayout mChartLayout;

    // #####################
    // Shared Constant Field
    // #####################

    protected Callbacks sDummyCallbacks = new Callbacks() {

        // A no-op, so that clicks arriving while no activity is attached are dropped instead of
        // failing.
        @Override
        public void onLandscapeChartSelected(SEIndexEntity indexEntity) {
        }

        // A no-op for the same reason as onLandscapeChartSelected.
        @Override
        public void onCompositionSelected(SEIndexEntity indexEntity) {
        }
    };

    // Callbacks

    protected Callbacks mCallbacks = sDummyCallbacks;

    // ##################
    // Lifecycle methods
    // ##################

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate restores mIsAddedToTab from the saved state.
        super.onCreate(savedInstanceState);
        // Remains null when there are no arguments; StockIndexEntry is still built around it.
        SEIndexEntity indexEntity = null;
        if(getArguments() != null){
            indexEntity = (SEIndexEntity)getArguments().getSerializable(EXTRA_ENTITY);
        }
        // This fragment does not call setRetainInstance, so the header is rebuilt each time the
        // fragment is recreated.
        mIndexHeader = new StockIndexEntry(indexEntity);
    }

    /**
     * Runs after the base onAttach, which already requires StockGenericCallbacks, so the activity
     * must implement both interfaces.
     */
    @Override
    public void onAttach(Activity a) {
        // The parent call sets mStockGenericCallbacks first, or throws if the activity lacks
        // StockGenericCallbacks.
        super.onAttach(a);

        // Activities containing this fragment must implement its callbacks
        if(!(a instanceof Callbacks)){
            throw new IllegalStateException("Activity must implement fragment Callbacks");
        }

        // Replaces the no-op callbacks until onDetach restores them.
        mCallbacks = (Callbacks) a;
    }

    // ####################
    // Pattern Used Methods
    // ####################

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mInflater = inflater;
        // The inflater was stored just above because getNewsFooterView() reads mInflater and runs
        // later in this method.
        View rootView = inflater.inflate(R.layout.fragment_stock_detail,
                container, false);

        // Binds the model-backed header to this layout's header view; the steps below restyle it
        // for the detail screen.
        mIndexHeader.setView(rootView.findViewById(R.id.fragment_stocks_detail_index_header));
        mIndexHeader.getView().findViewById(R.id.indicatorArrow).setVisibility(View.GONE);
        mIndexHeader.getView().setBackgroundResource(R.drawable.background_date_account_detail);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.default_margin);
        int verticalPadding = (int) getResources().getDimension(R.dimen.stock_entry_vertical_margin);
        mIndexHeader.getView().setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);

        // Chart
        mChartLayout = (LinearLayout) rootView.findViewById(R.id.fragment_stocks_detail_chart_layout);
        // The chart container starts hidden; mChart itself is initialised below but its layout is
        // not shown here.
        mChartLayout.setVisibility(View.GONE);

        mChartLandscapeButton = (ImageButton) rootView.findViewById(R.id.fragment_stocks_detail_landscape_button);
        mChartLandscapeButton.setOnClickListener(this);

        mIndexCompositionButton = (Button) rootView.findViewById(R.id.fragment_stocks_detail_index_composition_button);
        mIndexCompositionButton.setOnClickListener(this);

        // News
        mNewsSwipeRefreshLayout = (SGSwipeRefreshLayout) rootView.findViewById(R.id.stock_list_swipe_container);
        mNewsSwipeRefreshLayout.setOnRefreshListener(this);

        mNewsListView = (StickyListHeadersListView) rootView.findViewById(R.id.stocks_list);
        mNewsAdapter = new StockListViewAdapter();
        mNewsAdapter.setNewsHeaderTitle(R.string.stocks_news);

        // Must run after mInflater is assigned, because getNewsFooterView() inflates from it.
        mNewsListFoooter = getNewsFooterView();
        // Footers are added before setAdapter; the load-more footer comes first and the generic
        // list footer second.
        mNewsListView.addFooterView(mNewsListFoooter);
        mNewsListView.addFooterView(inflater.inflate(R.layout.entry_list_footer, null, false));
        // Positions below the adapter count map to news items, and the footers follow them.
        mNewsListView.setAdapter(mNewsAdapter);
        mNewsListView.setOnItemClickListener(this);
        // Hidden until populateNewsView() has filled the adapter.
        mNewsListView.setVisibility(View.INVISIBLE);

        // Wires the contextual menu button through the inherited helper.
        initContextualMenuImage((ImageView)rootView.findViewById(R.id.button_contextual_menu));

        // Inherited field that updateLastUpdate() fills and shows; it stays hidden until then.
        mLastUpdateTextView = (TextView)rootView.findViewById(R.id.fragment_stock_detail_last_update_text);
        mLastUpdateTextView.setVisibility(View.INVISIBLE);
        mChart = (StockLineChart) rootView.findViewById(R.id.fragment_stocks_detail_chart);
        // Prepares the chart so that populateChart() can later fill it.
        mChart.initChart();
        return rootView;
    }

    @Override
    public void onDetach(){
        // The base onDetach also resets mStockGenericCallbacks to its no-op instance.
        super.onDetach();

        // Reset the listener to the dummy callbacks.
        mCallbacks = sDummyCallbacks;
    }


    // ########################
    // Layout Customised  Views
    // ########################

    private View getNewsFooterView(){
        // Inflated without a parent so the list view can add it as a footer.
        View loadMore =  mInflater.inflate(R.layout.footer_stock_news, null);
        return loadMore;
    }

    // ################
    // News listService
    // ################

    public void callNewsListService(){
        // Created once with the header's model and reused on later refreshes, so the model is
        // fixed at the first call.
        if(mNewsListService == null){
            mNewsListService = new NewsListService(this, NEWS_COUNT_TO_RETRIEVE,mIndexHeader.getModel());
        }
        // Each call starts a new request; results return through this fragment as the
        // ServiceListener.
        mNewsListService.commit();
    }

    // ###########################
    // Custom or Override Methods
    // ###########################

    @Override
    public void onClick(View v){
        // The parent handler runs before the clicks handled here.
        super.onClick(v);
        switch(v.getId()){
            case R.id.fragment_stocks_detail_landscape_button:
                // Passes the header's model so the activity can open the landscape chart for this
                // index.
                mCallbacks.onLandscapeChartSelected(mIndexHeader.getModel());
                break;
            case R.id.fragment_stocks_detail_index_composition_button:
                mCallbacks.onCompositionSelected(mIndexHeader.getModel());
                break;
            default:
        }
    }

    // ###################
    // Market related news
    // ###################

    public void populateNewsView(ArrayList<SENewsEntity> newsList) {
        // Clears the adapter first, so each result replaces the news list instead of appending to
        // it.
        mNewsAdapter.clearAll();
        mNewsAdapter.addAllNews(newsList);
        mNewsAdapter.notifyDataSetChanged();
        // Shows the list, which was invisible since onCreateView.
        mNewsListView.setVisibility(View.VISIBLE);
    }




    // ###################
    // OnItemClickListener
    // ###################
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The load-more footer is matched by identity before any position check, so its position
        // never reaches getItem.
        if(view == mNewsListFoooter){
            mStockGenericCallbacks.onAllNewsSelected(mIndexHeader.getModel());
        }else if(position < mNewsAdapter.getCount()){
            mStockGenericCallbacks.onSelectedNews(
                    ((StockNewsEntry) mNewsAdapter.getItem(position)).getModel(),
                    mIndexHeader.getModel());
        }
    }


    // ####################
    // OnRefreshListener
    // ###################
    @Override
    public void onRefresh() {
        // Shows the spinner explicitly, since this method can also be called from code as well as
        // by the swipe gesture.
        mNewsSwipeRefreshLayout.setRefreshing(true);
        // Repeated refreshes reuse the same service instance and commit it again.
        callNewsListService();
    }


    // #################
    // Inner Interface
    // #################
    public static interface Callbacks{
        /**
         * Called when the landscape chart button is clicked, with the header's index entity.
         */
        public void onLandscapeChartSelected(SEIndexEntity indexEntity);
        /**
         * Called when the index composition button is clicked, with the header's index entity.
         */
        public void onCompositionSelected(SEIndexEntity indexEntity);
    }

}
