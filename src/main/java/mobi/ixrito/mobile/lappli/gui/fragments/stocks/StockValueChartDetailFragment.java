/*
 * Shows the detailed chart of one stock value for a selectable period. callServices runs two
 * requests in order: the synthesis request for the header model first, then the graphic request
 * for mCurrentChartPeriod, sent from the synthesis success callback. The synthesis result
 * refreshes the header, and the graphic result fills or hides the chart. The loading dialog shown
 * in callServices is hidden when the graphic call ends or when either call fails.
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
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue.GraphicValueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue.GraphicValueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue.SynthesisValueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue.SynthesisValueService;

/**
 * Display detailled graphic value
 */

public class StockValueChartDetailFragment extends StockAbstractChartDetailFragment implements View.OnClickListener, ServiceListener {

    /**
     * Rebuilt on every callServices call, because the period and the Calendar are constructor
     * arguments.
     */
    private GraphicValueService mGraphicValueService;
    /**
     * Built once and reused, so it keeps the header model from its first creation.
     */
    private SynthesisValueService mSynthesisValueService;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticHelper.generatePageTag(NavigationSectionEnum.STOCK.getStatisticLevel2Index(), getString(R.string.stat_stock_detail_valeur_graphique));
    }

    @Override
    protected void callServices() {
        // Cancel existing services if exist
        if (mIsServiceLaunched) {
            if (mSynthesisValueService != null) {
                mSynthesisValueService.cancel();
            }
            if (mGraphicValueService != null) {
                mGraphicValueService.cancel();
                mGraphicValueService = null;
            }
        }

        if (mSynthesisValueService == null) {
            mSynthesisValueService = new SynthesisValueService(this, mIndexHeader.getModel());
        }

        // Calendar.getInstance gives the current time for this request, and the period is captured
        // here, so a period change needs this new instance.
        mGraphicValueService = new GraphicValueService(this, mIndexHeader.getModel(), mCurrentChartPeriod, Calendar.getInstance());

        showLoadingDialog();
        mIsServiceLaunched = true;

        // Only the synthesis request starts here; the graphic request is committed from its
        // success callback.
        mSynthesisValueService.commit();
    }

    @Override
    protected void initContextualMenuEntries() {

    }

    @Override
    public void changeChartPeriod(StockDataHelper.StockPeriodsEnum period) {
        // Selecting the period already shown does nothing, so no reload is sent.
        if (!mCurrentChartPeriod.equals(period)) {
            mCurrentChartPeriod = period;

            callServices();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
        if (isAdded()) {
            if (caller instanceof SynthesisValueService) {
                if (result instanceof SynthesisValueResponse && "ok".equals(((SynthesisValueResponse) result).getCommun().getStatut())) {
                    SynthesisValueResponse response = (SynthesisValueResponse) result;
                    mIndexHeader.updateViewWithNewModel(response.getDonnees().getSeValueEntity());
                }

                // The graphic request is sent whatever the synthesis status was, so a failed
                // header update still loads the chart.
                mGraphicValueService.commit();
            } else if (caller instanceof GraphicValueService) {
                if (result instanceof GraphicValueResponse && "ok".equals(((GraphicValueResponse) result).getCommun().getStatut())) {
                    mChart.setVisibility(View.VISIBLE);
                    populateChart(((GraphicValueResponse) result).getDonnees().getListSePlotEntity(), mCurrentChartPeriod);
                } else {
                    // A non-ok chart response hides the chart instead of leaving the previous plot
                    // on screen.
                    mChart.setVisibility(View.INVISIBLE);
                }
                mIsServiceLaunched = false;
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
        // A failure of either call ends the load; if the synthesis request fails, the chart
        // request is never sent and the chart is hidden.
        mIsServiceLaunched = false;
        hideLoadingDialog();
        mChart.setVisibility(View.INVISIBLE);
    }
}
