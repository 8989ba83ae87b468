/*
 * Binds the two views of one discover page, the image and the description, into
 * ScreenSlidePageFragment by id, failing if either is absent from the view. unbind sets both
 * fields back to null.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaymentPscDiscoverFragment$ScreenSlidePageFragment_ViewBinding implements Unbinder {
  private PaymentPscDiscoverFragment.ScreenSlidePageFragment target;

  public PaymentPscDiscoverFragment$ScreenSlidePageFragment_ViewBinding(
      PaymentPscDiscoverFragment.ScreenSlidePageFragment target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_center_image, "field 'mImage'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_text, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentPscDiscoverFragment.ScreenSlidePageFragment target = this.target;
    // A second unbind throws, so each binding is released exactly once, from the page's
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mDescription = null;
  }
}
