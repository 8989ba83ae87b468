/*
 * Fills the image, description and title fields of a slide page fragment from its inflated layout,
 * and nulls them again in unbind; every lookup is required, so a layout missing any of the three
 * ids throws at bind time.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaymentPaylibP2PDiscoverFragment$ScreenSlidePageFragment_ViewBinding implements Unbinder {
    private PaymentPaylibP2PDiscoverFragment.ScreenSlidePageFragment target;

    public PaymentPaylibP2PDiscoverFragment$ScreenSlidePageFragment_ViewBinding(PaymentPaylibP2PDiscoverFragment.ScreenSlidePageFragment target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.fragment_payment_paylib_p2p_discover_center_image, "field 'image'", ImageView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.fragment_payment_paylib_p2p_discover_text, "field 'description'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.fragment_payment_paylib_p2p_discover_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local so its fields can still be cleared after this.target has been
        // set to null for the double-unbind check.
        PaymentPaylibP2PDiscoverFragment.ScreenSlidePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.description = null;
        target.title = null;
    }
}
