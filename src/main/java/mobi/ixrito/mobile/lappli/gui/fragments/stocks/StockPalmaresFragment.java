/*
 * Shows the top rising and falling values of an index chosen in a horizontal pager that holds CAC
 * 40 and Dow Jones entries. Each load runs two PalmaresService calls in sequence for the current
 * pager position: the up-variation request first, then the down-variation request sent from the
 * first call's success callback, with mUpVariationItemsRetrieved telling the callback which phase
 * it is in. Both results are gathered in mLocalValueList, pushed into the adapter together,
 * sorted, and only then is the list made visible. Settling the pager on another page hides the
 * list and starts a new load.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.IndexViewPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.stocks.StockListViewAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.SGSwipeRefreshLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractListFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.palmares.PalmaresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.palmares.PalmaresService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Display a palmares with the up and down variations of CAC 40 or DOWN_JONES
 */

public class StockPalmaresFragment extends StockAbstractListFragment implements ViewPager.OnPageChangeListener {

    /**
     * Items asked for in each direction, so a full load asks for 4 + 4 = 8 rows.
     */
    private static final int NUMBER_OF_ITEMS_PER_VARIATION = 4;

    private ViewPager mIndexViewPager;
    private IndexViewPagerAdapter mIndexViewPagerAdapter;
    /**
     * The pager position from getCurrentItem is used directly as an index into this list, so its
     * order must match the data given to the pager adapter.
     */
    private ArrayList<StockDataHelper.StockIndexesEnum> mIndexListsHolder;

    /**
     * Pager position of the index being loaded; onPageScrollStateChanged compares it with the
     * pager to detect a real page change.
     */
    private int mCurrentIndex;
    private PalmaresService mPalmaresService;
    /**
     * False means the next successful response is the up-variation list, and true means it is the
     * down-variation list.
     */
    private boolean mUpVariationItemsRetrieved = false;

    /**
     * Collects both responses before display; it is cleared at the start of each up phase.
     */
    private ArrayList<SEValueEntity> mLocalValueList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // At creation the CAC 40 tag is always sent, which matches the default position 0; tags
        // for later pages are sent from onPageScrollStateChanged.
        StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_accueil_palmares_CAC40));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here instead of through super.onCreateView, so this method must
        // set mSwipeRefreshLayout, mListView, mListAdapter and mLastUpdateTextView itself, because
        // callServices and the callbacks use them.
        View rootView = inflater.inflate(R.layout.fragment_stock_palmares, container, false);

        mSwipeRefreshLayout = (SGSwipeRefreshLayout) rootView.findViewById(R.id.stock_list_swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mListView = (StickyListHeadersListView) rootView.findViewById(R.id.stocks_list);

        // Disable sticky for list headers
        mListView.setAreHeadersSticky(false);

        mListAdapter = new StockListViewAdapter(true);

        mListView.setVisibility(View.INVISIBLE);

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);

        mListView.setVisibility(View.INVISIBLE);

        mIndexViewPager = (ViewPager) rootView.findViewById(R.id.fragment_stock_palmares_view_pager);
        mIndexViewPager.setOnPageChangeListener(this);
        // A negative margin pulls neighbouring pages in, so they overlap the current page by that
        // dimension.
        mIndexViewPager.setPageMargin(-(int) (getResources().getDimension(R.dimen.default_viewpager_page_margin)));
        // Keeps up to two pages on each side alive, which with two entries keeps both pages
        // created.
        mIndexViewPager.setOffscreenPageLimit(2);
     
        mIndexViewPagerAdapter = new IndexViewPagerAdapter();

        mIndexViewPager.setAdapter(mIndexViewPagerAdapter);

        mLastUpdateTextView = (TextView) rootView.findViewById(R.id.fragment_stocks_palmares_last_update_text);
        mLastUpdateTextView.setVisibility(View.INVISIBLE);

        // Runs after the pager adapter is set; it fills the pager and moves it to mCurrentIndex,
        // which is 0 on first creation.
        initViewPagerData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.stocks_index_list_title);
        // Load data
        callServices();
    }

    private void initViewPagerData() {
        mIndexListsHolder = new ArrayList<>();
        mIndexListsHolder.add(StockDataHelper.StockIndexesEnum.CAC_40);
        mIndexListsHolder.add(StockDataHelper.StockIndexesEnum.DOWN_JONES);

        mIndexViewPagerAdapter.setData(mIndexListsHolder);
        mIndexViewPagerAdapter.notifyDataSetChanged();

        mIndexViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    protected void callServices() {
        // Take the current active ID looking at the current ViewPager position
        if (mIsServiceLaunched && mPalmaresService != null) {
            mPalmaresService.cancel();
        }

        mSwipeRefreshLayout.setRefreshing(true);

        mIsServiceLaunched = true;
        // The position is read once here and reused by the down-phase request, so both halves use
        // the same place code even if the pager moves in between.
        mCurrentIndex = mIndexViewPager.getCurrentItem();

        // Launch service for ascendant results
        mUpVariationItemsRetrieved = false;
        // The phase flag is reset just above, so the first response of this load is always taken
        // as the up list.
        mPalmaresService = new PalmaresService(this, NUMBER_OF_ITEMS_PER_VARIATION, mIndexListsHolder.get(mCurrentIndex).getPlaceCode(), PalmaresService.VariationTypeEnum.VARIATION_UP);
        mPalmaresService.commit();
    }

    @Override
    protected void initContextualMenuEntries() {

    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        if (isAdded()) {
            if (caller instanceof PalmaresService) {
                // A non-matching type or a status other than "ok" in either phase stops the
                // sequence; the next callServices resets the phase anyway.
                if (result instanceof PalmaresResponse && "ok".equals(((PalmaresResponse) result).getCommun().getStatut())) {

                    // Get ascendant results first
                    if (!mUpVariationItemsRetrieved) {
                        // Clearing both the holder and the adapter keeps rows from a previous
                        // index or load from mixing with the new ones.
                        mLocalValueList.clear();
                        mListAdapter.clearAll();

                        mLocalValueList.addAll(((PalmaresResponse) result).getDonnees().getValues());

                        // Launch service for descendant results
                        mUpVariationItemsRetrieved = true;

                        // Same place code and item count as the up request, only the variation
                        // type changes.
                        mPalmaresService = new PalmaresService(this, NUMBER_OF_ITEMS_PER_VARIATION, mIndexListsHolder.get(mCurrentIndex).getPlaceCode(), PalmaresService.VariationTypeEnum.VARIATION_DOWN);
                        mPalmaresService.commit();
                    } else {
                        // Now, we have all results, call populateListViewWithValues method
                        mLocalValueList.addAll(((PalmaresResponse) result).getDonnees().getValues());
                        // With 4 rising and 4 falling values, all 8 are passed to the adapter in a
                        // single call.
                        populateListViewWithValues(mLocalValueList);
                        updateLastUpdate();
                        // Sort all items
                        mListAdapter.sortAscOrDesc(0);

                        mSwipeRefreshLayout.setRefreshing(false);
                        mIsServiceLaunched = false;

                        // Display ListView
                        mListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsServiceLaunched = false;
                }
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // Resetting the phase here means the next load starts with the up request even if the
        // failure came during the down phase.
        mSwipeRefreshLayout.setRefreshing(false);
        mIsServiceLaunched = false;
        // Reset so that the next call starts with ascendant results
        mUpVariationItemsRetrieved = false;
    }

    /**
     * Page scroll and selection callbacks are left empty; reloading depends only on the scroll
     * state change below.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // If we scroll completely, then change the fragment content
        if (state == ViewPager.SCROLL_STATE_IDLE && mIndexViewPager.getCurrentItem() != mCurrentIndex) {
            // The tag is built from the name of the newly settled index, not from mCurrentIndex,
            // which still holds the old position at this point.
            StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_prefix_palmares) + StatisticHelper.getFormattedTag(mIndexListsHolder.get(mIndexViewPager.getCurrentItem()).getName()));
            mLastUpdateTextView.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            // Launch services with the new current value
            callServices();
        }
    }
}
