/*
 * Binds the pending operation row's amount and description labels to its holder. unbind clears
 * both, and throws if the bindings were already cleared.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class TimeLineAdapter$HolderPendingOperation_ViewBinding implements Unbinder {
  private TimeLineAdapter.HolderPendingOperation holder;

  public TimeLineAdapter$HolderPendingOperation_ViewBinding(
      TimeLineAdapter.HolderPendingOperation holder, View view) {
    this.holder = holder;

    // Both lookups require a TextView because the adapter sets text on each: a signed amount and a
    // multi-line description.
    holder.mTextViewAmount = Utils.findRequiredViewAsType(view, R.id.entry_timeline_pending_operation_amount, "field 'mTextViewAmount'", TextView.class);
    holder.mTextViewDesc = Utils.findRequiredViewAsType(view, R.id.entry_timeline_pending_operation_desc, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderPendingOperation holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTextViewAmount = null;
    holder.mTextViewDesc = null;
  }
}
