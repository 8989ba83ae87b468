/*
 * Binds PassOperationsDialogFragment's views. The constructor finds each required view in the
 * source, casts it to the field's type where needed, stores it into the fragment, and attaches a
 * click listener only to the action button. unbind clears all ten fields and that single listener,
 * and throws if the binding was already cleared.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PassOperationsDialogFragment_ViewBinding implements Unbinder {
  private PassOperationsDialogFragment target;

  private View buttonView;

  public PassOperationsDialogFragment_ViewBinding(final PassOperationsDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so the layout must supply every one of these ids with a matching type.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_security_pass_operations_message, "field 'messageTextView'", TextView.class);
    View buttonView = Utils.findRequiredView(source, R.id.fragment_dialog_security_pass_operations_btn, "field 'button' and method 'onButtonClicked'");
    target.button = Utils.castView(buttonView, R.id.fragment_dialog_security_pass_operations_btn, "field 'button'", Button.class);
    this.buttonView = buttonView;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not send the host callback twice.
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    target.line1TextView = Utils.findRequiredViewAsType(source, R.id.entry_secutity_pass_operation_line1, "field 'line1TextView'", TextView.class);
    target.line2TextView = Utils.findRequiredViewAsType(source, R.id.entry_secutity_pass_operation_line2, "field 'line2TextView'", TextView.class);
    target.line3TextView = Utils.findRequiredViewAsType(source, R.id.entry_secutity_pass_operation_line3, "field 'line3TextView'", TextView.class);
    target.line4TextView = Utils.findRequiredViewAsType(source, R.id.entry_secutity_pass_operation_line4, "field 'line4TextView'", TextView.class);
    target.line5TextView = Utils.findRequiredViewAsType(source, R.id.entry_secutity_pass_operation_line5, "field 'line5TextView'", TextView.class);
    // The borders are only toggled in visibility, so they are bound as plain Views without a cast.
    target.topBorder = Utils.findRequiredView(source, R.id.fragment_dialog_security_pass_operations_top_border, "field 'topBorder'");
    target.bottomBorder = Utils.findRequiredView(source, R.id.fragment_dialog_security_pass_operations_bottom_border, "field 'bottomBorder'");
    target.operationImageView = Utils.findRequiredViewAsType(source, R.id.entry_security_pass_popup_operation_img, "field 'operationImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PassOperationsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above instead of clearing the fields again.
    this.target = null;

    target.messageTextView = null;
    target.button = null;
    target.line1TextView = null;
    target.line2TextView = null;
    target.line3TextView = null;
    target.line4TextView = null;
    target.line5TextView = null;
    target.topBorder = null;
    target.bottomBorder = null;
    target.operationImageView = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
