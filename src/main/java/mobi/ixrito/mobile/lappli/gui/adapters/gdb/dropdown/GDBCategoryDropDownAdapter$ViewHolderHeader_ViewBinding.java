/*
 * Connects the group header holder to its layout. The constructor resolves the text, picture and
 * checkbox views by id, and unbind clears them, throwing if it runs again after the target was
 * released.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class GDBCategoryDropDownAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private GDBCategoryDropDownAdapter.ViewHolderHeader target;

  public GDBCategoryDropDownAdapter$ViewHolderHeader_ViewBinding(
      GDBCategoryDropDownAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_sticky_header_textview, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_sticky_header_imageview, "field 'mImageView'", ImageView.class);
    // The checkbox is looked up on every bind, even when the adapter hides it, so the layout must
    // always contain it.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_sticky_header_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GDBCategoryDropDownAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mImageView = null;
    target.mCheckBox = null;
  }
}
