/*
 * Wires the views of PassPayFragment to its fields and clears them again. The constructor looks up
 * ten views by id in the source view through ButterKnife's Utils. An id that is absent, or a view
 * of the wrong class, fails there with a message that names the field. unbind nulls every field,
 * releases the fragment and can succeed once per binding.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.BetterVirtualKeyboardView;

public class PassPayFragment_ViewBinding implements Unbinder {
  /**
   * A null value here marks the binding as released; unbind checks it before clearing anything.
   */
  private PassPayFragment target;

  public PassPayFragment_ViewBinding(PassPayFragment target, View source) {
    this.target = target;

    // The three layout fields and mDeletePinView are bound as plain View, while the rest go
    // through findRequiredViewAsType, which also checks the class.
    target.mButtonsParentLayout = Utils.findRequiredView(source, R.id.fragment_payment_pass_buttons_parent_layout, "field 'mButtonsParentLayout'");
    target.mFailParentLayout = Utils.findRequiredView(source, R.id.fragment_payment_pass_fail_parent_layout, "field 'mFailParentLayout'");
    target.mPasswordParentLayout = Utils.findRequiredView(source, R.id.fragment_pass_pay_detail_password_layout_parent, "field 'mPasswordParentLayout'");
    target.mWebViewContext = Utils.findRequiredViewAsType(source, R.id.fragment_payment_pass_webview, "field 'mWebViewContext'", WebView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_pass_keyboard_layout, "field 'mKeyboardView'", BetterVirtualKeyboardView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_pass_payment_title, "field 'mTitleTv'", TextView.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.fragment_pass_pay_fail_reason_tv, "field 'mErrorTv'", TextView.class);
    target.mPasswordTextView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_pass_valid_textview_password, "field 'mPasswordTextView'", TextView.class);
    target.mDeletePinView = Utils.findRequiredView(source, R.id.fragment_payment_pass_valid_button_delete, "field 'mDeletePinView'");
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.fragment_payment_pass_confirm_button, "field 'mConfirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    PassPayFragment target = this.target;
    // A second unbind throws instead of passing silently, because the fragment reference is
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the fragment keeps no views after
    // unbinding.
    target.mButtonsParentLayout = null;
    target.mFailParentLayout = null;
    target.mPasswordParentLayout = null;
    target.mWebViewContext = null;
    target.mKeyboardView = null;
    target.mTitleTv = null;
    target.mErrorTv = null;
    target.mPasswordTextView = null;
    target.mDeletePinView = null;
    target.mConfirmButton = null;
  }
}
