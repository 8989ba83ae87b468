/*
 * Asks the user to confirm deactivating the P2P Paylib wallet, then reports success to the hosting
 * activity. newInstance stores an enrolled flag in the arguments, and onCreateView reads it to
 * hide two round markers and a second text when the user is not enrolled. ButterKnife binds the
 * views and routes the confirm button to desactivate(). That method records a click statistic,
 * sends a DesactiveWalletService in P2P mode and shows a loading dialog. Both result callbacks
 * hide the dialog, and the host's onDesactiveWalletP2P is called only when this request returns a
 * WalletResponse.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.DesactiveWallet.DesactiveWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;

/**
 * Acts as the listener of its own deactivation request, so results arrive in the two
 * onServiceFinish methods below.
 */
public class PaymentPaylibP2PDesactiveWalletFragment extends AbstractSgFragment implements ServiceListener {

    /**
     * Filled by the ViewBinding in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.fragment_paylib_p2p_payment_desactive_wallet_tv_2)
    protected TextView textView2;

    @BindView(R.id.fragment_paylib_p2p_payment_desactive_wallet_round_1)
    protected TextView textViewRound1;

    @BindView(R.id.fragment_paylib_p2p_payment_desactive_wallet_round_2)
    protected TextView textViewRound2;

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String P2P_ENROLLED = "P2P_ENROLLED";

    /**
     * Present only between onCreateView and onDestroyView.
     */
    private Unbinder unbinder;

    private Callbacks callbacks = PaymentPaylibP2PDesactiveWalletFragment.dummyCallbacks;

    /**
     * Each tap replaces it, so a result is acted on only if it belongs to the latest request.
     */
    private DesactiveWalletService desactiveWalletService;

    /**
     * Interface that must be implemented by hosting activity
     */
    public interface Callbacks {

        /**
         * Call back for deactivate wallet P2P
         */
        void onDesactiveWalletP2P();

    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does nothing. Used only when this fragment is not
     * attached to an activity.
     */
    private static Callbacks dummyCallbacks = new Callbacks() {

        @Override
        public void onDesactiveWalletP2P() {
        }

    };

    /**
     * Creates a new instance to the fragment
     * @return fragment
     */
    public static PaymentPaylibP2PDesactiveWalletFragment newInstance(final boolean enrolled) {
        final PaymentPaylibP2PDesactiveWalletFragment fragment = new PaymentPaylibP2PDesactiveWalletFragment();

        // Capacity 1 because the bundle holds the single enrolled flag.
        final Bundle bundle = new Bundle(1);
        bundle.putBoolean(P2P_ENROLLED, enrolled);
        // The flag is passed through the arguments, which the framework restores when it recreates
        // the fragment.
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Called through the ViewBinding's debouncing listener.
     */
    @OnClick(R.id.fragment_paylib_p2p_payment_desactive_wallet_bt_desactive)
    public void desactivate() {
        // The click statistic is recorded before the request is sent, so it is counted even if
        // deactivation fails.
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                getString(R.string.tag_commander_click_event_confirm_desenrolment));

        // A new service for every tap. Results from an earlier one no longer match this field and
        // are ignored in onServiceFinishWithSuccess.
        desactiveWalletService = new DesactiveWalletService(this, DesactiveWalletService.EnrollmentMode.P2P);
        desactiveWalletService.commit();
        // Shown after commit and hidden by both result callbacks.
        showLoadingDialog();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Activities containing this fragment must implement its callbacks.
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        this.callbacks = (Callbacks) context;

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_paylib_p2p_desactive_wallet, container, false);

        // Must run before the bound fields below are read.
        unbinder = ButterKnife.bind(this, rootView);

        // Requires creation through newInstance, since getArguments() is otherwise null. A missing
        // key reads as false and hides the enrolled-only views.
        final boolean isEnrolled = getArguments().getBoolean(P2P_ENROLLED);

        if (!isEnrolled) {
            textViewRound1.setVisibility(View.GONE);
            textViewRound2.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callbacks = PaymentPaylibP2PDesactiveWalletFragment.dummyCallbacks;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if the bindings are already cleared, so the field is nulled after the
        // single call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.payment_reinit_pass_fragment_title));
    }

    @Override
    public void onServiceFinishWithException(final AbstractService request, final Exception exception) {
        // A failed request only hides the dialog; the host is not notified and the user stays on
        // this screen.
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService request, final Object result) {
        hideLoadingDialog();
        // Only a WalletResponse from the current request notifies the host. Any other
        // outcome just hides the dialog.
        if (request == desactiveWalletService) {
            // A success result of any other type hides the dialog without notifying the host.
            if (result instanceof WalletResponse) {
                this.callbacks.onDesactiveWalletP2P();
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The cast below requires the host to extend AbstractSgActivity.
        super.onViewCreated(view, savedInstanceState);
        // cacher toujours la progress bar
        ((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }
}
