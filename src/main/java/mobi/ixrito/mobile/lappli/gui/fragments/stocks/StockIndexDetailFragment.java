/*
 * Shows the detail of one stock index: header figures, a one-day chart and a news list, loaded by
 * three requests sent one after another. Each resume sends a page tag, sets the title and calls
 * callAllServices. That method builds the synthesis, graphic and news services lazily and commits
 * only the synthesis one. The synthesis callback updates the header, adds an add-to-list menu
 * entry and commits the graphic request. The graphic callback draws the chart and commits the news
 * request, and the news callback fills the news view and ends the loading state.
 * mIsServiceLaunched keeps a second chain from starting while one runs.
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
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StockPalmaresActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractDetailFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicIndex.GraphicIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicIndex.GraphicIndexService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList.NewsListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexService;

public class StockIndexDetailFragment extends StockAbstractDetailFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener,
		ServiceListener
{

	/**
	 * Services
	 */
	private GraphicIndexService mGraphicIndexService;
	private SynthesisIndexService mSynthesisIndexService;

	@Override
	public void onResume()
	{
		super.onResume();
		StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
				getString(R.string.stat_stock_prefix_detail_indice) + StatisticHelper.getFormattedTag(mIndexHeader.getFormatedName()));
		getActivity().setTitle(R.string.stocks_index_detail_title);
		callAllServices();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The button keeps its place, with the index name appended to its label, only when the
		// header model equals CAC_40 or DOWN_JONES; every other index removes it from the layout.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// hide Index Composition Button
		if (StockDataHelper.StockIndexesEnum.CAC_40.equals(mIndexHeader.getModel()) || StockDataHelper.StockIndexesEnum.DOWN_JONES.equals(mIndexHeader.getModel()))
		{
			mIndexCompositionButton.setText(getString(R.string.stocks_index_detail_composition) + " " + mIndexHeader.getFormatedName());
		} // end $if
		else
		{
			mIndexCompositionButton.setVisibility(View.GONE);
		}// end $else
		return rootView;
	}

	@Override
	public void onPause()
	{
		// Cleared so that the next onResume can restart the chain even if this one never finished.
		mIsServiceLaunched = false;
		super.onPause();
	}

	private void callAllServices()
	{
		if (!mIsServiceLaunched)
		{
			// The refresh indicator of the news area is turned on before any request and is turned
			// off only by the news callback or the error callback.
			mNewsSwipeRefreshLayout.setRefreshing(true);
			if (mSynthesisIndexService == null)
			{
				mSynthesisIndexService = new SynthesisIndexService(this, mIndexHeader.getModel());
			}
			if (mGraphicIndexService == null)
			{
				// Built once with the ONE_DAY period and the Calendar taken at first creation;
				// later resumes reuse this same service object.
				mGraphicIndexService = new GraphicIndexService(this, mIndexHeader.getModel(), StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD, Calendar.getInstance());
			}
			if (mNewsListService == null)
			{
				mNewsListService = new NewsListService(this, 25, mIndexHeader.getModel());
			}
			mIsServiceLaunched = true;
			// Only the first request is sent here; the graphic and news requests follow from
			// onServiceFinishWithSuccess.
			mSynthesisIndexService.commit();
			showLoadingActionBar();
		}

	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService caller, Object result)
	{
		if (isAdded())
		{
			if (caller instanceof SynthesisIndexService)
			{
				if (result instanceof SynthesisIndexResponse && "ok".equals(((SynthesisIndexResponse) result).getCommun().getStatut()))
				{
					SynthesisIndexResponse response = (SynthesisIndexResponse) result;
					mIndexHeader.updateViewWithNewModel(response.getDonnees().getSynth());

					// Only the first entry is checked. After the first good synthesis response the
					// add-to-list entry sits at index 0, so later refreshes do not add it twice.
					// This expects the list to be non-empty, which initContextualMenuEntries
					// provides with its three entries.
					if (!AddToMyListsDialogFragment.class.equals(mContextualMenuEntries.get(0).getRedirectTo()))
					{
						ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_add, SGContext.getContext().getString(
								R.string.stocks_contextual_menu_add_to_list), AddToMyListsDialogFragment.class);
						contextualMenuEntry.addParams("MODEL", mIndexHeader.getModel());
						// Inserting at index 0 puts the add-to-list entry ahead of palmares,
						// search and help.
						mContextualMenuEntries.add(0, contextualMenuEntry);

					}

					mGraphicIndexService.commit();
				} // end $if
				else
				{
					// Both branches commit the graphic request, so a synthesis status other than
					// "ok" still loads the chart and the news.
					mGraphicIndexService.commit();

				}// end $else

			} // end $if
			else if (caller instanceof GraphicIndexService)
			{
				if (result instanceof GraphicIndexResponse && "ok".equals(((GraphicIndexResponse) result).getCommun().getStatut()))
				{

					// The chart is drawn with the same ONE_DAY period the graphic service was
					// built with.
					populateChart(((GraphicIndexResponse) result).getDonnees().getListSePlotEntity(), StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD);
					mChartLayout.setVisibility(View.VISIBLE);

				}// end $if
				// The news request is sent whatever the chart status was.
				mNewsListService.commit();
			} // end $if
			else
			{
				if (caller instanceof NewsListService)
				{
					if (result instanceof NewsListResponse && "ok".equals(((NewsListResponse) result).getCommun().getStatut()))
					{
						populateNewsView(((NewsListResponse) result).getDonnees().getNewsList());
					}
					// The last-update time, the end of the refresh indicator and the flag reset
					// happen for any news response, which closes the chain.
					updateLastUpdate();
					mNewsSwipeRefreshLayout.setRefreshing(false);
					mIsServiceLaunched = false;
				}
				// Runs for any caller other than the synthesis or graphic service, so the
				// action-bar loader stays up through the first two steps.
				hideLoadingActionBar();
			}
		} // end $if
	}

	@Override
	public void onServiceFinishWithException(AbstractService caller, Exception exception)
	{
		// Any error stops the chain at that step; the requests after it are not sent.
		mNewsSwipeRefreshLayout.setRefreshing(false);
		mIsServiceLaunched = false;
		hideLoadingActionBar();
	}

	@Override
	protected void initContextualMenuEntries()
	{
		// Base entries in a fixed order: palmares, search (the edit-lists activity opened in
		// SEARCH mode), then help anchored at the stock indexes section.
		ContextualMenuEntry contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_palmares, SGContext.getContext().getString(
				R.string.stocks_contextual_menu_palmares), StockPalmaresActivity.class);
		mContextualMenuEntries.add(contextualMenuEntry);

		ContextualMenuEntry contextualMenuEntry1 = new ContextualMenuEntry(R.drawable.ic_action_search, SGContext.getContext().getString(
				R.string.stocks_contextual_menu_search), StockEditMyListsActivity.class);
		contextualMenuEntry1.addParams("MODE_FRAGMENT", StockMylistsAddValueFragment.MODE.SEARCH);
		mContextualMenuEntries.add(contextualMenuEntry1);

		ContextualMenuEntry contextualMenuEntry3 = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.contextual_menu_entry_help),
				HelpAndAssistanceActivity.class);
		contextualMenuEntry3.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.STOCK_INDEXES);
		mContextualMenuEntries.add(contextualMenuEntry3);
	}

}
