/*
 * Looks up the header row's text, checkbox and image views in the inflated row, stores them in the
 * header holder's fields, and clears those fields again on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class GDBAccountDropDownAdapter$ViewHolderAccountHeader_ViewBinding implements Unbinder {
  private GDBAccountDropDownAdapter.ViewHolderAccountHeader target;

  public GDBAccountDropDownAdapter$ViewHolderAccountHeader_ViewBinding(
      GDBAccountDropDownAdapter.ViewHolderAccountHeader target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout, and the typed lookups also
    // check the view's class, so a layout change fails at bind time.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_sticky_header_textview, "field 'mTextView'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_sticky_header_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mImageView = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_sticky_header_imageview, "field 'mImageView'");
  }

  @Override
  public void unbind() {
    GDBAccountDropDownAdapter.ViewHolderAccountHeader target = this.target;
    // Clearing this.target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mCheckBox = null;
    target.mImageView = null;
  }
}
