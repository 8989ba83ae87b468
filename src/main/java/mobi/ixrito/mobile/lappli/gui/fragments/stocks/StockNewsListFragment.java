/*
 * Shows a list of up to 25 stock market news items, either general news or news tied to the index
 * or value held by the header. On each resume it sets the title, shows the action bar loader,
 * records a statistics page tag and calls callServices. When a header model is defined, the
 * inherited synthesis service runs first and its success callback sends the news request;
 * otherwise the news request is sent directly. The news response fills the list, and both the
 * success and failure paths clear the refresh indicator, the launched flag and the action bar
 * loader.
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

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractListFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexService;

/**
 * Display global news about stock market
 * <p/>
 */

public class StockNewsListFragment extends StockAbstractListFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, ServiceListener {

    /**
     * Number of news items asked for in every request; it is passed to both NewsListService
     * constructors below.
     */
    private static final int NEWS_COUNT_TO_RETRIEVE = 25;

    private NewsListService mNewsListService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Hide section headers
        mListAdapter.setHideHeaders(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.stocks_news);
        showLoadingActionBar();

        String tag;
        // A header model that is not an SEValueEntity gets a tag made of the prefix plus its
        // formatted name, while a value gets one fixed tag; with no header model the general news
        // tag is used.
        if (mIsIndexDefined) {
            if (!(mIndexHeader.getModel() instanceof SEValueEntity)) {
                tag = getString(R.string.stat_stock_prefix_actualites_indice)
                        + StatisticHelper.getFormattedTag(mIndexHeader.getModel().getName());
            } else {
                tag = getString(R.string.stat_stock_actualites_valeur);
            }
            StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), tag);
        } else {
            StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_actualites));
        }
        callServices();
    }

    @Override
    protected void callServices() {
        super.callServices();

        mIsServiceLaunched = true;

        // The service is built once per fragment instance and then reused, so the choice made here
        // between index-bound and general news holds for every later call.
        if (mNewsListService == null) {
            if (mIsIndexDefined) {
                mNewsListService = new NewsListService(this, NEWS_COUNT_TO_RETRIEVE, mIndexHeader.getModel());
            } else {
                mNewsListService = new NewsListService(this, NEWS_COUNT_TO_RETRIEVE);
            }
        }

        // With a defined index only the synthesis request starts here; the news request follows
        // from onServiceFinishWithSuccess once the synthesis call succeeds.
        if (mIsIndexDefined) {
            mSynthesisIndexService.commit();
        } else {
            mNewsListService.commit();
        }

    }

    @Override
    protected void initContextualMenuEntries() {

    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        // Results that arrive after the fragment is detached are dropped, and nothing else in this
        // method runs for them.
        if (isAdded()) {
            super.onServiceFinishWithSuccess(caller, result);
            if (caller instanceof SynthesisIndexService) {
                mNewsListService.commit();
            } else if (caller instanceof NewsListService) {
                // Only a NewsListResponse whose common status is "ok" fills the list; on any other
                // result the list keeps its rows, but the last update time is still refreshed and
                // the loaders are cleared.
                if (result instanceof NewsListResponse && "ok".equals(((NewsListResponse) result).getCommun().getStatut())) {
                    populateListViewWithNews(((NewsListResponse) result).getDonnees().getNewsList());
                }
                updateLastUpdate();
    
                mIsServiceLaunched = false;
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // A failure of either call ends the load, so a failing synthesis request means the news
        // request is never sent.
        mSwipeRefreshLayout.setRefreshing(false);
        mIsServiceLaunched = false;
        hideLoadingActionBar();
    }
}
