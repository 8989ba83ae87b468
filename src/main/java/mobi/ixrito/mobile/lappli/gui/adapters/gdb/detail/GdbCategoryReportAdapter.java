/*
 * Extends the chart adapter with tappable category rows, so one list can mix a chart row with one
 * row per EvolutionDataPartitionEntity. Each override asks the parent first and handles only the
 * case the parent leaves open: view type -1, a null holder, or a type the parent's switch does not
 * match. Category rows show an optional colour strip, an optional icon, a label and an amount, and
 * a tap reports the row's entity. The sub-category flag, fixed at construction, decides whether
 * the colour strip shows.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.detail;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;

public class GdbCategoryReportAdapter extends AbstractGdbReportAdapter {
    private static final int CATEGORY_REPORT_VIEW = R.layout.entry_gdb_category_report_line;
    /**
     * False by default, so the three-argument constructor shows rows as main categories with a
     * colour strip.
     */
    private boolean mIsSubCategory = false;

    public GdbCategoryReportAdapter(List<Object> myDataset, GDBDetailAdapterListener listener, ChartTypeEnum charTypeEnum) {
        super(myDataset, listener, charTypeEnum);
    }

    public GdbCategoryReportAdapter(List<Object> myDataset, GDBDetailAdapterListener listener, ChartTypeEnum charTypeEnum, Object selectedObject, boolean isSubCategory) {
        super(myDataset, listener, charTypeEnum, selectedObject);
        mIsSubCategory = isSubCategory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent builds chart holders; a null result means the type is one that only this
        // subclass knows.
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewHolder == null) {
            switch (viewType) {
                case CATEGORY_REPORT_VIEW:
                    viewHolder = new CategoryLineViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.entry_gdb_category_report_line, parent, false));
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds chart rows first; for a category row its switch matches nothing, so
        // only the switch below acts.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case CATEGORY_REPORT_VIEW:
                // A sub-category adapter passes isMainCategory as false, which hides the colour
                // strip.
                if(mIsSubCategory) {
                    ((CategoryLineViewHolder) holder).setView((EvolutionDataPartitionEntity) mDataset.get(position), false, mOnClickListener);
                } else {
                    ((CategoryLineViewHolder) holder).setView((EvolutionDataPartitionEntity) mDataset.get(position), true, mOnClickListener);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int result = super.getItemViewType(position);
        // Only items that the parent rejected with -1 and that are single entities become category
        // rows; any other class keeps -1.
        if(result == -1  &&  mDataset.get(position) instanceof EvolutionDataPartitionEntity) {
            result = CATEGORY_REPORT_VIEW;
        }
        return result;
    }

    public static class CategoryLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private LinearLayout colorLinearLayout;
        private ImageView imageView;
        private TextView labelTv;
        private TextView amountTv;
        private EvolutionDataPartitionEntity mModel;
        private GDBDetailAdapterListener mOnClickListener;

        public CategoryLineViewHolder(View itemView) {
            super(itemView);
            colorLinearLayout = (LinearLayout) itemView.findViewById(R.id.entry_gdb_sub_report_line_color_ll);
            imageView = (ImageView) itemView.findViewById(R.id.entry_gdb_sub_report_line_ic);
            labelTv = (TextView) itemView.findViewById(R.id.entry_gdb_sub_report_line_label_tv);
            amountTv = (TextView) itemView.findViewById(R.id.entry_gdb_sub_report_line_value_tv);
        }

        /**
         * Sets the view
         */
        public void setView(EvolutionDataPartitionEntity model, boolean isMainCategory, GDBDetailAdapterListener onClickListener) {
            mOnClickListener = onClickListener;
            // The click listener and model are reset on every bind, because a recycled holder may
            // have shown another entity before.
            itemView.setOnClickListener(this);
            mModel = model;
            if(isMainCategory) {
                colorLinearLayout.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException if getCouleur() is not a colour
                // string it accepts, so main-category entities need a parsable colour.
                colorLinearLayout.setBackgroundColor(Color.parseColor(model.getCouleur()));
            } else {
                colorLinearLayout.setVisibility(View.GONE);
            }
            // A resource id of 0 means no icon, since 0 is never a valid Android resource id; the
            // image view is then removed from the layout.
            if(model.getPictoResourceId() != 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(model.getPictoResourceId());
            } else {
                imageView.setVisibility(View.GONE);
            }
            labelTv.setText(model.getLibelle());
            // The amount is formatted to two decimals by ConversionHelper and followed by a space
            // and the euro sign.
            amountTv.setText(ConversionHelper.convertDoubleToStringDecimal(model.getMontant(), 2)
                    + " \u20ac");
        }

        @Override
        public void onClick(View v) {
            // Sends the entity from the most recent bind, so a recycled row reports what it
            // currently shows.
            mOnClickListener.onClickOnDetailAdapter(mModel);
        }
    }
}
