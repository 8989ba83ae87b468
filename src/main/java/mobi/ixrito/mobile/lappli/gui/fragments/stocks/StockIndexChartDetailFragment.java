/*
 * Index detail screen with a line chart, loaded through two chained requests.
 * SynthesisIndexService refreshes the header. Only when its success callback runs is
 * GraphicIndexService committed to fetch the plot points for the current period. Changing the
 * period builds a new graphic request and repeats the chain. mIsServiceLaunched and the loading
 * dialog span both requests, until the graphic result or any exception arrives.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks;

import android.os.Bundle;
import android.view.View;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.Calendar;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks._components.StockAbstractChartDetailFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicIndex.GraphicIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicIndex.GraphicIndexService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex.SynthesisIndexService;

/**
 * Index information with a line chart
 */
public class StockIndexChartDetailFragment extends StockAbstractChartDetailFragment implements View.OnClickListener,
		ServiceListener {

	// ********************************************************************************************//
	// service
	// ********************************************************************************************//

	private SynthesisIndexService mSynthesisIndexService;
	private GraphicIndexService mGraphicIndexService;

	// ********************************************************************************************//
	// lifecycle
	// ********************************************************************************************//

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag is prefix, formatted index name and suffix, so mIndexHeader must already hold
        // its model when super.onCreate returns.
        StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(),
                getString(R.string.stat_stock_prefix_detail_indice)
                        + StatisticHelper.getFormattedTag(mIndexHeader.getModel().getName())
                        + getString(R.string.stat_stock_suffix_graphique));
	}

	/**
	 * This screen adds no contextual menu entries.
	 */
	@Override
	protected void initContextualMenuEntries() {

	}

	@Override
	protected void callServices() {
		showLoadingDialog();

		// The synthesis request is built once and reused, since it depends only on the index.
		if (mSynthesisIndexService == null) {
			mSynthesisIndexService = new SynthesisIndexService(this,
					mIndexHeader.getModel());
		}

		// Rebuilt on every call so it carries the newly chosen period and the current time from
		// Calendar.getInstance().
		mGraphicIndexService = new GraphicIndexService(this,
				mIndexHeader.getModel(), mCurrentChartPeriod,
				Calendar.getInstance());

		// Set before the chain starts; it is cleared only by the graphic result or by any
		// exception.
		mIsServiceLaunched = true;

		// !!! Only commit the first synthesis index service
		mSynthesisIndexService.commit();
	}

	@Override
	public void changeChartPeriod(StockDataHelper.StockPeriodsEnum period) {
		// Choosing the period already shown triggers no reload.
		if (!mCurrentChartPeriod.equals(period)) {
			mCurrentChartPeriod = period;
			callServices();
		}
	}

	// ********************************************************************************************//
	// callbacks
	// ********************************************************************************************//

	@Override
	public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
		if (isAdded()) {
			// The graphic request is committed after any synthesis success callback, whatever its
			// status, so the chart still loads when the header is not refreshed.
			if (caller instanceof SynthesisIndexService) {
				if (result instanceof SynthesisIndexResponse
						&& "ok".equals(((SynthesisIndexResponse) result)
								.getCommun().getStatut())) {

					SynthesisIndexResponse response = (SynthesisIndexResponse) result;

					mIndexHeader.updateViewWithNewModel(response.getDonnees()
							.getSynth());
				}
				// launch next service
				mGraphicIndexService.commit();

			} else if (caller instanceof GraphicIndexService) {
				if (result instanceof GraphicIndexResponse
						&& "ok".equals(((GraphicIndexResponse) result)
								.getCommun().getStatut())) {

					mChart.setVisibility(View.VISIBLE);
					populateChart(((GraphicIndexResponse) result).getDonnees()
							.getListSePlotEntity(), mCurrentChartPeriod);

				} else {
					// A status other than "ok" hides the chart instead of leaving old points on
					// screen.
					mChart.setVisibility(View.INVISIBLE);
				}
				mIsServiceLaunched = false;
				hideLoadingDialog();
			}
		}
	}

	@Override
	public void onServiceFinishWithException(AbstractService caller, Exception e) {
		// An exception from either request ends the chain; if the synthesis request fails, the
		// graphic request is never committed.
		mIsServiceLaunched = false;
		hideLoadingDialog();

		mChart.setVisibility(View.INVISIBLE);
	}

}
