/*
 * Feeds a RecyclerView with a flat list: one operation summary row holding a search box and a
 * create button, then category header, parent and child rows. The entries list is what is
 * displayed, and it is changed in place by search filtering and by expand/collapse taps.
 * allEntries is a snapshot taken at construction that filtering rebuilds from. A keyboard search
 * stores its text in searchText, and later expand/collapse taps reuse it to choose which children
 * to show. Toggling a child updates its parent's checked flag and refreshes the affected rows, and
 * results go to a weakly held listener.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategorizeFirstEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownHeaderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.CommonCategoryDetailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GDBCategoryDropDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shows the vertical spacer under a row that closes a group. In EXPANDABLE_WITHOUT_MINUS_PLUS
     * mode it applies to every category row.
     */
    private boolean showBottomPadding = true;
    /**
     * Only header rows read this flag; when it is false, their checkbox is hidden.
     */
    private boolean showHeaderCheckBoxes = false;
    /**
     * Set when a non-empty initial search text is given, so the first bind of the summary row
     * copies that text into the search box once. It is then cleared, so later rebinds don't
     * overwrite what the user typed. Supplying the text does not filter the list; filtering only
     * runs on the keyboard search action.
     */
    private boolean pendingSearchText = false;
    /**
     * Never null, because the constructor maps null to an empty string. Keyboard searches store it
     * with all spaces removed.
     */
    private String searchText = "";

    /**
     * onBindViewHolder picks row decorations from this mode. EXPANDABLE_WITH_MINUS_PLUS and
     * ALL_EXPANDABLE_CHECKBOX_AND_CHECKCROSS show plus/minus icons on parents and expand or
     * collapse on a parent tap. The three modes with checkbox or checkcross in their names show
     * cross checkboxes on child rows. EXPANDABLE_WITHOUT_MINUS_PLUS hides the icon, checkbox and
     * horizontal spacers and installs no row click handler.
     */
    public enum DisplayMode {
        EXPANDABLE_WITH_MINUS_PLUS,
        // no checboxes
        EXPANDABLE_WITHOUT_MINUS_PLUS,
        // category checkcross
        SELECTABLE_WITH_PARENT_CHECKBOX,
        SELECTABLE_WITH_PARENT_CHECKCROSS,
        /*
      all parent expandable with plus & minus,
      category without child has checkcross
       */
        ALL_EXPANDABLE_CHECKBOX_AND_CHECKCROSS
    }

    /**
     * The caller's own list object, not a copy, so filtering and expand/collapse modify it
     * directly. Position 0 is expected to be the summary row, which filtering keeps.
     */
    private List<AbstractGDBCategoryDropDownEntity> entries;
    /**
     * Held weakly so the adapter does not keep the listener alive. Every use checks get() for null
     * before calling it.
     */
    private WeakReference<CategoryActionListener> listener;
    /**
     * Copy of the initial list, but it holds the same entity objects. Expanded flags that
     * filtering sets on parents are therefore also visible here. Filtering and the create button
     * both skip its first element.
     */
    private List<AbstractGDBCategoryDropDownEntity> allEntries;
    private DisplayMode displayMode ;

    /**
     * onAskCreateChildItem gets a new list of every initial row after the first. onItemSelected
     * gets the tapped row and its new checked state.
     */
    public interface CategoryActionListener {
        void onAskCreateChildItem(ArrayList<AbstractGDBCategoryDropDownEntity> entries);

        void onItemSelected(AbstractGDBCategoryDropDownEntity item, boolean isActive);
    }

    /**
     * The snapshot in allEntries is taken here, so rows added to the list later never feed
     * filtering. A non-empty searchText only arranges for the search box to be prefilled; it does
     * not filter the list.
     */
    public GDBCategoryDropDownAdapter(List<AbstractGDBCategoryDropDownEntity> categoriesMob, CategoryActionListener listener, boolean showBottomPadding, boolean showHeaderCheckBoxes, DisplayMode displayMode, String searchText) {
        this.entries = categoriesMob;
        this.allEntries = new ArrayList<>(categoriesMob);
        this.listener = new WeakReference<>(listener);
        this.showBottomPadding = showBottomPadding;
        this.displayMode = displayMode;
        if(searchText == null){
            searchText = "";
        }
        this.searchText = searchText;
        if(!searchText.equals("")) {
            this.pendingSearchText = true;
        }
        this.showHeaderCheckBoxes  = showHeaderCheckBoxes;
    }


    /**
     * View types are 0 for the summary row, 2 for a header and 1 for anything else.
     * onCreateViewHolder maps the same numbers to layouts, so the two must change together.
     */
    @Override
    public int getItemViewType(int position) {
        if (entries.get(position) instanceof GDBCategorizeFirstEntity) {
            return 0;
        } else if (entries.get(position) instanceof GDBCategoryDropDownHeaderEntity){
            return 2;
        }
        else {
            return 1;
        }
    }

    /**
     * Filtering runs on the main thread, which also reads the list, and the whole list is
     * refreshed there when it completes. Errors are only logged.
     */
    public void performSearch(String text) {

        LogHelper.logInfo("Do search for : \"" + text + "\"");

        // filterEntries rebuilds entries as a side effect and returns null; the Observable only
        // carries the call. onSearchResult then refreshes every row.
        Observable.just(text)
                .map(this::filterEntries)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchResult, GDBCategoryDropDownAdapter::onSearchError);
    }

    /**
     * Keeps entries[0] and rebuilds the rest from allEntries. For each parent row (isSameAsParent)
     * whose own label matches, it appends a new header, the parent marked expanded, and all of its
     * children. If only some children match, it appends the header, the parent and just those
     * children. For example, with children A and B where only B matches, the appended rows are
     * header, parent, B, with B flagged last. Child rows and rows of other types add nothing.
     */
    private Object filterEntries(String text) {
        // Drops every row after the summary row. The list must hold at least one row, or subList
        // throws.
        entries.subList(1, entries.size()).clear();
        for (int i = 1; i < allEntries.size(); i++) {
            if (allEntries.get(i) instanceof GDBCategoryDropDownEntity) {
                GDBCategoryDropDownEntity itemParent = ((GDBCategoryDropDownEntity) allEntries.get(i));

                boolean shouldShowCategoryTuple = false;
                boolean shouldShowParentPrefix = false;

                if (itemParent.isSameAsParent()) {
                    // is it parent itself ?
                    shouldShowCategoryTuple = RegexHelper.isMatchingIngoringCase(itemParent.getCategory().getLabel(), text);
                    if(shouldShowCategoryTuple){
                        shouldShowParentPrefix = true;
                        itemParent.setExpanded(true);
                        LogHelper.logInfo("parent cat " + itemParent.getDisplayLabel(true) + " is matching");
                    }else{
                        // is one of its child ?
                        for (CategoryTreeMobDTO child : itemParent.getCategory().getSubCategories()) {
                            if (RegexHelper.isMatchingIngoringCase(child.getLabel(), text)) {
                                LogHelper.logInfo("parent cat " + itemParent.getDisplayLabel(true) + " is matching because of child cat : " + child.getLabel());
                                shouldShowCategoryTuple = true;
                                break;
                            }
                        }
                    }
                }

                // Expanded is also set for parents shown only because a child matched. They then
                // show a minus icon, and the next tap collapses them instead of inserting rows.
                if (shouldShowCategoryTuple) {
                    itemParent.setExpanded(true);
                    // A new header built from the parent's label and picto is created before each
                    // shown parent.
                    GDBCategoryDropDownHeaderEntity buddy = new GDBCategoryDropDownHeaderEntity(itemParent.getCategory().getLabel(), itemParent.getCategory().getPicto());
                    entries.add(buddy);
                    entries.add(itemParent);
                    GDBCategoryDropDownEntity lastEntry = null;
                    for (CategoryTreeMobDTO child : itemParent.getCategory().getSubCategories()) {
                        if (shouldShowParentPrefix || RegexHelper.isMatchingIngoringCase(child.getLabel(), text)) {
                            // New child row objects are created on every search rather than reused
                            // from allEntries.
                            GDBCategoryDropDownEntity itemSub = new GDBCategoryDropDownEntity(child, itemParent.getCategory());
                            lastEntry = itemSub;
                            entries.add(itemSub);
                        }
                    }
                    // Null only when no child was appended, such as a matching parent with no
                    // subcategories; then no row is flagged last.
                    if (lastEntry != null) {
                        lastEntry.setLastChild(true);
                    }
                }
            }
        }
        // The return value is not used; only the emission matters, because it triggers
        // onSearchResult.
        return null;
    }

    private void onSearchResult(Object result) {
        notifyDataSetChanged();
    }

    /**
     * Failures are only logged. notifyDataSetChanged is not called, so any rows filterEntries had
     * already written stay in entries until the next refresh.
     */
    private static void onSearchError(Throwable error) {
        LogHelper.logInfo(error.getMessage());
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView expects, and picks the layout from
     * getItemViewType's numbers. Any other number throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_dropdown_first, parent, false);
            return new ViewHolderFirstView(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_dropdown_item, parent, false);
            return new ViewHolderCategory(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_dropdown_header, parent, false);
            return new ViewHolderHeader(v);
        }
        else {
            throw new IllegalStateException("Unknown view type provided : " + viewType);
        }
    }

    /**
     * Listeners are reinstalled on every bind because holders are recycled across positions. The
     * summary and header branches check the entry's class as well as the holder's, so a mismatch
     * falls through to the final exception.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderFirstView && entries.get(position) instanceof GDBCategorizeFirstEntity) {
            final ViewHolderFirstView vh = (ViewHolderFirstView) holder;
            GDBCategorizeFirstEntity categorizeTuple = (GDBCategorizeFirstEntity) entries.get(position);
            // Amount formatted with two decimals and a euro sign appended.
            vh.mTextAmount.setText(ConversionHelper.convertDoubleToStringDecimal(categorizeTuple.getOperation().getAmount(), 2) + " €");
            String formattedCategoryAndSubCategory = categorizeTuple.getOperation().getFormattedCategoryAndSubCategory();
            // An empty category string clears both the bottom text and the picture, so a recycled
            // view does not show a previous row's category.
            if (formattedCategoryAndSubCategory.isEmpty()) {
                vh.mTextBottom.setText("");
                vh.mImageCat.setImageBitmap(null);
            } else {
                vh.mTextBottom.setText(formattedCategoryAndSubCategory);
                vh.mImageCat.setImageResource(GDBPictoHelper.getPictoResourceId(categorizeTuple.getOperation().getCategory().getPicto()));
            }
            vh.mEditTextName.setText(categorizeTuple.getOperation().getLabelOpe());
            vh.mTextTop.setText(categorizeTuple.getOperation().getLabelService());
            if (pendingSearchText) {
                vh.mEditTextSearch.setText(searchText);
                pendingSearchText = false;
            }

            // Only the IME search action triggers filtering. All spaces are stripped before the
            // text is stored and used, so typing "fo od" searches for "food".
            vh.mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchText = v.getText().toString();
                        searchText = searchText.replace(" ", "");
                        performSearch(searchText);
                        KeyboardHelper.closeIMEKeyboard(vh.mEditTextSearch);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            vh.mButtonCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener.get() != null) {
                        // Passes a new list holding every snapshot row after the summary row, so
                        // changing that list does not alter allEntries.
                        listener.get().onAskCreateChildItem(new ArrayList<>(allEntries.subList(1, allEntries.size())));
                    }
                }
            });
        }
        else if (holder instanceof ViewHolderCategory) {
            final ViewHolderCategory vh = (ViewHolderCategory) holder;
            final AbstractGDBCategoryDropDownEntity entity = entries.get(position);
            vh.mTextView.setText(entity.getDisplayLabel(true));

            // Icon column. Parents get plus or minus in the two expandable modes and GONE
            // otherwise. Children get INVISIBLE, which keeps the icon's space in the layout.
            if ((displayMode.equals(DisplayMode.EXPANDABLE_WITH_MINUS_PLUS) || displayMode.equals(DisplayMode.ALL_EXPANDABLE_CHECKBOX_AND_CHECKCROSS)) && entity.isSameAsParent()) {
                vh.mImageView.setVisibility(View.VISIBLE);
                if (entity.isExpanded()) {
                    vh.mImageView.setImageResource(R.drawable.ic_gdb_minus);
                } else {
                    vh.mImageView.setImageResource(R.drawable.ic_gdb_plus);
                }
            } else if (entity.isSameAsParent()) {
                vh.mImageView.setVisibility(View.GONE);
            } else {
                vh.mImageView.setVisibility(View.INVISIBLE);
            }

            // A collapsed parent, or the last child of a group, closes the group: it shows the
            // vertical spacer when showBottomPadding is set and no horizontal spacers. Other rows
            // get the first horizontal spacer, and children also get the second.
            if ((entity.isSameAsParent() && !entity.isExpanded()) || (!entity.isSameAsParent() && entity.isLastChild())) {
                if (showBottomPadding) {
                    vh.mBottomVerticalPadding.setVisibility(View.VISIBLE);
                } else {
                    vh.mBottomVerticalPadding.setVisibility(View.GONE);
                }
                vh.mFirstBottomHorizontalPadding.setVisibility(View.GONE);
                vh.mSecondBottomHorizontalPadding.setVisibility(View.GONE);
            } else {
                vh.mBottomVerticalPadding.setVisibility(View.GONE);
                vh.mFirstBottomHorizontalPadding.setVisibility(View.VISIBLE);
                if (!entity.isSameAsParent()) {
                    vh.mSecondBottomHorizontalPadding.setVisibility(View.VISIBLE);
                } else {
                    vh.mSecondBottomHorizontalPadding.setVisibility(View.GONE);
                }
            }

            // In these modes a parent row never shows its checkbox. Child rows show a cross-style
            // box that reflects their category's checked flag.
            if (displayMode.equals(DisplayMode.SELECTABLE_WITH_PARENT_CHECKBOX) || displayMode.equals(DisplayMode.SELECTABLE_WITH_PARENT_CHECKCROSS) || displayMode.equals(DisplayMode.ALL_EXPANDABLE_CHECKBOX_AND_CHECKCROSS)) {
                if (entity.isSameAsParent()) {
                    vh.mCheckBox.setVisibility(View.GONE);
                    if(displayMode.equals(DisplayMode.SELECTABLE_WITH_PARENT_CHECKBOX)) {
                        vh.mCheckBox.setButtonDrawable(R.drawable.checkbox_green);
                    }
                } else {
                    vh.mCheckBox.setButtonDrawable(R.drawable.basic_checkbox_cross);
                    vh.mCheckBox.setVisibility(View.VISIBLE);
                    vh.mCheckBox.setChecked(entity.getCategory().isChecked());
                }
            } else {
                vh.mCheckBox.setVisibility(View.GONE);
            }

            // Overrides every decoration set above and leaves the row without a click handler set
            // here.
            if (displayMode.equals(DisplayMode.EXPANDABLE_WITHOUT_MINUS_PLUS)) {
                vh.mImageView.setVisibility(View.GONE);
                vh.mCheckBox.setVisibility(View.GONE);
                vh.mFirstBottomHorizontalPadding.setVisibility(View.GONE);
                vh.mSecondBottomHorizontalPadding.setVisibility(View.GONE);
                if (showBottomPadding) {
                    vh.mBottomVerticalPadding.setVisibility(View.VISIBLE);
                } else {
                    vh.mBottomVerticalPadding.setVisibility(View.GONE);
                }
            }
            else{
                // The checkbox is made non-clickable so it does not take the tap itself; all state
                // changes go through the row handler below.
                vh.mCheckBox.setClickable(false);
                vh.mButtonContent.setOnClickListener(null);
                vh.mButtonContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        KeyboardHelper.closeIMEKeyboard(vh.itemView);

                        // Read at click time rather than using the bound position, since rows may
                        // have been inserted or removed after this row was bound.
                        final int pos = vh.getAdapterPosition();
                        if (displayMode.equals(DisplayMode.EXPANDABLE_WITH_MINUS_PLUS) || displayMode.equals(DisplayMode.ALL_EXPANDABLE_CHECKBOX_AND_CHECKCROSS)) {
                            // Every category row, parent or child, is cast to
                            // GDBCategoryDropDownEntity in these modes.
                            GDBCategoryDropDownEntity parent = (GDBCategoryDropDownEntity) entries.get(pos);
                            if (parent.isSameAsParent()) {
                                // If the parent's own label matches the current search text, all
                                // its children are shown; otherwise only the matching ones are.
                                // Collapse counts rows by the same rule, so expanding and
                                // collapsing stay symmetric while searchText is unchanged.
                                boolean shouldShowSubCategories = RegexHelper.isMatchingIngoringCase(parent.getDisplayLabel(true), searchText);
                                if (!parent.isExpanded()) {
                                    parent.setExpanded(true);
                                    notifyItemChanged(holder.getAdapterPosition());
                                    // Children are inserted right after the parent. For a parent
                                    // at 4 with three shown children, rows 5, 6 and 7 are added
                                    // and notifyItemRangeInserted(5, 3) follows.
                                    int newItemPosition = pos + 1;
                                    GDBCategoryDropDownEntity lastEntry = null;
                                    int insertPos = newItemPosition;
                                    for (CategoryTreeMobDTO child : parent.getCategory().getSubCategories()) {
                                        if (shouldShowSubCategories || RegexHelper.isMatchingIngoringCase(child.getLabel(), searchText)) {
                                            GDBCategoryDropDownEntity itemSub = new GDBCategoryDropDownEntity(child, parent.getCategory());
                                            entries.add(insertPos, itemSub);
                                            insertPos++;
                                            lastEntry = itemSub;
                                        }
                                    }
                                    if (lastEntry != null) {
                                        lastEntry.setLastChild(true);
                                    }
                                    notifyItemRangeInserted(newItemPosition, insertPos - newItemPosition);
                                } else {
                                    parent.setExpanded(false);
                                    notifyItemChanged(holder.getAdapterPosition());
                                    int size = 0;
                                    for (CategoryTreeMobDTO child : parent.getCategory().getSubCategories()) {
                                        if (shouldShowSubCategories || RegexHelper.isMatchingIngoringCase(child.getLabel(), searchText)) {
                                            size++;
                                        }
                                    }

                                    // Removes size rows directly below the parent. For a parent at
                                    // 4 with size 3, rows 5 to 7 go.
                                    int removedPos = pos + 1;
                                    entries.subList(removedPos, removedPos + size).clear();
                                    notifyItemRangeRemoved(removedPos, size);
                                }
                            } else {
                                // Child tap: flips this category's checked flag and redraws the
                                // row before the parent's flag is recomputed.
                                parent.getCategory().setIsChecked(!parent.getCategory().isChecked());
                                notifyItemChanged(holder.getAdapterPosition());
                                // we should bubble changes to parent :)
                                int checkedSize = 0;
                                int parentIncrement = 0;
                                boolean countPlus = false;
                                // parentIncrement ends as the number of sibling rows shown above
                                // this child. For example, the third shown child at position 7
                                // gives 2, so the parent row is at 4 and the header at 3. This
                                // holds when a header sits right before the parent.
                                for (CommonCategoryDetailEntity child : parent.getParentCategory().getSubCategories()) {
                                    // Counts checked siblings, including this child after its
                                    // toggle.
                                    if (child.isChecked()) {
                                        checkedSize++;
                                    }
                                    if (parent.getCategory().getId().equals(child.getId())) {
                                        countPlus = true;
                                    }
                                    if (!countPlus) {
                                        parentIncrement++;
                                    }
                                }
                                // The parent is checked only when all of its subcategories are
                                // checked. With 3 of 3 checked it becomes checked; with 2 of 3 it
                                // does not.
                                parent.getParentCategory().setIsChecked(checkedSize == parent.getParentCategory().getSubCategories().size());
                                parentIncrement = 0;
                                // Recomputed by scanning entries upward to the nearest parent row,
                                // so only siblings actually shown above this child are counted.
                                while (!entries.get(pos - parentIncrement - 1).isSameAsParent()) {
                                    parentIncrement++;
                                }
                                notifyItemChanged(holder.getAdapterPosition() - parentIncrement - 1);
                                notifyItemChanged(holder.getAdapterPosition() - parentIncrement - 2);
                                LogHelper.logInfo("Selected category : " + parent.getDisplayLabel(true));
                                if (listener.get() != null) {
                                    listener.get().onItemSelected(parent, parent.getCategory().isChecked());
                                }
                            }
                        } else {
                            // Outside the expandable modes, a tap on any category row, parent or
                            // child, only flips that row's flag and reports it. No row is redrawn
                            // here.
                            entity.getCategory().setIsChecked(!entity.getCategory().isChecked());
                            if (listener.get() != null) {
                                listener.get().onItemSelected(entity, entity.getCategory().isChecked());
                            }
                        }
                    }
                });

            }
        }
        else if (holder instanceof ViewHolderHeader && entries.get(position) instanceof GDBCategoryDropDownHeaderEntity){
            // Header checkbox: sets the header category and all its subcategories to the new
            // value, then redraws the header, the parent row and one row per subcategory. With 3
            // subcategories, that is 5 rows starting at the header.
            final ViewHolderHeader vh = ViewHolderHeader.class.cast(holder);
            final GDBCategoryDropDownHeaderEntity headerEntity = GDBCategoryDropDownHeaderEntity.class.cast(entries.get(holder.getAdapterPosition()));
            vh.mTextView.setText(headerEntity.getDisplayLabel(true));
            vh.mImageView.setImageResource(GDBPictoHelper.getPictoResourceId(headerEntity.getSubtitle()));
            if(showHeaderCheckBoxes) {
                vh.mCheckBox.setVisibility(View.VISIBLE);
                vh.mCheckBox.setChecked(headerEntity.getCategory().isChecked());
                vh.mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean nextValue = !headerEntity.getCategory().isChecked();
                        headerEntity.getCategory().setIsChecked(nextValue);
                        for (CategoryTreeMobDTO child : headerEntity.getCategory().getSubCategories()) {
                            child.setIsChecked(nextValue);
                        }
                        notifyItemRangeChanged(vh.getAdapterPosition(), headerEntity.getCategory().getSubCategories().size() + 2);
                    }
                });
            }
            else{
                vh.mCheckBox.setVisibility(View.GONE);
            }
        } else {
            // Reached when an entry's class does not fit the holder created for its view type.
            throw new IllegalStateException(holder.getClass().getSimpleName() + " cannot handle " + entries.get(position).getClass().getSimpleName());
        }
    }

    /**
     * Returns the last keyboard search text (spaces removed) or the constructor value.
     */
    public String getSearchText() {
        return searchText;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Returns 0 for every position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ButterKnife.bind in the constructor assigns these fields through the matching binding class,
     * which is why they are not private.
     */
    protected static final class ViewHolderCategory extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_gdb_categorize_category_textview)
        protected TextView mTextView;
        @BindView(R.id.entry_gdb_categorize_category_imageview)
        protected ImageView mImageView;
        @BindView(R.id.entry_gdb_categorize_category_layout_content)
        protected View mButtonContent;
        @BindView(R.id.entry_gdb_categorize_category_view_bottom_first_horizontal_padding)
        protected View mFirstBottomHorizontalPadding;
        @BindView(R.id.entry_gdb_categorize_category_view_bottom_second_horizontal_padding)
        protected View mSecondBottomHorizontalPadding;
        @BindView(R.id.entry_gdb_categorize_category_view_bottom_vertical_padding)
        protected View mBottomVerticalPadding;
        @BindView(R.id.entry_gdb_categorize_category_checkbox)
        protected CheckBox mCheckBox;

        private ViewHolderCategory(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * After binding, the constructor disables the name view and hides the check image and bottom
     * border. These fields stay null until bind returns.
     */
    protected static final class ViewHolderFirstView extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_gdb_operations_operation_layout_bottom_decorator)
        protected View mBottomBorder;
        @BindView(R.id.entry_gdb_operations_operation_text_center_middle)
        protected TextView mEditTextName;
        @BindView(R.id.entry_gdb_operations_operation_image)
        protected ImageView mImageCat;
        @BindView(R.id.entry_gdb_operations_operation_text_center_bottom)
        protected TextView mTextBottom;
        @BindView(R.id.entry_gdb_operations_operation_amount)
        protected TextView mTextAmount;
        @BindView(R.id.entry_gdb_categorize_header_edittext_find)
        protected EditText mEditTextSearch;
        @BindView(R.id.entry_gdb_categorize_header_button_create)
        protected Button mButtonCreate;
        @BindView(R.id.entry_gdb_operations_operation_text_center_top)
        protected TextView mTextTop;
        @BindView(R.id.entry_gdb_operations_operation_image_check)
        protected ImageView mImageViewCheck;


        private ViewHolderFirstView(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            mEditTextName.setEnabled(false); // mEditTextName is just display texte view
            mImageViewCheck.setVisibility(View.GONE);
            mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * rootView keeps a reference to the inflated view alongside itemView.
     */
    protected static final class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_gdb_dropdown_sticky_header_textview)
        protected TextView mTextView;
        @BindView(R.id.entry_gdb_dropdown_sticky_header_imageview)
        protected ImageView mImageView;
        @BindView(R.id.entry_gdb_dropdown_sticky_header_checkbox)
        protected CheckBox mCheckBox;
        protected View rootView;
        private ViewHolderHeader(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

}
