/*
 * Sets, and later clears, the four views of the pending operations summary row on its holder.
 * Construction resolves each id against the row view. unbind nulls the holder link and then every
 * field, and rejects a second call.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class TimeLineAdapter$HolderPendingOperationsInfo_ViewBinding implements Unbinder {
  private TimeLineAdapter.HolderPendingOperationsInfo holder;

  public TimeLineAdapter$HolderPendingOperationsInfo_ViewBinding(
      TimeLineAdapter.HolderPendingOperationsInfo holder, View view) {
    this.holder = holder;

    // The main layout stays an untyped View because no cast is needed for it.
    holder.mMainLayout = Utils.findRequiredView(view, R.id.entry_timeline_pending_operation_main_layout, "field 'mMainLayout'");
    // The show-operations container is typed as LinearLayout and the two labels as TextView. A
    // view of another class at these ids makes the constructor throw.
    holder.mLayoutShowOperations = Utils.findRequiredViewAsType(view, R.id.entry_timeline_pending_show_operations, "field 'mLayoutShowOperations'", LinearLayout.class);
    holder.mTextViewPendingOperations = Utils.findRequiredViewAsType(view, R.id.entry_timeline_pending_operation_textview_pending_operations, "field 'mTextViewPendingOperations'", TextView.class);
    holder.mTextViewShow = Utils.findRequiredViewAsType(view, R.id.entry_timeline_pending_operation_textview_show, "field 'mTextViewShow'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderPendingOperationsInfo holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mMainLayout = null;
    holder.mLayoutShowOperations = null;
    holder.mTextViewPendingOperations = null;
    holder.mTextViewShow = null;
  }
}
