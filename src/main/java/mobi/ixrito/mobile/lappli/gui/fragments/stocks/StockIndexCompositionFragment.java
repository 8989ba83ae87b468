/*
 * Shows the member values of one stock index as a list, loaded by two requests sent one after the
 * other. On each resume it sets the title from the index header, sends a page tag and calls
 * callServices. callServices commits the inherited synthesis service first. That service's success
 * callback then commits the composition service, which is built from the index's cdActif and
 * codifAE. The composition callback fills the list when its status is "ok" and ends the refresh
 * state in every case. mIsServiceLaunched blocks a second chain while one runs and is cleared on
 * pause, on completion and on error.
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
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.compoIndex.CompoIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.compoIndex.CompoIndexService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexService;

public class StockIndexCompositionFragment extends StockAbstractListFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener,
		ServiceListener
{

	/**
	 * Service
	 */
	private CompoIndexService mCompoIndexService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		mListAdapter.setIndexHeaderTitle(R.string.stocks_values_title);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The title is the composition label, a space, then the displayed name of the header's
		// index model.
		getActivity().setTitle(getString(R.string.stocks_index_composition_title) + " " + StockDataHelper.getDisplayedIndexName(mIndexHeader.getModel()));
		StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
				getString(R.string.stat_stock_prefix_detail_indice) + StatisticHelper.getFormattedTag(mIndexHeader.getModel().getName())
						+ getString(R.string.stat_stock_suffix_composition));
		// The loading bar stays up until the composition callback or the error callback hides it.
		showLoadingActionBar();
		callServices();
	}

	@Override
	public void onPause()
	{
		// Clearing the flag before pausing lets the next onResume start a new chain, even if a
		// response from this one never comes or comes while detached.
		mIsServiceLaunched = false;
		super.onPause();
	}

	@Override
	protected void callServices()
	{
		if (!mIsServiceLaunched)
		{
			super.callServices();
			if (mCompoIndexService == null)
			{
				// Built only once, so later calls reuse the cdActif and codifAE read the first
				// time.
				mCompoIndexService = new CompoIndexService(this, mIndexHeader.getModel().getCdActif(), mIndexHeader.getModel().getCodifAE());
			}
			mIsServiceLaunched = true;
			// Only the synthesis request is sent here; the composition request follows from its
			// success callback, so an error on the first step ends the chain.
			mSynthesisIndexService.commit();
		}
	}

	@Override
	protected void initContextualMenuEntries()
	{
		// do NOTHING
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService caller, Object result)
	{
		// Responses that arrive after the fragment is detached touch no views; in that case
		// onPause is what clears the flag.
		if (isAdded())
		{
			super.onServiceFinishWithSuccess(caller, result);

			if (caller instanceof SynthesisIndexService)
			{
				if (result instanceof SynthesisIndexResponse && "ok".equals(((SynthesisIndexResponse) result).getCommun().getStatut()))
				{
					// do NOTHING
				}
				// The composition request is committed whatever the synthesis status was.
				mCompoIndexService.commit();
			} else if (caller instanceof CompoIndexService)
			{

				if (result instanceof CompoIndexResponse && "ok".equals(((CompoIndexResponse) result).getCommun().getStatut()))
				{
					updateLastUpdate();
					populateListViewWithValues(((CompoIndexResponse) result).getDonnees().getValues());
				}

				// These run for any composition response, "ok" or not, so the pull-to-refresh and
				// loading states always end here.
				mSwipeRefreshLayout.setRefreshing(false);
				mIsServiceLaunched = false;
				hideLoadingActionBar();

			} // end $if

		} // end $if
	}

	@Override
	public void onServiceFinishWithException(AbstractService caller, Exception exception)
	{
		// A failure in either step ends the chain with the same cleanup as a finished composition
		// call, and the list is left as it was.
		hideLoadingActionBar();
		mSwipeRefreshLayout.setRefreshing(false);
		mIsServiceLaunched = false;
	}
}
