/*
 * Shows the wallet deactivation screen: a button click sends a deactivation request and shows a
 * loading dialog, and a successful reply is passed to the host activity through Callbacks.
 * mCallbacks points to the host only between onAttach and onDetach and to a no-op the rest of the
 * time, so a reply that arrives late never reaches a detached activity. View bindings are created
 * in onCreateView and released in onDestroyView. Each view-creation pass therefore has exactly one
 * live binding.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.DesactiveWallet.DesactiveWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;

public class PaymentDesactiveWalletFragment extends AbstractSgFragment implements ServiceListener {
	private DesactiveWalletService mDesactiveWalletService;

	// No-op callbacks used while the fragment is not attached
	private static Callbacks sDummyCallbacks = new Callbacks() {

		@Override
		public void onDesactiveWallet() {

		}
	};

	public interface Callbacks {
		public void onDesactiveWallet();
	}

	@BindView(R.id.fragment_payment_desactive_wallet_tv)
	protected TextView textView;

	/**
	 * Starts as the no-op instance, so a callback fired before onAttach does nothing.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;
	private Unbinder unbinder;

	@OnClick(value ={R.id.fragment_payment_desactive_wallet_bt_desactive})
	public void desactivate() {
		StatisticHelper.generateClickActionTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
				this.getString(R.string.tag_commander_click_event_confirm_desenrolment));

		// A new service is built on each click with this fragment as its listener, and the field
		// always holds the most recent request.
		mDesactiveWalletService = new DesactiveWalletService(this);
		mDesactiveWalletService.commit();
		// Both service callbacks hide this dialog, so each commit relies on one of them being
		// called.
		showLoadingDialog();
	}


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// Fails at attach time instead of failing later at the first deactivation reply.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Hosting activity must implements fragment callbacks");
		}

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_payment_desactive_wallet, container, false);
		// The Unbinder is kept because the fragment outlives its view, and onDestroyView must
		// clear the view references.
		unbinder = ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check stops a second unbind, which would throw.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// A service reply that arrives after detach then goes to the no-op instead of the old
		// activity.
		mCallbacks = sDummyCallbacks;
	}


	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the title and page tag are set again each time the screen
		// returns.
		getActivity().setTitle(getActivity().getString(R.string.payment_reinit_pass_fragment_title));

		StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
				this.getString(R.string.tag_commander_paylib_settings),
				this.getString(R.string.tag_commander_deactivate_paylib_screen));
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService iRequest, Object oResponse) {
		hideLoadingDialog();

		// Only the latest deactivation request, answered with a WalletResponse,
		// notifies the host; other results just close the dialog.
		if (iRequest == mDesactiveWalletService && oResponse instanceof WalletResponse) {
			mCallbacks.onDesactiveWallet();
		}
	}

	@Override
	public void onServiceFinishWithException(AbstractService iRequest, Exception oException) {
		// A failure only closes the dialog. The host is not told, and the screen stays open so the
		// user can try again.
		hideLoadingDialog();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
	}




}
