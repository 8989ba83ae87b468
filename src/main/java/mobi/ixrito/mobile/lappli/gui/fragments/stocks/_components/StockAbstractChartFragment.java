/*
 * Holds the shared StockLineChart field and fills it with plot entities for a given period, then
 * makes it visible.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks._components;

import android.view.View;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEPlotEntity;

/**
 * Base fragment for containing a stock Chart
 */
public abstract class StockAbstractChartFragment extends StockAbstractFragment{

    protected StockLineChart mChart;

    /**
     * mChart must already be set by a subclass's onCreateView, otherwise this throws a
     * NullPointerException.
     */
    protected void populateChart(ArrayList<SEPlotEntity> listSePlotEntity, StockDataHelper.StockPeriodsEnum period) {
        mChart.populateChart(listSePlotEntity, period);
        mChart.setVisibility(View.VISIBLE);
    }
}
