/*
 * Connects PaymentPaylibP2PDesactiveWalletFragment to its inflated layout. The constructor looks
 * up each view by id, fails if one is missing, assigns the three text fields and attaches a
 * debouncing click listener to the deactivate button. unbind undoes all of this and may run only
 * once per binding.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaymentPaylibP2PDesactiveWalletFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which unbind uses to detect a second call.
     */
    private PaymentPaylibP2PDesactiveWalletFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View desactivateButton;

    public PaymentPaylibP2PDesactiveWalletFragment_ViewBinding(final PaymentPaylibP2PDesactiveWalletFragment target, final View source) {
        this.target = target;

        target.textViewRound1 = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_payment_desactive_wallet_round_1,
                "field 'textViewRound1'", TextView.class);
        target.textViewRound2 = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_payment_desactive_wallet_round_2,
                "field 'textViewRound2'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_payment_desactive_wallet_tv_2, "field 'textView2'",
                TextView.class);
        // The button is not stored in the fragment. Only its click is bound, to the fragment's
        // desactivate().
        desactivateButton = Utils.findRequiredView(
                source, R.id.fragment_paylib_p2p_payment_desactive_wallet_bt_desactive, "method 'desactivate'");
        desactivateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.desactivate();
            }
        });
    }

    @Override
    public void unbind() {
        final PaymentPaylibP2PDesactiveWalletFragment target = this.target;
        // A second unbind is treated as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.textViewRound1 = null;
        target.textViewRound2 = null;
        target.textView2 = null;

        // Removing the listener stops the button from calling desactivate() on a fragment whose
        // views are gone.
        desactivateButton.setOnClickListener(null);
        desactivateButton = null;
    }
}
