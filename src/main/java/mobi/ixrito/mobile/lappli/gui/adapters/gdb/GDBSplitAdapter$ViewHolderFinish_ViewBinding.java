/*
 * Binds the single TextView of a GDBSplitAdapter footer holder, found by id in the inflated row,
 * and releases it again on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class GDBSplitAdapter$ViewHolderFinish_ViewBinding implements Unbinder {
  private GDBSplitAdapter.ViewHolderFinish target;

  public GDBSplitAdapter$ViewHolderFinish_ViewBinding(GDBSplitAdapter.ViewHolderFinish target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_split_finish_textview, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GDBSplitAdapter.ViewHolderFinish target = this.target;
    // A second unbind call fails here, because target is cleared before the view field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
