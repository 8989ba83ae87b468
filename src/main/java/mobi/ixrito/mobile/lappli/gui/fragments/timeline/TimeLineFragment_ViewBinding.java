/*
 * Binds a TimeLineFragment's recycler view and text view from an inflated layout, then clears both
 * on unbind. The constructor must run first, and unbind may run only once because it drops the
 * target it clears.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.timeline;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class TimeLineFragment_ViewBinding implements Unbinder {
  private TimeLineFragment target;

  public TimeLineFragment_ViewBinding(TimeLineFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_timeline_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.fragment_timeline_textview, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLineFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextView = null;
  }
}
