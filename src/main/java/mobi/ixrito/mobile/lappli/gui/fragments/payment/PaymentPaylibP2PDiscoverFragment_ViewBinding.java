/*
 * Looks up the pager, indicator, button and info text in the fragment's layout, assigns them to
 * its fields, and hooks the pager's page selection and the two clicks to the fragment's handler
 * methods. It stores each hooked view and the page listener so that unbind can remove exactly what
 * was added. unbind nulls the fields, detaches the listeners and throws if called twice.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.sgbuttons.SgButton;

public class PaymentPaylibP2PDiscoverFragment_ViewBinding implements Unbinder {
    private PaymentPaylibP2PDiscoverFragment target;

    private View view7f09038e;
    private ViewPager.OnPageChangeListener view7f09038eOnPageChangeListener;
    private View view7f09038a;
    private View view7f0902bc;

    public PaymentPaylibP2PDiscoverFragment_ViewBinding(final PaymentPaylibP2PDiscoverFragment target, View source) {
        this.target = target;

        View view;
        // One required lookup serves both the field and the page listener; castView throws if the
        // view is not a ViewPager.
        view = Utils.findRequiredView(source, R.id.fragment_payment_paylib_p2p_discover_pager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.fragment_payment_paylib_p2p_discover_pager, "field 'viewPager'", ViewPager.class);
        view7f09038e = view;
        // Only onPageSelected is forwarded to the fragment; the scroll callbacks are empty.
        view7f09038eOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int p0) {
            }

            @Override
            public void onPageSelected(int p0) {
                target.onPageSelected(p0);
            }

            @Override
            public void onPageScrolled(int p0, float p1, int p2) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view7f09038eOnPageChangeListener);
        // The indicator carries no listener, so no reference to it is kept for unbind.
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_payment_paylib_p2p_discover_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
        view = Utils.findRequiredView(source, R.id.fragment_payment_paylib_p2p_discover_button, "field 'discoverButton' and method 'onActivateButtonClicked'");
        target.discoverButton = Utils.castView(view, R.id.fragment_payment_paylib_p2p_discover_button, "field 'discoverButton'", SgButton.class);
        view7f09038a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActivateButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_pass_discover_pass_secu_info, "field 'passSecuInfoText' and method 'onLaterTextClicked'");
        target.passSecuInfoText = Utils.castView(view, R.id.fragment_pass_discover_pass_secu_info, "field 'passSecuInfoText'", TextView.class);
        view7f0902bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaterTextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentPaylibP2PDiscoverFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.pageIndicator = null;
        target.discoverButton = null;
        target.passSecuInfoText = null;

        ((ViewPager) view7f09038e).removeOnPageChangeListener(view7f09038eOnPageChangeListener);
        view7f09038eOnPageChangeListener = null;
        view7f09038e = null;
        view7f09038a.setOnClickListener(null);
        view7f09038a = null;
        view7f0902bc.setOnClickListener(null);
        view7f0902bc = null;
    }
}
