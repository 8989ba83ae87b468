/*
 * Connects the summary-row holder to its layout. The constructor fills nine fields by resource id,
 * casting where a widget type is expected, and unbind nulls them all after clearing the target.
 * The holder's own constructor reads mEditTextName, mImageViewCheck and mBottomBorder right after
 * binding, so this constructor must complete first. Calling unbind a second time throws.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class GDBCategoryDropDownAdapter$ViewHolderFirstView_ViewBinding implements Unbinder {
  private GDBCategoryDropDownAdapter.ViewHolderFirstView target;

  public GDBCategoryDropDownAdapter$ViewHolderFirstView_ViewBinding(
      GDBCategoryDropDownAdapter.ViewHolderFirstView target, View source) {
    this.target = target;

    target.mBottomBorder = Utils.findRequiredView(source, R.id.entry_gdb_operations_operation_layout_bottom_decorator, "field 'mBottomBorder'");
    // Looked up as a TextView to match the holder field's declared type. The holder disables it
    // and only uses it to show the operation label.
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_middle, "field 'mEditTextName'", TextView.class);
    target.mImageCat = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_image, "field 'mImageCat'", ImageView.class);
    target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_bottom, "field 'mTextBottom'", TextView.class);
    target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_amount, "field 'mTextAmount'", TextView.class);
    // The search box and create button use ids that differ in prefix from the operation views. All
    // nine ids are looked up in the same source view, so the single inflated layout must contain
    // every one of them.
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.entry_gdb_categorize_header_edittext_find, "field 'mEditTextSearch'", EditText.class);
    target.mButtonCreate = Utils.findRequiredViewAsType(source, R.id.entry_gdb_categorize_header_button_create, "field 'mButtonCreate'", Button.class);
    target.mTextTop = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_top, "field 'mTextTop'", TextView.class);
    target.mImageViewCheck = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_image_check, "field 'mImageViewCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    GDBCategoryDropDownAdapter.ViewHolderFirstView target = this.target;
    // A second unbind finds target already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBorder = null;
    target.mEditTextName = null;
    target.mImageCat = null;
    target.mTextBottom = null;
    target.mTextAmount = null;
    target.mEditTextSearch = null;
    target.mButtonCreate = null;
    target.mTextTop = null;
    target.mImageViewCheck = null;
  }
}
