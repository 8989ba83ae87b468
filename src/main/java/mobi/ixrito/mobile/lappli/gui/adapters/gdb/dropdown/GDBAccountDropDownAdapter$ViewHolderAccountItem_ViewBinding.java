/*
 * Binds the child row holder's text, clickable content area, two bottom paddings and checkbox from
 * the shared account-row layout, and nulls them again on unbind. The ids are the same ones the
 * root-row binding uses, without the borders.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class GDBAccountDropDownAdapter$ViewHolderAccountItem_ViewBinding implements Unbinder {
  private GDBAccountDropDownAdapter.ViewHolderAccountItem target;

  public GDBAccountDropDownAdapter$ViewHolderAccountItem_ViewBinding(
      GDBAccountDropDownAdapter.ViewHolderAccountItem target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent; only mTextView and mCheckBox are also cast
    // to their declared widget classes.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_account_textview, "field 'mTextView'", TextView.class);
    target.mButtonContent = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_layout_content, "field 'mButtonContent'");
    target.mFirstBottomHorizontalPadding = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_view_bottom_first_horizontal_padding, "field 'mFirstBottomHorizontalPadding'");
    target.mSecondBottomHorizontalPadding = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_view_bottom_second_horizontal_padding, "field 'mSecondBottomHorizontalPadding'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_account_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GDBAccountDropDownAdapter.ViewHolderAccountItem target = this.target;
    // Because this.target is cleared on the first unbind, a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mButtonContent = null;
    target.mFirstBottomHorizontalPadding = null;
    target.mSecondBottomHorizontalPadding = null;
    target.mCheckBox = null;
  }
}
