/*
 * Shows one bar per partition. Each bar is coloured from the partition's colour string and
 * labelled on the x axis with its amount, formatted to two decimals and followed by a euro sign.
 * Callers run initializeChart once to set behaviour and axis styling, then call fillChart whenever
 * the partition list changes. The calcModulus override keeps every x label on screen once data has
 * been set.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.charts.BarChart;

import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public class GDBBarChart extends BarChart {

    public GDBBarChart(Context context) {
        super(context);
    }

    public GDBBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDBBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Before any data is set, the library's own label spacing is used. After that the modulus is
     * forced to 1, so every bar keeps its x label instead of the library thinning labels out.
     */
    @Override
    protected void calcModulus() {
        if (mDataNotSet) {
            super.calcModulus();
        } else {
            // show every x label
            mXLabels.mXAxisLabelModulus = 1;
        }
    }

    public void fillChart(List<EvolutionDataPartitionEntity> partitions) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> couleurs = new ArrayList<>();

        int compteur = 0;
        for (EvolutionDataPartitionEntity partition : partitions) {
            // The x index is the partition's position in the list (0, 1, 2, …), and the partition
            // object is attached as the entry's data. The amount is cast to float for the bar
            // height.
            entries.add(new BarEntry((float) partition.getMontant(), compteur, partition));
            // Colours are added in the same order as the entries, so colour i paints bar i.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // aborts the whole fill.
            couleurs.add(Color.parseColor(partition.getCouleur()));
            compteur++;
        }

        for (EvolutionDataPartitionEntity partition : partitions) {
            // Labels come from a second pass over the same list, so label i stays aligned with bar
            // i. Each label is the amount converted with two decimals, followed by " €".
            labels.add(ConversionHelper.convertDoubleToStringDecimal(partition.getMontant(), 2) + " €");
        }

        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(couleurs);
        BarData data = new BarData(labels, set);

        setData(data);
        // Clears any highlight left from earlier data before the redraw that invalidate requests.
        highlightValues(null);
        invalidate();
    }

    public void initializeChart() {
        setStartAtZero(true);
        setDragEnabled(false);
        setScaleEnabled(false);
        setDoubleTapToZoomEnabled(false);

        setPinchZoom(false);
        setDrawBorder(false);
        setDrawGridBackground(false);
        setDrawVerticalGrid(false);
        setDrawYValues(false);
        setDrawBarShadow(false);

        setDrawLegend(false);
        setDrawXLabels(true);

        setDescription("");
        set3DEnabled(false);
        // Starts a 500 ms vertical animation during setup, not on each fillChart.
        animateY(500);

        XLabels xl = getXLabels();
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);
        xl.setCenterXLabelText(true);
        xl.setTypeface(FontHelper.getRegularTypeFace());
        xl.setTextSize(getResources().getDimension(R.dimen.text_size_small_medium));
        xl.setAdjustXLabels(true);

        YLabels yl = getYLabels();
        yl.setTypeface(FontHelper.getRegularTypeFace());
        // Y-axis values use the French number format with a plain space as the grouping separator.
        // For example, 12500 becomes "12 500" and 1234.5 becomes "1 234,5". A new DecimalFormat is
        // built on each call.
        yl.setFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
                symbols.setGroupingSeparator(' ');
                decimalFormat.setDecimalFormatSymbols(symbols);
                return decimalFormat.format(value);
            }
        });
        setValueTypeface(FontHelper.getRegularTypeFace());
    }
}
