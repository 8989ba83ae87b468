/*
 * Runs an in-app payment validation requested by another app and sends the outcome back through
 * InappHelper. On a normal start it stores the caller's token and callback with the current time
 * in InAppDataRetriever, checks the callback and the token, and checks out-of-band enrolment. It
 * then calls PepsIdentificationActionService, whose transaction id opens PassPayFragment for the
 * user to accept or refuse. Boolean intent flags let the flow resume at the out-of-band check or
 * at validation, using data already stored. Every dialog carries a request code, and onOk,
 * onButtonAction, onDialogBackPressed and onButtonClick route on that code to an outcome.
 */
package mobi.ixrito.mobile.lappli.gui.activities.inapp;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.Calendar;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.pepsIdentificationAction.ErrPepsIdentificationActionErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.pepsIdentificationAction.ErrPepsIdentificationActionNoTransaction;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.pepsIdentificationAction.ErrPepsIdentificationActionWalletSuspended;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGNoNetworkConnection;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibDiscoverActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassEnrolmentActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.TwoButtonsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.inapp.InAppLoadingFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.persistence.internalStorage.inapp.InAppDataEntity;
import mobi.ixrito.mobile.lappli.persistence.internalStorage.inapp.InAppDataRetriever;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction.PepsIdentificationActionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction.PepsIdentificationActionService;

public class InappActivity extends AbstractMenuSgActivity implements ServiceListener,
        OkDialogFragment.OkDialogCallbacks,
        TwoButtonsDialogFragment.TwoButtonsDialogCallbacks,
        AbstractDialogFragment.AbstractDialogFragmentOptionalCallbacks,
        PassPayFragment.Callbacks {
    public static final String EXTRA_KEY_CALLBACK_PACKAGE = "mobi.ixrito.mobile.lappli.gui.activities.AppEntryActivity.callbackPackage";
    public static final String EXTRA_KEY_CALLBACK_ACTIVITY = "mobi.ixrito.mobile.lappli.gui.activities.AppEntryActivity.callbackActivity";
    public static final String EXTRA_KEY_TOKEN = "mobi.ixrito.mobile.lappli.gui.activities.AppEntryActivity.token";
    /**
     * onCreate checks the three boolean flags below in this order. The first one set to true
     * decides the path, and the rest are ignored.
     */
    public static final String EXTRA_KEY_MUST_START_AT_VALIDATION = "mustStartAtValidation";
    public static final String EXTRA_KEY_MUST_START_AT_CHECK_OOB = "mustStartAtCheckOOB";
    public static final String EXTRA_KEY_FROM_APP_ENTRY = "fromAppEntry";
    /**
     * These codes route the dialog callbacks below by value. Each must stay unique and must not
     * equal PassPayFragment's codes 10, 11 and 12 handled in onOk.
     */
    private static final int REQUEST_CODE_ERROR = 100;
    /**
     * The timeout dialog finishes with ERROR_TIMEOUT whether it is confirmed or dismissed with
     * back.
     */
    private static final int REQUEST_CODE_TIMEOUT = 101;
    private static final int REQUEST_CODE_SUCCESS_VALIDATION = 200;
    private static final int REQUEST_CODE_SUCCESS_REFUSAL = 201;
    private static final int REQUEST_CODE_BUTTON_CANCEL = 300;
    /**
     * The POPUP codes identify the two-button dialog itself and are used when it is dismissed with
     * back. The BUTTON codes identify the tapped button. buildTwoButtonsDialog takes the cancel
     * code, then the action code, then the popup code.
     */
    private static final int REQUEST_CODE_POPUP_ENROLL_OOB = 400;
    private static final int REQUEST_CODE_BUTTON_ENROLL_OOB = 401;
    private static final int REQUEST_CODE_BUTTON_ACTIVATE_PAYLIB = 501;
    private static final int REQUEST_CODE_POPUP_ACTIVATE_PAYLIB = 500;
    private static final int REQUEST_CODE_POPUP_SUSPENDED_WALLET = 600;
    private static final int REQUEST_CODE_BUTTON_CONTACT = 601;

    /**
     * This is set when validation starts, or recovered from the fragment manager on recreation. It
     * stays null before that, which onOk checks before retrying the PIN.
     */
    private PassPayFragment mPassPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle(getString(R.string.inapp_title));

        // Check first start
        if (savedInstanceState == null) {
            // On a fresh start the loading fragment is shown while the steps below run.
            replaceMainFragment(new InAppLoadingFragment(), false);
        } else {
            // On recreation only the PassPayFragment reference is restored before returning. The
            // flow is not restarted, so the service is not called a second time and the stored
            // data is not replaced.
            for (Object fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PassPayFragment) {
                    mPassPayFragment = (PassPayFragment) fragment;
                }
            }
            return;
        }

        // Get params
        String callbackPackage = null;
        String callbackActivity = null;
        String token = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra(EXTRA_KEY_MUST_START_AT_VALIDATION)
                    && getIntent().getBooleanExtra(EXTRA_KEY_MUST_START_AT_VALIDATION, false)) {
                // This path reuses the transaction id already stored in InAppDataRetriever, so it
                // needs an entity saved by an earlier pass.
                launchTransactionValidation(InAppDataRetriever.getInstance().getEntity().getSeaTransactionId());
                return;
            } else if (getIntent().hasExtra(EXTRA_KEY_MUST_START_AT_CHECK_OOB)
                    && getIntent().getBooleanExtra(EXTRA_KEY_MUST_START_AT_CHECK_OOB, false)) {
                checkOOBAndContinueKinematic();
                return;
            } else if (getIntent().hasExtra(EXTRA_KEY_FROM_APP_ENTRY)
                    && getIntent().getBooleanExtra(EXTRA_KEY_FROM_APP_ENTRY, false)) {
                // Start kinematic from AppEntry
                if (checkInAppTimestamp()) {
                    // A stored transaction id means identification already ran, so the flow skips
                    // straight to validation; otherwise it restarts at the out-of-band check.
                    if(InAppDataRetriever.getInstance().getEntity().getSeaTransactionId() != null) {
                        launchTransactionValidation(InAppDataRetriever.getInstance().getEntity().getSeaTransactionId());
                    } else {
                        checkOOBAndContinueKinematic();
                    }
                }
                return;
            } else {
                // Normal in app kinematic
                callbackPackage = getIntent().getStringExtra("mobi.ixrito.mobile.lappli.gui.activities.inapp.InAppEntryActivity.callbackPackage");
                callbackActivity = getIntent().getStringExtra("mobi.ixrito.mobile.lappli.gui.activities.inapp.InAppEntryActivity.callbackActivity");
                token = getIntent().getStringExtra("mobi.ixrito.mobile.lappli.gui.activities.inapp.InAppEntryActivity.token");
            }
        }

        // Save in memory
        InAppDataRetriever.getInstance().clearInAppDataFromMemory();
        InAppDataRetriever.getInstance().saveInAppData(new InAppDataEntity(token,
                callbackPackage,
                callbackActivity,
                new Timestamp(Calendar.getInstance().getTime().getTime())));

        checkInAppDataValidityAndContinueKinematic(token, callbackPackage, callbackActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean checkInAppTimestamp() {
        boolean isOk;
        // TIMESTAMP_OK returns true. TIMESTAMP_4_MINUTES_EXCEED shows the timeout dialog and falls
        // into default, so it returns false. Any other value returns false with no dialog.
        switch (InappHelper.getInAppTimestampExceed()) {
            case TIMESTAMP_OK:
                isOk = true;
                break;
            case TIMESTAMP_4_MINUTES_EXCEED:
                OkDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null,
                        getString(R.string.inapp_popup_error_timeout),
                        REQUEST_CODE_TIMEOUT);
                dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            default:
                isOk = false;
                break;
        }
        return isOk;
    }

    @Override
    protected NavigationSectionEnum getSection() {
        // The in-app flow sits in the payment section of the menu.
        return NavigationSectionEnum.PAYMENT;
    }

    private void checkInAppDataValidityAndContinueKinematic(String token, String callbackPackage, String callbackActivity) {
        // 1/ Check callback
        // 2/ Check token
        // 3/ Check OOB
        // 4/ Validation through PEPS
        if (InappHelper.isInAppCallbackValid(callbackPackage, callbackActivity)
                && InappHelper.isInAppTokenValid(token)) {
            // 3/ Check OOB
            checkOOBAndContinueKinematic();
        } else {
            OkDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.inapp_popup_generic_error), REQUEST_CODE_ERROR);
            dialog.forceShow(getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    private void checkOOBAndContinueKinematic() {
        // A user without out-of-band enrolment gets a cancel/activate prompt. Cancel ends the flow
        // as aborted; activate opens enrolment.
        if (!OOBSDK.getInstance().getCurrentStatus()) {
            TwoButtonsDialogFragment dialog = DialogFragmentBuilder.buildTwoButtonsDialog(
                    getString(R.string.inapp_title),
                    getString(R.string.inapp_popup_oob_not_enrolled_content),
                    R.string.inapp_popup_cancel_button_tittle,
                    R.string.inapp_popup_activate_button_tittle,
                    REQUEST_CODE_BUTTON_CANCEL,
                    REQUEST_CODE_BUTTON_ENROLL_OOB,
                    REQUEST_CODE_POPUP_ENROLL_OOB,
                    0,
                    DialogFragmentBuilder.STYLE_INFO,
                    false);
            dialog.forceShow(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            // 4/ Validation through PEPS
            new PepsIdentificationActionService(this, InAppDataRetriever.getInstance().getEntity().getToken()).commit();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object response) {
        // Only this service's results are handled. Success needs the expected response type and a
        // statut of "ok"; putting the literal first keeps a null statut from throwing.
        if (abstractService instanceof PepsIdentificationActionService) {
            if ((response instanceof PepsIdentificationActionResponse)
                    && "ok".equals(((PepsIdentificationActionResponse) response).getCommun().getStatut())) {
                String reason = ((PepsIdentificationActionResponse) response).getCommun().getRaison();
                // A "new_wallet" reason leads to a prompt to activate Paylib instead of
                // validation.
                if ("new_wallet".equals(reason)) {
                    TwoButtonsDialogFragment dialog = DialogFragmentBuilder.buildTwoButtonsDialog(
                            getString(R.string.inapp_title),
                            getString(R.string.inapp_popup_error_paylib_not_activated),
                            R.string.inapp_popup_cancel_button_tittle,
                            R.string.inapp_popup_activate_button_tittle,
                            REQUEST_CODE_BUTTON_CANCEL,
                            REQUEST_CODE_BUTTON_ACTIVATE_PAYLIB,
                            REQUEST_CODE_POPUP_ACTIVATE_PAYLIB,
                            0,
                            DialogFragmentBuilder.STYLE_INFO,
                            false);
                    dialog.forceShow(getSupportFragmentManager(), getClass().getSimpleName());
                } else {
                    // The transaction id is stored before validation starts, so a later start with
                    // the validation or app-entry flag can resume from it.
                    InAppDataRetriever.getInstance().setInAppTransactionId(((PepsIdentificationActionResponse) response).getDonnees().getSeaTransactionId());
                    launchTransactionValidation(((PepsIdentificationActionResponse) response).getDonnees().getSeaTransactionId());
                }
            } else if (response instanceof ErrPepsIdentificationActionNoTransaction) {
                // Error outcomes reach this method as response objects. The no-transaction error
                // shows its own message and, when closed, finishes with an error. A response
                // matching none of these branches shows nothing.
                OkDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, ((ErrPepsIdentificationActionNoTransaction) response).message(), REQUEST_CODE_ERROR);
                dialog.forceShow(getSupportFragmentManager(), getClass().getSimpleName());
            } else if (response instanceof ErrPepsIdentificationActionWalletSuspended) {
                TwoButtonsDialogFragment dialog = DialogFragmentBuilder.buildTwoButtonsDialog(
                        getString(R.string.inapp_title),
                        getString(R.string.inapp_error_suspended_wallet),
                        R.string.inapp_popup_cancel_button_tittle,
                        R.string.inapp_popup_contact_button_tittle,
                        REQUEST_CODE_BUTTON_CANCEL,
                        REQUEST_CODE_BUTTON_CONTACT,
                        REQUEST_CODE_POPUP_SUSPENDED_WALLET,
                        0,
                        DialogFragmentBuilder.STYLE_ALERT,
                        false);
                // A suspended wallet gets an alert offering a contact action instead of
                // validation.
                dialog.forceShow(getSupportFragmentManager(), getClass().getSimpleName());
            }

        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception exception) {
        // Any exception from a service ends the flow with the generic error code.
        finishWithError();
    }

    private void launchTransactionValidation(String transactionId) {
        Bundle bundle = new Bundle();
        // PassPayFragment reads the transaction to validate under this argument key. The new
        // instance replaces the main fragment, and a reference is kept for PIN retries.
        bundle.putString("ARG_TRANSACTION_ID", transactionId);
        mPassPayFragment = new PassPayFragment();
        mPassPayFragment.setArguments(bundle);
        replaceMainFragment(mPassPayFragment, false);
    }

    @Override
    public void onRefusalActionCompleted(String contextId) {
        // The OK button or a back press on this dialog returns TRANSACTION_REFUSED to the caller.
        OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(getString(R.string.inapp_title), getString(R.string.inapp_popup_success_refusal), REQUEST_CODE_SUCCESS_REFUSAL);
        dialog.forceShow(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onAcceptActionCompleted(String contextId) {
        // The OK button or a back press on this dialog returns SUCCESS to the caller.
        OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(getString(R.string.inapp_title), getString(R.string.inapp_popup_success_accept), REQUEST_CODE_SUCCESS_VALIDATION);
        dialog.forceShow(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void goBackToCurrentAddOfBeneficiary(AddBeneficiaryFragment.AddBeneficiaryOperationStatus status) {
    }

    @Override
    public void onFailActionCompleted(String seaErrorResponseCode) {
        // "97" maps to ERROR_TIMEOUT. Every other code, null included since the literal is
        // compared first, maps to the generic error.
        if ("97".equals(seaErrorResponseCode)) {
            finishWithTimeout();
        } else {
            // All other errors => generic error
            finishWithError();
        }
    }

    @Override
    public void onP2PAction(String p2pTransactionId, String confirmDate, String confirmHour, boolean isValidated) {
    }

    @Override
    public void onPaylibP2PConfirmationCompleted(String transferType, String startDate) {
    }

    private void finishWithValidationSuccess() {
        // Each finish helper maps one outcome to an InappHelper return code and passes this
        // activity through a WeakReference.
        InappHelper.finishInAppWithCode(new WeakReference<>(this), InappHelper.InAppReturnCodes.SUCCESS);
    }

    private void finishWithRefusalSuccess() {
        InappHelper.finishInAppWithCode(new WeakReference<>(this), InappHelper.InAppReturnCodes.TRANSACTION_REFUSED);
    }

    private void finishWithTimeout() {
        InappHelper.finishInAppWithCode(new WeakReference<>(this), InappHelper.InAppReturnCodes.ERROR_TIMEOUT);
    }

    private void finishWithError() {
        InappHelper.finishInAppWithError(new WeakReference<>(this));
    }

    @Override
    public void onOk(int requestCode) {
        // The base class handles the code first; any code not listed below is left to it alone.
        super.onOk(requestCode);
        switch (requestCode) {
            case PassPayFragment.REQUEST_CODE_ERROR:
            case PassPayFragment.REQUEST_CODE_THREE_WRONG_PIN:
            case REQUEST_CODE_ERROR:
                finishWithError();
                break;
            // A wrong PIN relaunches the virtual keyboard only if the validation fragment is
            // visible. Three wrong PINs instead end the flow with an error.
            case PassPayFragment.REQUEST_CODE_WRONG_PIN:
                // Retry entering code
                if (mPassPayFragment != null && mPassPayFragment.isVisible()) {
                    mPassPayFragment.launchVirtualKeyboardService();
                }
                break;
            case REQUEST_CODE_TIMEOUT:
                finishWithTimeout();
                break;

            case REQUEST_CODE_SUCCESS_VALIDATION:
                finishWithValidationSuccess();
                break;
            case REQUEST_CODE_SUCCESS_REFUSAL:
                finishWithRefusalSuccess();
                break;
        }
    }

    @Override
    public void onButtonAction(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_BUTTON_CANCEL:
                // Return cancel code
                InappHelper.finishInAppWithCode(new WeakReference<>(this), InappHelper.InAppReturnCodes.TRANSACTION_ABORTED);
                break;
            case REQUEST_CODE_BUTTON_ENROLL_OOB:
                // Launch security pass
                final Class<SecurityPassEnrolmentActivity> clazz = SecurityPassEnrolmentActivity.class;
                final Bundle bundle = new Bundle();
                // The enrolment screen starts with an empty bundle on a task cleared down to home,
                // and this activity finishes.
                startActivityWithClearTaskUntilHome(clazz, bundle);
                finish();
                break;
            case REQUEST_CODE_BUTTON_ACTIVATE_PAYLIB:
                // Launch wallet enrollment activity
                startActivityWithClearTaskUntilHome(PaymentPaylibDiscoverActivity.class);
                finish();
                break;
            case REQUEST_CODE_BUTTON_CONTACT:
                // The stored in-app data is dropped before the phone app opens with a fixed string
                // and the app returns to home.
                InAppDataRetriever.getInstance().clearInAppDataFromMemory();
                IntentShareHelper.openPhoneApp(InappActivity.this, "0000");
                startActivityWithClearTaskUntilHome(HomeActivity.class);
                break;
        }
    }

    @Override
    public void onDialogBackPressed(int requestCode) {
        switch (requestCode) {
            // Backing out of a two-button prompt is routed by its popup code and returns to home.
            // The result-only dialogs finish exactly as their OK buttons do in onOk.
            case REQUEST_CODE_POPUP_ACTIVATE_PAYLIB:
                // Go to home menu
                startActivityWithClearTaskUntilHome(HomeActivity.class);
                break;
            case REQUEST_CODE_POPUP_ENROLL_OOB:
                // Go to home menu
                startActivityWithClearTaskUntilHome(HomeActivity.class);
                break;
            case REQUEST_CODE_POPUP_SUSPENDED_WALLET:
                startActivityWithClearTaskUntilHome(HomeActivity.class);
                break;
            case REQUEST_CODE_TIMEOUT:
                finishWithTimeout();
                break;
            case REQUEST_CODE_SUCCESS_VALIDATION:
                finishWithValidationSuccess();
                break;
            case REQUEST_CODE_SUCCESS_REFUSAL:
                finishWithRefusalSuccess();
                break;
            case REQUEST_CODE_ERROR:
                finishWithError();
                break;
        }
    }

    @Override
    public void onButtonClick(int requestCode) {
        super.onButtonClick(requestCode);
        // After base handling, the error dialogs for no network, no transaction and technical
        // failure are matched by each error class's static request code, and any of them ends the
        // flow with the generic error.
        if ((requestCode == AbstractSGError.getStaticRequestCode(ErrSasSGNoNetworkConnection.class)
                || requestCode == AbstractSGError.getStaticRequestCode(ErrPepsIdentificationActionNoTransaction.class)
                || requestCode == AbstractSGError.getStaticRequestCode(ErrPepsIdentificationActionErrTech.class)
        )) {
            finishWithError();
        }
    }
}
