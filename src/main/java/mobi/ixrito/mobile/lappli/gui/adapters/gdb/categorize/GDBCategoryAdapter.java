/*
 * Drives a collapsible category dropdown in a RecyclerView. Position 0 is a
 * GDBCategorySelectionEntity header that toggles the list, and the other rows are options.
 * Collapsing moves every entry after the header into hiddenEntries, and expanding appends them
 * back. Picking an option copies its label into the header, collapses the list and reports to a
 * weakly held listener with categoryPosition. The expanded and selectionMade flags are shared by
 * the click handlers and binding, and they choose the header arrow and its one-time animation.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.categorize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategorySelectionEntity;

public class GDBCategoryAdapter extends RecyclerView.Adapter<GDBCategoryAdapter.ViewHolder> {

    private int categoryPosition;
    private boolean expanded = false;
    private boolean selectionMade = false;
    private WeakReference<CategorySelectionListener> listener;

    private List<AbstractGDBCategoryDropDownEntity> visibleEntries;
    private List<AbstractGDBCategoryDropDownEntity> hiddenEntries;

    /**
     * Entries must be non-empty when collapsed. For example, 4 entries give 1 visible header and a
     * 3-element hiddenEntries view backed by the passed list.
     */
    public GDBCategoryAdapter(List<AbstractGDBCategoryDropDownEntity> entries, CategorySelectionListener listener, boolean isExpanded, int position) {

        if (isExpanded) {
            visibleEntries = entries;
        } else {
            visibleEntries = new ArrayList<>();
            hiddenEntries = entries.subList(1, entries.size());
            visibleEntries.add(entries.get(0));
        }

        this.listener = new WeakReference<>(listener);
        this.expanded = isExpanded;
        this.categoryPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_gdb_category_create, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (visibleEntries.get(position) instanceof GDBCategorySelectionEntity) {
            final GDBCategorySelectionEntity entity = (GDBCategorySelectionEntity) visibleEntries.get(holder.getAdapterPosition());


            // The header is blocked only when it is the sole entry and nothing is hidden. This
            // happens after replaceEntries with a one-element list, or after construction expanded
            // with one entry.
            if ((visibleEntries.size() == 1) && (hiddenEntries == null)) {
                holder.rootView.setBackgroundResource(R.drawable.basic_spinner_gradient_blocked);
                holder.rootView.setOnClickListener(null);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.basic_button_gradient_selector);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (expanded) {
                            expanded = false;
                            //create list with items

                            int hiddenItemCount = visibleEntries.size();
                            // The subList stays a view over the old list, which is then replaced
                            // rather than modified, so the view remains usable. For example, 5
                            // visible rows give hiddenItemCount 5, 4 hidden entries, and a removal
                            // of 4 rows starting at position 1.
                            hiddenEntries = visibleEntries.subList(1, hiddenItemCount);

                            AbstractGDBCategoryDropDownEntity entry = visibleEntries.get(0);
                            visibleEntries = new ArrayList<>();
                            visibleEntries.add(entry);

                            // The range starts at 1 because the header keeps position 0.
                            notifyItemRangeRemoved(1, hiddenItemCount - 1);

                            toggleRecyclerView(holder, R.drawable.ic_small_arrow_bottom_black, true);
                        } else {
                            expanded = true;
                            //insert items into list
                            if ((hiddenEntries != null) && (visibleEntries.size() == 1)) {
                                // Items are appended only while the header is alone, so expanding
                                // twice does not duplicate them. For example, 1 header plus 4
                                // hidden rows gives an insertion at 1 with a count of 4.
                                visibleEntries.addAll(hiddenEntries);
                                notifyItemRangeInserted(1, visibleEntries.size() - 1);

                            }

                            toggleRecyclerView(holder, R.drawable.ic_small_arrow_top_black, false);
                        }
                    }
                });
            }

            //title
            holder.mTextView.setText(entity.getDisplayLabel(false));

            //image view
            holder.mImageView.setVisibility(View.VISIBLE);
            // When the list is collapsed, a preceding option click (selectionMade) makes this bind
            // animate the arrow once and then reset the flag.
            if (expanded) {
                holder.mImageView.setImageResource(R.drawable.ic_small_arrow_top_black);
            } else {


                //animate the arrow back once after a selection collapsed the list
                if (selectionMade) {
                    rotateArrow(holder, R.drawable.ic_small_arrow_bottom_black);
                    selectionMade = false;
                } else {
                    holder.mImageView.setImageResource(R.drawable.ic_small_arrow_bottom_black);

                }

            }

        } else {
            // Option row: it has no arrow, and clicking it selects the option.
            final AbstractGDBCategoryDropDownEntity entity = visibleEntries.get(holder.getAdapterPosition());

            holder.rootView.setBackgroundResource(R.drawable.gdb_create_category_background);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the listener has been collected, the click does nothing: the label is not
                    // copied and the list does not collapse.
                    if (listener.get() != null) {
                        // This cast relies on position 0 always holding the header entity.
                        GDBCategorySelectionEntity categoryEntity = (GDBCategorySelectionEntity) visibleEntries.get(0);
                        categoryEntity.setLabel(entity.getDisplayLabel(false));

                        expanded = false;
                        selectionMade = true;
                        //create list with items

                        int hiddenItemCount = visibleEntries.size();
                        // Collapses the list the same way as a header click, but the kept header
                        // is the relabelled entity.
                        hiddenEntries = visibleEntries.subList(1, hiddenItemCount);
                        visibleEntries = new ArrayList<>();
                        visibleEntries.add(categoryEntity);

                        notifyItemRangeRemoved(1, hiddenItemCount - 1);


                        // Rebinding the header shows the new label and triggers the selectionMade
                        // arrow animation.
                        notifyItemChanged(0);
                        // The collapse callback is sent before the selection callback.
                        listener.get().shouldCollapseRecyclerView(categoryPosition);

                        listener.get().parentCategoryHasBeenSelected(categoryPosition, entity);
                    }
                }
            });

            //title
            holder.mTextView.setText(entity.getDisplayLabel(false));

            //image view
            holder.mImageView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Takes the list as given and drops any hidden entries without sending a change notification,
     * so the caller must notify the adapter.
     */
    public void replaceEntries(List<AbstractGDBCategoryDropDownEntity> entries) {
        visibleEntries = entries;
        hiddenEntries = null;
    }

    @Override
    public int getItemCount() {
        return visibleEntries.size();
    }


    /**
     * Animates the arrow, then asks the listener to collapse or expand the list for
     * categoryPosition. Nothing is sent if the listener is gone.
     */
    private void toggleRecyclerView(ViewHolder holder, @DrawableRes int imageIndex, boolean shouldCollapse) {
        rotateArrow(holder, imageIndex);

        if (listener.get() != null) {
            if (shouldCollapse) {
                listener.get().shouldCollapseRecyclerView(categoryPosition);
            } else {
                listener.get().shouldExpandRecyclerView(categoryPosition);
            }
        }
    }

    private void rotateArrow(ViewHolder holder, @DrawableRes int imageIndex) {
        // Rotates from 180 to 0 degrees about the image centre over 500 ms. The new arrow is set
        // first, so it appears to turn from the opposite direction into place.
        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);

        holder.mImageView.setImageResource(imageIndex);
        holder.mImageView.startAnimation(rotate);
    }


    public boolean isExpanded() {
        return expanded;
    }

    /**
     * This only changes the flag. Rows are not rebound, so the arrow updates on the next bind.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Setting this to true makes the next bind of a collapsed header animate its arrow once.
     */
    public void setSelectionMade(boolean selectionMade) {
        this.selectionMade = selectionMade;
    }

    /**
     * Every callback receives the categoryPosition passed to the constructor.
     */
    public interface CategorySelectionListener {

        void shouldExpandRecyclerView(int categoryAdapterPosition);

        void shouldCollapseRecyclerView(int categoryAdapterPosition);

        void parentCategoryHasBeenSelected(int parentCategoryPosition, AbstractGDBCategoryDropDownEntity entity);
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole item view: it carries the row background and the click listener.
         */
        protected View rootView;
        @BindView(R.id.entry_gdb_category_create_textview)
        protected TextView mTextView;
        @BindView(R.id.entry_gdb_category_create_imageview)
        protected ImageView mImageView;

        private ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }


    }
}
