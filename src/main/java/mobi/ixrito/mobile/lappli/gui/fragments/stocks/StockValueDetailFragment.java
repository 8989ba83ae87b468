/*
 * Detail screen for a single stock value, with its header, a one-day chart and a news list for
 * that value. Each resume starts a chain of three requests: synthesis, then graphic for
 * ONE_DAY_PERIOD, then news with 25 items, each committed from the success callback of the one
 * before. A successful synthesis also puts an add-to-lists entry at the head of the contextual
 * menu. mIsServiceLaunched stops a second chain from starting while one runs, and onPause clears
 * it so the next resume can start again.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.Calendar;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StockEditMyListsActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractDetailFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue.GraphicValueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue.GraphicValueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue.SynthesisValueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue.SynthesisValueService;

/**
 * Define details of a specific value
 */

public class StockValueDetailFragment extends StockAbstractDetailFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, ServiceListener {

    private GraphicValueService mGraphicValueService;
    private SynthesisValueService mSynthesisValueService;

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.stocks_value_detail_title);
        StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_detail_valeur));
        showLoadingActionBar();

        callAllServices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Hide index composition button
        mIndexCompositionButton.setVisibility(View.GONE);

        return rootView;
    }

    private void callAllServices() {
    
        // When a chain is already running, this call does nothing, so the refresh indicator and
        // the requests are not started twice.
        if (!mIsServiceLaunched) {
            mNewsSwipeRefreshLayout.setRefreshing(true);
            // Each service is built once and then reused, so later loads use the instances built
            // with the arguments given here.
            if (mSynthesisValueService == null) {
                mSynthesisValueService = new SynthesisValueService(this, mIndexHeader.getModel());
            }

            if (mGraphicValueService == null) {
                mGraphicValueService = new GraphicValueService(this, mIndexHeader.getModel(), StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD, Calendar.getInstance());
            }

            if (mNewsListService == null) {
                mNewsListService = new NewsListService(this, 25, mIndexHeader.getModel());
            }
            // The flag is set before the first commit, so a repeated call during the chain is
            // ignored by the guard above.
            mIsServiceLaunched = true;

            // Only the first request of the chain starts here; graphic and news follow from
            // onServiceFinishWithSuccess.
            mSynthesisValueService.commit();
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag before pausing lets the next onResume start a fresh chain even if a
        // response from the previous one is still pending.
        mIsServiceLaunched = false;
        super.onPause();
    }

    @Override
    protected void initContextualMenuEntries() {
        // Display search entry
        ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_search, SGContext.getContext().getString(R.string.stocks_contextual_menu_search), StockEditMyListsActivity.class);
        contextualMenuEntry.addParams("MODE_FRAGMENT", StockMylistsAddValueFragment.MODE.SEARCH);
        mContextualMenuEntries.add(contextualMenuEntry);

        // The help entry passes the anchor for this screen to HelpAndAssistanceActivity.
        ContextualMenuEntry contextualMenuEntry1 = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.contextual_menu_entry_help), HelpAndAssistanceActivity.class);
        contextualMenuEntry1.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.STOCK_VALUE_DETAIL);
        mContextualMenuEntries.add(contextualMenuEntry1);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        if (isAdded()) {
            if (caller instanceof SynthesisValueService) {

                if (result instanceof SynthesisValueResponse && "ok".equals(((SynthesisValueResponse) result).getCommun().getStatut())) {
                    SynthesisValueResponse response = (SynthesisValueResponse) result;
                    mIndexHeader.updateViewWithNewModel(response.getDonnees().getSeValueEntity());

                    // Checking the first entry lets the add entry be inserted at position 0 only
                    // once, so synthesis successes on later resumes do not duplicate it; this
                    // relies on the list holding at least one entry, since get(0) would throw on
                    // an empty list.
                    if (!AddToMyListsDialogFragment.class.equals(mContextualMenuEntries.get(0).getRedirectTo())) {
                        ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_add, SGContext.getContext().getString(R.string.stocks_contextual_menu_add_to_list), AddToMyListsDialogFragment.class);
                        contextualMenuEntry.addParams("MODEL", mIndexHeader.getModel());
                        mContextualMenuEntries.add(0, contextualMenuEntry);
                    }
                }

                // The chart request is sent whatever the synthesis status was.
                mGraphicValueService.commit();
            } else if (caller instanceof GraphicValueService) {

                if (result instanceof GraphicValueResponse && "ok".equals(((GraphicValueResponse) result).getCommun().getStatut())) {
                    populateChart(((GraphicValueResponse) result).getDonnees().getListSePlotEntity(), StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD);
                    // The chart layout is shown only for an ok response; otherwise it keeps its
                    // current visibility.
                    mChartLayout.setVisibility(View.VISIBLE);
                }

                // News is requested even when the chart response was not ok.
                mNewsListService.commit();
            } else if (caller instanceof NewsListService) {
                if (result instanceof NewsListResponse && "ok".equals(((NewsListResponse) result).getCommun().getStatut())) {
                    populateNewsView(((NewsListResponse) result).getDonnees().getNewsList());
                }
                // This is the end of the chain, so the loaders and the launched flag are cleared
                // only here on success.
                updateLastUpdate();
                mNewsSwipeRefreshLayout.setRefreshing(false);
                mIsServiceLaunched = false;
                hideLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // A failure at any stage ends the chain, and the later requests are not sent.
        mNewsSwipeRefreshLayout.setRefreshing(false);
        mIsServiceLaunched = false;
        hideLoadingActionBar();
    }
}
