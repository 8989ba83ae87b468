/*
 * Binds the graph row's date label, amount label, line chart and no-data label to the holder, and
 * clears those four fields on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph.GDBLineChart;

public final class TimeLineAdapter$HolderGraph_ViewBinding implements Unbinder {
  private TimeLineAdapter.HolderGraph holder;

  public TimeLineAdapter$HolderGraph_ViewBinding(TimeLineAdapter.HolderGraph holder, View view) {
    this.holder = holder;

    holder.mTextViewDate = Utils.findRequiredViewAsType(view, R.id.entry_timeline_graph_textview_date, "field 'mTextViewDate'", TextView.class);
    holder.mTextViewAmount = Utils.findRequiredViewAsType(view, R.id.entry_timeline_graph_textview_amount, "field 'mTextViewAmount'", TextView.class);
    // The chart is looked up as the custom line chart type. A layout that puts another view class
    // at this id therefore fails here, at binding time, not later when the adapter draws the
    // chart.
    holder.mChart = Utils.findRequiredViewAsType(view, R.id.entry_timeline_graph_linechart, "field 'mChart'", GDBLineChart.class);
    holder.mTextViewNoData = Utils.findRequiredViewAsType(view, R.id.entry_timeline_textview_no_data, "field 'mTextViewNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderGraph holder = this.holder;
    if (holder == null) {
      // Once the bindings are cleared, any further call ends here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTextViewDate = null;
    holder.mTextViewAmount = null;
    holder.mChart = null;
    holder.mTextViewNoData = null;
  }
}
