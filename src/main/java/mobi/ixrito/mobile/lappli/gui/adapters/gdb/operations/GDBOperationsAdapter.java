package mobi.ixrito.mobile.lappli.gui.adapters.gdb.operations;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bi.AmountFormatter;
import bi.AnalyticsTracker;
import bi.AppLogger;
import bi.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import ci.CategoryIconMapper;
import ci.CategorizeHelper;

import di.ActionDispatcher;

import e1.ServiceCallback;
import e1.ServiceRequest;

import ij.IdGenerator;

import java.lang.ref.WeakReference;
import java.util.List;

import lm.CategorizeResponse;
import lm.CategorizeServiceTask;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBCategorizeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBListOperationToCategorizeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBSplitActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiRenameAction;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiReportOperation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiUnSplitOperation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.RestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

import nf.AppContextProvider;

import oi.CategorizeHeaderItem;
import oi.ListItem;
import oi.LoaderItem;
import oi.OperationChildItem;
import oi.OperationItem;

/**
 * Adapter over one flat list of rows: operations, the action row of an expanded split parent, the
 * to-categorize header and a loader row. A split parent is followed directly by its child
 * operations, and at most one row is tracked as expanded at a time.
 */
public class GDBOperationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Weak references keep the adapter from holding the activity and listener alive, so every use
     * checks for null first.
     */
    private WeakReference<AbstractSgActivity> activityRef;
    private WeakReference<OperationActionListener> listenerRef;
    private List<ListItem> items;
    private boolean showActions = false;
    /**
     * Index into items of the row recorded as expanded; -1 means none.
     */
    private int expandedPosition = -1;
    private LoaderItem loaderItem = null;
    private String accountLabel;
    private RestitutionType operationFilter;

    public GDBOperationsAdapter(List<ListItem> items,
                                boolean showActions, AbstractSgActivity activity,
                                OperationActionListener listener, RestitutionType operationFilter, String accountLabel) {
        this.items = items;
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef= new WeakReference<>(listener);
        this.showActions = showActions;
        this.operationFilter = operationFilter;
        this.accountLabel = accountLabel;
    }

    /**
     * The row at position must be a child operation. This walks up to its parent and toggles the
     * parent's action row.
     */
    private void expandParentOf(int position) {
        OperationItem child = getParentAt(position);
        if (child.isChild()) {
            int parentPosition = findParentIndex(position);

            OperationItem parent = getParentAt(parentPosition);
            toggleChildren(parent, parentPosition);
        } else {
            throw new IllegalStateException("not a child");
        }
    }

    /**
     * The parent's children occupy the count rows right after it, so the action row sits at
     * position + count + 1. For a parent at 4 with 2 children, the last child is 6 and the action
     * row goes in or out at 7. Nothing is notified here; the caller refreshes the list.
     */
    private void toggleChildren(OperationItem parent, int position) {
        if (parent.isParent()) {
            int count = parent.getOperation().getListChildOperations().size();
            if (parent.isExpanded()) {
                parent.setExpanded(false);
                // The last child carries the arrow that points at the action row.
                OperationItem title = (OperationItem) items.get(position + count);
                title.setArrowVisible(false);
                items.remove(position + count + 1);
                resetExpanded();
            } else {
                // Collapse any other expanded row first so only one action row or action bar is
                // open.
                collapseOtherExpanded(position);
                parent.setExpanded(true);
                OperationChildItem child = new OperationChildItem(
                        parent.getGroupKey(),
                        IdGenerator.getInstance().nextId(),
                        parent.getGroup(),
                        parent);

                OperationItem title = (OperationItem) items.get(position + count);
                title.setArrowVisible(true);
                items.add(position + count + 1, child);
            }
        } else {
            throw new IllegalStateException("not an parent");
        }
    }


    private void bindOperation(OperationViewHolder holder, OperationItem item){
        final AbstractSgActivity activity = this.activityRef.get();
        if(activity != null) {
            holder.bindData(item, items, showActions);
            holder.bindActions(item, items, showActions, operationFilter, activityRef, listenerRef, this, accountLabel);
        }
    }

    /**
     * The action row is looked up by adapter position at click time, because rows above it can be
     * inserted or removed after binding.
     */
    private void bindActionRow(final ActionViewHolder viewHolder) {

        final ActionViewHolder holder = ActionViewHolder.class.cast(viewHolder);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OperationChildItem child = OperationChildItem.class
                        .cast(items.get(holder.getAdapterPosition()));
                final OperationItem item = child.getOperationItem();
                // The list is only changed once the service reports success with a
                // CategorizeResponse.
                new CategorizeServiceTask(new ServiceCallback() {
                    @Override
                    public void onServiceFinishWithSuccess(ServiceRequest request, Object response) {
                        if (response instanceof CategorizeResponse) {
                            item.getOperation().getListChildOperations().clear();
                            item.getOperation().setTopPointe(false);
                            item.setExpanded(false);
                            CategorizeHelper.onOperationUnsplit(operationFilter, item.getOperation());
                            // count children which have the non-classified category
                            int countChildOperationWithNonClassifiedCategory = 0;

                            for (OperationMobDTO operation : item.getOperation().getListChildOperations()){
                                if(operation.getCategory().getId().equals(CategorizeResponse.class.cast(response).getSettings().getIdCatNonClasse())){
                                    countChildOperationWithNonClassifiedCategory++;
                                    EventBus.getInstance().setAllCategorized(false);
                                }
                            }

                            // The header is only adjusted when it is the first row.
                            if(items.get(0) instanceof CategorizeHeaderItem){
                                CategorizeHeaderItem categorizeHeader = CategorizeHeaderItem.class
                                        .cast(items.get(0));
                                int number = categorizeHeader.getCount() - countChildOperationWithNonClassifiedCategory;

                                // avoid negative number
                                number = number > 0 ? number : 0;
                                categorizeHeader.setCount(number);
                            }

                            // Rows are removed from the action row downward to just after the
                            // parent, so lower indices stay valid. With the parent at 3, children
                            // at 4 and 5 and the action row at 6, rows 6, 5 and 4 are removed.
                            int parentPosition = items.indexOf(item);

                            for (int i = holder.getAdapterPosition(); i > parentPosition; i--) {
                                items.remove(i);
                                notifyItemRemoved(i);
                            }

                            // A full refresh also rebinds the parent row, whose expanded and
                            // pointed state changed above.
                            notifyDataSetChanged();
                            // The unsplit is dispatched only after the local list has been
                            // updated.
                            ActionDispatcher.dispatch(new GbiUnSplitOperation(item.getOperation().getIdOpe()));
                        }
                    }

                    @Override
                    public void onServiceFinishWithException(ServiceRequest request, Exception e) {

                    }
                }).start();
            }
        });
        // Opens the split screen for the parent operation this action row belongs to. NO_HISTORY
        // drops that screen from the back stack once the user leaves it.
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OperationChildItem child = OperationChildItem.class
                        .cast(items.get(holder.getAdapterPosition()));
                final AbstractSgActivity activity = activityRef.get();
                if(activity != null) {
                    Intent intent = new Intent(activity, GDBSplitActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.putExtra("ARG_OPERATION", child.getOperationItem().getOperation());
                    activity.startActivity(intent);
                }
            }
        });


    }

    /**
     * Counts above 10 are shown as "10+". The row only gets a click listener when there is
     * something to categorize.
     */
    private void bindCategorizeRow(ViewHolderToCategorize holder, CategorizeHeaderItem item){
        holder.mTextView.setVisibility(View.VISIBLE);

        if(item.getCount() > 10){
            holder.mTextView.setText("10+");
        }else{
            holder.mTextView.setText(String.valueOf(item.getCount()));
        }


        if(item.getCount() > 0) {
            holder.categorizeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityRef.get() != null) {
                        Intent intent = new Intent(activityRef.get(), GDBListOperationToCategorizeActivity.class);
                        activityRef.get().startActivity(intent);
                    }
                }
            });
        }

    }
    /**
     * Records position as the new expanded row. If a different, in-range row was expanded, it is
     * collapsed first. For a split parent, its action row is removed. When that removed row lay
     * before position, the position shifts down by one: with an old parent at 2 and 3 children,
     * row 6 is removed and a requested 9 becomes 8.
     */
    private void collapseOtherExpanded(int position) {
        if (expandedPosition >= 0 && expandedPosition < items.size() && (expandedPosition != position)) {
            OperationItem oldParent = getParentAt(expandedPosition);
            if (oldParent.isParent()) {
                int count = oldParent.getOperation().getListChildOperations().size();
                OperationItem title = (OperationItem) items.get(expandedPosition + count);

                oldParent.setExpanded(false);
                title.setArrowVisible(false);
                items.remove(expandedPosition + count + 1);

                if ((expandedPosition + count + 1) < position) {
                    position -= 1;
                }
                expandedPosition = position;
            } else {
                // A plain operation has no extra row, so only its flags are cleared.
                oldParent.setExpanded(false);
                oldParent.setArrowVisible(false);
                expandedPosition = position;
            }

        } else {
            expandedPosition = position;
        }
    }

    private void notifyCategorization(OperationItem operationItem, RestitutionType restitutionType) {
        OperationActionListener listener = listenerRef.get();
        if(listener != null) {
            listener.openCategorization(operationItem, restitutionType);
        }
    }

    /**
     * These codes must match the ones handled in onCreateViewHolder. Any other row type throws.
     */
    @Override
    public int getItemViewType(int position) {

        if(items.get(position) instanceof OperationItem){
            return 0;
        }else if(items.get(position)  instanceof OperationChildItem){
            return 1;
        }else if(items.get(position)  instanceof CategorizeHeaderItem){
            return 2;
        }else if(items.get(position)  instanceof LoaderItem){
            return 3;

        }else{
            throw new IllegalStateException("No view type defined for "+ items.get(position).getClass().getSimpleName());
        }
    }

    /**
     * Sends the operation's current label as the new name and updates the categorize state for the
     * active filter.
     */
    public void renameOperation(OperationItem item) {
        ActionDispatcher.dispatch(new GbiRenameAction(item.getOperation().getIdOpe(), item.getOperation().getLabelOpe()));
        CategorizeHelper.onOperationRenamed(operationFilter, item.getOperation());
    }

    /**
     * Does nothing when no loader is shown.
     */
    public void removeLoader() {
        if(loaderItem != null){
            items.remove(loaderItem);
            loaderItem = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Binding is chosen by holder class. The loader row has nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolderToCategorize){
            bindCategorizeRow((ViewHolderToCategorize) ViewHolderToCategorize.class.cast(holder), CategorizeHeaderItem.class.cast(items.get(position)));
        }else if(holder instanceof OperationViewHolder){
            bindOperation((OperationViewHolder) OperationViewHolder.class.cast(holder), OperationItem.class.cast(items.get(position)));
        }else if (holder instanceof ActionViewHolder) {
            bindActionRow((ActionViewHolder) ActionViewHolder.class.cast(holder));
        } else if (holder instanceof LoaderViewHolder) {
            AppLogger.debug("ViewHolderLoader");
        } else {
            throw new IllegalStateException("unknown view holder");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new OperationViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.entry_gdb_operation, parent, false));
        }else if(viewType == 1){
            return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_operations_action_2, parent, false));
        }else if(viewType == 2){
            return new ViewHolderToCategorize(LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_operations_to_categorize, parent, false));
        }else if(viewType == 3){
            return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_operations_loader, parent, false));
        }

        throw new IllegalStateException("Unknown view type");
    }

    /**
     * Only one loader is added at a time. It takes the group key and group of the last row so it
     * falls in the same group. In an empty list it uses -1L and a null group.
     */
    public void addLoader() {
        if(loaderItem == null){
            if(items.size() >0){
                ListItem lastItem = items.get(items.size() - 1);
                loaderItem = new LoaderItem(lastItem.getGroupKey(), IdGenerator.getInstance().nextId(),lastItem.getGroup());
            }else{
                loaderItem = new LoaderItem(-1L, IdGenerator.getInstance().nextId(),null);
            }
            items.add(loaderItem);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Throws ClassCastException if the row is not an OperationItem.
     */
    private OperationItem getParentAt(int position) {
        return OperationItem.class.cast(items.get(position));
    }

    /**
     * Walks upward from the row above childPosition until a parent is found. A parent must exist
     * above, otherwise items.get(-1) throws.
     */
    private int findParentIndex(int childPosition) {
        int parentIndex = childPosition - 1;
        while (true) {
            OperationItem parent = getParentAt(parentIndex);
            if (parent.isParent()) {
                return parentIndex;
            }
            parentIndex--;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row ids come from the items themselves. Action and loader rows take theirs from IdGenerator.
     */
    @Override
    public long getItemId(int position) {
        return this.items.get(position).getId();
    }

    public void resetExpanded() {
        expandedPosition = -1;
    }

    public interface OperationActionListener {
        void onRenameOperationAsked(OperationItem operationItem);
        void openCategorization(OperationItem operationItem, RestitutionType restitutionType);
    }

    private static class OperationViewHolder extends RecyclerView.ViewHolder {

        protected ImageView operationImage;
        protected TextView textTop;
        protected TextView textMiddle;
        protected TextView textBottom;
        protected TextView amountText;
        protected ImageView checkImage;
        protected View topLayout;
        protected View triangleView;
        protected View separatorView;
        protected View childMargin;
        protected View childMargin2;
        protected View categorizeButton;
        protected View reportButton;
        protected View splitButton;
        protected View renameButton;
        protected View layoutHack;
        protected TextView reportText;
        protected ViewGroup bottomLayout;

        public OperationViewHolder(View itemView) {
            super(itemView);

            topLayout = itemView.findViewById(R.id.entry_gdb_operations_operation_top_layout);

            operationImage = (ImageView) itemView.findViewById(R.id.entry_gdb_operations_operation_image);
            textTop = (TextView) itemView.findViewById(R.id.entry_gdb_operations_operation_text_center_top);
            textMiddle = (TextView) itemView.findViewById(R.id.entry_gdb_operations_operation_text_center_middle);
            textBottom = (TextView) itemView.findViewById(R.id.entry_gdb_operations_operation_text_center_bottom);
            amountText = (TextView) itemView.findViewById(R.id.entry_gdb_operations_operation_amount);
            checkImage = (ImageView) itemView.findViewById(R.id.entry_gdb_operations_operation_image_check);
            triangleView = itemView.findViewById(R.id.entry_gdb_operations_triangle);
            separatorView = itemView.findViewById(R.id.entry_fragment_gdb_operations_separator);
            childMargin = itemView.findViewById(R.id.entry_gdb_operations_operation_child_margin);
            childMargin2 = itemView.findViewById(R.id.entry_gdb_operations_operation_child_margin_2);
            bottomLayout = (ViewGroup) itemView.findViewById(R.id.entry_gdb_operations_operation_bottom_layout);
            categorizeButton = itemView.findViewById(R.id.entry_gdb_operations_action_4_categorize);
            reportButton = itemView.findViewById(R.id.entry_gdb_operations_action_4_report);
            splitButton = itemView.findViewById(R.id.entry_gdb_operations_action_4_split);
            renameButton = itemView.findViewById(R.id.entry_gdb_operations_action_4_rename);
            layoutHack = itemView.findViewById(R.id.entry_gdb_operations_operation_layout_hack);
            reportText = (TextView) itemView.findViewById(R.id.entry_gdb_operations_action_4_report_textview);
        }

        /**
         * isCategorizeMode is the adapter's showActions flag. Outside that mode, a split parent
         * shows only its label and amount in the header colour. Every other row shows the check,
         * category text and category icon.
         */
        public void bindData(OperationItem item, List<ListItem> items,
                             boolean isCategorizeMode) {
            int currentPosition = getAdapterPosition();
            textTop.setText(item.getOperation().getLabelService());
            textMiddle.setText(item.getOperation().getLabelOpe());
            // Amount is formatted with 2 decimals and a euro sign appended.
            amountText.setText(AmountFormatter.format(item.getOperation().getAmount(), 2) + " €");
            checkImage.setImageResource(item.getOperation().isTopPointe() ? R.drawable.ic_gdb_operations_check_on
                    : R.drawable.ic_gdb_operation_check_off);
            triangleView.setVisibility(item.isArrowVisible() ? View.VISIBLE : View.INVISIBLE);

            if (item.isParent() && !isCategorizeMode) {
                operationImage.setVisibility(View.GONE);
                checkImage.setVisibility(View.GONE);
                textBottom.setVisibility(View.GONE);
                textMiddle.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.gdb_operation_text_top));
                amountText.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.gdb_operation_text_top));
            } else {
                checkImage.setVisibility(View.VISIBLE);
                textMiddle.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.dark));
                amountText.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.dark));
                textBottom.setVisibility(View.VISIBLE);
                textBottom.setText(item.getOperation().getFormattedCategoryAndSubCategory());
                operationImage.setVisibility(View.VISIBLE);
                operationImage.setImageResource(CategoryIconMapper.getIconRes(item.getOperation().getCategory().getPicto()));
            }

            if (item.isChild() && !isCategorizeMode) {
                childMargin.setVisibility(View.VISIBLE);
                // The second margin is shown only when the next row is also a child, so
                // consecutive children are drawn joined. The bounds check covers a child in the
                // last row.
                if (currentPosition + 1 < items.size() && items.get(currentPosition + 1) instanceof OperationItem) {
                    OperationItem childItem = OperationItem.class.cast(items.get(currentPosition + 1));
                    childMargin2.setVisibility(childItem.isChild() ? View.VISIBLE : View.GONE);
                } else {
                    childMargin2.setVisibility(View.GONE);
                }
            } else {
                childMargin.setVisibility(View.GONE);
                childMargin2.setVisibility(View.GONE);
            }

            // Parents and children never show the action bar. A plain operation shows it only
            // while expanded.
            if (item.isChild() || item.isParent()) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                }
            } else {
                bottomLayout.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
            }

            reportText.setText(item.getOperation().isTopPointe() ? R.string.gdb_operations_unreport : R.string.gdb_operations_report);
        }

        /**
         * currentPosition is captured at bind time and used by the tap handler until the holder is
         * bound again. The split and rename buttons re-read the adapter position at click time
         * instead.
         */
        public void bindActions(final OperationItem item, final List<ListItem> items,
                                final boolean showActions, final RestitutionType operationFilter,
                                final WeakReference<AbstractSgActivity> activityRef,
                                final WeakReference<OperationActionListener> listenerRef,
                                final GDBOperationsAdapter adapter, final String accountLabel) {

            final int currentPosition = getAdapterPosition();

            // The icon opens the categorize screen for any non-parent row, and also for parents
            // when showActions is set.
            if(!item.isParent() || showActions) {
                operationImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractSgActivity activity = activityRef.get();
                        if (activity != null) {
                            Intent intent = new Intent(activity,
                                    GDBCategorizeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra("EXTRA_OPERATION", item.getOperation());
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In showActions mode a tap never expands a row. It hands the operation to the
                    // listener with a null restitution type.
                    if (!showActions) {
                        if (item.isParent()) {
                            adapter.toggleChildren(item, currentPosition);
                        } else if (item.isChild()) {
                            adapter.expandParentOf(currentPosition);
                        } else {
                            if (item.isExpanded()) {
                                item.setArrowVisible(false);
                                item.setExpanded(false);
                                bottomLayout.setVisibility(View.GONE);
                                adapter.resetExpanded();
                            } else {
                                item.setExpanded(true);
                                item.setArrowVisible(true);
                                // collapseOtherExpanded records this row as the expanded one.
                                adapter.collapseOtherExpanded(currentPosition);
                                // The split button is hidden for an operation already flagged as
                                // split.
                                splitButton.setVisibility(!item.getOperation().isTopSlit() ? View.VISIBLE : View.GONE);
                            }
                        }
                        // A full refresh is needed because toggling may have inserted or removed
                        // rows.
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyCategorization(item, null);
                    }

                    // Category clicks are tracked only when an account label was given.
                    if(accountLabel != null) {
                        AbstractSgActivity activity = activityRef.get();
                        if(activity != null) {
                            AnalyticsTracker.trackCategoryClick(v.getContext(), item.getOperation().getCategory().getLabel(), activity.getXtor());
                        }
                    }
                }
            });

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pointed state is toggled locally and this holder rebound at once, before
                    // the new state is dispatched.
                    item.getOperation().setTopPointe(!item.getOperation().isTopPointe());
                    if (activityRef.get() != null) {
                        bindData(item, items, showActions);
                    }

                    ActionDispatcher.dispatch(new GbiReportOperation(item.getOperation().isTopPointe(),
                            item.getOperation().getIdOpe()));
                    CategorizeHelper.onOperationReported(operationFilter, item.getOperation());
                }
            });

            splitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbstractSgActivity activity = activityRef.get();
                    if(activity != null) {
                        Intent intent = new Intent(activity, GDBSplitActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("ARG_OPERATION",
                                OperationItem.class.cast(items
                                        .get(getAdapterPosition())).getOperation());
                        // The extra key includes a trailing space, so the receiving screen must
                        // read exactly the same string.
                        intent.putExtra("EXTRA_KEY_GDB_SPLIT_ACTIVITY_RESTIT_TYPE ", operationFilter);
                        activity.startActivity(intent);
                    }
                }
            });

            renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityRef.get() != null) {
                        OperationActionListener listener = listenerRef.get();
                        if(listener != null) {
                            listener.onRenameOperationAsked(OperationItem.class
                                    .cast(items.get(getAdapterPosition())));
                        }
                    }
                }
            });


            categorizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.notifyCategorization(item, operationFilter);
                }
            });

            // Clicks on this view are forwarded to topLayout, so both areas behave the same.
            layoutHack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topLayout.performClick();
                }
            });

        }
    }

    private static class ActionViewHolder extends RecyclerView.ViewHolder {

        protected View modifyButton;
        protected View deleteButton;
        protected View separatorView;

        public ActionViewHolder(View itemView) {
            super(itemView);

            modifyButton = itemView.findViewById(R.id.entry_gdb_operations_action_2_modify);
            deleteButton = itemView.findViewById(R.id.entry_gdb_operations_action_2_delete);
            separatorView = itemView.findViewById(R.id.entry_fragment_gdb_operations_separator);


        }
    }

    /**
     * mTextView is filled by ButterKnife. The whole row is the click target.
     */
    protected static class ViewHolderToCategorize extends RecyclerView.ViewHolder{
        @BindView(R.id.entry_fragment_gdb_operations_to_categorize_number)
        protected TextView mTextView;

        protected View categorizeLayout;

        public ViewHolderToCategorize(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.categorizeLayout = itemView;
        }
    }

    /**
     * The loader row binds no views.
     */
    protected static final class LoaderViewHolder extends RecyclerView.ViewHolder{

        private LoaderViewHolder(View itemview){
            super(itemview);
        }
    }
}
