/*
 * Butter Knife binding for the categorize header holder: the constructor finds the count TextView
 * in the row view and stores it on the holder, and unbind clears it again.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.operations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class GDBOperationsAdapter$ViewHolderToCategorize_ViewBinding implements Unbinder {
  private GDBOperationsAdapter.ViewHolderToCategorize target;

  public GDBOperationsAdapter$ViewHolderToCategorize_ViewBinding(GDBOperationsAdapter.ViewHolderToCategorize target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_fragment_gdb_operations_to_categorize_number, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GDBOperationsAdapter.ViewHolderToCategorize target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
