/*
 * Wires the nine views of one child operation row into a plain holder object, which is not a
 * RecyclerView holder, and can later release them. Construction fills every field from the given
 * row view. unbind may run a single time; it nulls the binding's own holder reference before it
 * nulls the fields.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class TimeLineAdapter$HolderChildOperation_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a second call.
   */
  private TimeLineAdapter.HolderChildOperation holder;

  public TimeLineAdapter$HolderChildOperation_ViewBinding(TimeLineAdapter.HolderChildOperation holder,
      View view) {
    this.holder = holder;

    // The triangle and the two margin views are fetched as plain View because the adapter only
    // sets their visibility. The remaining lookups are typed.
    holder.mBottomTriangle = Utils.findRequiredView(view, R.id.entry_gdb_operations_triangle, "field 'mBottomTriangle'");
    holder.mLeftMargin = Utils.findRequiredView(view, R.id.entry_gdb_operations_operation_child_margin, "field 'mLeftMargin'");
    holder.mBottomSeparator = Utils.findRequiredView(view, R.id.entry_gdb_operations_operation_child_margin_2, "field 'mBottomSeparator'");
    holder.mImageViewCategory = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_image, "field 'mImageViewCategory'", ImageView.class);
    holder.mTextViewTop = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_text_center_top, "field 'mTextViewTop'", TextView.class);
    holder.mTextViewCenter = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_text_center_middle, "field 'mTextViewCenter'", TextView.class);
    holder.mTextViewBottom = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_text_center_bottom, "field 'mTextViewBottom'", TextView.class);
    holder.mTextViewAmount = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_amount, "field 'mTextViewAmount'", TextView.class);
    holder.mImageViewCheck = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_image_check, "field 'mImageViewCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderChildOperation holder = this.holder;
    // A second unbind throws instead of passing silently, so each binding must be paired with
    // exactly one unbind.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mBottomTriangle = null;
    holder.mLeftMargin = null;
    holder.mBottomSeparator = null;
    holder.mImageViewCategory = null;
    holder.mTextViewTop = null;
    holder.mTextViewCenter = null;
    holder.mTextViewBottom = null;
    holder.mTextViewAmount = null;
    holder.mImageViewCheck = null;
  }
}
