package mobi.ixrito.mobile.lappli.gui.activities.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import util.AnalyticsKey;
import util.Navigator;
import util.DeviceStateChecker;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Collections;
import java.util.Map;

import paylib.PaylibManager;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PEnrollmentActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CharactButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.fragments.PassSecurityDiscoverPopup;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentDesactiveWalletFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibEnrollSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibMerchantFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibP2PDesactiveWalletFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibP2PDesactiveWalletSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibP2PDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPscDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentReinitPasswordFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.setting.SettingPaylibP2PFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PEnrollmentPhoneInfoFragment;
import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PAccount;

import eligibility.EligibilityCheckTask;
import eligibility.EligibilityResponse;
import resources.ResourceIds;
import dialogs.ExitDialogFragment;
import popup.DialogFactory;
import navigation.Analytics;
import navigation.NavigationRoute;
import bfi.lib.rest.service.AbstractService;
import enrollment.CaracteristicsResponse;
import access.P2PAccessPresenter;
import access.ResultCallBack;
import tracking.AnalyticsTracker;

public class PaymentHomeActivity extends AbstractMenuSgActivity implements
		PaymentHomeFragment.PaymentHomeFragmentCallbacks,
		PaymentPaylibDiscoverFragment.Callbacks,
		PassSecurityDiscoverPopup.Callbacks,
		PaymentPaylibMerchantFragment.Callbacks,
        mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPscDiscoverFragment.PaymentPscDiscoverCallBacks,
        SettingPaylibP2PFragment.Callbacks, PaymentDesactiveWalletFragment.Callbacks,
		PaymentPaylibP2PDesactiveWalletFragment.Callbacks,
        PaymentPaylibP2PDesactiveWalletSuccessFragment.Callbacks,
        PaymentReinitPasswordFragment.Callbacks,
		PaymentPaylibP2PDiscoverFragment.Callback,
        PaylibP2PEnrollmentPhoneInfoFragment.Callback,
        PopupV2DialogFragment.TwoButtonsDialogCallbacksV2, ResultCallBack,
        PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks
 {

	private String pendingMessage;
	private int requestCode;
    private boolean isRegistered;

    private P2PAccessPresenter p2pAccessPresenter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 101 with RESULT_OK queues a message. It is shown from onResume, which
		// Android runs after onActivityResult, once the activity is back in the foreground.
		if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {
			pendingMessage = getString(R.string.payment_paylib_settings_fragment_password_success);
			// Kept so onResume can pass it to the dialog it shows.
			this.requestCode = requestCode;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p2pAccessPresenter = new P2PAccessPresenter(this);
        if (savedInstanceState == null) {
            // Runs only on a fresh start, not when the activity is recreated from saved state.
            // Success and failure both lead to init(), so the home screen appears either way. Only
            // isRegistered differs between the two outcomes.
            disposableManager.a(PaylibManager.getInstance().checkRegistration()
                    .j(pe.a_2.b())
                    .f(xd.a_2.a())
                    .h(() -> {
                                // isRegistered is set only here and in onEligibilityFailed. Until
                                // one of them runs it keeps its default false, so every
                                // registration-gated action falls through to the
                                // PassSecurityDiscoverPopup.
                                PaymentHomeActivity.this.onEligibilityLoaded();
                            },
                            t -> PaymentHomeActivity.this.onEligibilityFailed(t))
            );
        }
        // This click event is tracked on every onCreate, including recreations, not only on a
        // fresh start.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(
                AnalyticsKey.AnalyticClickName.getName(),
                "ActivateUnregisteredPopinPaylib");
        writableMap.putString(
                AnalyticsKey.RouteName.getName(),
                "VirementsPAYLIBP2P");
        AnalyticsTracker.track(AnalyticsTracker.TrackEvent.trackClick, writableMap);
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // The home fragment is always placed first; at most one of the branches below then acts on
        // top of it. The launch-from-popup flag is checked first, then the eligibility response,
        // and the deactivation key only when neither is present.
        replaceMainFragment(new PaymentHomeFragment(), false, false);
        if (bundle != null && bundle.getSerializable("EXTRA_KEY_LAUNCH_DISCOVER_FROM_POPUP") != null) {
            showLoadingDialog();
            new EligibilityCheckTask(this, null, true).execute();
        } else if (bundle != null && bundle.getSerializable("EXTRA_KEY_ELIGIBILITY_RESPONSE") != null) {
            EligibilityResponse eligibilityResponse = (EligibilityResponse) bundle.getSerializable("EXTRA_KEY_ELIGIBILITY_RESPONSE");
            // A response without eligibility details is fetched again. The result arrives in
            // onServiceFinishWithSuccess, which opens the discover screen and hides the loading
            // dialog.
            if (eligibilityResponse != null && eligibilityResponse.getEligibility() != null) {
                // A null getIsP2P() also counts as not "O", so the discover screen opens in that
                // case too.
                if (!"O".equals(eligibilityResponse.getEligibility().getIsP2P())) {
                    onDiscoverPaylibP2P(eligibilityResponse);
                }
            } else {
                showLoadingDialog();
                new EligibilityCheckTask(this, null, true).execute();
            }
        } else if (bundle != null && bundle.containsKey("EXTRA_KEY_DEACTIVATE_IS_P2P_ENROLLED")) {
            onDisablePaylibClicked(bundle.getBoolean("EXTRA_KEY_DEACTIVATE_IS_P2P_ENROLLED"));
        }
    }

    private void onEligibilityLoaded() throws Exception {
        isRegistered = true;
        init();
    }

    private void onEligibilityFailed(Throwable e) throws Exception {
        isRegistered = false;
        init();
    }

	@Override
	public void onResume() {
		super.onResume();
		if (pendingMessage != null) {
			DialogFactory.newInstance(
			                                          null, pendingMessage, requestCode).show(
			                                                                            getSupportFragmentManager(),
			                                                                            DIALOG_FRAGMENT_SETTING);
			// Cleared so the message is shown once per result and not again on a later resume.
			pendingMessage = null;
		}
	}

	private void redirectToAppHce() {
        DeviceStateChecker.openHceApp(getApplicationContext());
	}

	@Override
	public void onDisablePaylibClicked(boolean isP2PEnrolled) {
		replaceMainFragment(
			PaymentPaylibP2PDesactiveWalletFragment.newInstance(isP2PEnrolled), true);
	}

	@Override
	public void onLaterClicked() {
		getSupportFragmentManager().a1();
	}

	@Override
	public void onCancelClicked() {
		// Finishing and starting a new instance gives a null savedInstanceState, so the
		// registration check and init() run again.
		finish();
		startActivity(new Intent(this, PaymentHomeActivity.class));
	}

    @Override
    public void onDesactiveWallet() {
        replaceMainFragment(new PaymentPaylibEnrollSuccessFragment(), true);
    }

    @Override
    public void onDesactiveWalletP2P() {
        replaceMainFragment(new PaymentPaylibP2PDesactiveWalletSuccessFragment(), true);
    }

    @Override
	public void showPassSecurityError(CharactButtonDialogFragment dialogFragment) {
		// forceShow is used with the class name as tag, unlike the simple-name tag used for the
		// other dialogs here.
		dialogFragment.forceShow(getSupportFragmentManager(), getClass().getName());
	}

    private void onNotRegisteredOOB() {
        showPopupFragment(new PassSecurityDiscoverPopup());
    }

    @Override
	public void onPaylibActivateRequest() {

	}

	@Override
	public void onPaylibActivateRequestMerchant() {

	}

	@Override
	public void onPassSecurityActivateRequest() {
		// The back route tells the security pass screen to return to the payment page; this
		// activity finishes right after.
		Map<String, String> dataLayer = Collections.singletonMap("nativeBackRoute", "PAYMENT_PAGE");
		Analytics.navigate(NavigationRoute.SecurityPassHome, dataLayer);
		finish();
	}

	@Override
	public void onPaylibValidateReinit() {
		getSupportFragmentManager().a1();
		DialogFactory.newInstance(
                null, getString(R.string.paylib_p2p_setting_reset_password_successfull), 0)
				.show(getSupportFragmentManager(), getClass().getSimpleName());
	}

	private static final String DIALOG_FRAGMENT_SETTING = "dialog_fragment_paylib_settings_confirm";

	@Override
	public void onOk(int action) {
		// Actions 3 and 4 open the security pass home and close this screen. Every other action
		// keeps the base class handling.
		if (action == 4 || action == 3){
			Map<String, String> dataLayer = Collections.singletonMap("nativeBackRoute", "PAYMENT_PAGE");
			Analytics.navigate(NavigationRoute.SecurityPassHome, dataLayer);
			finish();
		}else{
			super.onOk(action);
		}
	}

    @Override
    public void onPaylibHome() {
        Navigator.navigateTo(this, MainActivity.class);
    }

    @Override
	public void onPaylibRequest() {
        // Same gate as the other Paylib actions: without registration the pass security popup is
        // shown instead.
        if(isRegistered){
                startActivity(new Intent(this, PaymentPaylibHomeActivity.class));
            }else{
                onNotRegisteredOOB();
            }
    }

	@Override
	public void onPaylibPayment() {
		finish();
		// Same restart as onCancelClicked, which re-runs the registration check.
		startActivity(new Intent(this, PaymentHomeActivity.class));
	}

	/*****************************
	 * Paylib Payment *
	 *****************************/
	@Override
	public void onDiscoverPaylibPsc() {
        if(isRegistered){
                replaceMainFragment(new PaymentPscDiscoverFragment(), false);
            }else{
                onNotRegisteredOOB();
            }
	}

	@Override
	public void onPaylibPsc() {
        if(isRegistered){
            DeviceStateChecker.openHceApp(getApplicationContext());
        }else{
            onNotRegisteredOOB();
        }
	}

	@Override
	public void onRedirectToAppHce() {
        redirectToAppHce();
	}

	/*****************************
	 * Paylib P2P *
	 *****************************/
	@Override
    public void onDiscoverPaylibP2P(EligibilityResponse eligibilityResponse) {
        // Requires getEligibility() to be non-null. A null getIsEligibleVAD() gives true for the
        // second argument, the same as any value other than "O".
        replaceMainFragment(
                PaymentPaylibP2PDiscoverFragment.newInstance(eligibilityResponse, isRegistered),
                !"O".equals(eligibilityResponse.getEligibility().getIsEligibleVAD()));
    }

	@Override
	public void onPaylibP2PNewTransfer() {
        if(isRegistered){
            p2pAccessPresenter.startNewTransfer();
        }else{
            onNotRegisteredOOB();
        }
	}

    @Override
    public void onPaylibP2PHistory() {
        if(isRegistered){
            Intent historyIntent = new Intent(this, TransferHistoryActivity.class);
            Bundle historyIntentBundle = new Bundle();
            // Opens the history on the Paylib P2P tab rather than its default.
            historyIntentBundle.putSerializable(
                    "EXTRA_KEY_TAB_VIEW_INDICATOR",
                    TransferHistoryActivity.Tab.PAYLIBP2P);
            startActivity(
                    historyIntent.putExtras(historyIntentBundle));
        }else{
            onNotRegisteredOOB();
        }
    }

    @Override
    public void goToPaylibP2PHome() {
        startActivity(
                new Intent(PaymentHomeActivity.this,
                        PaylibP2PHomeActivity.class));
    }

	@Override
	public void onRedirectToPassSecuEnrollment(EligibilityResponse eligibilityResponse) {
        Map<String, String> dataLayer = Collections.singletonMap("nativeBackRoute", "PAYMENT_PAGE");
        Analytics.navigate(NavigationRoute.SecurityPassHome, dataLayer);
	}

	@Override
	public void onResetPasswordClicked(String title) {
		replaceMainFragment(PaymentReinitPasswordFragment.newInstance(title), true);
	}

	@Override
	public void onNotMyPhoneClicked() {
		Analytics.navigate(NavigationRoute.TelephoneSecuNonDeclare, null);
	}

	@Override
	public void onPassSecurity3DSOperations() {
        Analytics.navigate(NavigationRoute.SecurityPassTransactions, null);
	}

	@Override
	public void onDiscoverPassSecurity() {
        Map<String, String> dataLayer = Collections.singletonMap("mode", "activation");
        Analytics.navigate(NavigationRoute.SecurityPassDiscover, dataLayer);
	}

    @Override
    public void onRedirectToPaylibP2PEnrollment(EligibilityResponse eligibilityResponse) {
        // The third argument is true only when getIsVAD() is exactly "O". The fourth is true for
        // any getIsEligibleVAD() other than "O", including null.
        Intent intent = PaylibP2PEnrollmentActivity
                .createIntent(PaymentHomeActivity.this,
                        Boolean.FALSE, Boolean.valueOf("O".equals(eligibilityResponse.getEligibility().getIsVAD())),
                        !"O".equals(eligibilityResponse.getEligibility().getIsEligibleVAD()),
                        PaymentHomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void finishEnrollment(P2PAccount account, String phoneNumber, boolean cguExpired, CaracteristicsResponse caracteristicsResponse) {
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object result) {
        // Only an EligibilityResponse result opens the discover screen. The loading dialog is
        // hidden whatever the result type.
        if (result instanceof EligibilityResponse) {
            onDiscoverPaylibP2P((EligibilityResponse)result);
        }
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception exception) {
        // Failure only hides the loading dialog; no screen change or message follows.
        hideLoadingDialog();
    }

    @Override
	public void onSetting(SettingPaylibP2PFragment.EnrollmentStatus enrollmentStatus,
                          EligibilityResponse eligibilityResponse,
                          AbstractSgFragment targetFragment) {
        Fragment paylibSettingsFragment = SettingPaylibP2PFragment
                .newInstance(enrollmentStatus, eligibilityResponse);
        paylibSettingsFragment.setTargetFragment(targetFragment, 0);
        // The ANNUAIRE status opens settings even when not registered. Every other status requires
        // registration. The fragment built above is dropped when the popup is shown instead.
        if (!isRegistered && enrollmentStatus != SettingPaylibP2PFragment.EnrollmentStatus.ANNUAIRE) {
            onNotRegisteredOOB();
        }else{
            replaceMainFragment(paylibSettingsFragment, true, false);
        }
	}

    @Override
    public void onPopupLinkPressed() {

    }

    @Override
    public void onPopupButtonPressed() {
        // Starts a new instance without finishing this one.
        startActivity(new Intent(this, PaymentHomeActivity.class));
    }

    @Override
    public void onPopupV2ButtonPressed(String linkUrl, int actionType) {

    }

    @Override
    public void trackStatisticForPaylibP2PButtonClicked() {

    }

    @Override
    public void showEnrollP2PDialog(PopupButtonLinkDialogFragment dialogFragment) {
        dialogFragment.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onButtonClick(int type) {
        // Only the exit dialog's type closes the activity; other dialog types are ignored here.
        if (type == ResourceIds.idOf(ExitDialogFragment.class)) {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
