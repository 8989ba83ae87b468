/*
 * Looks up the two action buttons of P2PConfirmFragment by id in the inflated view and assigns
 * them to the fragment's fields. unbind clears those fields again; it works once per binding.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class P2PConfirmFragment_ViewBinding implements Unbinder {
  private P2PConfirmFragment target;

  public P2PConfirmFragment_ViewBinding(P2PConfirmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view or is not a RelativeLayout,
    // so a layout mismatch surfaces as soon as the binding is created.
    target.informBeneficiaireButton =  Utils.findRequiredViewAsType(source, R.id.fragment_p2p_transfer_confirm_rl_follow_transfer_btn, "field 'informBeneficiaireButton'", RelativeLayout.class);
    target.doAnotherTransferButton =  Utils.findRequiredViewAsType(source, R.id.fragment_p2p_transfer_confirm_rl_do_another_transfer_btn, "field 'doAnotherTransferButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    P2PConfirmFragment target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informBeneficiaireButton = null;
    target.doAnotherTransferButton = null;
  }
}
