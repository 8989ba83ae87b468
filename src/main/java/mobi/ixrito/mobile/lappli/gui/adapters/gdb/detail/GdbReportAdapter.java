/*
 * Extends the chart adapter with simple report rows, one per EvolutionDataPartitionEntity, each
 * showing a coloured icon background, a label and a euro amount. It adds a single view type on top
 * of the parent's chart types and claims only items the parent marks -1. It builds or binds its
 * own holder only when the parent's result leaves the case open. Tapping a row hands its entity to
 * the shared listener.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public class GdbReportAdapter extends AbstractGdbReportAdapter {
    /**
     * A layout id used as the view type, like the parent's chart constants.
     */
    private static final int REPORT_VIEW_LINE = R.layout.entry_gdb_report_line;

    public GdbReportAdapter(List<Object> myDataset, GDBDetailAdapterListener listener, ChartTypeEnum charTypeEnum) {
        super(myDataset, listener, charTypeEnum);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A non-null result means the parent made a chart holder for this type.
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewHolder == null) {
            switch (viewType) {
                case REPORT_VIEW_LINE:
                    viewHolder = new ReportLineViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.entry_gdb_report_line, parent, false));
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds chart rows; a report line matches none of its cases.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case REPORT_VIEW_LINE:
                ((ReportLineViewHolder) holder).setView((EvolutionDataPartitionEntity) mDataset.get(position), mOnClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int result = super.getItemViewType(position);
        // Same rule as the parent: list and model items are charts, a lone entity becomes a report
        // line, and anything else stays -1 and gets no holder.
        if(result == -1  &&  mDataset.get(position) instanceof EvolutionDataPartitionEntity) {
            result = REPORT_VIEW_LINE;
        }
        return result;
    }

    public static class ReportLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView imageView;
        private TextView labelTv;
        private TextView amountTv;
        private GDBDetailAdapterListener mOnClickListener;
        private EvolutionDataPartitionEntity mModel;

        public ReportLineViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.entry_gdb_report_line_iv);
            labelTv = (TextView) itemView.findViewById(R.id.entry_gdb_report_line_tv_category_name);
            amountTv = (TextView) itemView.findViewById(R.id.entry_gdb_report_line_tv_category_value);
        }

        /**
         * Sets the view
         */
        public void setView(EvolutionDataPartitionEntity evolutionDataPartitionEntity, GDBDetailAdapterListener onClickListener) {
            mOnClickListener = onClickListener;
            // Listener and entity are replaced on each bind, so recycled rows report the entity
            // they now show.
            itemView.setOnClickListener(this);
            mModel = evolutionDataPartitionEntity;
            ((GradientDrawable) imageView.getBackground()).setColor(Color.parseColor(evolutionDataPartitionEntity.getCouleur()));
            labelTv.setText(evolutionDataPartitionEntity.getLibelle());
            amountTv.setText(ConversionHelper.convertDoubleToStringDecimal(evolutionDataPartitionEntity.getMontant(), 2) + " \u20ac");
        }

        @Override
        public void onClick(View v) {
            mOnClickListener.onClickOnDetailAdapter(mModel);
        }
    }
}
