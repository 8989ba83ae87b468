/*
 * Feeds a RecyclerView with a mixed list of timeline entities: pending operation summaries,
 * loaders, operations with or without child operations, graphs, thresholds, pending operations and
 * alerts. getItemViewType maps each entity class to an integer code, and onCreateViewHolder
 * inflates the matching row and holder for that code. onBindViewHolder casts the entity at the
 * position and hands it to one bind method per row kind. Taps go to a weakly held listener, and
 * pointing an operation also records the change in a buffer and a cache. Child operation rows are
 * shared through a pool: bindOperationWithChild acquires them and onViewRecycled releases them.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterLinearLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph.GDBLineChart;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.OperationActionCacheHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.models.timeline.AbstractTimelineEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineAlertEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineEntityPendingOperationsInfo;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineGDBOperationEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineGraphEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineLoaderEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLinePendingOperationEntity;
import mobi.ixrito.mobile.lappli.models.timeline.TimeLineThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiReportOperation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;


public class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared pool of inflated child operation rows, with a capacity of 50. acquire returns null
     * when the pool is empty, which makes the bind inflate a fresh row. release refuses a view
     * once the pool already holds 50.
     */
    private Pools.Pool<View> recycledViews = new Pools.SimplePool<>(50);
    /**
     * The caller's list itself, not a copy. Every position RecyclerView passes in indexes into it,
     * so the caller must notify the adapter after changing it.
     */
    private List<AbstractTimelineEntity> items;
    /**
     * Held weakly, so the adapter does not keep the listener alive. Each click path checks get()
     * for null and does nothing once the listener is gone, so the caller must keep its own strong
     * reference for taps to arrive.
     */
    private WeakReference<TimeLineListener> listener;


    public TimeLineAdapter(List<AbstractTimelineEntity> items, TimeLineListener listener) {
        this.items = items;
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Holder for the summary row (view code 1), which states how many operations are pending and
     * offers a show/hide link.
     */
    protected static final class HolderPendingOperationsInfo extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_timeline_pending_operation_main_layout)
        protected View mMainLayout;
        @BindView(R.id.entry_timeline_pending_show_operations)
        protected LinearLayout mLayoutShowOperations;
        @BindView(R.id.entry_timeline_pending_operation_textview_pending_operations)
        protected TextView mTextViewPendingOperations;
        @BindView(R.id.entry_timeline_pending_operation_textview_show)
        protected TextView mTextViewShow;

        public HolderPendingOperationsInfo(View v) {
            super(v);
            // Binding runs once per holder, at creation. Later binds only set content on these
            // fields.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for the loader row (view code 2). It has no fields and onBindViewHolder has no branch
     * for it, so its row stays exactly as inflated.
     */
    protected static final class HolderLoading extends RecyclerView.ViewHolder {
        public HolderLoading(View v) {
            super(v);
        }
    }

    /**
     * Holder for the threshold row (view code 7): a count, a label, and a container that gets one
     * inflated row per threshold on each bind.
     */
    protected static final class HolderThreshold extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_timeline_threshold_main_layout)
        protected View mMainThresholdLayout;
        @BindView(R.id.entry_timeline_threshold_textview_label)
        protected TextView mTextViewLabel;
        @BindView(R.id.entry_timeline_threshold_textview_number)
        protected TextView mTextViewNumber;
        @BindView(R.id.entry_timeline_threshold_layout_threshold)
        protected BetterLinearLayout mLinearLayoutThreshold;

        public HolderThreshold(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for an operation row with no child operations (view code 4).
     */
    protected static final class HolderOperationWithoutChild extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_timeline_operation_categorize_layout)
        protected View mCategorizeLayout;
        @BindView(R.id.entry_timeline_operation_pointed_layout)
        protected View mPointedLayout;
        @BindView(R.id.entry_timeline_operation_main_layout)
        protected View mMainLayout;
        @BindView(R.id.entry_timeline_operation_textview_card)
        protected TextView mTextViewCard;
        @BindView(R.id.entry_timeline_operation_textview_amount)
        protected TextView mTextViewAmount;
        @BindView(R.id.entry_timeline_operation_textview_operation)
        protected TextView mTextViewOperation;
        @BindView(R.id.entry_timeline_operation_textview_category)
        protected TextView mTextViewCategory;
        @BindView(R.id.entry_timeline_operation_imageview_category)
        protected ImageView mImageViewCategory;
        @BindView(R.id.entry_timeline_operation_imageview_check)
        protected ImageView mImageViewCheck;

        public HolderOperationWithoutChild(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for the graph row (view code 6).
     */
    protected static final class HolderGraph extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_timeline_graph_textview_date)
        protected TextView mTextViewDate;
        @BindView(R.id.entry_timeline_graph_textview_amount)
        protected TextView mTextViewAmount;
        @BindView(R.id.entry_timeline_graph_linechart)
        protected GDBLineChart mChart;
        @BindView(R.id.entry_timeline_textview_no_data)
        protected TextView mTextViewNoData;

        public HolderGraph(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for a pending operation row (view code 8).
     */
    protected static final class HolderPendingOperation extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_timeline_pending_operation_amount)
        protected TextView mTextViewAmount;
        @BindView(R.id.entry_timeline_pending_operation_desc)
        protected TextView mTextViewDesc;

        public HolderPendingOperation(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for an operation row whose child operations are listed in mLinearLayoutOperations
     * (view code 5).
     */
    protected static final class HolderOperationWithChild extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_gdb_operations_operation_layout_center)
        protected RelativeLayout mCenterLayout;
        @BindView(R.id.entry_timeline_operation_split_main_layout)
        protected View mMainLayout;
        @BindView(R.id.entry_gdb_operations_triangle)
        protected View mBottomTriangle;

        @BindView(R.id.entry_gdb_operations_operation_layout_bottom_decorator)
        protected View mBottomDecorator;
        @BindView(R.id.entry_gdb_operations_operation_image)
        protected ImageView mImageViewCategory;
        @BindView(R.id.entry_gdb_operations_operation_text_center_top)
        protected TextView mTextViewTop;
        @BindView(R.id.entry_gdb_operations_operation_text_center_middle)
        protected TextView mTextViewCenter;
        @BindView(R.id.entry_gdb_operations_operation_text_center_bottom)
        protected TextView mTextViewBottom;
        @BindView(R.id.entry_gdb_operations_operation_amount)
        protected TextView mTextViewAmount;
        @BindView(R.id.entry_gdb_operations_operation_image_check)
        protected ImageView mImageViewCheck;
        @BindView(R.id.entry_timeline_operation_split_layout_childs)
        protected BetterLinearLayout mLinearLayoutOperations;
        @BindView(R.id.entry_gdb_operations_operation_layout_right)
        protected RelativeLayout mRelativeLayoutRight;

        public HolderOperationWithChild(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Plain holder for one child operation row inside an operation with children; it is not a
     * RecyclerView holder. It is stored as the child view's tag, so a row taken from the pool
     * finds its fields again without new lookups.
     */
    protected static final class HolderChildOperation {
        @BindView(R.id.entry_gdb_operations_triangle)
        protected View mBottomTriangle;
        @BindView(R.id.entry_gdb_operations_operation_child_margin)
        protected View mLeftMargin;
        @BindView(R.id.entry_gdb_operations_operation_child_margin_2)
        protected View mBottomSeparator;
        @BindView(R.id.entry_gdb_operations_operation_image)
        protected ImageView mImageViewCategory;
        @BindView(R.id.entry_gdb_operations_operation_text_center_top)
        protected TextView mTextViewTop;
        @BindView(R.id.entry_gdb_operations_operation_text_center_middle)
        protected TextView mTextViewCenter;
        @BindView(R.id.entry_gdb_operations_operation_text_center_bottom)
        protected TextView mTextViewBottom;
        @BindView(R.id.entry_gdb_operations_operation_amount)
        protected TextView mTextViewAmount;
        @BindView(R.id.entry_gdb_operations_operation_image_check)
        protected ImageView mImageViewCheck;

        public HolderChildOperation(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for an alert row (view code 9). Unlike the other holders it is an inner class, so
     * each instance keeps a reference to its adapter.
     */
    protected final class HolderAlert extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_timeline_alert_main_relative_layout)
        protected View mAlerteLayout;
        @BindView(R.id.entry_timeline_alerte_account)
        protected TextView mAlerteAccount;
        @BindView(R.id.entry_timeline_alerte_icon)
        protected ImageView mAlerteIcon;
        @BindView(R.id.entry_timeline_alerte_category_icon)
        protected ImageView mAlerteCategoryIcon;
        @BindView(R.id.entry_timeline_alerte_description)
        protected TextView mAlerteDescription;
        @BindView(R.id.entry_timeline_alerte_title)
        protected TextView mAlerteTitle;

        public HolderAlert(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Fills the summary row. The link text follows the entity state. The count sentence is built
     * from the cumulative data: a count followed by a singular or plural phrase. When isNewPG is
     * false and isOperationDAR is true, a fixed unknown-number phrase replaces the count. For
     * example, a count of 3 gives the you-have string, "3 " and the plural phrase. Counts 1 and 0
     * both take the singular phrase, because only counts above 1 are treated as plural.
     */
    private void bindPendingOperationsInfo(HolderPendingOperationsInfo holder, TimeLineEntityPendingOperationsInfo item) {

        // A state that is neither collapsed nor extended changes neither the link text nor the
        // container visibility, so both keep what an earlier bind of this holder set.
        if (item.getState().equals(TimeLineEntityPendingOperationsInfo.State.IS_COLLAPSED)) {
            holder.mTextViewShow.setText(SGContext.getContext().getString(R.string.timeline_display_all_operations));
            holder.mLayoutShowOperations.setVisibility(View.VISIBLE);
        } else if (item.getState().equals(TimeLineEntityPendingOperationsInfo.State.IS_EXTENDED)) {
            holder.mTextViewShow.setText(SGContext.getContext().getString(R.string.timeline_hide_all_operations));
            holder.mLayoutShowOperations.setVisibility(View.GONE);
        }

        SpannableStringBuilder operationStr = new SpannableStringBuilder(SGContext.getContext().getString(R.string.timeline_you_have) + " ");
        if (item.getCumulDataEntity().isNewPG()) {
            operationStr.append(item.getCumulDataEntity().getOperationNumber() + " ");
            if (item.getCumulDataEntity().getOperationNumber() > 1)
                operationStr.append(SGContext.getContext().getString(R.string.timeline_pending_operations));
            else
                operationStr.append(SGContext.getContext().getString(R.string.timeline_pending_operation));
        } else {
            if (item.getCumulDataEntity().isOperationDAR())
                operationStr.append(SGContext.getContext().getString(R.string.timeline_you_have_unknown_number_of_pending_operations));
            else {
                operationStr.append(item.getCumulDataEntity().getOperationNumber() + " ");
                if (item.getCumulDataEntity().getOperationNumber() > 1)
                    operationStr.append(SGContext.getContext().getString(R.string.timeline_pending_operations));
                else
                    operationStr.append(SGContext.getContext().getString(R.string.timeline_pending_operation));
            }
        }
        holder.mTextViewPendingOperations.setText(operationStr);

        // The click is attached through a highlighting helper on the link text. Each bind passes a
        // new span that captures the current item and holder.
        UiHelper.setHighlightText(holder.mTextViewShow, R.color.text_color_clickable_blue, new UiHelper.CustomClickableSpan() {
            @Override
            public void onClick(int position) {
                // Only the collapsed-to-extended direction is handled. When the item is already
                // extended, or the listener is gone, a tap does nothing. The state is changed on
                // the entity itself before the engagement event is sent and the listener runs, so
                // a later rebind shows the extended texts.
                if ((item.getState().equals(TimeLineEntityPendingOperationsInfo.State.IS_COLLAPSED)) && listener.get() != null) {
                    holder.mLayoutShowOperations.setVisibility(View.GONE);
                    item.setState(TimeLineEntityPendingOperationsInfo.State.IS_EXTENDED);
                    EngagementAgent.getInstance(SGContext.getContext()).sendEvent(SGContext.getContext().getString(R.string.azure_event_timeline_show_all_operations), null);
                    LogHelper.logInfo("azure event : " + SGContext.getContext().getString(R.string.azure_event_timeline_show_all_operations));
                    listener.get().onClickShowPendingOperations();
                }
            }
        });
    }

    /**
     * Fills the threshold row. The count is the list size, the label is chosen from that size and
     * the overall threshold state, and the container is rebuilt with one row per threshold. For
     * example, two exceeded thresholds show "2" with the plural exceeded label. One monitored
     * threshold shows "1" with the singular monitor label. An empty list shows "0" with a singular
     * label and no click action.
     */
    private void bindThreshold(HolderThreshold holder, final TimeLineThresholdEntity item) {
        holder.mTextViewNumber.setText(String.valueOf(item.getThresholds().size()));

        // A state that is neither EXCEEDED nor MONITOR leaves the label text untouched.
        if (item.getThresholds().size() > 1) {
            if (item.getThresholdState().equals(ThresholdMobDTO.ThresholdState.EXCEEDED)) {
                holder.mTextViewLabel.setText(R.string.timeline_exceeded_thresholds);
            } else if (item.getThresholdState().equals(ThresholdMobDTO.ThresholdState.MONITOR)) {
                holder.mTextViewLabel.setText(R.string.timeline_monitor_thresholds);
            }
        } else {
            if (item.getThresholdState().equals(ThresholdMobDTO.ThresholdState.EXCEEDED)) {
                holder.mTextViewLabel.setText(R.string.timeline_exceeded_threshold);
            } else if (item.getThresholdState().equals(ThresholdMobDTO.ThresholdState.MONITOR)) {
                holder.mTextViewLabel.setText(R.string.timeline_monitor_threshold);
            }
        }

        // Clears the rows a previous bind of this recycled holder added. Without this step, rows
        // would pile up on every bind. The rows here are inflated fresh each time; they are not
        // taken from the pool.
        holder.mLinearLayoutThreshold.removeAllViewsInLayout();
        for (ThresholdMobDTO thresholdMobDTO : item.getThresholds()) {

            // Inflated with the container as parent but not attached, so the parent is used to
            // build the row's layout params. addChildView then inserts the row.
            View root = LayoutInflater.from(holder.mLinearLayoutThreshold.getContext())
                    .inflate(R.layout.entry_timeline_single_threshold, holder.mLinearLayoutThreshold, false);

            holder.mLinearLayoutThreshold.addChildView(root);

            // Each row shows the picto resolved from the DTO's picto code and the DTO's title.
            ImageView imageView = ImageView.class.cast(root.findViewById(R.id.entry_timeline_single_threshold_image));
            imageView.setImageResource(GDBPictoHelper.getPictoResourceId(thresholdMobDTO.getPicto()));

            TextView textView = TextView.class.cast(root.findViewById(R.id.entry_timeline_single_threshold_textview));
            textView.setText(thresholdMobDTO.getTitle());
        }

        // An empty list clears the click listener.
        if (item.getThresholds().size() > 0) {
            holder.mMainThresholdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener.get() != null)
                        listener.get().onClickThreshold(item);
                }
            });
        } else {
            holder.mMainThresholdLayout.setOnClickListener(null);
        }

        // removeAllViewsInLayout does not request a layout on its own, so one request is made here
        // after all rows are added.
        holder.mLinearLayoutThreshold.requestLayout();
    }

    /**
     * Fills a single operation row. New operations get the highlighted background. The row then
     * shows the labels, the amount (formatted with 2 as the decimal count, plus a euro sign), the
     * category picto, and a check image that mirrors the pointed flag. Two click areas are set:
     * the pointed area toggles the flag locally, and the categorize area hands the row position
     * and the operation to the listener.
     */
    private void bindOperationWithoutChild(HolderOperationWithoutChild holder, final TimeLineGDBOperationEntity item) {
        holder.mMainLayout.setBackgroundResource(item.isNew() ? R.drawable.bg_timeline_shown : R.drawable.bg_timeline);

        holder.mTextViewOperation.setText(item.getOperation().getLabelOpe());
        holder.mTextViewCard.setText(item.getOperation().getLabelService());
        holder.mTextViewCategory.setText(item.getOperation().getFormattedCategoryAndSubCategory());
        holder.mTextViewAmount.setText(ConversionHelper.convertDoubleToStringDecimal(item.getOperation().getAmount(), 2) + " €");
        holder.mImageViewCategory.setImageResource(GDBPictoHelper.getPictoResourceId(item.getOperation().getCategory().getPicto()));
        holder.mImageViewCheck.setImageResource(item.getOperation().isTopPointe() ? R.drawable.ic_gdb_operations_check_on : R.drawable.ic_gdb_operation_check_off);

        // On each tap the flag is flipped first, so the report queued below carries the new value.
        // notifyDataSetChanged makes every visible row rebind, which redraws this row's check
        // image. The change is then added to the DB buffer as a report carrying the operation id,
        // and passed to the operation cache helper for the all-operations restitution type.
        holder.mPointedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EngagementAgent.getInstance(SGContext.getContext()).sendEvent(SGContext.getContext().getString(R.string.azure_event_timeline_pointer_operation), null);
                LogHelper.logInfo("azure event : " + SGContext.getContext().getString(R.string.azure_event_timeline_pointer_operation));
                item.getOperation().setTopPointe(!item.getOperation().isTopPointe());
                TimeLineAdapter.this.notifyDataSetChanged();
                DBBufferHelper.addGbiActionToBuffer(new GbiReportOperation(item.getOperation().isTopPointe(), item.getOperation().getIdOpe()));
                OperationActionCacheHelper.pointingOperationCacheManager(GbiRestitutionType.ALL_OPERATIONS, item.getOperation());
            }
        });

        holder.mCategorizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPosition() is read when the tap happens, not at bind time, so it reflects the
                // row's position at that moment.
                if (listener.get() != null)
                    listener.get().onClickCategoryOfOperation(holder.getPosition(), item.getOperation());
            }
        });
    }

    /**
     * Fills the graph row. With data, the chart is shown, reinitialised, made non-touchable and
     * filled with the labels, the balance, the expenditure post id and the graph color. The amount
     * is the cumulative spending shown with a leading minus and a euro sign. Without data, the
     * chart turns invisible but keeps its space, both texts are emptied and the no-data message is
     * shown.
     */
    private void bindGraph(HolderGraph holder, TimeLineGraphEntity item) {

        if (item.getData() != null) {
            // Clears any no-data message that an earlier bind of this recycled holder left behind.
            holder.mTextViewNoData.setText("");
            holder.mChart.setVisibility(View.VISIBLE);
            holder.mChart.initChart();
            holder.mChart.setTouchEnabled(false);
            holder.mChart.populateChart(item.getData().getEtiquettes(), item.getData().getBalance(), GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure(), null, SGContext.getContext().getResources().getColor(R.color.timline_graph), false);

            holder.mTextViewAmount.setText("-" + ConversionHelper.convertDoubleToStringDecimal(item.getData().getCumulDepenses(), 2) + " €");
            // getMonth's result is matched as 0 to 11, where 0 gives the January string and 11 the
            // December string. Any other value empties the date text. For example, 2 selects the
            // March string.
            switch (DateHelper.getMonth(item.getDate())) {
                case 0:
                    holder.mTextViewDate.setText(R.string.timeline_graph_january);
                    break;
                case 1:
                    holder.mTextViewDate.setText(R.string.timeline_graph_february);
                    break;
                case 2:
                    holder.mTextViewDate.setText(R.string.timeline_graph_march);
                    break;
                case 3:
                    holder.mTextViewDate.setText(R.string.timeline_graph_april);
                    break;
                case 4:
                    holder.mTextViewDate.setText(R.string.timeline_graph_may);
                    break;
                case 5:
                    holder.mTextViewDate.setText(R.string.timeline_graph_june);
                    break;
                case 6:
                    holder.mTextViewDate.setText(R.string.timeline_graph_july);
                    break;
                case 7:
                    holder.mTextViewDate.setText(R.string.timeline_graph_august);
                    break;
                case 8:
                    holder.mTextViewDate.setText(R.string.timeline_graph_september);
                    break;
                case 9:
                    holder.mTextViewDate.setText(R.string.timeline_graph_october);
                    break;
                case 10:
                    holder.mTextViewDate.setText(R.string.timeline_graph_november);
                    break;
                case 11:
                    holder.mTextViewDate.setText(R.string.timeline_graph_december);
                    break;
                default:
                    holder.mTextViewDate.setText("");
                    break;
            }
        } else {
            holder.mChart.setVisibility(View.INVISIBLE);
            holder.mTextViewAmount.setText("");
            holder.mTextViewDate.setText("");
            holder.mTextViewNoData.setText(R.string.gdb_threshold_activity_any_data);
        }

    }

    /**
     * Fills an operation row whose operation has child operations; view code 5 is chosen only when
     * the child list is non-null and non-empty. The parent part shows the service label, the
     * operation label and the amount, both of the latter in the top-text color. Each child
     * operation then gets a row from the pool, or a newly inflated one, which is filled and
     * appended to the container.
     */
    private void bindOperationWithChild(HolderOperationWithChild holder, TimeLineGDBOperationEntity item) {

        holder.mMainLayout.setBackgroundResource(item.isNew() ? R.drawable.bg_timeline_shown : R.drawable.bg_timeline);

        holder.mTextViewTop.setText(item.getOperation().getLabelService());
        holder.mTextViewCenter.setText(item.getOperation().getLabelOpe());
        holder.mTextViewAmount.setText(ConversionHelper.convertDoubleToStringDecimal(item.getOperation().getAmount(), 2) + " €");

        //Color
        holder.mTextViewCenter.setTextColor(SGContext.getContext().getResources().getColor(R.color.gdb_operation_text_top));
        holder.mTextViewAmount.setTextColor(SGContext.getContext().getResources().getColor(R.color.gdb_operation_text_top));

        // The parent part is reduced here: bottom text, check, category image and triangle are
        // hidden. Then addRule with 0 as the anchor removes CENTER_VERTICAL from the right
        // container and LEFT_OF from the center container.
        holder.mTextViewBottom.setVisibility(View.GONE);
        holder.mImageViewCheck.setVisibility(View.GONE);

        holder.mImageViewCategory.setVisibility(View.GONE);
        holder.mBottomTriangle.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) RelativeLayout.LayoutParams.class.cast(holder.mRelativeLayoutRight.getLayoutParams())).addRule(RelativeLayout.CENTER_VERTICAL, 0);

        ((RelativeLayout.LayoutParams) RelativeLayout.LayoutParams.class.cast(holder.mCenterLayout.getLayoutParams())).addRule(RelativeLayout.LEFT_OF, 0);

        // count is compared with i below to find the last child.
        int count = item.getOperation().getListChildOperations().size();

        holder.mLinearLayoutOperations.removeAllViewsInLayout();
        // i is 1-based so that it equals count on the last child. With three children, the
        // separator shows under the first two and is hidden under the third.
        int i = 1;
        for (OperationMobDTO operationMobDTO : item.getOperation().getListChildOperations()) {

            // acquire returns null when the pool is empty. A pooled view already carries its
            // HolderChildOperation in its tag from when it was first inflated.
            View root = recycledViews.acquire();
            HolderChildOperation holderChildOperation;
            //IF WE DON'T HAVE ANY VIEW, CREATE ONE
            if (root == null) {
                root = LayoutInflater.from(holder.mLinearLayoutOperations.getContext())
                        .inflate(R.layout.entry_gdb_single_operation, holder.mLinearLayoutOperations, false);

                holderChildOperation = new HolderChildOperation(root);
                // The tag is what lets a later acquire recover this holder, so any view placed in
                // the pool must have it set.
                root.setTag(holderChildOperation);
            } else {
                holderChildOperation = HolderChildOperation.class.cast(root.getTag());
            }

            holderChildOperation.mTextViewTop.setText(operationMobDTO.getLabelService());
            holderChildOperation.mTextViewCenter.setText(operationMobDTO.getLabelOpe());
            holderChildOperation.mTextViewBottom.setText(operationMobDTO.getFormattedCategoryAndSubCategory());
            holderChildOperation.mTextViewAmount.setText(ConversionHelper.convertDoubleToStringDecimal(operationMobDTO.getAmount(), 2) + " €");

            // Every visibility is set explicitly on each use because a pooled row keeps whatever
            // an earlier parent row set on it.
            holderChildOperation.mBottomTriangle.setVisibility(View.INVISIBLE);
            holderChildOperation.mImageViewCheck.setVisibility(View.VISIBLE);
            holderChildOperation.mLeftMargin.setVisibility(View.VISIBLE);
            holderChildOperation.mBottomSeparator.setVisibility(i == count ? View.GONE : View.VISIBLE);

            holderChildOperation.mImageViewCategory.setImageResource(GDBPictoHelper.getPictoResourceId(operationMobDTO.getCategory().getPicto()));
            holderChildOperation.mImageViewCheck.setBackgroundResource(R.drawable.ic_gdb_operations_check_on);

            holder.mLinearLayoutOperations.addChildView(root);
            i++;
        }

        // Requested once all child rows are in, because the earlier removal did not request a
        // layout.
        holder.mLinearLayoutOperations.requestLayout();
    }

    /**
     * Shows the signed amount, and a description made of the main label followed by each non-null
     * additional label on its own line. For example, a main label A with only the second extra
     * label B set gives "A\nB". An empty but non-null label still adds a line break.
     */
    private void bindPendingOperation(HolderPendingOperation holder, TimeLinePendingOperationEntity item) {
        holder.mTextViewAmount.setText(item.getData().getAmount().toSignedString());

        StringBuilder builder = new StringBuilder();
        builder.append(item.getData().getMainOperationLabel() +
                (item.getData().getAdditionalLabel1() != null ? "\n" + item.getData().getAdditionalLabel1() : "") +
                (item.getData().getAdditionalLabel2() != null ? "\n" + item.getData().getAdditionalLabel2() : "") +
                (item.getData().getAdditionalLabel3() != null ? "\n" + item.getData().getAdditionalLabel3() : ""));

        holder.mTextViewDesc.setText(builder);
    }

    /**
     * Fills an alert row. The account line appears only when its label is non-null and non-empty.
     * The description and title are set, a type icon and a category icon are chosen from picto
     * codes, and the description is bold while the alert is unread. A tap passes the alert id to
     * the listener.
     */
    private void bindAlert(HolderAlert holder, final TimeLineAlertEntity item) {

        if ((item.getAlert().getLibellePrestation() != null) && (item.getAlert().getLibellePrestation().length() > 0)) {
            holder.mAlerteAccount.setText(item.getAlert().getLibellePrestation());
            holder.mAlerteAccount.setVisibility(View.VISIBLE);
        } else
            holder.mAlerteAccount.setVisibility(View.GONE);

        holder.mAlerteDescription.setText(item.getAlert().getDescriptifCourtAlerte());
        holder.mAlerteTitle.setText(item.getAlert().getLibelleCategTypeAlerte());

        if (item.getAlert().getPictoTypeAlerte() != null) {
            // Codes are upper-cased with Locale.ROOT, so matching ignores case and does not depend
            // on the device language. An unknown code falls back to the same rule as a missing
            // one: no icon for a read alert, and a red circle for an unread one.
            switch (item.getAlert().getPictoTypeAlerte().toUpperCase(Locale.ROOT)) {
                case ("PT_SLD"):
                    setAlertIcon(holder.mAlerteIcon, R.drawable.ic_alert_type_balance);
                    break;
                case ("PT_DEP"):
                    setAlertIcon(holder.mAlerteIcon, R.drawable.ic_alert_type_spending);
                    break;
                case ("PT_VERS"):
                    setAlertIcon(holder.mAlerteIcon, R.drawable.ic_alert_type_income);
                    break;
                case ("PT_BOUR"):
                    setAlertIcon(holder.mAlerteIcon, R.drawable.ic_alert_type_stock);
                    break;
                case ("PT_PI"):
                    setAlertIcon(holder.mAlerteIcon, R.drawable.ic_alert_type_pi);
                    break;

                default:
                    if (item.getAlert().isTopAlerteLue())
                        setAlertIcon(holder.mAlerteIcon, 0);
                    else
                        setAlertIcon(holder.mAlerteIcon, R.drawable.basic_red_circle_alert_timeline);
                    break;
            }
        } else {
            if (item.getAlert().isTopAlerteLue())
                setAlertIcon(holder.mAlerteIcon, 0);
            else
                setAlertIcon(holder.mAlerteIcon, R.drawable.basic_red_circle_alert_timeline);
        }

        // The typeface is set in both branches so that a recycled row does not keep the previous
        // alert's style.
        if (!item.getAlert().isTopAlerteLue())
            holder.mAlerteDescription.setTypeface(null, Typeface.BOLD);
        else {
            holder.mAlerteDescription.setTypeface(null, Typeface.NORMAL);
        }

        if (item.getAlert().getPictoCategTypeAlerte() != null) {
            // Category codes are also matched ignoring case. An unknown or missing code shows the
            // default category icon, so every branch passes a non-zero drawable and the category
            // icon is always visible.
            switch (item.getAlert().getPictoCategTypeAlerte().toUpperCase(Locale.ROOT)) {
                case ("PC_CPTE"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_account);
                    break;
                case ("PC_EPAR"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_savings);
                    break;
                case ("PC_BOUR"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_bourse);
                    break;
                case ("PC_AVT"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_advantage);
                    break;
                case ("PC_SIGN"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_signature);
                    break;
                case ("PC_ASSU"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_insurance);
                    break;
                case ("PC_SECU"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_security);
                    break;
                case ("PC_REG"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_regulation);
                    break;
                case ("PC_PRET"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_loan);
                    break;
                case ("PC_CAMB"):
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_contact);
                    break;
                default:
                    setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_default);
                    break;
            }
        } else {
            setAlertIcon(holder.mAlerteCategoryIcon, R.drawable.ic_alert_category_default);
        }

        // The listener receives only the alert id, not the entity.
        holder.mAlerteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener.get() != null)
                    listener.get().onClickAlert(item.getAlert().getIdAlerte());
            }
        });
    }

    /**
     * Shows the view with the given drawable. For 0 it hides the view with GONE so it takes no
     * space, and setImageResource(0) also clears the image an earlier bind left.
     */
    private void setAlertIcon(ImageView iconView, int resourceId) {
        if (resourceId != 0)
            iconView.setVisibility(View.VISIBLE);
        else
            iconView.setVisibility(View.GONE);
        iconView.setImageResource(resourceId);
    }

    // View types, matched in onCreateViewHolder
    @Override
    public int getItemViewType(int position) {

        // Codes: 1 summary, 2 loader, 4 operation without children, 5 operation with children, 6
        // graph, 7 threshold, 8 pending operation, 9 alert. onCreateViewHolder must map each code
        // to the same holder. An operation whose child list is null or empty counts as having no
        // children. Any other entity class throws.
        if (TimeLineEntityPendingOperationsInfo.class.isInstance(items.get(position))) {
            return 1;
        } else if (TimeLineLoaderEntity.class.isInstance(items.get(position))) {
            return 2;
        } else if (TimeLineGDBOperationEntity.class.isInstance(items.get(position))) {
            TimeLineGDBOperationEntity operationItem = TimeLineGDBOperationEntity.class.cast(items.get(position));
            if ((operationItem.getOperation().getListChildOperations() == null) || (operationItem.getOperation().getListChildOperations().isEmpty())) {
                return 4;
            } else {
                return 5;
            }

        } else if (TimeLineGraphEntity.class.isInstance(items.get(position))) {
            return 6;
        } else if (TimeLineThresholdEntity.class.isInstance(items.get(position))) {
            return 7;
        } else if (TimeLinePendingOperationEntity.class.isInstance(items.get(position))) {
            return 8;
        } else if (TimeLineAlertEntity.class.isInstance(items.get(position))) {
            return 9;
        } else {
            throw new IllegalStateException("Unknown data set element : " + items.get(position).toString());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the view code. The entity cast therefore
        // relies on getItemViewType and onCreateViewHolder staying in step; a mismatch throws
        // ClassCastException.
        if (holder instanceof HolderPendingOperationsInfo) {
            bindPendingOperationsInfo(HolderPendingOperationsInfo.class.cast(holder), TimeLineEntityPendingOperationsInfo.class.cast(items.get(position)));
        } else if (HolderThreshold.class.isInstance(holder)) {
            bindThreshold(HolderThreshold.class.cast(holder), TimeLineThresholdEntity.class.cast(items.get(position)));
        } else if (HolderOperationWithoutChild.class.isInstance(holder)) {
            bindOperationWithoutChild(HolderOperationWithoutChild.class.cast(holder), TimeLineGDBOperationEntity.class.cast(items.get(position)));
        } else if (HolderOperationWithChild.class.isInstance(holder)) {
            bindOperationWithChild(HolderOperationWithChild.class.cast(holder), TimeLineGDBOperationEntity.class.cast(items.get(position)));
        } else if (HolderGraph.class.isInstance(holder)) {
            bindGraph(HolderGraph.class.cast(holder), TimeLineGraphEntity.class.cast(items.get(position)));
        } else if (HolderPendingOperation.class.isInstance(holder)) {
            bindPendingOperation(HolderPendingOperation.class.cast(holder), TimeLinePendingOperationEntity.class.cast(items.get(position)));
        } else if (HolderAlert.class.isInstance(holder)) {
            bindAlert(HolderAlert.class.cast(holder), TimeLineAlertEntity.class.cast(items.get(position)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each code inflates its layout with no parent, so the root element's layout_ attributes
        // are not turned into layout params.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_pending_operations_info, null);
            return new HolderPendingOperationsInfo(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_loading, null);
            return new HolderLoading(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_operation, null);
            return new HolderOperationWithoutChild(v);
        } else if (viewType == 5) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_operation_splitted, null);
            return new HolderOperationWithChild(v);
        } else if (viewType == 6) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_graph, null);
            return new HolderGraph(v);
        } else if (viewType == 7) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_threshold, null);
            return new HolderThreshold(v);
        } else if (viewType == 8) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_pending_operation, null);
            return new HolderPendingOperation(v);
        } else if (viewType == 9) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_alerte, null);
            return new HolderAlert(v);
        } else {
            // A code that getItemViewType never returns ends here.
            throw new IllegalStateException("Unknown view type : " + viewType);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // When a row with child operations is recycled, each of its child rows is released into
        // the shared pool, so a later bindOperationWithChild can reuse it instead of inflating.
        // The child count is read once before the loop. Once the pool holds 50 views, release
        // refuses the rest.
        if (HolderOperationWithChild.class.isInstance(holder)) {
            HolderOperationWithChild holderOperationWithChild = HolderOperationWithChild.class.cast(holder);
            int count = holderOperationWithChild.mLinearLayoutOperations.getChildCount();
            View currentChildView;
            for (int i = 0; i < count; ++i) {
                currentChildView = holderOperationWithChild.mLinearLayoutOperations.getChildAt(i);
                recycledViews.release(currentChildView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list, read on every call.
        return items.size();
    }

    /**
     * Receives row taps. The adapter calls it only while its weak reference still resolves.
     */
    public interface TimeLineListener {

        void onClickThreshold(TimeLineThresholdEntity item);

        /**
         * adapterPosition is the holder's getPosition() value at the time of the tap.
         */
        void onClickCategoryOfOperation(int adapterPosition, OperationMobDTO operationMob);

        /**
         * The id taken from the tapped alert.
         */
        void onClickAlert(int idAlerte);

        /**
         * Called after the summary entity has already been switched to extended and its link
         * hidden.
         */
        void onClickShowPendingOperations();

    }

    @Override
    public long getItemId(int position) {
        // Uses the entity's own id as the RecyclerView item id.
        return items.get(position).getId();
    }
}
