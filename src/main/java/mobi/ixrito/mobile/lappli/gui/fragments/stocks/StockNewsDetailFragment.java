/*
 * Shows one stock news item and, when given, a header for the index or value it belongs to,
 * filling both from the server on every resume. The arguments supply the news entity and an
 * optional index entity, which are wrapped in entries bound to header views in onCreateView. With
 * an index, SynthesisIndexService runs first, and its completion, success or failure, sends
 * NewsDetailsService; otherwise the news request runs alone. The loading bar shown in callServices
 * is hidden only when the news request ends.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockNewsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsDetails.NewsDetailsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsDetails.NewsDetailsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexService;

/**
 * Stock news detail fragment
 */
public class StockNewsDetailFragment extends StockAbstractFragment implements View.OnClickListener, ServiceListener {


    /**
     * Argument keys for the required news entity and the optional index entity.
     */
    public static final String EXTRA_NEWS_ENTITY = "news_entity";

    public static final String EXTRA_INDEX_ENTITY = "index_entity";

    private WebView mContentWebview;
    private SynthesisIndexService mSynthesisIndexService;

    private StockNewsEntry mNewsEntry = null;

    private StockIndexEntry mIndexHeader = null;

    /**
     * True only when an index argument was given; it decides the header's visibility, the page tag
     * and whether the synthesis request runs first.
     */
    private boolean mIsIndexDefined = false;

    private NewsDetailsService mNewsDetailService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SENewsEntity model = null;
        SEIndexEntity indexEntity = null;
        if (getArguments() != null) {
            model = (SENewsEntity) getArguments().getSerializable(EXTRA_NEWS_ENTITY);
            indexEntity = (SEIndexEntity) getArguments().getSerializable(EXTRA_INDEX_ENTITY);
        }
        if (model != null) {
            // The news argument is required: onCreateView and callServices use mNewsEntry without
            // a null check.
            mNewsEntry = new StockNewsEntry(model, null);
        }
        if (indexEntity != null) {
            mIsIndexDefined = true;
            mIndexHeader = new StockIndexEntry(indexEntity);
        }

        // The instance is kept across configuration changes, so the entries and the lazily built
        // services survive and are reused.
        setRetainInstance(true);
    }

    @Override
    protected void initContextualMenuEntries() {
        // no contextual menu
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.stocks_news_detail_title);
        if (mIsIndexDefined) {
            String tag;
            // A value header gets a fixed tag; any other index gets the prefix string plus its
            // formatted name.
            if (mIndexHeader.getModel() instanceof SEValueEntity) {
                tag = getString(R.string.stat_stock_actualites_valeur_detail);
            } else {
                tag = getString(R.string.stat_stock_prefix_actualites_indice_detail) + StatisticHelper.getFormattedTag(mIndexHeader.getModel().getName());
            }
            StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                    tag
            );
        }
        // The requests run on every resume, so the header and the article are fetched again each
        // time.
        callServices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stock_news_detail, container, false);

        if (mIsIndexDefined) {
            // The header reuses the entry layout with its arrow hidden, plus a background and
            // padding of default_margin horizontally and stock_entry_vertical_margin vertically.
            mIndexHeader.setView(rootView.findViewById(R.id.fragment_stocks_news_detail_index_header));
            mIndexHeader.getView().findViewById(R.id.indicatorArrow).setVisibility(View.GONE);

            mIndexHeader.getView().setVisibility(View.VISIBLE);
            mIndexHeader.getView().setBackgroundResource(R.drawable.background_date_account_detail);

            int horizontalPadding = (int) getResources().getDimension(R.dimen.default_margin);
            int verticalPadding = (int) getResources().getDimension(R.dimen.stock_entry_vertical_margin);
            mIndexHeader.getView().setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else {
            rootView.findViewById(R.id.fragment_stocks_news_detail_index_header).setVisibility(View.GONE);
        }


        mNewsEntry.setView(rootView.findViewById(R.id.fragment_stocks_news_detail_news_header));
        mContentWebview = (WebView) rootView.findViewById(R.id.stock_news_detail_content_webview);

        mLastUpdateTextView = (TextView) rootView.findViewById(R.id.fragment_stock_news_detail_last_update_text);
        // Hidden at creation; only the news success path calls updateLastUpdate afterwards.
        mLastUpdateTextView.setVisibility(View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        //Do nothing
    }

    private void callServices() {
        showLoadingActionBar();

        // Services are built once and committed again on later resumes; the synthesis service is
        // built only when an index exists.
        if (mNewsDetailService == null) {
            mNewsDetailService = new NewsDetailsService(this, mNewsEntry.getModel().getNewsId());
        }
        if (mSynthesisIndexService == null && mIsIndexDefined) {
            mSynthesisIndexService = new SynthesisIndexService(this, mIndexHeader.getModel());
        }
        // With an index, the news request waits for the synthesis request and is sent from both of
        // its result callbacks.
        if (mIsIndexDefined) {
            mSynthesisIndexService.commit();
        } else {
            mNewsDetailService.commit();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        if (isAdded()) {
            if (caller instanceof SynthesisIndexService) {
                if (result instanceof SynthesisIndexResponse && "ok".equals(((SynthesisIndexResponse) result).getCommun().getStatut())) {
                    // The header is refreshed only on an "ok" synthesis response, but the news
                    // request is sent whatever the status.
                    mIndexHeader.updateViewWithNewModel(((SynthesisIndexResponse) result).getDonnees().getSynth());
                }

                mNewsDetailService.commit();
            } else if (caller instanceof NewsDetailsService) {
                if (result instanceof NewsDetailsResponse && "ok".equals(((NewsDetailsResponse) result).getCommun().getStatut())) {
                    mNewsEntry.updateViewWithNewModel(((NewsDetailsResponse) result).getDonnees().getNews());
                    // The news text is HTML, loaded with "/" as base URL, UTF-8 encoding and no
                    // history URL.
                    mContentWebview.loadDataWithBaseURL("/", mNewsEntry.getModel().getText(), "text/html", "utf-8", null);
                    updateLastUpdate();
                }

                // Ends the loading state started in callServices, whatever the news status.
                hideLoadingActionBar();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        if (isAdded()) {
            if (caller instanceof SynthesisIndexService) {
                // The news still loads when the index update fails.
                mNewsDetailService.commit();
            } else if (caller instanceof NewsDetailsService) {
                // A news failure leaves the views as they were and only ends the loading state.
                hideLoadingActionBar();
            }
        }
    }
}
