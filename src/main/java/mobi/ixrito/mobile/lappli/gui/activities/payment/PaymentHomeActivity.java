/*
 * Hosts the payment home screen and routes the callbacks of its payment, Paylib P2P, security-pass
 * and dialog fragments to either fragment swaps or other activities. On first creation it asks
 * PaylibManager for a registration check off the main thread, and both the success and failure
 * paths set isRegistered and then run init, which shows the home fragment and may open a second
 * screen depending on the launch extras. Many actions read isRegistered: when it is false they
 * show the PassSecurityDiscoverPopup instead of going on. A password-change result is stored in
 * onActivityResult and shown as a dialog in the next onResume.
 */
package mobi.ixrito.mobile.lappli.gui.activities.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.payment.DeviceStateChecker;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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

import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.PepsErrIS;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassDiscoverActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassTabActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.DisposableHost;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.P2PAccessPresenter;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.operations.PassSecurityOperationsFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibService;
import bfi.lib.rest.service.AbstractService;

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
        PopupV2DialogFragment.TwoButtonsDialogCallbacksV2, DisposableHost,
        PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks
 {

	/**
	 * Message waiting to be shown once in onResume; null means nothing is pending, and onResume
	 * clears it after showing it.
	 */
	private String pendingMessage;
	/**
	 * Request code recorded together with pendingMessage and passed on to the info dialog built in
	 * onResume.
	 */
	private int requestCode;
    /**
     * Registration result from onCreate's check, saved and restored under
     * "STATE_KEY_IS_REGISTERED" so it survives recreation.
     */
    private boolean isRegistered;

    /**
     * Built in onCreate with this activity as its DisposableHost; only onPaylibP2PNewTransfer
     * starts it.
     */
    private P2PAccessPresenter p2pAccessPresenter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 101 queues the success message; Android
		// delivers results before onResume, so the dialog appears as soon as the activity comes
		// back.
		if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {
			pendingMessage = getString(R.string.payment_paylib_settings_fragment_password_success);
			this.requestCode = requestCode;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p2pAccessPresenter = new P2PAccessPresenter(this);
        // A restored state carries the saved flag, and the check below is skipped, so init does
        // not run again after recreation.
        if (savedInstanceState != null) {
            isRegistered = savedInstanceState.getBoolean("STATE_KEY_IS_REGISTERED", false);
        }
        if (savedInstanceState == null) {
            // The subscription is given to disposableManager, and both outcomes lead to init, so
            // the home fragment is shown whether or not the check succeeds.
            disposableManager.add(PaylibManager.getInstance().checkRegistration()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                                // isRegistered is set here and in onEligibilityFailed, and kept
                                // across recreation. Until one of them runs it keeps its default
                                // false, so every
                                // registration-gated action falls through to the
                                // PassSecurityDiscoverPopup.
                                PaymentHomeActivity.this.onEligibilityLoaded();
                            },
                            t -> PaymentHomeActivity.this.onEligibilityFailed(t))
            );
        }
        // The statistic tag is sent on every onCreate, including after recreation.
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("ActivateUnregisteredPopinPaylib"));
    }

    private void init() {
        // Launch extras are tried in a fixed order: the discover-from-popup flag wins over an
        // eligibility response, which wins over the deactivate flag.
        Bundle bundle = getIntent().getExtras();
        replaceMainFragment(new PaymentHomeFragment(), false, false);
        // The home first shows (its onResume pops what stands over it), then a link's screen goes over it.
        getSupportFragmentManager().executePendingTransactions();
        if (bundle != null && bundle.getSerializable("EXTRA_KEY_LAUNCH_DISCOVER_FROM_POPUP") != null) {
            showLoadingDialog();
            // Reloads eligibility; its answer comes back through onServiceFinishWithSuccess, which
            // opens the P2P discover screen, or onServiceFinishWithException, and both hide the
            // loading dialog.
            new EligibilitePaylibService(this, null, false, false, true).commit();
        } else if (bundle != null && bundle.getSerializable("EXTRA_KEY_ELIGIBILITY_RESPONSE") != null) {
            EligibilitePaylibResponse eligibilityResponse = (EligibilitePaylibResponse) bundle.getSerializable("EXTRA_KEY_ELIGIBILITY_RESPONSE");
            if (eligibilityResponse != null && eligibilityResponse.getDonnees() != null) {
                // When getIsP2P() is "O" nothing more opens; any other value, null included, opens
                // the P2P discover screen over the home.
                if (!"O".equals(eligibilityResponse.getDonnees().getIsP2P())) {
                    onDiscoverPaylibP2P(eligibilityResponse);
                }
            } else {
                showLoadingDialog();
                new EligibilitePaylibService(this, null, false, false, true).commit();
            }
        } else if (bundle != null && bundle.containsKey("EXTRA_KEY_DEACTIVATE_IS_P2P_ENROLLED")) {
            // containsKey is tested first because getBoolean would return false for a missing key
            // as well.
            onDisablePaylibClicked(bundle.getBoolean("EXTRA_KEY_DEACTIVATE_IS_P2P_ENROLLED"));
        }
    }

    private void onEligibilityLoaded() {
        // The flag is set before init, so a discover screen opened by init receives the result of
        // the check.
        isRegistered = true;
        init();
    }

    private void onEligibilityFailed(Throwable e) {
        isRegistered = false;
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must use the same key that onCreate reads back.
        outState.putBoolean("STATE_KEY_IS_REGISTERED", isRegistered);
    }

	@Override
	public void onResume() {
		super.onResume();
		if (pendingMessage != null) {
			// Shows the message queued by onActivityResult once, under the DIALOG_FRAGMENT_SETTING
			// tag.
			DialogFragmentBuilder.buildOkInfoDialog(
			                                          null, pendingMessage, requestCode).show(
			                                                                            getSupportFragmentManager(),
			                                                                            DIALOG_FRAGMENT_SETTING);
			pendingMessage = null;
		}
	}

	private void redirectToAppHce() {
        DeviceStateChecker.openAppHce(getApplicationContext());
	}

	@Override
	public void onDisablePaylibClicked(boolean isP2PEnrolled) {
		replaceMainFragment(
			PaymentPaylibP2PDesactiveWalletFragment.newInstance(isP2PEnrolled), true);
	}

	@Override
	public void onLaterClicked() {
		// Removes the screen on top of the back stack, returning to the one beneath it.
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onCancelClicked() {
		// Restarting with a fresh Intent gives the new instance no saved state and no extras, so
		// the registration check runs again and only the plain home fragment is shown.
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
		// forceShow is used here where the other dialogs in this activity use show.
		dialogFragment.forceShow(getSupportFragmentManager(), getClass().getName());
	}

    private void onNotRegisteredOOB() {
        // Shared fallback for every action that requires registration while isRegistered is false.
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
		// Security-pass enrollment replaces this screen, so going back from it does not return
		// here.
		startActivity(new Intent(this, SecurityPassHomeActivity.class));
		finish();
	}

	@Override
	public void onPaylibValidateReinit() {
		// Closes the reset-password screen first, so the success dialog appears over the screen
		// below it.
		getSupportFragmentManager().popBackStack();
		DialogFragmentBuilder.buildOkInfoDialog(
                null, getString(R.string.paylib_p2p_setting_reset_password_successfull), 0)
				.show(getSupportFragmentManager(), getClass().getSimpleName());
	}

	/**
	 * Fragment tag for the pending-message dialog shown in onResume.
	 */
	private static final String DIALOG_FRAGMENT_SETTING = "dialog_fragment_paylib_settings_confirm";

	@Override
	public void onOk(int action) {
		// Actions 3 and 4 send the user to the security-pass home and close this screen; any other
		// action goes to the parent class's handling.
		if (action == 4 || action == 3){
			startActivity(new Intent(this, SecurityPassHomeActivity.class));
			finish();
		}else{
			super.onOk(action);
		}
	}

    @Override
    public void onPaylibHome() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
	public void onPaylibRequest() {
        // Registration gate: a registered user goes to the Paylib home, otherwise the discover
        // popup is shown.
        if(isRegistered){
                startActivity(new Intent(this, PaymentPaylibHomeActivity.class));
            }else{
                onNotRegisteredOOB();
            }
    }

	@Override
	public void onPaylibPayment() {
		// Same restart as onCancelClicked: the new instance has no extras and reruns the
		// registration check.
		finish();
		startActivity(new Intent(this, PaymentHomeActivity.class));
	}

	/*****************************
	 * Paylib Payment *
	 *****************************/
	@Override
	public void onDiscoverPaylibPsc() {
        // Registered users see the PSC discover fragment; the false argument differs from the true
        // passed by the other fragment swaps made from callbacks.
        if(isRegistered){
                replaceMainFragment(new PaymentPscDiscoverFragment(), false);
            }else{
                onNotRegisteredOOB();
            }
	}

	@Override
	public void onPaylibPsc() {
        if(isRegistered){
            // Does the same as redirectToAppHce, but only after the registration gate.
            DeviceStateChecker.openAppHce(getApplicationContext());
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
    public void onDiscoverPaylibP2P(EligibilitePaylibResponse eligibilityResponse) {
        // Requires getDonnees() to be non-null. A null getIsEligibleVAD() gives true for the
        // second argument, the same as any value other than "O".
        replaceMainFragment(
                PaymentPaylibP2PDiscoverFragment.newInstance(eligibilityResponse, isRegistered),
                !"O".equals(eligibilityResponse.getDonnees().getIsEligibleVAD()));
    }

	@Override
	public void onPaylibP2PNewTransfer() {
        if(isRegistered){
            // The presenter decides where a new transfer leads; unregistered users get the popup
            // instead.
            p2pAccessPresenter.start();
        }else{
            onNotRegisteredOOB();
        }
	}

    @Override
    public void onPaylibP2PHistory() {
        if(isRegistered){
            // Opens transfer history with the PAYLIBP2P tab chosen through the
            // "EXTRA_KEY_TAB_VIEW_INDICATOR" extra.
            Intent historyIntent = new Intent(this, TransferHistoryActivity.class);
            Bundle historyIntentBundle = new Bundle();
            historyIntentBundle.putSerializable(
                    "EXTRA_KEY_TAB_VIEW_INDICATOR",
                    TransferHistoryActivity.TransferHistoryTab.PAYLIBP2P);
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
	public void onRedirectToPassSecuEnrollment(EligibilitePaylibResponse eligibilityResponse) {
        // Unlike onPassSecurityActivateRequest, this screen stays open beneath the security-pass
        // home.
        startActivity(new Intent(this, SecurityPassHomeActivity.class));
	}

	@Override
	public void onResetPasswordClicked(String title) {
		replaceMainFragment(PaymentReinitPasswordFragment.newInstance(title), true);
	}

	@Override
	public void onNotMyPhoneClicked() {
		// Opens the mail screen with the new-mail subsection flag set.
		startActivity(new Intent(this, MailActivity.class).putExtra(MailActivity.EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION, true));
	}

	@Override
	public void onPassSecurity3DSOperations() {
        // Opens the security-pass tabs on pending operations, filtered to 3DS payment operations.
        startActivity(new Intent(this, SecurityPassTabActivity.class)
                .putExtra(SecurityPassTabActivity.EXTRA_SELECTED_TAB, SecurityPassTabActivity.SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS)
                .putExtra(SecurityPassTabActivity.EXTRA_OPERATIONS_FILTER, PassSecurityOperationsFragment.OperationType.PAYMENT_3DS));
	}

	@Override
	public void onDiscoverPassSecurity() {
        startActivity(new Intent(this, SecurityPassDiscoverActivity.class));
	}

    @Override
    public void onRedirectToPaylibP2PEnrollment(EligibilitePaylibResponse eligibilityResponse) {
        // Requires getDonnees() to be non-null; for example isVAD "O" with isEligibleVAD "N"
        // passes TRUE and then true, and this activity's class is also passed.
        Intent intent = PaylibP2PEnrollmentActivity
                .createIntent(PaymentHomeActivity.this,
                        Boolean.FALSE, Boolean.valueOf("O".equals(eligibilityResponse.getDonnees().getIsVAD())),
                        !"O".equals(eligibilityResponse.getDonnees().getIsEligibleVAD()),
                        PaymentHomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void finishEnrollment(P2PAccount account, String phoneNumber, boolean cguExpired, CaracteristiquesPaylibResponse caracteristicsResponse) {
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object result) {
        // Only an eligibility response opens the P2P discover screen, and unlike init no isP2P
        // check is done here; the loading dialog is hidden whatever the result type.
        if (result instanceof EligibilitePaylibResponse) {
            onDiscoverPaylibP2P((EligibilitePaylibResponse)result);
        }
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception exception) {
        // Failure only closes the loading dialog, leaving the home fragment as it was.
        hideLoadingDialog();
    }

    @Override
	public void onSetting(SettingPaylibP2PFragment.EnrollmentStatus enrollmentStatus,
                          EligibilitePaylibResponse eligibilityResponse,
                          AbstractSgFragment targetFragment) {
        Fragment paylibSettingsFragment = SettingPaylibP2PFragment
                .newInstance(enrollmentStatus, eligibilityResponse);
        // Target fragment set so the settings fragment can refer back to the fragment that opened
        // it.
        paylibSettingsFragment.setTargetFragment(targetFragment, 0);
        // The ANNUAIRE status passes the gate even when unregistered; for every other status an
        // unregistered user gets the discover popup, and the fragment built above is dropped.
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
        // Starts a new instance of this activity without finishing the current one.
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
        // Shown with the class's simple name as the fragment tag.
        dialogFragment.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onButtonClick(int type) {
        // Finishes the activity only when the clicked type matches the request code registered for
        // PepsErrIS; other types are ignored.
        if (type == AbstractSGError.getStaticRequestCode(PepsErrIS.class)) {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
