/*
 * Links the fragment's text view and deactivate button to the inflated layout and routes button
 * clicks to desactivate(). unbind undoes both links.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaymentDesactiveWalletFragment_ViewBinding implements Unbinder {
  private PaymentDesactiveWalletFragment target;

  private View desactivateButton;

  public PaymentDesactiveWalletFragment_ViewBinding(final PaymentDesactiveWalletFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The quoted text names the field in the error message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_desactive_wallet_tv, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_payment_desactive_wallet_bt_desactive, "method 'desactivate'");
    desactivateButton = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not start two
    // deactivation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.desactivate();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentDesactiveWalletFragment target = this.target;
    // A second call fails. The fragment avoids this by nulling its unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Removing the listener drops the view's reference to the fragment.
    desactivateButton.setOnClickListener(null);
    desactivateButton = null;
  }
}
