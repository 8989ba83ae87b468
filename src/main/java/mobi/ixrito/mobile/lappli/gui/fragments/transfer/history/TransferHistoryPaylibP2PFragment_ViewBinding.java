/*
 * Binds the do-a-transfer view of TransferHistoryPaylibP2PFragment to onNewPaylibP2PClicked
 * through a debouncing click listener, on top of the base class bindings. The view is kept so that
 * unbind can remove the listener before the base class unbinds.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class TransferHistoryPaylibP2PFragment_ViewBinding extends AbstractTransferHistoryFragment_ViewBinding {
  private TransferHistoryPaylibP2PFragment target;

  private View view7f0903ee;

  public TransferHistoryPaylibP2PFragment_ViewBinding(final TransferHistoryPaylibP2PFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_transfer_history_cl_do_a_transfer, "method 'onNewPaylibP2PClicked'");
    view7f0903ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewPaylibP2PClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears the target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0903ee.setOnClickListener(null);
    view7f0903ee = null;

    super.unbind();
  }
}
