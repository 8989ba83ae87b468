/*
 * Binds and releases the split fragment's views: the constructor looks up the required
 * RecyclerView and button in the inflated layout and assigns them to the fragment, and unbind sets
 * both fields back to null.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class GDBSplitFragment_ViewBinding implements Unbinder {
  private GDBSplitFragment target;

  public GDBSplitFragment_ViewBinding(GDBSplitFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_gdb_split_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.fragment_gdb_split_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    GDBSplitFragment target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButton = null;
  }
}
