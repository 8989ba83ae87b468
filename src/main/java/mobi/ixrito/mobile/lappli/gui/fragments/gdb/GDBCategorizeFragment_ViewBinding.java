/*
 * Puts the RecyclerView from the inflated layout into target.mRecyclerView and nulls it on unbind.
 * findRequiredViewAsType throws if the view is missing or has another type, and a second unbind
 * throws IllegalStateException.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class GDBCategorizeFragment_ViewBinding implements Unbinder {
  private GDBCategorizeFragment target;

  public GDBCategorizeFragment_ViewBinding(GDBCategorizeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_gdb_categorize_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GDBCategorizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
