/*
 * Shows and edits a Paylib wallet's settings: the login, the preferred card, and buttons that pass
 * the how-to, password reset, card choice and wallet deactivation to the hosting activity through
 * Callbacks. The wallet data arrives as a fragment argument and is drawn by initEditTexts. Each
 * onResume fetches it again, and the response replaces mPepsCartes and redraws the fields. A login
 * confirmed with the Done key goes through two chained requests: the login check runs first, and
 * only an "ok" status from it commits the wallet update. The loading dialog opened before the
 * check is closed by whichever step ends the chain.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif.ErrLoginVerifPepsLoginAlreadyExist;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet.UpdateWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps.VerifLoginPepsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps.VerifLoginPepsService;

/**
 * Paramètres Paylib : détails du portefeuille et de la carte
 */
public class PaymentPaylibSettingsFragment extends AbstractSgFragment implements View.OnClickListener, TextView.OnEditorActionListener, OkDialogFragment.OkDialogCallbacks {
	/**
	 * No-op callbacks used before onAttach and after onDetach, so a click arriving while the
	 * fragment is detached reaches no stale activity.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks() {

		@Override
		public void onHowToRequest(CaracteristiquesPaylibEntity entity) {
            // nothing
		}

		@Override
		public void onReinitPassword() {
			// nothing
		}

		@Override
		public void onCardRequest(CaracteristiquesPaylibEntity entity) {
			// nothing
		}

		@Override
		public void onDisableWallet() {
			// nothing

		}
	};
	private TextView mCardName;
	private EditText mIdent;
	/**
	 * Wallet characteristics, set from the "STRING_PEPS_WALLET" argument in onCreateView and then
	 * replaced by each successful characteristics response. When it is null at creation,
	 * initEditTexts is skipped.
	 */
	private CaracteristiquesPaylibEntity mPepsCartes;
	/**
	 * Given the new login in onEditorAction but committed only from the login-check success
	 * listener, never directly.
	 */
	private UpdateWalletService mWalletUpdateService;
	private LinearLayout mCardLayout;
	private TextView mErrorTextView;
	private TextView mIdentTvLabel;
	private CaracteristiquesPaylibService mCaracPepsService;

	private Callbacks mCallbacks = sDummyCallbacks;
	/**
	 * Sends the login check; its listener decides whether mWalletUpdateService is committed.
	 */
	private VerifLoginPepsService mVerifLoginPepsService;

	/**
	 * Initialisation des éditsText
	 */
	public void initEditTexts() {
		// Expects mPepsCartes to be non-null; callers check it or pass a fresh response. The login
		// field is left as it is when the entity has no wallet.
		if (mPepsCartes.getWallet() != null) {
			mIdent.setText(mPepsCartes.getWallet().getLogin());
		}

		mCardName.setText("N\u00b0 " + mPepsCartes.getPanMasquePref());
		// The card row opens the card chooser only when there is a choice. With 0 or 1 card it
		// loses its listener and turns grey. With 2 cards, or when the card list is null, it
		// becomes clickable and uses the darker colour.
		if (mPepsCartes.getCartes() != null && mPepsCartes.getCartes().size() <= 1) {
			mCardLayout.setOnClickListener(null);
			mCardName.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));

		} else {
			mCardLayout.setOnClickListener(this);
			mCardName.setTextColor(getResources().getColor(R.color.very_dark_grey));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails as soon as the fragment is attached if the host can't receive the button events,
		// rather than at the first click.
		if (!(activity instanceof Callbacks))
			throw new IllegalStateException("Hosting activity must implements fragment callbacks");

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.payment_paylib_settings_how_btn:
				mCallbacks.onHowToRequest(mPepsCartes);
				break;
			case R.id.payment_paylib_settings_password_btn:
				mCallbacks.onReinitPassword();
				break;
			case R.id.payment_paylib_settings_card_layout:
				mCallbacks.onCardRequest(mPepsCartes);
				break;
			case R.id.payment_paylib_settings_deactivate_btn:
				mCallbacks.onDisableWallet();
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so mPepsCartes and the services
		// survive; the view and its listeners are still rebuilt in onCreateView.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// preparation du layout
		View view = inflater.inflate(R.layout.fragment_payment_paylib_settings, container, false);
		// instantiation des éléments de la vue via leurs ids
		mCardLayout = (LinearLayout) view.findViewById(R.id.payment_paylib_settings_card_layout);
		mErrorTextView = (TextView) view.findViewById(R.id.payment_paylib_settings_error_textview);
		mErrorTextView.setVisibility(View.GONE);
		mIdentTvLabel = (TextView) view.findViewById(R.id.payment_ident_paylib_tv_ident);

		view.findViewById(R.id.payment_paylib_settings_how_btn).setOnClickListener(this);

		// le clic sur la réinitialisation du mot de passe
		view.findViewById(R.id.payment_paylib_settings_password_btn).setOnClickListener(this);
		// le clic sur le desactivation du portefeuille
		view.findViewById(R.id.payment_paylib_settings_deactivate_btn).setOnClickListener(this);
		// récupération des caractéristiques de portefeuille
		mPepsCartes = (CaracteristiquesPaylibEntity) getArguments().getSerializable("STRING_PEPS_WALLET");
		// bidding d'éditText
		mIdent = (EditText) view.findViewById(R.id.payment_ident_paylib_et_ident);
		mCardName = (TextView) view.findViewById(R.id.payment_paylib_settings_card_number_textview);
		// The services are recreated with each view so that their listeners write into the current
		// views.
		mVerifLoginPepsService = new VerifLoginPepsService(new ServiceListener() {
			
			@Override
			public void onServiceFinishWithSuccess(AbstractService request, Object result) {
				if (request instanceof VerifLoginPepsService) {
					// Only a response whose common status equals "ok" lets the update go on; the
					// loading dialog stays open until the update listener hides it.
					if (result instanceof VerifLoginPepsResponse && "ok".equals(((VerifLoginPepsResponse) result).getCommun().getStatut())) {
						mWalletUpdateService.commit();
					} else if (result instanceof ErrLoginVerifPepsLoginAlreadyExist) {
						mErrorTextView.setText(getString(R.string.payment_err_wallet_login_already_exist));
						mErrorTextView.setVisibility(View.VISIBLE);
						mIdentTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_label_error));
						hideLoadingDialog();
					} else {
						// Any other refusal is shown by the service's own popup.
						hideLoadingDialog();
					}
				}
			}
			
			@Override
			public void onServiceFinishWithException(AbstractService request, Exception exception) {
				hideLoadingDialog();
				// A technical failure of the check shows a generic error but leaves the label
				// colour unchanged.
				mErrorTextView.setText(R.string.payment_err_wallet_login_verif_peps_err_tech);
				mErrorTextView.setVisibility(View.VISIBLE);
			}
		});

		// permet de modifier l'identifiant
		mWalletUpdateService = new UpdateWalletService(new ServiceListener() {

			@Override
			public void onServiceFinishWithException(AbstractService request, Exception exception) {
				hideLoadingDialog();
			}

			@Override
			public void onServiceFinishWithSuccess(AbstractService request, Object result) {
				hideLoadingDialog();
				if (request instanceof UpdateWalletService) {

					// On "ok" a confirmation dialog is shown; pressing its OK button calls onOk,
					// which leaves this screen.
					if (result instanceof WalletResponse && "ok".equals(((WalletResponse) result).getCommun().getStatut())) {
						DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.payment_paylib_settings_fragment_ident_success), 0).show(getFragmentManager(), "dialog_fragment_paylib_settings_ident_confirm");

					} else if (result instanceof AbstractSGError) {
						mErrorTextView.setText(((AbstractSGError) result).message());
						mErrorTextView.setVisibility(View.VISIBLE);
						mIdentTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_label_error));
					}
				}
			}
		});

		// The fields are filled from the argument now; the characteristics request made in
		// onResume may redraw them.
		if (mPepsCartes != null) {
			initEditTexts();
		}
		mIdent.setOnEditorActionListener(this);
		// service de caracteristiques PEPS
		mCaracPepsService = new CaracteristiquesPaylibService(new ServiceListener() {

			@Override
			public void onServiceFinishWithException(AbstractService request, Exception exception) {
				// Results that arrive while the fragment is not resumed are dropped, so a paused
				// screen is not redrawn and its action-bar spinner is left alone.
				if (isResumed()) {
					hideLoadingActionBar();
				}
			}

			@Override
			public void onServiceFinishWithSuccess(AbstractService request, Object result) {
				if (isResumed()) {
					hideLoadingActionBar();
					if (result instanceof CaracteristiquesPaylibResponse) {
						mPepsCartes = ((CaracteristiquesPaylibResponse) result).getDonnees();
						initEditTexts();
					}
				}
			}
		}, false);

		return view;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Restores the no-op callbacks so the detached activity is no longer referenced.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// An unchanged login sends nothing. Without wallet data or a login, any login typed is new.
		if (mPepsCartes != null && mPepsCartes.getWallet() != null && mIdent.getText().toString().equals(mPepsCartes.getWallet().getLogin())) {
			return false;
		}

		// verifyEmail returns -1 for a valid address and otherwise a string resource id, which is
		// then shown as the error text.
		int errorFormMail = RegexHelper.verifyEmail(mIdent);

		// Requests go out only for the Done action with a valid address. An invalid address shows
		// its error on any editor action, and a valid address with another action does nothing.
		if (actionId == EditorInfo.IME_ACTION_DONE && errorFormMail == -1) {
			// On enleve l'erreur si elle est displayée precedement
			mIdentTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_btn_color_grey));
			mErrorTextView.setVisibility(View.GONE);

			// On enleve le focus AVANT de cacher...
			mIdent.clearFocus();
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mIdent.getWindowToken(), 0);

			// Both services get the same login before the check is committed, so the update sent
			// later carries the login that was checked.
			mWalletUpdateService.updateLogin(mIdent.getText().toString());


			mVerifLoginPepsService.updateLogin(mIdent.getText().toString());

			// on lance le service de vérification de l'identifiant
			showLoadingDialog();
			mVerifLoginPepsService.commit();

		} else if (errorFormMail != -1) {
			mErrorTextView.setText(getString(errorFormMail));
			mErrorTextView.setVisibility(View.VISIBLE);
			mIdentTvLabel.setTextColor(getResources().getColor(R.color.fragment_payment_ident_label_error));
		}
		// Returning false leaves the event to the default editor handling.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(getActivity().getString(R.string.payment_paylib_home_fragment_title));
		// Every resume fetches the characteristics again and shows the action-bar spinner until
		// the listener hides it.
		showLoadingActionBar();
		mCaracPepsService.commit();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Turns off the activity's indeterminate progress indicator. The host must be an
		// AbstractSgActivity, or the cast below fails.
		super.onViewCreated(view, savedInstanceState);
		((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);

	}

	@Override
	public void onOk(int dialogCode) {
		// Any dialog code pops this fragment off the back stack; the only dialog shown here is the
		// login-change confirmation.
		getFragmentManager().popBackStack();
	}

	@Override
	public void onCrossClicked(int dialogCode) {
		//Nothing
	}

	/**
	 * Les callBacks
	 */
	public interface Callbacks {

		/**
		 * Pour demarrer la vue de comment faire
		 */
		void onHowToRequest(CaracteristiquesPaylibEntity cartes);

		/**
		 * Pour demarrer la vue de reinitialisation du mot de passe de portefeuille
		 */
		void onReinitPassword();

		/**
		 * Pour demarrer les requette de cartes métiers
		 */
		void onCardRequest(CaracteristiquesPaylibEntity cartes);

		/**
		 * Pour desactiver le portefeuille
		 */
		void onDisableWallet();
	}
}
