package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;

/**
 * The merchants' tab of the Paylib screens: paying the merchants that take Paylib, with the
 * activation button while the customer has no wallet (the same rule as the discover tab).
 */
public class PaymentPaylibMerchantFragment extends AbstractSgFragment implements View.OnClickListener {

    /** The host is told when the customer asks for the activation. */
    public interface Callbacks {
        void onPaylibActivateRequestMerchant();
    }

    private Callbacks mCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (Callbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_paylib_merchant, container, false);
        Bundle arguments = getArguments();
        CaracteristiquesPaylibEntity wallet = arguments != null
                ? (CaracteristiquesPaylibEntity) arguments.getSerializable("STRING_PEPS_WALLET") : null;
        boolean newWallet = arguments != null && arguments.getBoolean("STRING_NEW_WALLET", false);
        View activate = view.findViewById(R.id.fragment_payment_paylib_merchant_activate_btn);
        if (!newWallet && wallet != null && wallet.getWallet() != null) {
            activate.setVisibility(View.GONE);
        } else {
            activate.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_payment_paylib_merchant_activate_btn && mCallbacks != null) {
            mCallbacks.onPaylibActivateRequestMerchant();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
