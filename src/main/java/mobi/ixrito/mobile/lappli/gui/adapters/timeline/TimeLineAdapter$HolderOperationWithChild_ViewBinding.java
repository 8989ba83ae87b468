/*
 * Attaches the twelve views of a parent operation row, the row that lists child operations beneath
 * it, to its holder, and detaches them on unbind. The constructor only looks up views under the
 * passed row view and assigns the results. unbind first copies the holder into a local, refuses a
 * second run, clears the stored reference and then nulls each field.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterLinearLayout;

public final class TimeLineAdapter$HolderOperationWithChild_ViewBinding implements Unbinder {
  private TimeLineAdapter.HolderOperationWithChild holder;

  public TimeLineAdapter$HolderOperationWithChild_ViewBinding(
      TimeLineAdapter.HolderOperationWithChild holder, View view) {
    this.holder = holder;

    // Typed as RelativeLayout. The adapter reads and edits the layout params of this view, and of
    // the right container, as RelativeLayout params.
    holder.mCenterLayout = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_layout_center, "field 'mCenterLayout'", RelativeLayout.class);
    holder.mMainLayout = Utils.findRequiredView(view, R.id.entry_timeline_operation_split_main_layout, "field 'mMainLayout'");
    // Several ids here also appear in the child operation layout. Binding runs in the holder
    // constructor, and the adapter fills the child container only later at bind time, so these
    // lookups find the parent row's own views.
    holder.mBottomTriangle = Utils.findRequiredView(view, R.id.entry_gdb_operations_triangle, "field 'mBottomTriangle'");
    holder.mBottomDecorator = Utils.findRequiredView(view, R.id.entry_gdb_operations_operation_layout_bottom_decorator, "field 'mBottomDecorator'");
    holder.mImageViewCategory = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_image, "field 'mImageViewCategory'", ImageView.class);
    holder.mTextViewTop = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_text_center_top, "field 'mTextViewTop'", TextView.class);
    holder.mTextViewCenter = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_text_center_middle, "field 'mTextViewCenter'", TextView.class);
    holder.mTextViewBottom = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_text_center_bottom, "field 'mTextViewBottom'", TextView.class);
    holder.mTextViewAmount = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_amount, "field 'mTextViewAmount'", TextView.class);
    holder.mImageViewCheck = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_image_check, "field 'mImageViewCheck'", ImageView.class);
    // The container that receives the child operation rows. It is typed as the custom linear
    // layout because the adapter adds rows through that class's own add method.
    holder.mLinearLayoutOperations = Utils.findRequiredViewAsType(view, R.id.entry_timeline_operation_split_layout_childs, "field 'mLinearLayoutOperations'", BetterLinearLayout.class);
    holder.mRelativeLayoutRight = Utils.findRequiredViewAsType(view, R.id.entry_gdb_operations_operation_layout_right, "field 'mRelativeLayoutRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderOperationWithChild holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mCenterLayout = null;
    holder.mMainLayout = null;
    holder.mBottomTriangle = null;
    holder.mBottomDecorator = null;
    holder.mImageViewCategory = null;
    holder.mTextViewTop = null;
    holder.mTextViewCenter = null;
    holder.mTextViewBottom = null;
    holder.mTextViewAmount = null;
    holder.mImageViewCheck = null;
    holder.mLinearLayoutOperations = null;
    holder.mRelativeLayoutRight = null;
  }
}
