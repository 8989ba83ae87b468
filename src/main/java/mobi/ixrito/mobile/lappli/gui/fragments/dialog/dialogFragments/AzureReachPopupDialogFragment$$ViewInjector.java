/*
 * Binds the popup's title, message, image and button views from an inflated layout into the
 * fragment's fields, and nulls the same four fields on reset.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

public class AzureReachPopupDialogFragment$$ViewInjector {
  /**
   * Each lookup fails with the quoted field name if its id is missing, and each view is cast to
   * its field's type.
   */
  public static void inject(ButterKnife.Finder finder, final AzureReachPopupDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_dialog_azure_reach_popup_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_dialog_azure_reach_popup_message, "field 'mTvMesssage'");
    target.mTvMesssage = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_dialog_azure_reach_popup_image, "field 'mIvImage'");
    target.mIvImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_dialog_azure_reach_popup_btn, "field 'mButton'");
    target.mButton = (Button) view;
  }

  /**
   * Drops the view references so the fragment no longer holds them.
   */
  public static void reset(AzureReachPopupDialogFragment target) {
    target.mTvTitle = null;
    target.mTvMesssage = null;
    target.mIvImage = null;
    target.mButton = null;
  }
}
