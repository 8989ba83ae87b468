/*
 * Binds RenameOperationDialogFragment's text field and confirm button by id into its fields, and
 * throws if either view is missing or of the wrong type. unbind nulls both fields and throws on a
 * second call. No listeners are attached here, because the fragment wires its own.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class RenameOperationDialogFragment_ViewBinding implements Unbinder {
  private RenameOperationDialogFragment target;

  public RenameOperationDialogFragment_ViewBinding(RenameOperationDialogFragment target,
      View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_rename_operation_edittext, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_rename_operation_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    RenameOperationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mButton = null;
  }
}
