/*
 * Attaches the six views of a GDBSplitAdapter split row, including the two BetterEditText inputs,
 * to the holder's fields, and nulls them on unbind. The holder reference is kept only until
 * unbind, which rejects a second call.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterEditText;

public class GDBSplitAdapter$ViewHolderSplit_ViewBinding implements Unbinder {
  private GDBSplitAdapter.ViewHolderSplit target;

  public GDBSplitAdapter$ViewHolderSplit_ViewBinding(GDBSplitAdapter.ViewHolderSplit target,
      View source) {
    this.target = target;

    // Each lookup needs the id in the entry_gdb_split layout and a view of the given class.
    // mButtonCategory is taken as a plain View because the adapter only sets a click listener on
    // it.
    target.mEditTextLabel = Utils.findRequiredViewAsType(source, R.id.entry_gdb_split_edittext_label, "field 'mEditTextLabel'", BetterEditText.class);
    target.mEditTextAmount = Utils.findRequiredViewAsType(source, R.id.entry_gdb_split_edittext_amount, "field 'mEditTextAmount'", BetterEditText.class);
    target.mTextViewSplit = Utils.findRequiredViewAsType(source, R.id.entry_gdb_split_textview_split, "field 'mTextViewSplit'", TextView.class);
    target.mButtonCategory = Utils.findRequiredView(source, R.id.entry_gdb_split_category_layout_button, "field 'mButtonCategory'");
    target.mImageViewCategory = Utils.findRequiredViewAsType(source, R.id.entry_gdb_split_category_imageview, "field 'mImageViewCategory'", ImageView.class);
    target.mTextViewCategory = Utils.findRequiredViewAsType(source, R.id.entry_gdb_split_category_textview, "field 'mTextViewCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    GDBSplitAdapter.ViewHolderSplit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing exactly the fields that were bound stops the holder from referencing detached
    // views.
    target.mEditTextLabel = null;
    target.mEditTextAmount = null;
    target.mTextViewSplit = null;
    target.mButtonCategory = null;
    target.mImageViewCategory = null;
    target.mTextViewCategory = null;
  }
}
