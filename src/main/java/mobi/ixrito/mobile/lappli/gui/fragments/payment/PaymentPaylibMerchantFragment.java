/*
 * Shows the merchants' Paylib tab and forwards a tap on its activation button to the host
 * activity. onAttach requires the activity to implement Callbacks. Before attaching and after
 * onDetach, a do-nothing implementation answers, so a late click is silently dropped.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;

/**
 * The merchants' tab of the Paylib screens: where the wallet pays, with the activation button that
 * the discovery tab has too, under the same rule (hidden for an existing wallet not flagged as new).
 * Its arguments are the discovery tab's: "STRING_PEPS_WALLET" and "STRING_NEW_WALLET".
 */
public class PaymentPaylibMerchantFragment extends AbstractSgFragment implements View.OnClickListener {

    public interface Callbacks {
        void onPaylibActivateRequestMerchant();
    }

    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onPaylibActivateRequestMerchant() {
        }
    };

    private Callbacks mCallbacks = sDummyCallbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity without Callbacks fails at once rather than on the first click.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_paylib_merchant, container, false);
        Bundle arg = getArguments();
        // A null arguments bundle is treated as no wallet and not new.
        CaracteristiquesPaylibEntity wallet = arg == null ? null : (CaracteristiquesPaylibEntity) arg.getSerializable("STRING_PEPS_WALLET");
        boolean isNewWallet = arg != null && arg.getBoolean("STRING_NEW_WALLET", false);
        View activate = view.findViewById(R.id.fragment_payment_paylib_merchant_activate_btn);
        // Example: with no arguments, wallet is null and the button stays visible and clickable.
        // With a wallet whose getWallet() is set and STRING_NEW_WALLET false, the button is gone
        // and never gets a listener.
        if (!isNewWallet && wallet != null && wallet.getWallet() != null) {
            activate.setVisibility(View.GONE);
        } else {
            activate.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        mCallbacks.onPaylibActivateRequestMerchant();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Goes back to the no-op so the detached activity is no longer referenced or called.
        mCallbacks = sDummyCallbacks;
    }
}
