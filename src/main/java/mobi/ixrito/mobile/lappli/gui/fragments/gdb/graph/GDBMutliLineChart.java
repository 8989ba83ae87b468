/*
 * Draws several filled lines on one chart, one per partition, from a model supplied by the report
 * adapter. All lines share one list of x labels. initChart sets behaviour and axis formatting
 * once. populateChart turns the model into data sets and animates them in. calcModulus shows every
 * x label once data is set.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail.AbstractGdbReportAdapter;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.DataEvolutionEtiquetteEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public class GDBMutliLineChart extends LineChart {

    /**
     * Reassigned by each createLineData call. After populateChart it refers to the last
     * partition's line.
     */
    private LineDataSet mLineDataSet;

    public GDBMutliLineChart(Context context) {
        super(context);
        mFixedYValues = false;
    }

    public GDBMutliLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFixedYValues = false;
    }

    public GDBMutliLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFixedYValues = false;
    }

    /**
     * Parses the hex colour, which throws IllegalArgumentException if it cannot be parsed. It then
     * builds a data set whose line, circles and fill use that colour, and returns the same object
     * it stores in mLineDataSet.
     */
    private LineDataSet createLineData(ArrayList<Entry> lineEntries, String couleurHexa) {

        int couleur = Color.parseColor(couleurHexa);

        mLineDataSet = new LineDataSet(lineEntries, "");
        mLineDataSet.setLineWidth(2f);
        mLineDataSet.setColor(couleur);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setCircleColor(couleur);
        mLineDataSet.setFillColor(couleur);
        mLineDataSet.setCircleSize(4.4f);

        return mLineDataSet;
    }

    @Override
    protected void calcModulus() {
        // Library spacing applies until data exists. After that, a modulus of 1 keeps every x
        // label.
        if (mDataNotSet) {
            super.calcModulus();
        } else {
            // show every x label
            mXLabels.mXAxisLabelModulus = 1;
        }
    }

    public void initChart() {
        setStartAtZero(true);
        setDragEnabled(false);
        setScaleEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);

        setHighlightIndicatorEnabled(false);
        setDrawYValues(false);
        setDrawBorder(true);
        setDrawVerticalGrid(false);
        setDrawGridBackground(false);
        setHighlightEnabled(false);
        setDrawXLabels(true);
        setDrawHorizontalGrid(true);
        setNoDataTextDescription("Graphique en cours de génération");
        setDescription("");
        setDrawLegend(false);

        XLabels xl = getXLabels();
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);
        xl.setTypeface(FontHelper.getRegularTypeFace());
        xl.setAvoidFirstLastClipping(true);

        YLabels yl = getYLabels();
        yl.setTypeface(FontHelper.getRegularTypeFace());
        yl.setFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Y-axis values are converted with zero decimals.
                return ConversionHelper.convertDoubleToStringDecimal(value, 0);
            }
        });


        setValueTypeface(FontHelper.getRegularTypeFace());
    }

    public void populateChart(AbstractGdbReportAdapter.MultiLineChartReportViewHolder.MutliLineChartModel builder) {

        ArrayList<String> lineLabels = new ArrayList<>();
        // Every label in the model is used, untrimmed, so label i sits under point i of every
        // line.
        for (DataEvolutionEtiquetteEntity label : builder.getDataEvolutionEtiquetteEntityList()) {
            lineLabels.add(label.getLibelle());
        }

        ArrayList<LineDataSet> dataSetslines = new ArrayList<>();

        // one line per partition
        for (EvolutionDataPartitionEntity partition : builder.getYValuesLists()) {
            // The counter restarts for each partition, so every line begins at x index 0. For
            // example, partitions with 4 and 6 values span indices 0–3 and 0–5.
            int compteur = 0;
            ArrayList<Entry> entries = new ArrayList<>();
            for (EvolutionDataEntity dataEvolution : partition.getDonneesEvolution()) {
                entries.add(new Entry(dataEvolution.getMontant(), compteur));
                compteur++;
            }

            // Each partition brings its own colour, so lines are told apart only by colour, since
            // the legend is off.
            LineDataSet dataSetLine = createLineData(entries, partition.getCouleur());
            dataSetslines.add(dataSetLine);
        }

        // With no partitions in the model the data set list is empty.
        LineData data = new LineData(lineLabels, dataSetslines);

        setData(data);

        // Plays a 500 ms vertical animation on each populate.
        animateY(500);
    }
}
