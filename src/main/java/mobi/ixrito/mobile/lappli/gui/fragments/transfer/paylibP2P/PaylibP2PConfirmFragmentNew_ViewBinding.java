/*
 * Connects PaylibP2PConfirmFragmentNew to its inflated layout: it assigns the two message
 * TextViews and attaches click listeners to the new-Paylib and home buttons. unbind clears those
 * fields and listeners, and a second unbind throws.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaylibP2PConfirmFragmentNew_ViewBinding implements Unbinder {
    private PaylibP2PConfirmFragmentNew target;

    private View newPaylibButtonView;
    private View homeButtonView;

    public PaylibP2PConfirmFragmentNew_ViewBinding(final PaylibP2PConfirmFragmentNew target, View source) {
        this.target = target;


        target.confirmationTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_confirmation_message, "field 'confirmationTextView'", TextView.class);
        target.confirmationDetailTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_confirmation_message_detail, "field 'confirmationDetailTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_new_paylib_button, "method 'onNewPaylibClicked'");
        newPaylibButtonView = view;
        // The debouncing listener forwards the press to onNewPaylibClicked on the fragment
        // captured as target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNewPaylibClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_home_button, "method 'onGoHomePage'");
        homeButtonView =     view;
        view.setOnClickListener(     new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoHomePage();
            }
        });
    }

    @Override
    public void unbind() {
        PaylibP2PConfirmFragmentNew target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmationTextView = null;
        target.confirmationDetailTextView = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the
        // buttons no longer keep it reachable.
        newPaylibButtonView.setOnClickListener(null);
        newPaylibButtonView = null;
        homeButtonView.setOnClickListener(null);
        homeButtonView = null;
    }
}
