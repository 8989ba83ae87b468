package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

/**
 * Fragment ecran success de la désactivation du wallet p2p Paylib
 */
public class PaymentPaylibP2PDesactiveWalletSuccessFragment extends AbstractSgFragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    // Activity Callbacks
    private Callbacks callBacks = PaymentPaylibP2PDesactiveWalletSuccessFragment.dummyCallbacks;

    /**
     * Interface that must be implemented by hosting activity
     */
    public interface Callbacks {

        /**
         * Callback for back on your payment button
         */
        void onPaylibHome();

        /**
         * Call back for new payment
         */
        void onPaylibPayment();

    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does nothing. Used only when this fragment is not
     * attached to an activity.
     */
    private static Callbacks dummyCallbacks = new Callbacks() {

        @Override
        public void onPaylibHome() {
            // nothing to do

        }

        @Override
        public void onPaylibPayment() {
            // nothing to do
        }

    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Activities containing this fragment must implement its callbacks.
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        // Fails fast at attach if the host lacks the callbacks, rather than dropping clicks
        // silently.
        this.callBacks = (Callbacks) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_paylib_p2p_desactive_wallet_success, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, button clicks reach the no-op callbacks instead of the detached host.
        this.callBacks = PaymentPaylibP2PDesactiveWalletSuccessFragment.dummyCallbacks;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Forwards to the host. Once detached, the no-op implementation swallows the click.
     */
    @OnClick
    public void onPaylibHome() {
        this.callBacks.onPaylibHome();
    }

    /**
     * Forwards to the host's new payment action, the same one used by the enrolment success
     * screen.
     */
    @OnClick
    public void onPaylibPayment() {
        this.callBacks.onPaylibPayment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
