/*
 * Looks up the popup's title, message, image and button in the dialog's layout when constructed
 * and hands each to the fragment's field. unbind, callable a single time, sets all four back to
 * null so the fragment stops holding them.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the four views of AzureReachPopupDialogFragment (the same bindings as its older
 * AzureReachPopupDialogFragment$$ViewInjector).
 */
public class AzureReachPopupDialogFragment_ViewBinding implements Unbinder {
  private AzureReachPopupDialogFragment target;

  public AzureReachPopupDialogFragment_ViewBinding(AzureReachPopupDialogFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at once, naming the
    // field, rather than leaving a null for the dialog to hit later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_azure_reach_popup_title, "field 'mTvTitle'", TextView.class);
    target.mTvMesssage = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_azure_reach_popup_message, "field 'mTvMesssage'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_azure_reach_popup_image, "field 'mIvImage'", ImageView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_azure_reach_popup_btn, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    AzureReachPopupDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMesssage = null;
    target.mIvImage = null;
    target.mButton = null;
  }
}
