/*
 * Lays out the transfer home's eight choices, hides the one-off and standing-order choices when
 * the user lacks the matching creation right, and relays each tap to the hosting context through
 * TransferHomeFragmentCallback. onAttach requires the host to implement that interface.
 * onCreateView wires every button to onClick, which maps the tapped id to one callback method.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;

/**
 * Home of the transfers: a one-off transfer, a standing order, a payment into the savings plan, a
 * transfer by SMS or by Paylib, an international transfer, a new beneficiary and the history. A
 * customer without the right to create one-off or standing transfers doesn't see them.
 */
public class TransferHomeFragment extends AbstractSgFragment implements View.OnClickListener {

    /** What the host does of each choice. */
    public interface TransferHomeFragmentCallback {

        void onUnitTransferClicked();

        void onPermanentTransferClicked();

        void onPELTransferClicked();

        void onP2PTransferClicked();

        void onPaylibP2PClicked();

        void onInternationalTransferClicked();

        void onAddRecipientClicked();

        void onHistoryTransferClicked();
    }

    /**
     * Set in onAttach and read, unchecked, in onClick.
     */
    private TransferHomeFragmentCallback mCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host lacking the interface throws here, at attach time, rather than later on a tap.
        if (!(context instanceof TransferHomeFragmentCallback)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }
        mCallbacks = (TransferHomeFragmentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_home, container, false);
        // The order of these ids does not matter, but each must exist in fragment_transfer_home,
        // or findViewById returns null and setOnClickListener throws.
        int[] buttons = {R.id.fragment_transfer_home_unit, R.id.fragment_transfer_home_permanent, R.id.fragment_transfer_home_pel,
                R.id.fragment_transfer_home_p2p, R.id.fragment_transfer_home_paylib_p2p, R.id.fragment_transfer_home_international,
                R.id.fragment_transfer_home_add_recipient, R.id.fragment_transfer_home_history};
        for (int button : buttons) {
            view.findViewById(button).setOnClickListener(this);
        }
        // Listeners are set on all eight first. Hiding afterwards only makes a view GONE, so it
        // keeps its listener but cannot be tapped. Example: a user with VIPER_CREATION but not
        // VIPON_CREATION sees every choice except the one-off transfer.
        if (!UserInfoHelper.hasRight(UserInfoHelper.RightsEnum.VIPON_CREATION)) {
            view.findViewById(R.id.fragment_transfer_home_unit).setVisibility(View.GONE);
        }
        if (!UserInfoHelper.hasRight(UserInfoHelper.RightsEnum.VIPER_CREATION)) {
            view.findViewById(R.id.fragment_transfer_home_permanent).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so the title is restored whenever this screen comes back to the
        // front, for example after returning from another screen.
        setTitle(getString(R.string.menu_transfert_virement));
    }

    @Override
    public void onClick(View view) {
        // Ids not in this chain fall through and nothing happens; a new button needs both an entry
        // in the array above and a branch here.
        int id = view.getId();
        if (id == R.id.fragment_transfer_home_unit) {
            mCallbacks.onUnitTransferClicked();
        } else if (id == R.id.fragment_transfer_home_permanent) {
            mCallbacks.onPermanentTransferClicked();
        } else if (id == R.id.fragment_transfer_home_pel) {
            mCallbacks.onPELTransferClicked();
        } else if (id == R.id.fragment_transfer_home_p2p) {
            mCallbacks.onP2PTransferClicked();
        } else if (id == R.id.fragment_transfer_home_paylib_p2p) {
            mCallbacks.onPaylibP2PClicked();
        } else if (id == R.id.fragment_transfer_home_international) {
            mCallbacks.onInternationalTransferClicked();
        } else if (id == R.id.fragment_transfer_home_add_recipient) {
            mCallbacks.onAddRecipientClicked();
        } else if (id == R.id.fragment_transfer_home_history) {
            mCallbacks.onHistoryTransferClicked();
        }
    }
}
