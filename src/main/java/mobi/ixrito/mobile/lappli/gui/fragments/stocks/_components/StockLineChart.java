/*
 * Draws a white line of stock prices over time with fixed styling, fitting the Y range tightly to
 * the data and spacing X labels by the chosen period. initChart sets up a display-only chart with
 * a two-decimal Y formatter. populateChart then stores the period, turns each plot entity into a
 * date label and a value entry at its index, and hands the built data set to the chart. The stored
 * period and data set are shared with calcMinMax, calcModulus and the date-format lookup, so
 * populateChart sets both before calling setData.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks._components;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEPlotEntity;

/**
 * Custom LineChart.<br/>
 * This class allows us to customize a LineChart to fit our needs.
 */
public class StockLineChart extends LineChart {

    /**
     * Current stocks period
     */
    private StockDataHelper.StockPeriodsEnum mPeriod;

    /**
     * The one data set last built by createLineData. calcMinMax reads its bounds once data is set,
     * so it is assigned before setData is called.
     */
    private LineDataSet mLineDataSet;

    public StockLineChart(Context context) {
        super(context);

        // Y bounds follow the data rather than fixed values. The period defaults to one day until
        // populateChart supplies another; the other two constructors do the same.
        mFixedYValues = false;

        mPeriod = StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD;
    }

    public StockLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFixedYValues = false;

        mPeriod = StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD;
    }

    public StockLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mFixedYValues = false;

        mPeriod = StockDataHelper.StockPeriodsEnum.ONE_DAY_PERIOD;
    }


    /**
     * Ignores fixedValues and fits the Y axis exactly to the data set's lowest and highest values,
     * with no padding. The X span is the point count minus one, so 50 points give mDeltaX 49, and
     * a flat series gives mDeltaY 0. Before any data is set, the parent's calculation runs with
     * fixed values off.
     */
    @Override
    protected void calcMinMax(boolean fixedValues) {
        if (mDataNotSet) {
            super.calcMinMax(false);
        } else {
            this.mYChartMin = mLineDataSet.getYMin();
            this.mYChartMax = mLineDataSet.getYMax();

            this.mDeltaY = Math.abs(mYChartMax - mYChartMin);
            this.mDeltaX = mLineDataSet.getYVals().size() - 1;
        }
    }

    @Override
    protected void calcModulus() {
        if (mDataNotSet) {
            super.calcModulus();
        } else {
            // Shows an X label at every Nth point, with N chosen by period: a one-day series of
            // 240 points is labelled at indexes 0, 60, 120 and 180. Any other period keeps the
            // current modulus.
            switch (mPeriod) {
                case ONE_DAY_PERIOD:
                    mXLabels.mXAxisLabelModulus = 60;
                    break;

                case ONE_MONTH_PERIOD:
                    mXLabels.mXAxisLabelModulus = 7;
                    break;

                case SIX_MONTHS_PERIOD:
                    mXLabels.mXAxisLabelModulus = 34;
                    break;

                case ONE_YEAR_PERIOD:
                    mXLabels.mXAxisLabelModulus = 34;
                    break;

                case THREE_YEAR_PERIOD:
                    mXLabels.mXAxisLabelModulus = 125;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Call before populateChart. It turns off touch, drag, scale and highlight so the chart only
     * displays, draws a border and horizontal grid lines only, and hides the drawn values, the
     * legend and the description.
     */
    public void initChart() {

        setStartAtZero(false);

        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setHighlightIndicatorEnabled(false);

        setDrawYValues(false);
        setDrawBorder(true);
        setDrawVerticalGrid(false);
        setDrawHorizontalGrid(true);
        setDrawGridBackground(false);
        setHighlightEnabled(false);

        setNoDataTextDescription("Graphique en cours de génération");
        setDescription("");
        setDrawLegend(false);

        // XAxis Label
        XLabels xLabels = getXLabels();

        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setCenterXLabelText(true);
        xLabels.setTypeface(FontHelper.getRegularTypeFace());
        xLabels.setAdjustXLabels(true);

        // YAxis Label
        YLabels yLabels = getYLabels();

        yLabels.setTypeface(FontHelper.getRegularTypeFace());
        yLabels.setFormatter(new ValueFormatter() {
            private DecimalFormat mFormatter = new DecimalFormat("0.00");

            @Override
            public String getFormattedValue(float v) {
                // Always two decimals, with any comma swapped for a dot, so a locale that formats
                // 12.5 as "12,50" still gives "12.50".
                return mFormatter.format(v).replace(",", ".");
            }

        });

        // Value
        setValueTypeface(FontHelper.getRegularTypeFace());

    }

    /**
     * Also stores the new set in mLineDataSet as a side effect. The line is 2 wide, white, without
     * point circles and without a label.
     */
    private LineData createLineData(ArrayList<String> xVals, ArrayList<Entry> yVals) {

        // Set LineChart data
        mLineDataSet = new LineDataSet(yVals, "");
        mLineDataSet.setLineWidth(2.0f);
        mLineDataSet.setColor(SGContext.getContext().getResources().getColor(R.color.white));
        mLineDataSet.setDrawCircles(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mLineDataSet);

        return new LineData(xVals, dataSets);
    }

    /**
     * Populate the chart with the data.
     *
     * @param listSePlotEntity List of plot data
     */
    public void populateChart(ArrayList<SEPlotEntity> listSePlotEntity, StockDataHelper.StockPeriodsEnum period) {

        // Save current period
        this.mPeriod = period;

        // Both lists are built from the same entity list in order, so label i and entry i describe
        // the same point.
        ArrayList<String> xVals = new ArrayList<>();

        // X axis values
        for (int i = 0; i < listSePlotEntity.size(); i++) {
            // The format depends on mPeriod, which has just been updated, so labels match the new
            // period.
            xVals.add(DateHelper.parseDateToString(listSePlotEntity.get(i).getDate(), getChartDateFormatForCurrentPeriod()));
        }

        // Y axis values
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < listSePlotEntity.size(); i++) {
            // Entry takes the value, then the X index; index i ties the value to xVals at i.
            Entry entry = new Entry(listSePlotEntity.get(i).getValue(), i);
            yVals.add(entry);
        }

        setData(createLineData(xVals, yVals));

        // The point count is used as the animation length in milliseconds, so 300 points animate
        // over 300 ms.
        animateX(listSePlotEntity.size());

    }

    /**
     * Times for one day, day/month for one month, month/year for six months and longer. Any other
     * period falls back to HH:mm.
     */
    public String getChartDateFormatForCurrentPeriod() {
        String format;

        switch (mPeriod) {
            case ONE_DAY_PERIOD:
                // HH:mm
                format = "HH:mm";
                break;

            case ONE_MONTH_PERIOD:
                // dd/MM
                format = "dd/MM";
                break;

            case SIX_MONTHS_PERIOD:
            case ONE_YEAR_PERIOD:
            case THREE_YEAR_PERIOD:
                // MM/yyyy
                format = "MM/yyyy";
                break;

            default:
                format = "HH:mm";
                break;
        }

        return format;
    }

}
