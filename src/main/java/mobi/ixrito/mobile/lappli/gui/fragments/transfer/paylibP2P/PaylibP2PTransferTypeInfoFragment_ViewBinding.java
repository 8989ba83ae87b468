/*
 * Binds PaylibP2PTransferTypeInfoFragment's three TextViews and two buttons from its inflated
 * view, and undoes that binding. The constructor looks each id up with Utils.findRequiredView or
 * findRequiredViewAsType, which fail when a view is absent or of the wrong type. Clicks go through
 * DebouncingOnClickListener to onContinueButtonClicked and onCancelButtonClicked. unbind nulls the
 * fragment's fields and removes both listeners, and a second call throws.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaylibP2PTransferTypeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to detect a second call.
   */
  private PaylibP2PTransferTypeInfoFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View continueButton;

  private View cancelButton;

  public PaylibP2PTransferTypeInfoFragment_ViewBinding(final PaylibP2PTransferTypeInfoFragment target, View source) {
    this.target = target;

    target.transferTypeTitleTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_transfer_type, "field 'transferTypeTitleTextView'", TextView.class);
    target.transferTypeDetailTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_transfer_detail, "field 'transferTypeDetailTextView'", TextView.class);
    target.transferTypeMoreDetailTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_transfer_more_detail, "field 'transferTypeMoreDetailTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_next_button, "method 'onContinueButtonClicked'");
    continueButton = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so one tap
    // cannot start the polling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_cancel_button, "method 'onCancelButtonClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaylibP2PTransferTypeInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any further unbind call fails at the null check.
    this.target = null;

    target.transferTypeTitleTextView = null;
    target.transferTypeDetailTextView = null;
    target.transferTypeMoreDetailTextView = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
