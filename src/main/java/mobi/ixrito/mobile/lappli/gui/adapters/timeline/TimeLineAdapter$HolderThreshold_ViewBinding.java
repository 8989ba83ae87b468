/*
 * Ties the threshold row's main layout, label, count text and threshold list container to its
 * holder, and undoes this once on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterLinearLayout;

public final class TimeLineAdapter$HolderThreshold_ViewBinding implements Unbinder {
  private TimeLineAdapter.HolderThreshold holder;

  public TimeLineAdapter$HolderThreshold_ViewBinding(TimeLineAdapter.HolderThreshold holder,
      View view) {
    this.holder = holder;

    // The main layout is the click target the adapter sets up, so a plain View is enough. The
    // container below must be the custom linear layout because the adapter adds inflated rows
    // through it.
    holder.mMainThresholdLayout = Utils.findRequiredView(view, R.id.entry_timeline_threshold_main_layout, "field 'mMainThresholdLayout'");
    holder.mTextViewLabel = Utils.findRequiredViewAsType(view, R.id.entry_timeline_threshold_textview_label, "field 'mTextViewLabel'", TextView.class);
    holder.mTextViewNumber = Utils.findRequiredViewAsType(view, R.id.entry_timeline_threshold_textview_number, "field 'mTextViewNumber'", TextView.class);
    holder.mLinearLayoutThreshold = Utils.findRequiredViewAsType(view, R.id.entry_timeline_threshold_layout_threshold, "field 'mLinearLayoutThreshold'", BetterLinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderThreshold holder = this.holder;
    if (holder == null) {
      // Calling unbind a second time throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is nulled before the fields, so the guard above trips on any further call.
    this.holder = null;

    holder.mMainThresholdLayout = null;
    holder.mTextViewLabel = null;
    holder.mTextViewNumber = null;
    holder.mLinearLayoutThreshold = null;
  }
}
