/*
 * Draws one filled line for a single budget item, picked by id. populateChart gathers the
 * evolution amounts of every matching partition into one series and trims the x labels to the
 * number of points. It can also add a horizontal limit line. initChart sets behaviour, grid and
 * axis formatting once. calcModulus keeps every x label visible after data is set.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.utils.LimitLine;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.DataEvolutionEtiquetteEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public class GDBLineChart extends LineChart {

    /**
     * Holds the data set built by the latest createLineData call and is replaced on each populate.
     * It is not read anywhere else in this class.
     */
    private LineDataSet mLineDataSet;

    public GDBLineChart(Context context) {
        super(context);
        mFixedYValues = false;
    }

    public GDBLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFixedYValues = false;
    }

    public GDBLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFixedYValues = false;
    }

    /**
     * Builds a single data set in which the line, point circles and fill all share one colour. It
     * stores the set in mLineDataSet, then wraps it with the given labels in a LineData.
     */
    private LineData createLineData(ArrayList<String> labels, ArrayList<Entry> lineEntries, int couleur) {

        mLineDataSet = new LineDataSet(lineEntries, "");
        mLineDataSet.setLineWidth(2f);
        mLineDataSet.setColor(couleur);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setCircleColor(couleur);
        mLineDataSet.setFillColor(couleur);
        mLineDataSet.setCircleSize(4.4f);

        ArrayList<LineDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(mLineDataSet);

        LineData data = new LineData(labels, dataSetList);

        return data;
    }

    @Override
    protected void calcModulus() {
        // Without data the library spacing applies. Once data is set, the modulus of 1 shows every
        // x label.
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
        setHighlightIndicatorEnabled(false);
        setDrawYValues(false);
        setDrawBorder(true);
        setDrawVerticalGrid(false);
        setDrawHorizontalGrid(true);
        setDrawGridBackground(false);
        setHighlightEnabled(false);
        // Text shown while no data has been set yet.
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

    public void populateChart(List<DataEvolutionEtiquetteEntity> labels, List<EvolutionDataPartitionEntity> partition, String id, Double limit, int couleur) {
        // Convenience overload that always animates.
        populateChart(labels, partition, id, limit, couleur, true);
    }

    public void populateChart(List<DataEvolutionEtiquetteEntity> labels, List<EvolutionDataPartitionEntity> partition, String id, Double limit, int couleur, boolean animate) {
        ArrayList<Entry> entries = new ArrayList<>();

        int compteur = 0;
        for (EvolutionDataPartitionEntity partitionEntity : partition) {
            // Only partitions whose budget item id equals id contribute, and id must be non-null
            // or equals throws. Points from several matching partitions are chained with one
            // running index. For example, two matches with 3 values each give x indices 0 to 5.
            // With no match, entries is empty and compteur stays 0.
            if (id.equals(partitionEntity.getIdPosteBudgetaire())) {
                for (EvolutionDataEntity dataEvolution : partitionEntity.getDonneesEvolution()) {
                    entries.add(new Entry(dataEvolution.getMontant(), compteur));
                    compteur++;
                }
            }
        }

        // only as many labels as there are points
        ArrayList<String> lineLabels = new ArrayList<>();
        // Keeps at most compteur labels, in order, and stops early if labels runs out. For
        // example, 12 labels and 5 points keep 5 labels, while 3 labels and 5 points keep only 3.
        for (int i = 0; i < labels.size() && lineLabels.size() < compteur; i++) {
            lineLabels.add(labels.get(i).getLibelle());
        }

        LineData data = createLineData(lineLabels, entries, couleur);

        // A null limit means no limit line. Otherwise a line is drawn at y = limit in the dark
        // colour, with its value text hidden.
        if (limit != null) {
            LimitLine line = new LimitLine(limit.floatValue());
            line.setDrawValue(false);
            line.setLineColor(getResources().getColor(R.color.dark));
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
            data.addLimitLine(line);
        }

        setData(data);
        invalidate();

        // Pass animate false to redraw without replaying the 500 ms vertical animation.
        if (animate) {
            animateY(500);
        }
    }
}
