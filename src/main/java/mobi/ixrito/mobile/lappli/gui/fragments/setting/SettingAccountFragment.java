/*
 * Lets the user choose a favourite account and card, set low and high gauge thresholds and toggle
 * four display switches, then saves the choices to a remote service and to local preferences.
 * Loading is a strict chain. onResume commits ComptesService, its success commits
 * ListePrestaService, and that success commits RestitService. renderView runs once the accounts
 * and restit responses are stored. Spinner selections then pass through onItemSelected into
 * handleCartes, isEligibleOutstanding and the gauge computation. checkGaugeLimit validates the
 * threshold text on keyboard DONE, after a short typing delay and on save, and saving is possible
 * only after the chain has succeeded.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.setting;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.restit.ErrAbmPersoRestitErrAppliDesactivee;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.firstAccess.FirstAccessClientActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.setting.AccountLineAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.setting.CardLineAdapter;
import mobi.ixrito.mobile.lappli.gui.animations.HorizontalWiggleAnimation;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.ComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.ComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.entities.CartesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.entities.CompteEtCartesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.enregistrer.EnregistrerResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.enregistrer.EnregistrerService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.enregistrer.entities.FavoriteAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit.RestitDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit.RestitResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit.RestitService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.GroupeRoleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo.MeteoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte.OpeCompteService;

/**
 * Acts as its own listener for text, clicks, spinner selection, switch changes, service results
 * and dialog buttons, so all these callbacks share the fields below. Spinner and switch callbacks
 * fire for changes made in code as well as by the user, for instance when renderView calls
 * setSelection or setChecked.
 */
public class SettingAccountFragment extends AbstractSgFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, ServiceListener,
	PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks {

	private static final String TAG = SettingAccountFragment.class.getSimpleName();

	/**
	 * Bundle key under which onSaveInstanceState stores the entity built by
	 * getFavoriteAccountEntity; renderView reads it back and prefers it over the server favourite.
	 */
	private static final String ARG_FAV_ACCOUNT_ENTITY = "ARG_FAV_ACCOUNT_ENTITY";

	/**
	 * Passed to the invalid-limits dialog both as its request code and as the target-fragment
	 * request code; onPositiveAction pops the back stack only for this value.
	 */
	public static final int REQUEST_CODE_DIALOG_CANCEL_SETTING = 16;

	private RestitService mRestitService;

	private ListePrestaService mListePrestaService;

	/**
	 * Held from onCreateView until renderView, which runs only after the service chain ends, so
	 * restored values can be applied in place of the server's at that point.
	 */
	private Bundle mSavedInstanceState;

	/**
	 * Result of handleCompteEtCartes; it is false only when the accounts list is empty, and
	 * renderView then shows the no-account message instead of the form.
	 */
	protected boolean mIsAccountFound = false;

	/**
	 * Set by renderView from the restit reason and cleared there right before use; when true the
	 * first account is selected instead of the server favourite.
	 */
	private boolean isAccountHidden = false;

	/**
	 * Consumed by the first account selection in onItemSelected: while true, cards load without
	 * the server favourite so the first card is picked, and the flag is then cleared.
	 */
	private boolean isCardHidden = false;

	/**
	 * Becomes true only after renderView has run; it stops onResume from reloading and gates the
	 * save button in onClick.
	 */
	private boolean mIsServiceDoneWithSuccess = false;

	/**
	 * Limits the one-second delayed reveal of the card spinner in handleCartes to the first time
	 * cards are shown by this fragment instance.
	 */
	private boolean mAnimationHasBeenDone = false;

	/**
	 * Error constants
	 */
	public static final int GAUGE_ALL_IS_OK = 1;

	/**
	 * Codes returned by checkGaugeLimit; onClick maps each error code to a dialog title, and
	 * GAUGE_ERR_DEFAULT stands for text that does not parse as a whole number.
	 */
	public static final int GAUGE_ERR_DEFAULT = 2;

	public static final int GAUGE_ERR_MIN_MAX = 3;

	public static final int GAUGE_ERR_MIN = 4;

	public static final int GAUGE_ERR_MAX = 5;

	/**
	 * Returned when the minimum is greater than or equal to the maximum, equal values included,
	 * for example 50 and 50.
	 */
	public static final int GAUGE_ERR_MIN_HIGHER_MAX = 6;

	/**
	 * Returned when the minimum is below -99999 or the maximum above 99999.
	 */
	public static final int GAUGE_ERR_WRONG_LIMIT = 7;

	/**
	 * Text put in the maximum field when the restit data has no high threshold; hasUnsavedChanged
	 * compares against the same text.
	 */
	private static final String GAUGE_MAX_LIMIT_IF_NULL = "100";

	/**
	 * Text put in the minimum field when the restit data has no low threshold, also used by
	 * hasUnsavedChanged.
	 */
	private static final String GAUGE_MIN_LIMIT_IF_NULL = "0";

	private LinearLayout mLoaderLayout;

	private ProgressBar mLoader;

	private LinearLayout mMainLayout;

	private LinearLayout mMainJaugeLayout;

	private RelativeLayout mMinGaugeLayout;

	private RelativeLayout mMaxGaugeLayout;

	private EditText mEditTextMinLimit;

	private EditText mEditTextMaxLimit;

	private TextView mTvGaugeError;

	private Spinner mAccountSpinner;

	private Spinner mCardSpinner;

	private GaugeView mGaugeView;

	protected CompoundButton mCBOutstanding;

	protected CompoundButton mCBTransactionProcessing;

	protected CompoundButton mCBBalance;

	protected CompoundButton mCBLastTransaction;

	protected CompoundButton mCBShowGauge;

	private CompteEtCartesEntity mSelectedCompteEntity;

	private CartesEntity mSelectedCarteEntity;

	private RelativeLayout mOutstandingLayout;

	private RestitResponse mRestitResponse;

	private ComptesResponse mComptesResponse;

	private ListePrestaResponse mListePrestaResponse;

	/**
	 * Balance of the selected account or card as found by getBalanceForGauge; it stays 0.0 until a
	 * match is found and keeps its previous value when a later lookup finds none.
	 */
	private double mAccountBalance;

	/**
	 * Set by renderView: ADD when the restit reason is aucune_perso, UPD otherwise. It goes into
	 * each FavoriteAccountEntity built here and is null before renderView runs.
	 */
	private FavoriteAccountEntity.CodeAction mCodeAction;

	@Override
	@TargetApi (Build.VERSION_CODES.HONEYCOMB)
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Only binds views and listeners here; the data arrives later through the service chain
		// started in onResume.
		final View rootView = inflater.inflate(getLayoutResId(), container, false);
		mMainLayout = (LinearLayout) rootView.findViewById(R.id.fragment_setting_account_ll_main);
		mLoaderLayout = (LinearLayout) rootView.findViewById(R.id.fragment_setting_account_ll_loader);
		mLoader = (ProgressBar) rootView.findViewById(R.id.fragment_setting_account_progress_bar);
		mOutstandingLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_setting_account_rl_outstanding);

		mMainJaugeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_setting_account_ll_main_jauge);
		mMinGaugeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_setting_account_rl_gauge_min);
		mMaxGaugeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_setting_account_rl_gauge_max);

		mAccountSpinner = (Spinner) rootView.findViewById(R.id.fragment_setting_account_sp_account_list);
		mCardSpinner = (Spinner) rootView.findViewById(R.id.fragment_setting_account_sp_card_list);

		// Each setting row contains a view with the shared entry_setting_switch id, so the switch
		// is looked up inside its own row rather than from the root.
		mCBShowGauge = (CompoundButton) rootView.findViewById(R.id.fragment_setting_account_tb_show_gauge).findViewById(R.id.entry_setting_switch);

		mCBBalance = (CompoundButton) rootView.findViewById(R.id.fragment_setting_account_tb_balance).findViewById(R.id.entry_setting_switch);

		mCBLastTransaction = (CompoundButton) rootView.findViewById(R.id.fragment_setting_account_tb_last_transaction).findViewById(R.id.entry_setting_switch);

		mCBOutstanding = (CompoundButton) rootView.findViewById(R.id.fragment_setting_account_tb_outstanding).findViewById(R.id.entry_setting_switch);

		mCBTransactionProcessing = (CompoundButton) rootView.findViewById(R.id.fragment_setting_account_tb_transaction_processing).findViewById(R.id.entry_setting_switch);

		mEditTextMinLimit = (EditText) rootView.findViewById(R.id.fragment_setting_account_et_gauge_min_limit);
		mEditTextMaxLimit = (EditText) rootView.findViewById(R.id.fragment_setting_account_et_gauge_max_limit);

		mTvGaugeError = (TextView) rootView.findViewById(R.id.fragment_setting_account_tv_gauge_error);

		mGaugeView = (GaugeView) rootView.findViewById(R.id.fragment_setting_account_gauge);

		final Button saveButton = (Button) rootView.findViewById(R.id.fragment_setting_account_validate_button);

		// Removes the layout transition of the main container on API levels 11 to 15 only.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			ViewGroup container_setting_fragment_account = (ViewGroup) rootView.findViewById(R.id.fragment_setting_account_main_layout);
			container_setting_fragment_account.setLayoutTransition(null);
		}

		// Tapping anywhere in a limit row focuses that row's field and asks for the soft keyboard,
		// so the whole row acts as the input target.
		mMaxGaugeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditTextMaxLimit.requestFocusFromTouch();
				InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(mEditTextMaxLimit, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		mMinGaugeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditTextMinLimit.requestFocusFromTouch();
				InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(mEditTextMinLimit, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		saveButton.setOnClickListener(this);

		mCBShowGauge.setOnCheckedChangeListener(this);

		mCBBalance.setOnCheckedChangeListener(this);

		mCBTransactionProcessing.setOnCheckedChangeListener(this);

		mCBLastTransaction.setOnCheckedChangeListener(this);

		mCBOutstanding.setOnCheckedChangeListener(this);

		mAccountSpinner.setOnItemSelectedListener(this);

		mCardSpinner.setOnItemSelectedListener(this);

		mEditTextMinLimit.addTextChangedListener(this);

		mEditTextMaxLimit.addTextChangedListener(this);


		// On DONE the limits are validated; only when checkGaugeLimit accepts them is the keyboard
		// hidden and the gauge moved, using the balance already held in mAccountBalance rather
		// than a new lookup.
		mEditTextMinLimit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				boolean result = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					LogHelper.logInfo(TAG, "onEditorAction DONE check value for TextView");
					if (checkGaugeLimit() == GAUGE_ALL_IS_OK) {
						//hide keyboard
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEditTextMaxLimit.getWindowToken(), 0);
						// parseInt is reached only after checkGaugeLimit accepted both texts,
						// which bounds them between -99999 and 99999, so they fit an int.
						calculGaugePosition(Integer.parseInt(mEditTextMinLimit.getText().toString()),
							Integer.parseInt(mEditTextMaxLimit.getText().toString()), mAccountBalance);
					}
					// Returning true consumes DONE even when validation failed, so the platform's
					// default DONE handling does not run and the error stays on screen.
					result = true;
				}
				return result;
			}
		});

		// Same handling as the minimum field; any action other than DONE returns false and is left
		// to the platform.
		mEditTextMaxLimit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
			                              KeyEvent event) {
				boolean result = false;
				switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
						LogHelper.logInfo(TAG, "onEditorAction DONE check value for TextView");
						if (checkGaugeLimit() == GAUGE_ALL_IS_OK) {
							//hide keyboard
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mEditTextMaxLimit.getWindowToken(), 0);
							calculGaugePosition(Integer.parseInt(mEditTextMinLimit.getText().toString()),
								Integer.parseInt(mEditTextMaxLimit.getText().toString()), mAccountBalance);
						}
						result = true;
						break;

				}
				return result;
			}
		});

		// Loader shown and form hidden until renderView swaps them once the service chain
		// completes.
		mLoaderLayout.setVisibility(View.VISIBLE);
		mMainLayout.setVisibility(View.GONE);

		getActivity().setTitle(R.string.setting_account_fragment_title);

		// Only a non-null bundle is stored, so a later view creation without saved state does not
		// clear one kept earlier.
		if (savedInstanceState != null) {
			mSavedInstanceState = savedInstanceState;
		}

		return rootView;
	}


	/**
	 * Protected so a subclass can return another layout; onCreateView looks up the same view ids
	 * in whatever layout this returns.
	 */
	protected int getLayoutResId() {
		return R.layout.fragment_setting_account;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticHelper.generatePageTag(NavigationSectionEnum.PARAMETERS
			.getStatisticLevel2Index(), getString(R.string.stat_parametres_compte_favori_jauge));
		// The activity is wrapped in a weak reference for the rights check and cast to
		// AbstractSgActivity, so the host must be of that type.
		WeakReference<AbstractSgActivity> mAbstractSgActivityWeakRef = new WeakReference<AbstractSgActivity>(AbstractSgActivity.class.cast(getActivity()));

		// Without the SETTINGS right no service runs and the gauge theme is not set, so the loader
		// shown by onCreateView stays on screen.
		if (UserRightsHelper.hasRight(mAbstractSgActivityWeakRef,
			UserInfoHelper.RightsEnum.SETTINGS)) {

			// Starts the chain only while it has not yet succeeded, so coming back after a
			// successful load does not refetch, while a chain that failed is retried in full.
			if (!mIsServiceDoneWithSuccess) {
				final ComptesService accountService = new ComptesService(this);
				accountService.commit();
			}

			mGaugeView.setTheme(ThemeHelper.getCurrentTheme());
		}
	}

	/**
	 * Saves the current FavoriteAccountEntity and the switch states so they can be restored.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		FavoriteAccountEntity favoriteAccountEntity = null;

		// getFavoriteAccountEntity can throw runtime exception
		try {
			// getFavoriteAccountEntity dereferences mSelectedCompteEntity, which is null before
			// accounts are loaded or when none was found, hence the catch; in that case nothing is
			// saved and the next creation loads only from the server.
			favoriteAccountEntity = getFavoriteAccountEntity();
		} catch (Exception is_view_not_ready_yet) {
			LogHelper.logInfo("View is not loaded yet.");
		}

		if (favoriteAccountEntity != null) {
			outState.putParcelable(ARG_FAV_ACCOUNT_ENTITY, favoriteAccountEntity);

			// The four switch states use the same keys as saveSettingsPreferencesLocally, and
			// renderView reads them back under those keys; the gauge switch travels inside the
			// entity as its "1" or "0" value.
			outState.putBoolean("sgmobile_prefs_name_3_2",
				mCBTransactionProcessing.isChecked());
			outState.putBoolean("sgmobile_prefs_name_3_1",
				mCBBalance.isChecked());
			outState.putBoolean("sgmobile_prefs_name_3_3",
				mCBLastTransaction.isChecked());
			outState.putBoolean("sgmobile_prefs_name_3_0",
				mCBOutstanding.isChecked());
		}
	}

	/**
	 * Fills the account spinner and selects the account whose idPrestationTech equals the restit
	 * favourite, or else the first one. An empty list returns false and leaves the spinner
	 * untouched; a null restit entity or an empty favourite skips the search. Example: with
	 * accounts A, B, C, favourite B selects index 1 and returns at once, while favourite D selects
	 * index 0. The selection then reaches onItemSelected through the listener set in onCreateView,
	 * which loads the cards.
	 */
	private boolean handleCompteEtCartes(List<CompteEtCartesEntity> pCompteEtCartesEntities, RestitDonneesEntity pRestitDonneesEntity) {
		boolean result = false;

		if (!pCompteEtCartesEntities.isEmpty()) {
			mAccountSpinner.setVisibility(View.VISIBLE);
			mAccountSpinner.setAdapter(new AccountLineAdapter(getActivity(), pCompteEtCartesEntities));
			mAccountSpinner.setBackgroundResource(R.drawable.basic_spinner_gradient_selector);
			boolean isAccountSelected = false;
			if (pRestitDonneesEntity != null) {
				if (pRestitDonneesEntity.getIdPrestationTech() != null && !"".equals(pRestitDonneesEntity.getIdPrestationTech())) {
					for (int index = 0; index < pCompteEtCartesEntities.size(); index++) {
						CompteEtCartesEntity compteEtCartesEntity = pCompteEtCartesEntities.get(index);

						//we select the fav account if it exists
						if (compteEtCartesEntity.getIdPrestationTech().equals(pRestitDonneesEntity.getIdPrestationTech())) {
							isAccountSelected = true;
							mAccountSpinner.setSelection(index, true);
							mSelectedCompteEntity = compteEtCartesEntity;
							// Returning here skips the default-to-first step below.
							return true;
						}
					}
				}
			}
			if (!isAccountSelected) {
				mSelectedCompteEntity = pCompteEtCartesEntities.get(0);
				mAccountSpinner.setSelection(0, true);
			}
			result = true;
		}

		return result;
	}

	/**
	 * Fills the card spinner for the chosen account and sets mSelectedCarteEntity. A null or empty
	 * list hides the spinner and returns false, and onItemSelected then hides the outstanding row.
	 * A single card is selected and locked with the blocked background. With several cards, the
	 * card whose numeroCarteTech equals the restit favourite is chosen, otherwise the first.
	 */
	private boolean handleCartes(List<CartesEntity> pCartesEntities, RestitDonneesEntity pRestitDonneesEntity) {
		boolean result = false;

		if (pCartesEntities == null || pCartesEntities.isEmpty()) {
			LogHelper.logInfo(TAG, "No card found for this account");
			mCardSpinner.setVisibility(View.GONE);
		} else {
			// Only the first time cards appear is the spinner revealed one second later, through a
			// Handler on the calling thread's looper; later calls show it at once, and the adapter
			// and selection below are set immediately either way.
			if (!mAnimationHasBeenDone) {
				mAnimationHasBeenDone = true;
				//display card spinner with a delay the first time
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mCardSpinner.setVisibility(View.VISIBLE);
					}
				}, 1000);
			} else {
				mCardSpinner.setVisibility(View.VISIBLE);
			}

			mCardSpinner.setAdapter(new CardLineAdapter(getActivity(), pCartesEntities));
			// With a single card nothing is searched; the selection falls through to the default
			// below, index 0.
			if (pCartesEntities.size() == 1) {
				mCardSpinner.setBackgroundResource(R.drawable.basic_spinner_gradient_blocked);
				mCardSpinner.setEnabled(false);
			} else {
				mCardSpinner.setBackgroundResource(R.drawable.basic_spinner_gradient_selector);
				mCardSpinner.setEnabled(true);
				if (pRestitDonneesEntity != null) {
					if (pRestitDonneesEntity.getNumeroCarteTech() != null && !"".equals(pRestitDonneesEntity.getNumeroCarteTech())) {
						for (int index = 0; index < pCartesEntities.size(); index++) {
							CartesEntity cartesEntity = pCartesEntities.get(index);

							//we select the fav card if it exists
							if (cartesEntity.getNumeroCarteTech().equals(pRestitDonneesEntity.getNumeroCarteTech())) {
								mCardSpinner.setSelection(index);
								mSelectedCarteEntity = cartesEntity;
								// Returning here skips the default selection below.
								return true;
							}
						}


					} else {
						//no favorite card given, the first one is selected below
						LogHelper.logInfo(TAG, "No favorite card");
					}
				}
			}

			//default behaviour
			mCardSpinner.setSelection(0);
			// Reached for a single card, for a favourite that matches no card, for an empty
			// favourite and for a null restit entity.
			mSelectedCarteEntity = pCartesEntities.get(0);
			result = true;
		}

		return result;
	}

	/**
	 * True when any prestation in any role group has the selected card's numeroCarte as its numero
	 * and a detail view of DETAIL-CDD or DETAIL-CDD2. A null card gives false without reading the
	 * list. The match uses numeroCarte, not the technical number that selects the favourite card.
	 */
	private boolean isEligibleOutstanding(CartesEntity pSelectedCarteEntity, ListePrestaDonneesEntity pListePrestaResponse) {
		boolean result = false;
		if (pSelectedCarteEntity != null) {
			for (GroupeRoleEntity groupeRoleEntity : pListePrestaResponse.getGroupesRoles()) {
				for (PrestationEntity prestationEntity : groupeRoleEntity.getPrestations()) {
					if (prestationEntity.getNumero().equals(pSelectedCarteEntity.getNumeroCarte())
						&& ("DETAIL-CDD".equals(prestationEntity.getDetailVue()) || "DETAIL-CDD2".equals(prestationEntity.getDetailVue()))) {
						return true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Finds the balance in the list-presta data. It takes the first prestation, across role groups
	 * in order, whose idPrestaTech equals the selected account's, or whose numero equals the
	 * selected card's numeroCarte. The labelled break leaves both loops at that first match.
	 * Nothing runs when no account is selected or its id is null or empty. mListePrestaResponse
	 * must already be loaded.
	 */
	private void getBalanceForGauge() {
		if (mSelectedCompteEntity != null && mSelectedCompteEntity.getIdPrestationTech() != null && !"".equals(mSelectedCompteEntity.getIdPrestationTech())) {
			FOR :
			for (GroupeRoleEntity groupeRoleEntity : mListePrestaResponse.getDonnees().getGroupesRoles()) {
				for (PrestationEntity prestationEntity : groupeRoleEntity.getPrestations()) {
					if (mSelectedCompteEntity.getIdPrestationTech().equals(prestationEntity.getIdPrestaTech()) || (mSelectedCarteEntity != null && mSelectedCarteEntity.getNumeroCarte().equals(prestationEntity.getNumero()))) {
						mAccountBalance = prestationEntity.getSolde().toDoubleValue();
						LogHelper.logInfo("Find it selected account and retrieve his balance : " + mAccountBalance);
						break FOR;
					}
				}
			}
		}
	}

	/**
	 * Check if limits are valid.
	 *
	 * @return GAUGE_ALL_IS_OK if all limits are ok, one of the GAUGE_ERR_* codes otherwise
	 */
	public int checkGaugeLimit() {

		// retrieve string
		int returnCode = GAUGE_ALL_IS_OK;
		// Validation also drives the UI. An error shows its message, hides the gauge and wiggles
		// the rows at fault, while success resets both rows to white and shows the gauge again.
		// Checks run in a fixed order: empty fields, min parse, max parse, min lower bound, max
		// upper bound, then min below max. Only the first failure is reported.
		String errorMsg = null;
		String minLimit = mEditTextMinLimit.getText().toString();
		String maxLimit = mEditTextMaxLimit.getText().toString();
		boolean maxError = false;
		boolean minError = false;

		// Both fields empty gives GAUGE_ERR_MIN_MAX and flags both rows; only the minimum empty
		// gives GAUGE_ERR_MIN, only the maximum empty gives GAUGE_ERR_MAX.
		if ("".equals(minLimit) && "".equals(maxLimit)) {
			errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_define_min_max);
			returnCode = GAUGE_ERR_MIN_MAX;
			minError = true;
			maxError = true;
		} else if ("".equals(minLimit)) {
			minError = true;
			returnCode = GAUGE_ERR_MIN;
			errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_define_min);
		} else if ("".equals(maxLimit)) {
			errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_define_max);
			returnCode = GAUGE_ERR_MAX;
			maxError = true;
		} else {
			// check value
			Long minLimitValue = null;
			// A minimum such as "abc" yields GAUGE_ERR_DEFAULT, and the maximum is then not parsed
			// at all.
			try {
				minLimitValue = Long.parseLong(minLimit);
			} catch (NumberFormatException e) {
				errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_default);
				returnCode = GAUGE_ERR_DEFAULT;
				minError = true;
			}

			if (minLimitValue != null) {
				try {
					Long maxLimitValue = Long.parseLong(maxLimit);
					// Accepted values satisfy -99999 <= min < max <= 99999. A minimum above 99999
					// fails either the max bound or the order test, and a maximum below -99999
					// fails the order test. Example: min 200000 with max 300000 fails the max
					// bound; with max 1000 it fails the order test.
					if (minLimitValue < -99999) {
						errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_wrong);
						returnCode = GAUGE_ERR_WRONG_LIMIT;
						minError = true;
					} else if (maxLimitValue > 99999) {
						errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_wrong);
						returnCode = GAUGE_ERR_WRONG_LIMIT;
						maxError = true;
					} else if (minLimitValue >= maxLimitValue) {
						errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_min_lower_max);
						returnCode = GAUGE_ERR_MIN_HIGHER_MAX;
						minError = true;
					} else {
						returnCode = GAUGE_ALL_IS_OK;
					}
				} catch (NumberFormatException e) {
					errorMsg = getString(R.string.setting_account_fragment_gauge_limit_err_default);
					returnCode = GAUGE_ERR_DEFAULT;
					maxError = true;
				}
			}

		}

		// errorMsg is set on every error path and never on success, so this branch always agrees
		// with the returned code.
		if (errorMsg != null) {
			mTvGaugeError.setText(errorMsg);
			mTvGaugeError.setVisibility(View.VISIBLE);
			mGaugeView.setVisibility(View.INVISIBLE);

			if (minError && maxError) {
				animateGaugeLimitError(mMinGaugeLayout);
				animateGaugeLimitError(mMaxGaugeLayout);
			} else if (minError) {
				animateGaugeLimitError(mMinGaugeLayout);
				// The row not at fault is reset to white so an earlier error highlight on it does
				// not linger.
				mMaxGaugeLayout.setBackgroundColor(getResources().getColor(R.color.white));
			} else if (maxError) {
				animateGaugeLimitError(mMaxGaugeLayout);
				mMinGaugeLayout.setBackgroundColor(getResources().getColor(R.color.white));
			}
		} else {
			mMinGaugeLayout.setBackgroundColor(getResources().getColor(R.color.white));
			mMaxGaugeLayout.setBackgroundColor(getResources().getColor(R.color.white));

			mTvGaugeError.setVisibility(View.GONE);
			mGaugeView.setVisibility(View.VISIBLE);
		}
		return returnCode;
	}

	/**
	 * Gives the row the error edit-text background and starts a horizontal wiggle on it.
	 */
	private void animateGaugeLimitError(RelativeLayout v) {
		UiHelper.setBackgroundDrawable(v, R.drawable.simple_error_edit_text);
		new HorizontalWiggleAnimation(v).start();
	}

	/**
	 * Maps the balance to a percentage of the min-to-max span, computed in double so there is no
	 * integer truncation. Example: min 0, max 200, balance 50 gives 25; min -100, max 100, balance
	 * -50 gives 25. A balance outside the range gives a value below 0 or above 100, which is
	 * passed on unchanged.
	 */
	private void calculGaugePosition(long min, long max, double accountBalance) {
		float result = (float) (((accountBalance - min) / (max - min)) * 100);
		mGaugeView.setPercent(result);
	}

	/**
	 * Runs after each spinner selection. When both limit fields hold text it refreshes the balance
	 * for the new account or card and moves the gauge, without calling checkGaugeLimit.
	 */
	private void updateGauge() {
		if (!this.mEditTextMinLimit.getText().toString().isEmpty() && !this.mEditTextMaxLimit.getText().toString().isEmpty()) {
			getBalanceForGauge();
			calculGaugePosition(Integer.parseInt(mEditTextMinLimit.getText().toString()),
				Integer.parseInt(mEditTextMaxLimit.getText().toString()), mAccountBalance);
		}
	}

	/**
	 * Applies the loaded data once the chain has finished. The restit reason is read from the
	 * stored mRestitResponse; the only caller shown here passes that same object as
	 * pRestitResponse.
	 */
	protected void renderView(ComptesResponse pComptesResponse, RestitResponse pRestitResponse) {

		//We control the response from restit service
		String raison = mRestitResponse.getCommun().getRaison();
		mCodeAction = FavoriteAccountEntity.CodeAction.UPD;
		if (raison != null) {
			// aucune_perso switches to ADD; compte_masque and compte_carte_masque hide both
			// account and card; carte_masque hides only the card; identifiant_carte_inconnue and
			// any other value clear both flags; a null reason leaves the flags unchanged and keeps
			// UPD.
			switch (raison) {
				case "aucune_perso":
					//We will perform an add not an update
					mCodeAction = FavoriteAccountEntity.CodeAction.ADD;
					break;
				case "compte_masque":
					isAccountHidden = true;
					isCardHidden = true;
					break;
				case "carte_masque":
					isCardHidden = true;
					break;
				case "compte_carte_masque":
					isAccountHidden = true;
					isCardHidden = true;
					break;
				case "identifiant_carte_inconnue":
				default:
					isAccountHidden = false;
					isCardHidden = false;
					break;
			}
		}

		FavoriteAccountEntity favoriteAccountEntity = null;
		if (mSavedInstanceState != null) {
			favoriteAccountEntity = mSavedInstanceState.getParcelable(ARG_FAV_ACCOUNT_ENTITY);
		}
		// A hidden account makes the choice ignore the server favourite, so index 0 is selected;
		// the flag is cleared at once because it only affects this render.
		if (isAccountHidden) {
			isAccountHidden = false;
			mIsAccountFound = this.handleCompteEtCartes(pComptesResponse.getDonnees().getComptes(), null);
		} else {
			// After a recreation the saved favourite is written into the restit data, so
			// handleCompteEtCartes here and handleCartes in onItemSelected reselect the user's
			// earlier choice instead of the server value.
			if (favoriteAccountEntity != null) {
				pRestitResponse.getDonnees().setIdPrestationTech(favoriteAccountEntity.getIdPrestationTech());
				pRestitResponse.getDonnees().setNumeroCarteTech(favoriteAccountEntity.getNumeroCarteTech());
			}
			mIsAccountFound = this.handleCompteEtCartes(pComptesResponse.getDonnees().getComptes(), pRestitResponse.getDonnees());
		}

		if (!mIsAccountFound) {
			// Under FirstAccessClientActivity nothing is done here, so the loader layout stays
			// visible. Elsewhere the information text is shown and only the progress bar is
			// hidden, while the form stays gone.
			if (!(getActivity() instanceof FirstAccessClientActivity)) {
				mSelectedCompteEntity = null;
				//The manage of empty card is done when account was selected.
				if (getView() != null) {
					TextView tvInformation = (TextView) getView().findViewById(R.id.fragment_setting_account_tv_information);
					tvInformation.setText(getString(R.string.setting_account_fragment_no_account));
					tvInformation.setVisibility(View.VISIBLE);
				}
				mLoader.setVisibility(View.GONE);

			}
		} else {
			// Saved state takes precedence over server values and preferences: the gauge switch
			// follows the entity's "1" value and each of the four switches reads its saved
			// boolean, false when absent.
			if (favoriteAccountEntity != null) {
				//values restored from the saved instance state

				mCBShowGauge.setChecked(favoriteAccountEntity.getRestitPerso().equals("1"));
				this.mEditTextMinLimit.setText(favoriteAccountEntity.getSeuilBas());
				this.mEditTextMaxLimit.setText(favoriteAccountEntity.getSeuilHaut());

				mCBLastTransaction.setChecked(mSavedInstanceState.getBoolean("sgmobile_prefs_name_3_3"));
				mCBBalance.setChecked(mSavedInstanceState.getBoolean("sgmobile_prefs_name_3_1"));

				mCBOutstanding.setChecked(mSavedInstanceState.getBoolean("sgmobile_prefs_name_3_0"));
				mCBTransactionProcessing.setChecked(mSavedInstanceState.getBoolean("sgmobile_prefs_name_3_2"));
			} else {
				//values taken from the service response and the local preferences

				if (pRestitResponse.getDonnees().getSeuilBas() != null) {
					this.mEditTextMinLimit.setText(pRestitResponse.getDonnees().getSeuilBas().getValeur().toString());
				} else {
					this.mEditTextMinLimit.setText(GAUGE_MIN_LIMIT_IF_NULL);
				}

				if (pRestitResponse.getDonnees().getSeuilHaut() != null) {
					this.mEditTextMaxLimit.setText(pRestitResponse.getDonnees().getSeuilHaut().getValeur().toString());
				} else {
					this.mEditTextMaxLimit.setText(GAUGE_MAX_LIMIT_IF_NULL);
				}

				// gauge visibility :
				if (pRestitResponse.getDonnees().getRestitPerso() == 1) {
					this.mCBShowGauge.setChecked(true);
					getBalanceForGauge();
					calculGaugePosition(Integer.parseInt(mEditTextMinLimit.getText().toString()),
						Integer.parseInt(mEditTextMaxLimit.getText().toString()), mAccountBalance);
				} else {
					this.mCBShowGauge.setChecked(false);
				}

				// Each preference defaults to true when its key was never written, so a first
				// visit shows these four switches on.
				mCBLastTransaction.setChecked(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_3", true));
				mCBBalance.setChecked(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_1", true));

				mCBOutstanding.setChecked(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_0", true));
				mCBTransactionProcessing.setChecked(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_2", true));
			}
			// The form replaces the loader only when an account was found.
			mLoaderLayout.setVisibility(View.GONE);
			mMainLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the four switches under the same keys renderView reads. The gauge switch and
	 * thresholds are not stored here; they go to the server inside the entity.
	 */
	protected void saveSettingsPreferencesLocally() {
		SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_2",
			mCBTransactionProcessing.isChecked());
		SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_1",
			mCBBalance.isChecked());
		SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_3",
			mCBLastTransaction.isChecked());
		SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_0",
			mCBOutstanding.isChecked());
	}

	/**
	 * Each success starts the next service in the chain. Each service object is created once and
	 * reused on later runs. Results that arrive while the fragment is not added are dropped.
	 */
	@Override
	public void onServiceFinishWithSuccess(AbstractService absService, Object object) {
		if (isAdded()) {
			if (absService instanceof EnregistrerService) {
				if (object instanceof EnregistrerResponse) {
					// A save success invalidates the service cache for MeteoService and
					// OpeCompteService before leaving the screen.
					CacheHelper.getCacheManagerForService()
						.invalidateForAService(MeteoService.class);
					CacheHelper.getCacheManagerForService()
						.invalidateForAService(OpeCompteService.class);
					onChangesSaved();
				}
			} else if (absService instanceof ComptesService) {
				if (object instanceof ComptesResponse) {
					mComptesResponse = (ComptesResponse) object;
					if (mListePrestaService == null) {
						mListePrestaService = new ListePrestaService(SettingAccountFragment.this);
					}
					mListePrestaService.commit();
				}
			} else if (absService instanceof ListePrestaService) {
				if (object instanceof ListePrestaResponse) {
					mListePrestaResponse = (ListePrestaResponse) object;
					if (mRestitService == null) {
						mRestitService = new RestitService(SettingAccountFragment.this);
					}
					mRestitService.commit();
				}
			} else if (absService instanceof RestitService) {
				if (object instanceof RestitResponse) {
					mRestitResponse = (RestitResponse) object;
				} else if (object instanceof ErrAbmPersoRestitErrAppliDesactivee) {
					((ErrAbmPersoRestitErrAppliDesactivee) object).doBackGroundJob();
					((ErrAbmPersoRestitErrAppliDesactivee) object).doUI();
				}
			}

			// Join point of the chain: it tests both stored responses and that the list service
			// exists, then renders the form and marks the load as done.
			if (mComptesResponse != null && mRestitResponse != null && mListePrestaService!=null) {
				hideLoadingActionBar();
				renderView(mComptesResponse, mRestitResponse);
				mIsServiceDoneWithSuccess = true;
			}
		}
	}

	/**
	 * Leaves the screen by popping the back stack, then dismisses the loading dialog opened in
	 * onClick.
	 */
	protected void onChangesSaved() {
		getFragmentManager().popBackStack();
		hideLoadingDialog();
	}

	@Override
	public void onServiceFinishWithException(AbstractService absService, Exception e) {
		// Only the action bar loader and the loading dialog are hidden. The loader layout and
		// mIsServiceDoneWithSuccess stay as they are, so the next onResume starts the whole chain again.
		if (isAdded()) {
			hideLoadingActionBar();
			hideLoadingDialog();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// An account selection takes the account at that position in the comptes list, which also
		// backs the adapter, clears the card and reloads the cards. A card selection takes the
		// card from the current account's list and shows the outstanding row only for an eligible
		// card. Either case then refreshes the gauge.
		switch (parent.getId()) {
			case R.id.fragment_setting_account_sp_account_list:
				mAccountSpinner.setBackgroundResource(R.drawable.basic_spinner_gradient_selector);
				mSelectedCompteEntity = mComptesResponse.getDonnees().getComptes().get(position);
				mSelectedCarteEntity = null;
				if (isCardHidden) {
					isCardHidden = false;
					// While the card is flagged hidden, cards load without the server favourite so
					// the first one is selected; with no cards the outstanding row is hidden.
					if (mSelectedCompteEntity.getCartes() != null && mSelectedCompteEntity.getCartes().size() > 0) {
						handleCartes(mSelectedCompteEntity.getCartes(), null);
					} else {
						mOutstandingLayout.setVisibility(View.GONE);
						mSelectedCarteEntity = null;
					}
				} else {
					// A false return means the account has no cards, so there is no card to check
					// for the outstanding row.
					if (!this.handleCartes(mSelectedCompteEntity.getCartes(), mRestitResponse.getDonnees())) {
						mOutstandingLayout.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.fragment_setting_account_sp_card_list:
				mSelectedCarteEntity = mSelectedCompteEntity.getCartes().get(position);
				mOutstandingLayout.setVisibility(isEligibleOutstanding(mSelectedCarteEntity, mListePrestaResponse.getDonnees()) ? View.VISIBLE : View.GONE);
				break;
		}
		this.updateGauge();
	}

	/**
	 * Nothing to do; a spinner always keeps a selection once its adapter is filled here.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Nothing to do; validation runs from afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Nothing to do; validation runs from afterTextChanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Compares only the two threshold fields with the server values, not the switches or the
	 * spinner choices. When either server threshold is missing, the fields are compared with "0"
	 * and "100" instead, and without restit data the result is false. Example: server values
	 * printing as 10 and 500 with fields "10" and "600" give true.
	 */
	@Override
	public boolean hasUnsavedChanged() {
		boolean result = false;
		if (mRestitResponse != null && mRestitResponse.getDonnees() != null) {
			if (mRestitResponse.getDonnees().getSeuilBas() != null && mRestitResponse.getDonnees().getSeuilHaut() != null) {
				if (!mEditTextMinLimit.getText().toString().equals(mRestitResponse.getDonnees().getSeuilBas().getValeur().toString())
					|| !mEditTextMaxLimit.getText().toString().equals(mRestitResponse.getDonnees().getSeuilHaut().getValeur().toString())) {
					result = true;
				}
			} else if (!mEditTextMinLimit.getText().toString().equals(GAUGE_MIN_LIMIT_IF_NULL) || !mEditTextMaxLimit.getText().toString().equals(GAUGE_MAX_LIMIT_IF_NULL)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Every change starts its own 500 ms timer and earlier timers keep running, so typing "250"
	 * schedules three checks, each reading the fields as they are when it ends. setText in
	 * renderView also triggers this. The gauge moves only when isValid() and checkGaugeLimit both
	 * pass.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		/*
		 * Wait a little before checking the limits, so that the text
		 * is up to date when the check is done.
		 */

		new CountDownTimer(500, 500) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if (isValid() && checkGaugeLimit() == GAUGE_ALL_IS_OK) {
					calculGaugePosition(Integer.parseInt(mEditTextMinLimit.getText().toString()),
						Integer.parseInt(mEditTextMaxLimit.getText().toString()), mAccountBalance);
				}
			}
		}.start();
	}


	/**
	 * The gauge switch shows or hides the whole gauge block; any switch change, from the user or
	 * from setChecked in code, is then reported as a statistic.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (buttonView == mCBShowGauge) {
			if (isChecked) {
				mMainJaugeLayout.setVisibility(View.VISIBLE);
			} else {
				mMainJaugeLayout.setVisibility(View.GONE);
			}
		}
		setStatisticOnCheckedChanged(buttonView, isChecked);
	}

	/**
	 * Sends the show or hide click tag that belongs to whichever of the five switches changed;
	 * other buttons send nothing.
	 */
	protected void setStatisticOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (buttonView == mCBShowGauge) {
			if (isChecked) {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_jauge_afficher));
			} else {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_jauge_masquer));
			}
		} else if (buttonView == mCBBalance) {
			if (isChecked) {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_solde_afficher));
			} else {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_solde_masquer));
			}
		} else if (buttonView == mCBLastTransaction) {
			if (isChecked) {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_dernieres_operations_afficher));
			} else {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_dernieres_operations_masquer));
			}
		} else if (buttonView == mCBOutstanding) {
			if (isChecked) {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_encours_cb_afficher));
			} else {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_encours_cb_masquer));
			}
		} else if (buttonView == mCBTransactionProcessing) {
			if (isChecked) {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_operations_en_traitement_afficher));
			} else {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(),
					getString(R.string.stat_parametres_clic_operations_en_traitement_masquer));
			}
		}

	}


	/**
	 * Builds the entity used for the save and for rotation. It holds the action code, the selected
	 * account id, the raw text of both limits, the card's technical number or an empty string when
	 * no card is selected, and "1" or "0" for the gauge switch. mSelectedCompteEntity must be set,
	 * which is why onSaveInstanceState guards this call.
	 */
	protected FavoriteAccountEntity getFavoriteAccountEntity() {
		String numeroCarteTech = "";
		if (mSelectedCarteEntity != null) {
			numeroCarteTech = mSelectedCarteEntity.getNumeroCarteTech();
		}

		FavoriteAccountEntity favoriteAccountEntity = new FavoriteAccountEntity(mCodeAction, mSelectedCompteEntity.getIdPrestationTech(), mEditTextMinLimit.getText().toString(),
			mEditTextMaxLimit.getText().toString(), numeroCarteTech, mCBShowGauge.isChecked() ? "1" : "0");
		return favoriteAccountEntity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fragment_setting_account_validate_button:

				// Save does nothing until the load chain has succeeded.
				if (mIsServiceDoneWithSuccess) {
					int returnCode = checkGaugeLimit();
					if (returnCode == GAUGE_ALL_IS_OK) {

						showLoadingDialog();

						// Preferences are written before the remote save starts, so they are kept
						// even if that save then fails.
						saveSettingsPreferencesLocally();

						EnregistrerService enregistrerService = new EnregistrerService(this, getFavoriteAccountEntity());
						enregistrerService.commit();

					} else {
						// Invalid limits open a dialog titled after the failure. Its positive
						// button, labelled default_leave, leaves without saving through
						// onPositiveAction; the negative button and the cross do nothing, so the
						// user stays to correct the values.
						String popupTitle;
						if (returnCode == GAUGE_ERR_MIN) {
							popupTitle = getString(R.string.fragment_dialog_save_settings_title_min);
						} else if (returnCode == GAUGE_ERR_MAX) {
							popupTitle = getString(R.string.fragment_dialog_save_settings_title_max);
						} else if (returnCode == GAUGE_ERR_MIN_MAX) {
							popupTitle = getString(R.string.fragment_dialog_save_settings_title_min_max);
						} else if (returnCode == GAUGE_ERR_MIN_HIGHER_MAX) {
							popupTitle = getString(R.string.fragment_dialog_save_settings_title_min_higher_max);
						} else if (returnCode == GAUGE_ERR_WRONG_LIMIT) {
							popupTitle = getString(R.string.setting_account_fragment_gauge_limit_err_wrong);
						} else {
							popupTitle = getString(R.string.setting_account_fragment_gauge_limit_err_default);
						}
						PositiveNegativeDialogFragment pnDialog = DialogFragmentBuilder.buildPositiveNegativeDialog(
							null, popupTitle,
							R.string.default_leave, R.string.default_cancel,
							REQUEST_CODE_DIALOG_CANCEL_SETTING, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT, false,
							true);
						// Registers this fragment as the dialog's target under the same request
						// code that onPositiveAction checks.
						pnDialog.setTargetFragment(this, REQUEST_CODE_DIALOG_CANCEL_SETTING);
						pnDialog.show(getFragmentManager(), DialogFragmentBuilder.class.getSimpleName() + "_" + SettingActivity.class.getSimpleName());
					}
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Positive on the limits dialog discards the edits by popping the back stack.
	 */
	@Override
	public void onPositiveAction(int requestCode) {
		switch (requestCode) {
			case REQUEST_CODE_DIALOG_CANCEL_SETTING:
				getFragmentManager().popBackStack();
				break;
			default:
				break;
		}

	}

	/**
	 * Nothing to do; the user stays on the form to fix the limits.
	 */
	@Override
	public void onNegativeAction(int requestCode) {
	}

	/**
	 * Same as the negative button: the form stays open.
	 */
	@Override
	public void onCrossClicked(int requestCode) {
	}
}
