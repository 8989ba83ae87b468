/*
 * Binds the root row holder's views from the account-row layout and releases them on unbind. It
 * uses the same ids as the child binding, plus the bottom, right and left borders. The adapter
 * toggles those borders and the second bottom padding according to the mode, so every one of these
 * views must exist in the layout.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class GDBAccountDropDownAdapter$ViewHolderAccountRootItem_ViewBinding implements Unbinder {
  private GDBAccountDropDownAdapter.ViewHolderAccountRootItem target;

  public GDBAccountDropDownAdapter$ViewHolderAccountRootItem_ViewBinding(
      GDBAccountDropDownAdapter.ViewHolderAccountRootItem target, View source) {
    this.target = target;

    // A missing id makes the required lookups throw; only the text view and the checkbox are
    // type-checked, and the rest stay plain View.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_account_textview, "field 'mTextView'", TextView.class);
    target.mButtonContent = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_layout_content, "field 'mButtonContent'");
    target.mFirstBottomHorizontalPadding = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_view_bottom_first_horizontal_padding, "field 'mFirstBottomHorizontalPadding'");
    target.mSecondBottomHorizontalPadding = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_view_bottom_second_horizontal_padding, "field 'mSecondBottomHorizontalPadding'");
    target.mBottomHorizontalBorder = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_bottom_horizontal_border, "field 'mBottomHorizontalBorder'");
    target.mRightVerticalBorder = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_right_border, "field 'mRightVerticalBorder'");
    target.mLeftVerticalBorder = Utils.findRequiredView(source, R.id.entry_gdb_dropdown_account_left_border, "field 'mLeftVerticalBorder'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.entry_gdb_dropdown_account_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target reference is the only guard against unbinding twice: it is read, checked and then
    // nulled before any field is cleared.
    GDBAccountDropDownAdapter.ViewHolderAccountRootItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mButtonContent = null;
    target.mFirstBottomHorizontalPadding = null;
    target.mSecondBottomHorizontalPadding = null;
    target.mBottomHorizontalBorder = null;
    target.mRightVerticalBorder = null;
    target.mLeftVerticalBorder = null;
    target.mCheckBox = null;
  }
}
