package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bi.AnalyticsTracker;
import bi.EnrollmentMode;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import e1.ServiceCallback;
import e1.ServiceRequest;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

import pm.DeactivatePaylibService;

import um.DesactivateWalletResponse;

/**
 * Deactivation screen; it is also the callback for its own service request.
 */
public class PaymentDesactiveWalletFragment extends AbstractSgFragment implements ServiceCallback {
	private DeactivatePaylibService mDesactiveWalletService;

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
	 * Starts as the no-op callbacks, so a result arriving while detached calls nothing on the
	 * host.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;
	private Unbinder unbinder;

	@OnClick(value ={R.id.fragment_payment_desactive_wallet_bt_desactive})
	public void desactivate() {
		AnalyticsTracker.trackClick(this.getString(R.string.tag_commander_paylib_desenrolment), null, null, null,
				this.getString(R.string.tag_commander_click_event_confirm_desenrolment), getXtor());

		// A new request on each click, kept so the success handler can recognise it by identity.
		mDesactiveWalletService = new DeactivatePaylibService(this, EnrollmentMode.DEACTIVATION);
		mDesactiveWalletService.execute();
		showLoadingDialog();
	}


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// The host must implement Callbacks, or attaching fails at once.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Hosting activity must implements fragment callbacks");
		}

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_payment_desactive_wallet, container, false);
		unbinder = ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (unbinder != null) {
			unbinder.unbind();
		}
		// Back to no-op so a response that arrives after detaching cannot reach the old activity.
		mCallbacks = sDummyCallbacks;
	}


	@Override
	public void onResume() {
		super.onResume();

		getActivity().setTitle(getActivity().getString(R.string.payment_reinit_pass_fragment_title));

		AnalyticsTracker.trackScreen(this.getString(R.string.tag_commander_paylib_settings), null, null,
				this.getString(R.string.tag_commander_deactivate_paylib_screen),
				this.getString(R.string.tag_commander_sub_level_mon_budget_mes_paiements), getXtor());
	}

	@Override
	public void onServiceFinishWithSuccess(ServiceRequest iRequest, Object oResponse) {
		// The loading dialog started in desactivate() closes on every result, whatever the
		// request.
		hideLoadingDialog();

		// Only the latest deactivation request, answered with a DesactivateWalletResponse,
		// notifies the host; other results just close the dialog.
		if (iRequest == mDesactiveWalletService && oResponse instanceof DesactivateWalletResponse) {
			mCallbacks.onDesactiveWallet();
		}
	}

	@Override
	public void onServiceFinishWithException(ServiceRequest iRequest, Exception oException) {
		// A failure only closes the dialog; the host is not told.
		hideLoadingDialog();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
	}




}
