/*
 * Wires the seven views of a GDBSplitAdapter parent-operation row to the holder's fields and
 * clears them again on unbind. The constructor stores the holder and fills each field from the
 * source view. unbind drops the stored holder first, so a repeated call throws instead of clearing
 * twice.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class GDBSplitAdapter$ViewHolderParentOperation_ViewBinding implements Unbinder {
  private GDBSplitAdapter.ViewHolderParentOperation target;

  public GDBSplitAdapter$ViewHolderParentOperation_ViewBinding(
      GDBSplitAdapter.ViewHolderParentOperation target, View source) {
    this.target = target;

    // findRequiredView fails when an id is absent from the source view, so every id below must
    // exist in the inflated entry_gdb_operation layout. The quoted field name is only used in that
    // failure message.
    target.mBottomBorder = Utils.findRequiredView(source, R.id.entry_gdb_operations_operation_layout_bottom_decorator, "field 'mBottomBorder'");
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_middle, "field 'mEditTextName'", TextView.class);
    target.mImageCat = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_image, "field 'mImageCat'", ImageView.class);
    target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_bottom, "field 'mTextBottom'", TextView.class);
    target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_amount, "field 'mTextAmount'", TextView.class);
    target.mTextTop = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_text_center_top, "field 'mTextTop'", TextView.class);
    target.mImageViewCheck = Utils.findRequiredViewAsType(source, R.id.entry_gdb_operations_operation_image_check, "field 'mImageViewCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    GDBSplitAdapter.ViewHolderParentOperation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the row's views while the holder object itself may live on.
    target.mBottomBorder = null;
    target.mEditTextName = null;
    target.mImageCat = null;
    target.mTextBottom = null;
    target.mTextAmount = null;
    target.mTextTop = null;
    target.mImageViewCheck = null;
  }
}
