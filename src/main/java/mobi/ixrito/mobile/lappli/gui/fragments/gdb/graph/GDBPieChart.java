/*
 * Shows one pie slice per partition, sized by its amount and labelled by its name. fillChart shows
 * every slice in its own colour and animates it in. fillChartWithSelectedValue greys every slice
 * but one, highlights that one and turns touch off. Both go through the private populateChart.
 * initializeChart turns off the hole, texts, legend and rotation.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import com.github.mikephil.charting.utils.Highlight;

import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public class GDBPieChart extends PieChart {

    public GDBPieChart(Context context) {
        super(context);
    }

    public GDBPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDBPieChart(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The minimum offset is set before the parent's init runs, so it is already in place while
        // that init executes.
        setMinOffset(20f);
        super.init();
    }

    // selected == -1: every slice in its own colour, otherwise only the selected one
    private void populateChart(List<EvolutionDataPartitionEntity> partitions, int selected) {
        // Each entry's index is the partition's position, and the partition object is attached as
        // data, matching the index used by Highlight later.
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> couleurs = new ArrayList<>();

        int compteur = 0;
        for (EvolutionDataPartitionEntity partition : partitions) {
            entries.add(new Entry((float) partition.getMontant(), compteur, partition));
            // Example: with selected = 2 and four partitions, slice 2 keeps its own colour and
            // slices 0, 1 and 3 take the gray resource. Any selected value other than -1 that
            // matches no position turns every slice gray.
            if (selected != -1) {
                couleurs.add(selected == compteur ? Color.parseColor(partition.getCouleur()) : getResources().getColor(R.color.gray));
            } else {
                couleurs.add(Color.parseColor(partition.getCouleur()));
            }
            compteur++;
        }

        // Names are gathered in a second pass, in the same order as the slices.
        for (EvolutionDataPartitionEntity partition : partitions) {
            labels.add(partition.getLibelle());
        }

        PieDataSet set = new PieDataSet(entries, "");
        // A slice space of 0 draws the slices with no gap between them.
        set.setSliceSpace(0f);
        set.setColors(couleurs);
        PieData data = new PieData(labels, set);

        setData(data);
    }

    public void fillChart(List<EvolutionDataPartitionEntity> partitions) {
        // Starts a 500 ms animation on both axes, then loads the data, then clears any previous
        // highlight.
        this.animateXY(500, 500);
        populateChart(partitions, -1);
        highlightValues(null);
        invalidate();
    }

    public void fillChartWithSelectedValue(List<EvolutionDataPartitionEntity> partitions, int selectedIndice) {
        this.clearAnimation();
        populateChart(partitions, selectedIndice);
        this.setOnClickListener(null);
        // Touch is disabled after the click listener is removed, so the chosen highlight cannot be
        // changed by the user.
        this.setTouchEnabled(false);
        // Highlights slice selectedIndice in data set 0, the only set built by populateChart.
        highlightValues(new Highlight[]{new Highlight(selectedIndice, 0)});
        // Refresh the chart
        invalidate();
    }

    public void initializeChart() {
        setDrawHoleEnabled(false);
        setDrawCenterText(false);
        setDrawXValues(false);
        setDrawYValues(false);
        setDrawLegend(false);
        setUsePercentValues(false);
        setDescription("");
        // The second call wins, so rotation ends up disabled.
        setRotationEnabled(true);
        setRotationEnabled(false);
    }
}
