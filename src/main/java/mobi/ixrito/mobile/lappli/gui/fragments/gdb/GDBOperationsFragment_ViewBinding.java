/*
 * Looks up the RecyclerView and the no-data TextView in the fragment's inflated layout, stores
 * them in the fragment's fields, and nulls both on unbind. Each lookup throws if its view is
 * absent or of the wrong type, and a second unbind throws IllegalStateException.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class GDBOperationsFragment_ViewBinding implements Unbinder {
  private GDBOperationsFragment target;

  public GDBOperationsFragment_ViewBinding(GDBOperationsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_gdb_operations_recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.fragment_gdb_operations_no_data, "field 'mNoDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GDBOperationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoDataTv = null;
  }
}
