/*
 * Renders a flat list of dropdown entities in a RecyclerView with three row kinds: a main selector
 * header, parent (root) rows and child rows. Checked state lives in each entity's BenefitMobDTO,
 * not in the views. Click handlers flip those flags and then notify the affected positions, so
 * onBindViewHolder redraws from the data. The header recomputes its state from every parent and
 * child whenever it is bound, which is why root and child clicks refresh row 0. Child clicks find
 * their parent row by counting siblings, so each parent must sit directly before its children, in
 * child-list order.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.AbstractGDBAccountDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.GDBAccountDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.GDBAccountDropDownHeaderEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.GDBAccountDropDownMainHeaderSelectorEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.BenefitMobDTO;

public class GDBAccountDropDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Left margin of root items, recomputed on each adapter creation
    private static int rootMarginPx;

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; only their
     * distinctness matters.
     */
    private static final int VIEW_TYPE_ACCOUNT_ROOT_ITEM = 2;
    private static final int VIEW_TYPE_ACCOUNT_ITEM = 1;
    private static final int VIEW_TYPE_ACCOUNT_HEADER = 3;

    private List<AbstractGDBAccountDropDownEntity> items;

    /**
     * Set only in the constructor, so a recycled holder always takes the same branch of
     * onBindViewHolder and the mode-specific visibility changes never need undoing.
     */
    private SelectionMode mode;

    public GDBAccountDropDownAdapter(List<AbstractGDBAccountDropDownEntity> items, SelectionMode mode) {
        // Divides the dimension's pixels by density to get dp, truncates it to int, then converts
        // back to pixels; for example, 25 px at density 2.0 gives 12.5 dp, which is kept as 12.
        // The field is static, so the value written here applies to the root rows of every
        // instance.
        rootMarginPx = ConversionHelper.convertDpToPixel((int) (SGContext.getContext().getResources().getDimension(R.dimen.entry_gdb_left_margin_root_item) / SGContext.getContext().getResources().getDisplayMetrics().density), SGContext.getContext());
        this.items = items;
        this.mode = mode;
    }

    /**
     * @see Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(final int position) {
        final int itemViewType;

        final AbstractGDBAccountDropDownEntity accountListEntity = this.items.get(position);
        // The header test comes first, so an entity matching both types is drawn as a header.
        // Anything that is neither becomes a child row, and its click handler casts it to
        // GDBAccountDropDownEntity.
        if (accountListEntity instanceof GDBAccountDropDownMainHeaderSelectorEntity) {
            itemViewType = VIEW_TYPE_ACCOUNT_HEADER;
        } else if (accountListEntity instanceof GDBAccountDropDownHeaderEntity) {
            itemViewType = VIEW_TYPE_ACCOUNT_ROOT_ITEM;
        } else {
            itemViewType = VIEW_TYPE_ACCOUNT_ITEM;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderAccountHeader) {
            // Reads its entity through getAdapterPosition and relies on getItemViewType having
            // matched it to this holder type for the cast to succeed.
            final GDBAccountDropDownMainHeaderSelectorEntity accountHeaderEntity = GDBAccountDropDownMainHeaderSelectorEntity.class.cast(this.items.get(holder.getAdapterPosition()));
            final ViewHolderAccountHeader viewHolderRootItem = ViewHolderAccountHeader.class.cast(holder);
            viewHolderRootItem.mTextView.setText(accountHeaderEntity.getLabel());
            viewHolderRootItem.mCheckBox.setVisibility(View.VISIBLE);

            // A parent with a child list is judged only by its children, and a parent without one
            // by its own flag. For example, an unchecked parent whose children are all checked
            // still counts as checked. An empty list leaves allChecked true.
            boolean allChecked = true;
            for(BenefitMobDTO entity : accountHeaderEntity.getAccountAndCardList()){

                if(!entity.isChecked() && entity.getChildPrestationList()==null){
                    allChecked=false;
                    break;
                }
                if(entity.getChildPrestationList()!=null){
                    for(BenefitMobDTO childEntity : entity.getChildPrestationList()){
                        if(!childEntity.isChecked()){
                            allChecked=false;
                            // This break leaves only the inner loop; the outer loop keeps going,
                            // but allChecked can no longer become true.
                            break;
                        }
                    }
                }
            }
            // Storing the computed value lets the click handler below toggle from what is actually
            // shown.
            accountHeaderEntity.setAllIsChecked(allChecked);
            viewHolderRootItem.mCheckBox.setChecked(allChecked);

            // A new listener replaces the old one on every bind, so it always closes over the
            // entity just bound.
            viewHolderRootItem.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets every parent and child to the opposite of the stored value, then
                    // redraws all rows because any of them may have changed.
                    boolean checked = !accountHeaderEntity.isAllIsChecked();
                    accountHeaderEntity.setAllIsChecked(checked);
                    for(BenefitMobDTO entity : accountHeaderEntity.getAccountAndCardList()){
                        entity.setIsChecked(checked);
                        if(entity.getChildPrestationList()!=null){
                            for(BenefitMobDTO childEntity : entity.getChildPrestationList()){
                                childEntity.setIsChecked(checked);
                            }
                        }
                    }
                    notifyDataSetChanged();

                }
            });


        } else if (holder instanceof ViewHolderAccountRootItem) {
            final ViewHolderAccountRootItem viewHolderRootItem = (ViewHolderAccountRootItem) holder;
            final AbstractGDBAccountDropDownEntity rootItem = this.items.get(position);

            viewHolderRootItem.mTextView.setText(rootItem.getLabel());

            if (mode == SelectionMode.SELECTABLE) {
                // New params are built from the current ones so that only the left margin is
                // chosen here; the other three margins are set to zero.
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewHolderRootItem.mTextView.getLayoutParams());
                params.setMargins(rootMarginPx, 0, 0, 0);
                viewHolderRootItem.mTextView.setLayoutParams(params);

                if(rootItem.getItem().getChildPrestationList()!=null) {
                    viewHolderRootItem.mSecondBottomHorizontalPadding.setVisibility(View.VISIBLE);
                }else{
                    viewHolderRootItem.mSecondBottomHorizontalPadding.setVisibility(View.GONE);
                }

                viewHolderRootItem.mRightVerticalBorder.setVisibility(View.VISIBLE);
                viewHolderRootItem.mLeftVerticalBorder.setVisibility(View.VISIBLE);

                viewHolderRootItem.mCheckBox.setVisibility(View.VISIBLE);
                viewHolderRootItem.mCheckBox.setChecked(rootItem.getItem().isChecked());

                viewHolderRootItem.mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Toggles from the data rather than from the checkbox state, then pushes
                        // the same value to every child.
                        boolean checked = !rootItem.getItem().isChecked();
                        rootItem.getItem().setIsChecked(checked);

                        if(rootItem.getItem().getChildPrestationList()!=null) {
                            for(BenefitMobDTO entity : rootItem.getItem().getChildPrestationList()){
                                entity.setIsChecked(checked);
                            }
                            // Refreshes the root row and the children that follow it; a root at
                            // position 3 with 2 children redraws rows 3, 4 and 5. Without a child
                            // list only row 0 is notified, because the checkbox has already
                            // toggled its own display on click.
                            notifyItemRangeChanged(viewHolderRootItem.getAdapterPosition(), rootItem.getItem().getChildPrestationList().size()+1);
                        }
                        // Row 0 is rebound so the header recomputes its all-checked state.
                        notifyItemChanged(0);
                    }
                });

            } else {
                // In read-only mode the checkbox, the side borders and the bottom border stay in
                // the layout but are hidden, and the content gets a plain button background.
                viewHolderRootItem.mCheckBox.setVisibility(View.INVISIBLE);

                viewHolderRootItem.mRightVerticalBorder.setVisibility(View.INVISIBLE);
                viewHolderRootItem.mLeftVerticalBorder.setVisibility(View.INVISIBLE);

                viewHolderRootItem.mBottomHorizontalBorder.setVisibility(View.INVISIBLE);

                UiHelper.setBackgroundDrawable(viewHolderRootItem.mButtonContent, R.drawable.ic_basic_button);
            }

        } else if (holder instanceof ViewHolderAccountItem) {
            final ViewHolderAccountItem viewHolderItem = (ViewHolderAccountItem) holder;
            final AbstractGDBAccountDropDownEntity item = this.items.get(position);
            viewHolderItem.mTextView.setText(item.getLabel());

            if (mode == SelectionMode.SELECTABLE) {
                // One listener serves both the checkbox and the whole row content, so tapping
                // either one toggles the same flag.
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The entity is fetched by the current adapter position, not the captured
                        // bind position, so it matches the row as it is when clicked; an entity of
                        // any other type here throws ClassCastException.
                        final GDBAccountDropDownEntity child = (GDBAccountDropDownEntity) items.get(viewHolderItem.getAdapterPosition());
                        BenefitMobDTO benefit  =  child.getItem();
                        benefit.setIsChecked(!benefit.isChecked());
                        // Needed when the row content rather than the checkbox was tapped, because
                        // only the checkbox toggles its own display.
                        notifyItemChanged(holder.getAdapterPosition());

                        // Without a sibling list, the parent and the header are left untouched.
                        if(child.getParentItem().getChildPrestationList() !=null) {
                            boolean anyChildChecked = false;
                            boolean checked = false;
                            int index=0;

                            // Count the siblings placed before the clicked child to reach the parent row
                            for(BenefitMobDTO entity : child.getParentItem().getChildPrestationList()){
                                // The parent becomes checked if any child is checked, a looser
                                // rule than the header's all-checked test.
                                anyChildChecked |= entity.isChecked();

                                // Matching is by id, so the clicked child's getId() must be
                                // non-null; if no sibling matches, index ends equal to the list
                                // size.
                                if(child.getItem().getId().equals(entity.getId())){
                                    checked=true;
                                }
                                if(!checked){
                                    index++;
                                }
                            }
                            child.getParentItem().setIsChecked(anyChildChecked);
                            // The parent row sits index + 1 rows above the clicked child. With
                            // children [a, b, c] and c clicked at position 7, index is 2 and the
                            // parent at row 4 is refreshed.
                            notifyItemChanged(holder.getAdapterPosition()-index-1);
                            notifyItemChanged(0);

                            LogHelper.logVerbose("Selected category : "+child.getLabel());

                        }

                    }
                };

                // Replaces the drawable set when the holder was created.
                viewHolderItem.mCheckBox.setButtonDrawable(R.drawable.basic_checkbox_cross);
                viewHolderItem.mCheckBox.setVisibility(View.VISIBLE);
                // Setting the state before attaching the listener causes no toggle, because
                // setChecked does not fire click listeners; only user taps do.
                viewHolderItem.mCheckBox.setChecked(item.getItem().isChecked());

                viewHolderItem.mCheckBox.setOnClickListener(onClickListener);
                viewHolderItem.mButtonContent.setOnClickListener(onClickListener);
            } else {
                viewHolderItem.mCheckBox.setVisibility(View.GONE);
            }

            // The last child of a group drops both bottom paddings and other children show them,
            // which also resets a recycled holder.
            if (item.isLastChild()) {
                viewHolderItem.mFirstBottomHorizontalPadding.setVisibility(View.GONE);
                viewHolderItem.mSecondBottomHorizontalPadding.setVisibility(View.GONE);
            } else {
                viewHolderItem.mFirstBottomHorizontalPadding.setVisibility(View.VISIBLE);
                viewHolderItem.mSecondBottomHorizontalPadding.setVisibility(View.VISIBLE);
            }

        } else {
            // Reached only if onCreateViewHolder returns a holder type not handled above.
            throw new IllegalStateException(holder.getClass().getSimpleName() + " cannot handle " + this.items.get(position).getClass().getSimpleName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_ACCOUNT_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_dropdown_header, parent, false);
            holder = new ViewHolderAccountHeader(view);
        } else if (viewType == VIEW_TYPE_ACCOUNT_ROOT_ITEM) {
            // Root and child rows inflate the same layout; only the holder class, and so the bound
            // fields, differs.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_dropdown_account_item, parent, false);
            holder = new ViewHolderAccountRootItem(view);
        } else if (viewType == VIEW_TYPE_ACCOUNT_ITEM) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_dropdown_account_item, parent, false);
            holder = new ViewHolderAccountItem(view);
        } else {
            throw new IllegalStateException("Unknown view type provided : " + viewType);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    protected static final class ViewHolderAccountHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_gdb_dropdown_sticky_header_textview)
        protected TextView mTextView;
        @BindView(R.id.entry_gdb_dropdown_sticky_header_checkbox)
        protected CheckBox mCheckBox;

        @BindView(R.id.entry_gdb_dropdown_sticky_header_imageview)
        protected View mImageView;

        protected View headerView;


        private ViewHolderAccountHeader(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            headerView = itemView;

            // The header image is hidden once at creation, and this adapter never shows it again.
            mImageView.setVisibility(View.GONE);
        }
    }

    protected static final class ViewHolderAccountItem extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_gdb_dropdown_account_textview)
        protected TextView mTextView;
        @BindView(R.id.entry_gdb_dropdown_account_layout_content)
        protected View mButtonContent;

        @BindView(R.id.entry_gdb_dropdown_account_view_bottom_first_horizontal_padding)
        protected View mFirstBottomHorizontalPadding;
        @BindView(R.id.entry_gdb_dropdown_account_view_bottom_second_horizontal_padding)
        protected View mSecondBottomHorizontalPadding;

        @BindView(R.id.entry_gdb_dropdown_account_checkbox)
        protected CheckBox mCheckBox;


        private ViewHolderAccountItem(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Overwritten by the selectable bind; in read-only mode the checkbox is hidden anyway.
            this.mCheckBox.setButtonDrawable(R.drawable.checkbox_cross_unchecked);
        }
    }

    protected static final class ViewHolderAccountRootItem extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_gdb_dropdown_account_textview)
        protected TextView mTextView;
        @BindView(R.id.entry_gdb_dropdown_account_layout_content)
        protected View mButtonContent;

        @BindView(R.id.entry_gdb_dropdown_account_view_bottom_first_horizontal_padding)
        protected View mFirstBottomHorizontalPadding;
        @BindView(R.id.entry_gdb_dropdown_account_view_bottom_second_horizontal_padding)
        protected View mSecondBottomHorizontalPadding;
        @BindView(R.id.entry_gdb_dropdown_account_bottom_horizontal_border)
        protected View mBottomHorizontalBorder;
        @BindView(R.id.entry_gdb_dropdown_account_right_border)
        protected View mRightVerticalBorder;
        @BindView(R.id.entry_gdb_dropdown_account_left_border)
        protected View mLeftVerticalBorder;

        @BindView(R.id.entry_gdb_dropdown_account_checkbox)
        protected CheckBox mCheckBox;

        private ViewHolderAccountRootItem(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The root checkbox keeps this drawable in both modes; the first bottom padding is
            // hidden here once, and nothing in the adapter shows it again.
            this.mCheckBox.setButtonDrawable(R.drawable.basic_checkbox_background);

            this.mFirstBottomHorizontalPadding.setVisibility(View.GONE);
        }
    }

    /**
     * READ_ONLY hides checkboxes and borders and attaches no listeners; SELECTABLE shows the
     * checkboxes, indents root labels and attaches the toggle handlers.
     */
    public enum SelectionMode {
        READ_ONLY, SELECTABLE
    }
}
