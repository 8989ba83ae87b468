/*
 * Shows the transfer home screen: it inflates its own layout instead of the parent's history list
 * and registers itself as click listener on the transfer buttons and the P2P counter. A click on
 * the PEL transfer button is passed to the host. Which buttons are visible depends on whether the
 * TransferHistoryActivity host reports a restricted profile. The host must implement both this
 * class's nested callback interface and the parent's one, since both onAttach methods check for
 * them.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;

import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryActivity;

public class TransferHistoryHomeFragment extends AbstractTransferHistoryFragment implements
		View.OnClickListener {

	/** Instance of the host's callback. */
	private TransferHistoryFragmentCallback mCallbacks = sDummyCallbacks;

	/** Instance d'un callback fantôme */
	private static TransferHistoryFragmentCallback sDummyCallbacks =
			new TransferHistoryFragmentCallback() {
				@Override
				public void onPELTransferClicked() {}
			};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// super.onAttach has already required the parent's callback interface; this second check
		// requires the nested interface of this class.
		if (!(context instanceof TransferHistoryFragmentCallback)) {
			throw new IllegalStateException("Hosting context must implements fragment callbacks");
		}

		mCallbacks = (TransferHistoryFragmentCallback) context;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(final View v) {
		// Only the PEL button is handled here; clicks on the other registered views reach this
		// method and do nothing.
		if (v.getId() == R.id.fragment_transfer_history_button_pel_transfer) {
			mCallbacks.onPELTransferClicked();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		// Replaces the parent's view creation, so the parent's history views and loader are not
		// set up for this fragment.
		final View mainView =
				inflater.inflate(R.layout.fragment_transfer_history_home, container, false);

		mainView.findViewById(R.id.fragment_transfer_history_button_unit_transfer).setOnClickListener(this);
		mainView.findViewById(R.id.fragment_transfer_history_button_paylibp2p_transfer).setOnClickListener(this);
		mainView.findViewById(R.id.fragment_transfer_history_button_permanent_transfer).setOnClickListener(this);
		mainView.findViewById(R.id.fragment_transfer_history_button_pel_transfer).setOnClickListener(this);
		mainView.findViewById(R.id.fragment_transfer_history_rl_p2p_counter).setOnClickListener(this);

		// Expects the host to be a TransferHistoryActivity. A restricted profile hides the P2P,
		// international and Paylib buttons. Otherwise only the international button is enabled and
		// shown, and P2P stays hidden.
		if (getActivity() != null && ((TransferHistoryActivity) getActivity()).isRestrictedProfile()) {
			mainView.findViewById(R.id.fragment_transfer_history_button_p2p_transfer).setVisibility(View.GONE);
			mainView.findViewById(R.id.fragment_transfer_history_button_international_transfer).setVisibility(View.GONE);
			mainView.findViewById(R.id.fragment_transfer_history_button_paylibp2p_transfer).setVisibility(View.GONE);
		} else {
			mainView.findViewById(R.id.fragment_transfer_history_button_international_transfer).setOnClickListener(this);
			mainView.findViewById(R.id.fragment_transfer_history_button_international_transfer).setVisibility(View.VISIBLE);
			mainView.findViewById(R.id.fragment_transfer_history_button_p2p_transfer).setVisibility(View.GONE);
		}

		return mainView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.transfer_history_fragment_main_title));
        // Runs the fragment transactions still pending on this fragment manager before the screen
        // goes on.
        getFragmentManager().executePendingTransactions();
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
     * Un callback pour gérer les étapes de ce fragment.
     */
    public interface TransferHistoryFragmentCallback {

        /**
         * Callback appelé lorsque l'on clique sur le bouton à propos d'un transfert PEL.
         */
        void onPELTransferClicked();
    }
}
