/*
 * Connects the discover fragment's fields to the views of its inflated layout. The constructor
 * looks up each of ten views by id and stores it on the target, and unbind sets every one back to
 * null and drops the target. A lookup throws, naming the field, when its id is absent from the
 * view or, for typed fields, when the view has a different type, so the layout must contain all of
 * them. The two arrow layouts are declared as plain View, so no type check is made for them.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import mobi.ixrito.mobile.lappli.R;

public class PaymentPscDiscoverFragment_ViewBinding implements Unbinder {
  private PaymentPscDiscoverFragment target;

  public PaymentPscDiscoverFragment_ViewBinding(PaymentPscDiscoverFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_pager, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_indicator, "field 'mPageIndicator'", CirclePageIndicator.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_title, "field 'mTitle'", TextView.class);
    target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_left_arrow, "field 'mLeftArrow'", ImageView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_right_arrow, "field 'mRightArrow'", ImageView.class);
    target.mPreviousFragment = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_previous_fragment, "field 'mPreviousFragment'", TextView.class);
    target.mNextFragment = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_next_fragment, "field 'mNextFragment'", TextView.class);
    target.mDiscoverButton = Utils.findRequiredViewAsType(source, R.id.fragment_payment_psc_discover_button, "field 'mDiscoverButton'", Button.class);
    target.mLeftView = Utils.findRequiredView(source, R.id.fragment_payment_psc_discover_left_arrow_layout, "field 'mLeftView'");
    target.mRightView = Utils.findRequiredView(source, R.id.fragment_payment_psc_discover_right_arrow_layout, "field 'mRightView'");
  }

  @Override
  public void unbind() {
    PaymentPscDiscoverFragment target = this.target;
    // unbind works once per binding; a second call throws. The fragment calls it once from each
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageIndicator = null;
    target.mTitle = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;
    target.mPreviousFragment = null;
    target.mNextFragment = null;
    target.mDiscoverButton = null;
    target.mLeftView = null;
    target.mRightView = null;
  }
}
