/*
 * Connects two required views in the fragment's layout to its onPaylibHome and onPaylibPayment
 * methods through debouncing click listeners, and keeps each view so that unbind can detach its
 * listener later; calling unbind a second time throws because target is already null.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaymentPaylibP2PDesactiveWalletSuccessFragment_ViewBinding implements Unbinder {
    private PaymentPaylibP2PDesactiveWalletSuccessFragment target;

    private View view7f09031c;

    private View view7f090315;

    public PaymentPaylibP2PDesactiveWalletSuccessFragment_ViewBinding(final PaymentPaylibP2PDesactiveWalletSuccessFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the quoted method if the id is
        // absent from the inflated layout, so a layout without this button fails at bind time
        // rather than at the first click.
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_desactive_wallet_success_home_bt, "method 'onPaylibHome'");
        view7f09031c = view;
        // The debouncing listener collapses rapid repeated taps so the handler runs once per burst
        // instead of once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaylibHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_desactive_wallet_success_card_bt, "method 'onPaylibPayment'");
        view7f090315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaylibPayment();
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a double unbind; target is nulled first so any later call hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops the anonymous class, which captures target, so the view no
        // longer keeps the fragment reachable.
        view7f09031c.setOnClickListener(null);
        view7f09031c = null;
        view7f090315.setOnClickListener(null);
        view7f090315 = null;
    }
}
