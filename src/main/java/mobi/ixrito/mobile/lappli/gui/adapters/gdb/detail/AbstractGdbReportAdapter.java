/*
 * Adapts a mixed list of report items to a RecyclerView and turns each chart item into one chart
 * row. The chart kind is fixed for the whole adapter by the ChartTypeEnum passed in.
 * getItemViewType picks the row type from the item's runtime class and that chart type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item and hands it
 * to the holder. Items it does not recognise get type -1 and a null holder, which subclasses take
 * as the signal to add their own row types. Chart holders forward selected chart values to the
 * shared GDBDetailAdapterListener.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph.GDBBarChart;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph.GDBMutliLineChart;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph.GDBPieChart;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.DataEvolutionEtiquetteEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public abstract class AbstractGdbReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the object behind a tapped row or chart value; the adapter passes the same listener
     * instance to every holder it binds.
     */
    public interface GDBDetailAdapterListener {
        void onClickOnDetailAdapter(Object object);
    }

    /**
     * Layout resource ids double as view type codes, so the value returned by getItemViewType is
     * also the layout to inflate.
     */
    protected static final int PIE_CHART_REPORT_VIEW = R.layout.entry_gdb_piechart_graphic_report_line;
    protected static final int BAR_CHART_REPORT_VIEW = R.layout.entry_gdb_barchart_graphic_report_line;
    protected static final int LINE_CHART_REPORT_VIEW = R.layout.entry_gdb_multilinechart_graphic_report_line;
    /**
     * Chart kind used for every list or multi-line model item in the dataset, so one adapter never
     * mixes chart kinds.
     */
    private ChartTypeEnum mCharTypeEnum;

    protected List<Object> mDataset;
    /**
     * Optional selection used only by pie rows: when it is a String it is matched against
     * partition ids to pick the slice drawn without hatching.
     */
    private Object mSelectedDateSet;
    protected GDBDetailAdapterListener mOnClickListener;

    public enum ChartTypeEnum{
        PIE_CHART,
        BAR_CHART,
        LINE_CHART
    }

    public AbstractGdbReportAdapter(List<Object> myDataset, GDBDetailAdapterListener listener, ChartTypeEnum charTypeEnum) {
        mDataset = myDataset;
        mCharTypeEnum = charTypeEnum;
        mOnClickListener = listener;
    }

    /**
     * Also keeps a selection for pie rows; the three-argument constructor leaves it null, so pie
     * charts are then drawn without hatching.
     */
    public AbstractGdbReportAdapter(List<Object> myDataset, GDBDetailAdapterListener listener, ChartTypeEnum charTypeEnum, Object selectedDateSet) {
        mDataset = myDataset;
        mCharTypeEnum = charTypeEnum;
        mOnClickListener = listener;
        mSelectedDateSet = selectedDateSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed here, including -1; subclasses test for null to
        // decide whether to build their own holders.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case BAR_CHART_REPORT_VIEW:
                viewHolder = new BarChartReportViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.entry_gdb_barchart_graphic_report_line, parent, false));
                break;
            case LINE_CHART_REPORT_VIEW:
                viewHolder = new MultiLineChartReportViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.entry_gdb_multilinechart_graphic_report_line, parent, false));
                break;
            case PIE_CHART_REPORT_VIEW:
                viewHolder = new PieChartReportViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.entry_gdb_piechart_graphic_report_line, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is cast according to the view type, so the dataset must hold a
        // List<EvolutionDataPartitionEntity> for pie and bar types and a MutliLineChartModel for
        // the line type, or the cast fails at bind time.
        switch (getItemViewType(position)) {
            case BAR_CHART_REPORT_VIEW:
                    ((BarChartReportViewHolder) holder).setView((List<EvolutionDataPartitionEntity>) mDataset.get(position), mOnClickListener);
                break;
            case LINE_CHART_REPORT_VIEW:
                ((MultiLineChartReportViewHolder) holder)
                        .setView((MultiLineChartReportViewHolder.MutliLineChartModel) mDataset.get(position));
                break;
            case PIE_CHART_REPORT_VIEW:
                ((PieChartReportViewHolder) holder).setView((List<EvolutionDataPartitionEntity>) mDataset.get(position), mSelectedDateSet, mOnClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks items this class does not draw.
        int result = -1;
        // A list or a multi-line model counts as a chart item, and its row type then depends only
        // on mCharTypeEnum; for example a List with BAR_CHART gives BAR_CHART_REPORT_VIEW.
        if(mDataset.get(position) instanceof List || mDataset.get(position) instanceof MultiLineChartReportViewHolder.MutliLineChartModel) {
            switch (mCharTypeEnum){
                case PIE_CHART:
                    result = PIE_CHART_REPORT_VIEW;
                    break;
                case BAR_CHART:
                    result = BAR_CHART_REPORT_VIEW;
                    break;
                case LINE_CHART:
                    result = LINE_CHART_REPORT_VIEW;
                    break;
            }

        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Holder for Pie Chart
     */
    public static class PieChartReportViewHolder extends RecyclerView.ViewHolder implements OnChartValueSelectedListener {
        private GDBPieChart mGdbPieChart;
        private GDBDetailAdapterListener mOnClickListener;

        /**
         * The chart is initialised once, when the holder is created; setView only refills it on
         * each bind.
         */
        public PieChartReportViewHolder(View itemView) {
            super(itemView);
            mGdbPieChart = (GDBPieChart) itemView.findViewById(R.id.entry_gdb_graphic_report_line_piechart);
            mGdbPieChart.initializeChart();
        }

        /**
         * Sets the view
         */
        public void setView(List<EvolutionDataPartitionEntity> evolutionDataPartitionEntityList, Object selectedsObjectForHatchnes, GDBDetailAdapterListener listener) {
            mOnClickListener = listener;


            // A String selection turns hatching on. The loop counts entries until it reaches the
            // one whose getIdPosteBudgetaire() equals the selection, so ids A, B, C with selection
            // B give index 1. If nothing matches, the index ends equal to the list size.
            if (selectedsObjectForHatchnes != null && selectedsObjectForHatchnes instanceof String) {
                int idPosition = 0;
                for (EvolutionDataPartitionEntity partitionEntity : evolutionDataPartitionEntityList) {
                    if (partitionEntity.getIdPosteBudgetaire().equals(selectedsObjectForHatchnes)) {
                        break;
                    } else {
                        idPosition += 1;
                    }
                }
                mGdbPieChart.setHatchNonHighlightedData(true);
                mGdbPieChart.fillChartWithSelectedValue(evolutionDataPartitionEntityList, idPosition);
            } else {
                mGdbPieChart.setHatchNonHighlightedData(false);
                mGdbPieChart.fillChart(evolutionDataPartitionEntityList);
            }
            // The holder registers itself as the chart listener on every bind, so taps reach the
            // listener field set at the start of this call.
            mGdbPieChart.setOnChartValueSelectedListener(this);
        }

        /**
         * This callback behave as listener on click
         *
         * @param e     Entity
         * @param h     dataSetIndex
         */
        @Override
        public void onValueSelected(Entry e, int h) {
            // A null entry is ignored; otherwise the entry's attached data object is passed to the
            // adapter listener unchanged.
            if (e != null) {
                mOnClickListener.onClickOnDetailAdapter(e.getData());
            }
        }

        /**
         * Clearing the selection sends nothing to the listener.
         */
        @Override
        public void onNothingSelected() {

        }
    }

    /**
     * Holder for Bar Chart
     */
    public static class BarChartReportViewHolder extends RecyclerView.ViewHolder implements OnChartValueSelectedListener {


        private GDBBarChart mGdbBarChart;
        private GDBDetailAdapterListener mOnClickListener;

        public BarChartReportViewHolder(View itemView) {
            super(itemView);
            mGdbBarChart = (GDBBarChart) itemView.findViewById(R.id.entry_gdb_graphic_report_line_barchart);
            mGdbBarChart.initializeChart();
        }

        /**
         * Sets the view
         */
        public void setView(List<EvolutionDataPartitionEntity> evolutionDataPartitionEntityList, GDBDetailAdapterListener listener) {
            // Bar rows never hatch: the chart is refilled with the full list, and the holder
            // registers itself again for value taps.
            mOnClickListener = listener;
            mGdbBarChart.fillChart(evolutionDataPartitionEntityList);
            mGdbBarChart.setOnChartValueSelectedListener(this);
        }

        /**
         * This callback behave as listener on click
         *
         * @param e Entity
         * @param h dataSetIndex
         */
        @Override
        public void onValueSelected(Entry e, int h) {
            if (e != null) {
                mOnClickListener.onClickOnDetailAdapter(e.getData());
            }
        }

        @Override
        public void onNothingSelected() {
        }
    }

    /**
     * Line rows take no listener, so taps on a multi-line chart are not forwarded.
     */
    public static class MultiLineChartReportViewHolder extends RecyclerView.ViewHolder {

        private GDBMutliLineChart mGdbMutliLineChart;

        /**
         * MODEL CLASS
         **/
        public static class MutliLineChartModel {

            /**
             * Each added entity is one Y series; the X labels are kept in a separate list of
             * DataEvolutionEtiquetteEntity.
             */
            private List<EvolutionDataPartitionEntity> mEvolutionDataPartitionEntityList;
            private List<DataEvolutionEtiquetteEntity> mDataEvolutionEtiquetteEntityList;

            public MutliLineChartModel() {
                mEvolutionDataPartitionEntityList = new ArrayList<>();
                mDataEvolutionEtiquetteEntityList = new ArrayList<>();
            }

            public void addYValuesList(EvolutionDataPartitionEntity dataList) {
                mEvolutionDataPartitionEntityList.add(dataList);
            }

            /**
             * Replaces the label list by reference rather than copying it, which drops the empty
             * list made in the constructor.
             */
            public void setXLabelList(List<DataEvolutionEtiquetteEntity> labelList) {
                mDataEvolutionEtiquetteEntityList = labelList;
            }

            public List<EvolutionDataPartitionEntity> getYValuesLists() {
                return mEvolutionDataPartitionEntityList;
            }

            public List<DataEvolutionEtiquetteEntity> getDataEvolutionEtiquetteEntityList() {
                return mDataEvolutionEtiquetteEntityList;
            }
        }

        public MultiLineChartReportViewHolder(View itemView) {
            super(itemView);
            mGdbMutliLineChart = (GDBMutliLineChart) itemView.findViewById(R.id.entry_gdb_graphic_report_line_multilinechart);
            mGdbMutliLineChart.initChart();
        }

        /**
         * Sets the view
         */
        public void setView(MutliLineChartModel model) {
            // The whole model is handed to the chart in one call; the holder keeps no reference to
            // it.
            mGdbMutliLineChart.populateChart(model);
        }

    }
}
