/*
 * Feeds a RecyclerView with a mixed list of operation rows, split-operation action rows, a
 * to-categorize header and a trailing loader, mapping each entity class to one of four view types
 * and holders. The adapter edits the caller's list in place: expanding a split parent inserts an
 * action row after its last child, and expandedPosition remembers the single expanded row so that
 * opening another collapses it first. Row clicks are wired in the holders but call back into the
 * adapter to reshape the list, then a full refresh rebinds the rows. User actions are queued
 * through DBBufferHelper and mirrored in OperationActionCacheHelper with the current filter.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.operations;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import de.greenrobot.event.EventBus;

import identifiers.IdGenerator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBCategorizeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBListOperationToCategorizeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBSplitActivity;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.OperationActionCacheHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.models.gdb.operations.AbstractGDBOperationEntity;
import mobi.ixrito.mobile.lappli.models.gdb.operations.GDBOperationActions2Entity;
import mobi.ixrito.mobile.lappli.models.gdb.operations.GDBOperationClassic;
import mobi.ixrito.mobile.lappli.models.gdb.operations.CategorizeHeaderItem;
import mobi.ixrito.mobile.lappli.models.gdb.operations.GDBOperationLoadingEntity;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiRenameAction;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiReportOperation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiUnSplitOperation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

public class GDBOperationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the activity alive; code that opens screens checks
     * get() for null and skips the action once it has been collected.
     */
    private WeakReference<AbstractSgActivity> activityRef;
    private WeakReference<OperationActionListener> listenerRef;
    /**
     * This is the caller's list itself, not a copy, so inserts and removals made here change it
     * too.
     */
    private List<AbstractGDBOperationEntity> items;
    /**
     * When true, rows are in categorize mode: a row tap asks the listener to categorize instead of
     * expanding, and parents are drawn like ordinary operations.
     */
    private boolean showActions = false;
    /**
     * Index of the single expanded row, or -1 when there is none; it is either a parent whose
     * action row is showing or a plain operation whose bottom actions are open.
     */
    private int expandedPosition = -1;
    /**
     * The one loader row appended by addLoader, kept so removeLoader can find it and so at most
     * one is ever added.
     */
    private GDBOperationLoadingEntity loaderItem = null;
    private String accountLabel;
    private GbiRestitutionType operationFilter;

    public GDBOperationsAdapter(List<AbstractGDBOperationEntity> items,
                                boolean showActions, AbstractSgActivity activity,
                                OperationActionListener listener, GbiRestitutionType operationFilter, String accountLabel) {
        this.items = items;
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef= new WeakReference<>(listener);
        this.showActions = showActions;
        this.operationFilter = operationFilter;
        this.accountLabel = accountLabel;
    }

    /**
     * Called when a child row is tapped: it walks back to the child's split parent and toggles
     * that parent, so tapping any child opens or closes the family's action row. Throws if the row
     * is not a child.
     */
    private void expandParentOf(int position) {
        GDBOperationClassic child = getParentAt(position);
        if (child.isAChild()) {
            int parentPosition = findParentIndex(position);

            GDBOperationClassic parent = getParentAt(parentPosition);
            toggleChildren(parent, parentPosition);
        } else {
            throw new IllegalStateException("not a child");
        }
    }

    /**
     * Rows position+1 to position+count are the parent's children, so the action row sits at
     * position+count+1 under the last child, whose arrow flag marks it. Example: a parent at 4
     * with 2 children at 5 and 6 puts the action row at 7 and flags row 6. Closing removes that
     * row and clears expandedPosition; opening first collapses any other expanded row, which may
     * shift this parent up by one.
     */
    private void toggleChildren(GDBOperationClassic parent, int position) {
        if (parent.isAParent()) {
            int count = parent.getData().getListChildOperations().size();
            if (parent.isExpanded()) {
                parent.setIsExpanded(false);
                GDBOperationClassic title = (GDBOperationClassic) items.get(position + count);
                title.setShouldShowArrow(false);
                items.remove(position + count + 1);
                resetExpanded();
            } else {
                collapseOtherExpanded(position);
                // collapseOtherExpanded stores the parent's index after any removal above it, so
                // that value is used instead of the now stale argument.
                position = expandedPosition;
                parent.setIsExpanded(true);
                GDBOperationActions2Entity child = new GDBOperationActions2Entity(
                        parent.getHeaderId(),
                        IdGenerator.getInstance().nextId(),
                        parent.getHeaderString(),
                        parent);

                GDBOperationClassic title = (GDBOperationClassic) items.get(position + count);
                title.setShouldShowArrow(true);
                // The new row gets a fresh id from IdGenerator, which keeps getItemId distinct
                // from the operation rows.
                items.add(position + count + 1, child);
            }
        } else {
            throw new IllegalStateException("not an parent");
        }
    }


    /**
     * Skips binding when the activity is gone; otherwise it fills the row and wires its clicks,
     * passing this adapter so the click handlers can reshape the list.
     */
    private void bindOperation(OperationViewHolder holder, GDBOperationClassic item){
        final AbstractSgActivity activity = this.activityRef.get();
        if(activity != null) {
            holder.bindData(item, items, showActions);
            holder.bindActions(item, items, showActions, operationFilter, activityRef, listenerRef, this, accountLabel);
        }
    }

    /**
     * Action-row handlers read their entity at click time through getAdapterPosition, so they
     * follow rows that have shifted; the cast throws if that row is not an action row.
     */
    private void bindActionRow(final ActionViewHolder viewHolder) {

        final ActionViewHolder holder = ActionViewHolder.class.cast(viewHolder);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GDBOperationActions2Entity child = GDBOperationActions2Entity.class
                        .cast(items.get(holder.getAdapterPosition()));
                final GDBOperationClassic item = child.getParentOperation();
                // Deleting the split first fetches parameters to learn the non-classified category
                // id; only a response of the expected type undoes the split locally.
                new GbiRecuperationParametresService(new ServiceListener() {
                    @Override
                    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
                        if (response instanceof GbiRecuperationParametresResponse) {
                            // The children are counted below, once they are out of the operation.
                            final List<OperationMobDTO> children = new ArrayList<>(item.getData().getListChildOperations());
                            // Emptying the list, clearing the pointed flag and closing the parent
                            // reset it, and the cache is updated with the same filter the screen
                            // uses.
                            item.getData().getListChildOperations().clear();
                            item.getData().setTopPointe(false);
                            item.setIsExpanded(false);
                            OperationActionCacheHelper.splitOperationCacheManager(operationFilter, item.getData());
                            // count children which have the non-classified category
                            int countChildOperationWithNonClassifiedCategory = 0;

                            // Each merged child still in the non-classified category is taken off
                            // the to-categorize count, and an event of false is posted once for
                            // each such child.
                            for (OperationMobDTO operation : children){
                                if(operation.getCategory().getId().equals(GbiRecuperationParametresResponse.class.cast(response).getDonnees().getIdCatNonClasse())){
                                    countChildOperationWithNonClassifiedCategory++;
                                    EventBus.getDefault().post(false);
                                }
                            }

                            // Only row 0 is checked for the header. Its count is lowered and
                            // clamped: a count of 2 with 3 matching children gives 0.
                            if(items.get(0) instanceof CategorizeHeaderItem){
                                CategorizeHeaderItem categorizeHeader = CategorizeHeaderItem.class
                                        .cast(items.get(0));
                                int number = categorizeHeader.getCount() - countChildOperationWithNonClassifiedCategory;

                                // avoid negative number
                                number = number > 0 ? number : 0;
                                categorizeHeader.setCount(number);
                            }

                            // The rows to drop run from the first child to the last child, plus
                            // the action row if it is still listed. Example: a parent at 3 with 2
                            // children and the action row gives lastRow 6 and removes 6, 5, 4 in
                            // that order; going downward keeps the lower indices valid as rows
                            // disappear.
                            int parentPosition = items.indexOf(item);

                            int lastRow = items.contains(child) ? parentPosition + children.size() + 1
                                    : parentPosition + children.size();

                            for (int i = lastRow; i > parentPosition; i--) {
                                items.remove(i);
                                notifyItemRemoved(i);
                            }

                            // The full refresh after the per-row notifications redraws rows whose
                            // bound data changed, such as the header count and the parent. The
                            // unsplit is then queued.
                            notifyDataSetChanged();
                            DBBufferHelper.addGbiActionToBuffer(new GbiUnSplitOperation(item.getData().getIdOpe()));
                        }
                    }

                    @Override
                    public void onServiceFinishWithException(AbstractService request, Exception e) {

                    }
                }).commit();
            }
        });
        // Modify opens the split screen for this action row's parent operation; the no-history
        // flag drops that screen from the back stack once the user leaves it.
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GDBOperationActions2Entity child = GDBOperationActions2Entity.class
                        .cast(items.get(holder.getAdapterPosition()));
                final AbstractSgActivity activity = activityRef.get();
                if(activity != null) {
                    Intent intent = new Intent(activity, GDBSplitActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.putExtra("ARG_OPERATION", child.getParentOperation().getData());
                    activity.startActivity(intent);
                }
            }
        });


    }

    /**
     * Shows the count capped for display: 11 or more becomes 10+, while 10 shows as 10.
     */
    private void bindCategorizeRow(ViewHolderToCategorize holder, CategorizeHeaderItem item){
        holder.mTextView.setVisibility(View.VISIBLE);

        if(item.getCount() > 10){
            holder.mTextView.setText("10+");
        }else{
            holder.mTextView.setText(String.valueOf(item.getCount()));
        }


        // The whole header row opens the to-categorize list only when there is something to
        // categorize; otherwise the listener is cleared, because a recycled holder would still
        // hold an older one.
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
        } else {
            holder.categorizeLayout.setOnClickListener(null);
        }

    }
    /**
     * Closes whichever row was expanded before and records position as the new expanded index. For
     * an old parent it removes that parent's action row, and if the removed row lay above
     * position, the index drops by one: an old parent at 2 with 3 children removes row 6, so a tap
     * at 9 is stored as 8. For an old plain operation only its flags are cleared, since nothing
     * was inserted. With no valid expanded row, or the same row, it just stores position.
     */
    private void collapseOtherExpanded(int position) {
        if (expandedPosition >= 0 && expandedPosition < items.size() && (expandedPosition != position)) {
            GDBOperationClassic oldParent = getParentAt(expandedPosition);
            if (oldParent.isAParent()) {
                int count = oldParent.getData().getListChildOperations().size();
                GDBOperationClassic title = (GDBOperationClassic) items.get(expandedPosition + count);

                oldParent.setIsExpanded(false);
                title.setShouldShowArrow(false);
                items.remove(expandedPosition + count + 1);

                if ((expandedPosition + count + 1) < position) {
                    position -= 1;
                }
                expandedPosition = position;
            } else {
                oldParent.setIsExpanded(false);
                oldParent.setShouldShowArrow(false);
                expandedPosition = position;
            }

        } else {
            expandedPosition = position;
        }
    }

    /**
     * Forwards to the listener while it is still alive; taps in categorize mode pass a null
     * restitution type.
     */
    private void notifyCategorization(GDBOperationClassic operationItem, GbiRestitutionType restitutionType) {
        OperationActionListener listener = listenerRef.get();
        if(listener != null) {
            listener.openCategorization(operationItem, restitutionType);
        }
    }

    /**
     * The numbers returned here must match the branches of onCreateViewHolder; any other entity
     * class throws.
     */
    @Override
    public int getItemViewType(int position) {

        if(items.get(position) instanceof GDBOperationClassic){
            return 0;
        }else if(items.get(position)  instanceof GDBOperationActions2Entity){
            return 1;
        }else if(items.get(position)  instanceof CategorizeHeaderItem){
            return 2;
        }else if(items.get(position)  instanceof GDBOperationLoadingEntity){
            return 3;

        }else{
            throw new IllegalStateException("No view type defined for "+ items.get(position).getClass().getSimpleName());
        }
    }

    /**
     * Queues a rename carrying the label currently stored on the operation, then updates the
     * cached copy for this filter.
     */
    public void renameOperation(GDBOperationClassic item) {
        DBBufferHelper.addGbiActionToBuffer(new GbiRenameAction(item.getData().getIdOpe(), item.getData().getLabelOpe()));
        OperationActionCacheHelper.renamingOperationCacheManager(operationFilter, item.getData());
    }

    /**
     * Removes the stored loader entity and refreshes everything; does nothing when no loader is
     * present.
     */
    public void removeLoader() {
        if(loaderItem != null){
            items.remove(loaderItem);
            loaderItem = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Dispatches on the holder class rather than the view type; loader rows need no data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolderToCategorize){
            bindCategorizeRow(ViewHolderToCategorize.class.cast(holder), CategorizeHeaderItem.class.cast(items.get(position)));
        }else if(holder instanceof OperationViewHolder){
            bindOperation(OperationViewHolder.class.cast(holder), GDBOperationClassic.class.cast(items.get(position)));
        }else if (holder instanceof ActionViewHolder) {
            bindActionRow(ActionViewHolder.class.cast(holder));
        } else if (holder instanceof LoaderViewHolder) {
            LogHelper.logVerbose("ViewHolderLoader");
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
     * Appends a single loader row at the end, reusing the last item's header id and string so it
     * carries the same header as the row above; with an empty list it gets -1 and no header
     * string.
     */
    public void addLoader() {
        if(loaderItem == null){
            if(items.size() >0){
                AbstractGDBOperationEntity lastItem = items.get(items.size() - 1);
                loaderItem = new GDBOperationLoadingEntity(lastItem.getHeaderId(), IdGenerator.getInstance().nextId(),lastItem.getHeaderString());
            }else{
                loaderItem = new GDBOperationLoadingEntity(-1L, IdGenerator.getInstance().nextId(),null);
            }
            items.add(loaderItem);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Throws ClassCastException if the row is not an GDBOperationClassic.
     */
    private GDBOperationClassic getParentAt(int position) {
        return GDBOperationClassic.class.cast(items.get(position));
    }

    /**
     * Walks upward from the row above a child until it meets a split parent. It expects the parent
     * to come before its children with only operation rows in between, since any other row on the
     * way makes the cast in getParentAt throw.
     */
    private int findParentIndex(int childPosition) {
        int parentIndex = childPosition - 1;
        while (true) {
            GDBOperationClassic parent = getParentAt(parentIndex);
            if (parent.isAParent()) {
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
     * Returns the entity's unique id; rows created in this adapter take fresh ids from
     * IdGenerator.
     */
    @Override
    public long getItemId(int position) {
        return this.items.get(position).getUniqueId();
    }

    /**
     * Marks no row as expanded, so the next expansion has nothing to collapse.
     */
    public void resetExpanded() {
        expandedPosition = -1;
    }

    /**
     * Callbacks to the owning screen, held weakly. Rename is asked from the rename button, and
     * categorization from the categorize button or from a tap in categorize mode.
     */
    public interface OperationActionListener {
        void onRenameOperationAsked(GDBOperationClassic operationItem);
        void openCategorization(GDBOperationClassic operationItem, GbiRestitutionType restitutionType);
    }

    /**
     * Holder for operation rows, whether plain, split parent or child; all three use the same
     * layout, and bindData switches its parts on and off.
     */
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
         * Each visibility is set in both branches because holders are recycled between row kinds;
         * isCategorizeMode receives the adapter's showActions flag.
         */
        public void bindData(GDBOperationClassic item, List<AbstractGDBOperationEntity> items,
                             boolean isCategorizeMode) {
            int currentPosition = getAdapterPosition();
            textTop.setText(item.getData().getLabelService());
            textMiddle.setText(item.getData().getLabelOpe());
            amountText.setText(ConversionHelper.convertDoubleToStringDecimal(item.getData().getAmount(), 2) + " €");
            checkImage.setImageResource(item.getData().isTopPointe() ? R.drawable.ic_gdb_operations_check_on
                    : R.drawable.ic_gdb_operation_check_off);
            triangleView.setVisibility(item.shouldShowArrow() ? View.VISIBLE : View.INVISIBLE);

            // Outside categorize mode a split parent is drawn as a group title, with no picture,
            // check or category line and with header-coloured texts.
            if (item.isAParent() && !isCategorizeMode) {
                operationImage.setVisibility(View.GONE);
                checkImage.setVisibility(View.GONE);
                textBottom.setVisibility(View.GONE);
                textMiddle.setTextColor(SGContext.getContext().getResources().getColor(R.color.gdb_operation_text_top));
                amountText.setTextColor(SGContext.getContext().getResources().getColor(R.color.gdb_operation_text_top));
            } else {
                checkImage.setVisibility(View.VISIBLE);
                textMiddle.setTextColor(SGContext.getContext().getResources().getColor(R.color.dark));
                amountText.setTextColor(SGContext.getContext().getResources().getColor(R.color.dark));
                textBottom.setVisibility(View.VISIBLE);
                textBottom.setText(item.getData().getFormattedCategoryAndSubCategory());
                operationImage.setVisibility(View.VISIBLE);
                operationImage.setImageResource(GDBPictoHelper.getPictoResourceId(item.getData().getCategory().getPicto()));
            }

            // childMargin2 continues the indent only when the next row is another child, so the
            // last child of a group ends the guide.
            if (item.isAChild() && !isCategorizeMode) {
                childMargin.setVisibility(View.VISIBLE);
                if (currentPosition + 1 < items.size() && items.get(currentPosition + 1) instanceof GDBOperationClassic) {
                    GDBOperationClassic childItem = GDBOperationClassic.class.cast(items.get(currentPosition + 1));
                    childMargin2.setVisibility(childItem.isAChild() ? View.VISIBLE : View.GONE);
                } else {
                    childMargin2.setVisibility(View.GONE);
                }
            } else {
                childMargin.setVisibility(View.GONE);
                childMargin2.setVisibility(View.GONE);
            }

            // Bottom actions are never shown on split parents or children; a plain operation shows
            // them only while expanded.
            if (item.isAChild() || item.isAParent()) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                }
            } else {
                bottomLayout.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
            }

            // An operation that is already split hides the split button.
            splitButton.setVisibility(!item.getData().isTopSlit() ? View.VISIBLE : View.GONE);

            reportText.setText(item.getData().isTopPointe() ? R.string.gdb_operations_unreport : R.string.gdb_operations_report);
        }

        public void bindActions(final GDBOperationClassic item, final List<AbstractGDBOperationEntity> items,
                                final boolean showActions, final GbiRestitutionType operationFilter,
                                final WeakReference<AbstractSgActivity> activityRef,
                                final WeakReference<OperationActionListener> listenerRef,
                                final GDBOperationsAdapter adapter, final String accountLabel) {

            // Captured at bind time; the adapter rebinds rows after each reshape, which refreshes
            // this value for the tap handlers that use it.
            final int currentPosition = getAdapterPosition();

            // The picture opens the categorize screen for ordinary and child rows, and for parents
            // only in categorize mode, where their picture is shown.
            if(!item.isAParent() || showActions) {
                operationImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractSgActivity activity = activityRef.get();
                        if (activity != null) {
                            Intent intent = new Intent(activity,
                                    GDBCategorizeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra("EXTRA_OPERATION", item.getData());
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            // Outside categorize mode a tap reshapes the list: a parent toggles its action row, a
            // child toggles its parent's, and a plain operation opens or closes its own bottom
            // actions, closing any other expanded row first. The full refresh then rebinds the
            // rows at their new positions.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!showActions) {
                        if (item.isAParent()) {
                            adapter.toggleChildren(item, currentPosition);
                        } else if (item.isAChild()) {
                            adapter.expandParentOf(currentPosition);
                        } else {
                            if (item.isExpanded()) {
                                item.setShouldShowArrow(false);
                                item.setIsExpanded(false);
                                bottomLayout.setVisibility(View.GONE);
                                adapter.resetExpanded();
                            } else {
                                item.setIsExpanded(true);
                                item.setShouldShowArrow(true);
                                adapter.collapseOtherExpanded(currentPosition);
                                splitButton.setVisibility(!item.getData().isTopSlit() ? View.VISIBLE : View.GONE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyCategorization(item, null);
                    }

                    // A click statistic tagged with the operation's category label is sent only
                    // when an account label was given and the activity is alive.
                    if(accountLabel != null) {
                        AbstractSgActivity activity = activityRef.get();
                        if(activity != null) {
                            StatisticHelper.generateClickActionTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                                    StatisticHelper.getFormattedTag(item.getData().getCategory().getLabel()));
                        }
                    }
                }
            });

            // Report flips the pointed flag, redraws this row at once, then queues the change and
            // updates the cache with the new value.
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.getData().setTopPointe(!item.getData().isTopPointe());
                    if (activityRef.get() != null) {
                        bindData(item, items, showActions);
                    }

                    DBBufferHelper.addGbiActionToBuffer(new GbiReportOperation(item.getData().isTopPointe(),
                            item.getData().getIdOpe()));
                    OperationActionCacheHelper.pointingOperationCacheManager(operationFilter, item.getData());
                }
            });

            // Split reads the operation at the current adapter position rather than the captured
            // item, and also passes the filter.
            splitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbstractSgActivity activity = activityRef.get();
                    if(activity != null) {
                        Intent intent = new Intent(activity, GDBSplitActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("ARG_OPERATION",
                                GDBOperationClassic.class.cast(items
                                        .get(getAdapterPosition())).getData());
                        intent.putExtra("EXTRA_KEY_GDB_SPLIT_ACTIVITY_RESTIT_TYPE ", operationFilter);
                        activity.startActivity(intent);
                    }
                }
            });

            // Rename goes to the listener only while both the activity and the listener are still
            // alive.
            renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityRef.get() != null) {
                        OperationActionListener listener = listenerRef.get();
                        if(listener != null) {
                            listener.onRenameOperationAsked(GDBOperationClassic.class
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

            // This extra layout forwards its taps to the top layout, so both areas behave the
            // same.
            layoutHack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topLayout.performClick();
                }
            });

        }
    }

    /**
     * Holder for the action row inserted under an expanded split parent; its buttons are wired in
     * bindActionRow.
     */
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
     * Header showing how many operations wait for categorization; the whole row is the click
     * target.
     */
    protected static class ViewHolderToCategorize extends RecyclerView.ViewHolder{
        @BindView(R.id.entry_fragment_gdb_operations_to_categorize_number)
        protected TextView mTextView;

        protected View categorizeLayout;

        public ViewHolderToCategorize(View itemView) {
            super(itemView);
            // Fills mTextView through the generated ViewBinding class, which throws if the layout
            // lacks that id.
            ButterKnife.bind(this, itemView);
            this.categorizeLayout = itemView;
        }
    }

    /**
     * Empty holder for the trailing loading row; nothing is bound to it.
     */
    protected static final class LoaderViewHolder extends RecyclerView.ViewHolder{

        private LoaderViewHolder(View itemview){
            super(itemview);
        }
    }
}
