package mobi.ixrito.mobile.lappli.gui.activities.securityPass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferEndConfirmationActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PConfirmFragmentNew;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPaySuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Display the activity of the securityPass payment process
 * 
 */
public class SecurityPassPayActivity extends AbstractMenuSgActivity implements OkDialogFragment.OkDialogCallbacks,
        PassPayFragment.Callbacks,
        PassPaySuccessFragment.Callbacks, PaylibP2PConfirmFragmentNew.PaylibP2PConfirmFragmentCallbackNew {

    // <editor-fold desc="Activity arguments constants">

    /**
     * Extra containing the id of the transaction to validate or refuse
     */
    public static final String EXTRA_TRANSACTION_ID = "EXTRA_TRANSACTION_ID";

    /**
     * Extra containing the validated status of the transaction
     */
    public static final String EXTRA_TRANSACTION_STATUS = "EXTRA_TRANSACTION_STATUS";

    // </editor-fold>

    /**
     * Fragments member
     */
    private PassPayFragment mPassPayFragment;

    /**
     * {@inheritDoc}
     */
    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.SECURITY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String transactionId = getIntent().getStringExtra(EXTRA_TRANSACTION_ID);

        // The fragment is built only on first creation. After recreation the fragment manager
        // restores it and mPassPayFragment is taken back from it.
        if (savedInstanceState == null) {

            Bundle args = getIntent().getExtras();

            // These keys are put on top of every extra of the launching intent. Re-putting the two
            // flags makes them present in the arguments, with false when the caller omitted them.
            args.putString("ARG_TRANSACTION_ID", transactionId);
            args.putBoolean("ARG_IS_P2P_TRANSACTION",getIntent().getBooleanExtra("ARG_IS_P2P_TRANSACTION", false));
            args.putBoolean("ARG_IS_ADD_BENEFICIARY",getIntent().getBooleanExtra("ARG_IS_ADD_BENEFICIARY", false));


            mPassPayFragment = new PassPayFragment();
            mPassPayFragment.setArguments(args);
            replaceMainFragment(mPassPayFragment, false);
        } else {
            for (Object fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PassPayFragment) {
                    mPassPayFragment = (PassPayFragment) fragment;
                }
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onOk(int requestCode) {
        // Code 11 relaunches the virtual keyboard only while the pay fragment is shown. Codes 10
        // and 12 close the activity, and any other code goes to the parent.
        switch (requestCode) {
            case PassPayFragment.REQUEST_CODE_WRONG_PIN:
                // Relaunch the virtual keyboard
                if (mPassPayFragment != null && mPassPayFragment.isVisible()) {
                    mPassPayFragment.launchVirtualKeyboardService();
                }
                break;
            case PassPayFragment.REQUEST_CODE_ERROR:
            case PassPayFragment.REQUEST_CODE_THREE_WRONG_PIN:
                finish();
                break;
            default:
                super.onOk(requestCode);
        }
    }

    /**
     * Start the success fragment after the refusal action
     * 
     * @param contextID Context ID of the case refused
     */
    @Override
    public void onRefusalActionCompleted(String contextID) {

        Bundle args = new Bundle();
        // The refusal and acceptance screens differ only by this status flag. Both pass the
        // context ID under the same key.
        args.putBoolean(EXTRA_TRANSACTION_STATUS, false);
        args.putString("EXTRA_CONTEXT_ID", contextID);

        PassPaySuccessFragment blocFragment = new PassPaySuccessFragment();
        blocFragment.setArguments(args);
        replaceMainFragment(blocFragment, false);
    }
    
    /**
     * Start the success fragment after the validation action
     * 
     * @param contextID Context ID of the case validated
     */
    @Override
    public void onAcceptActionCompleted(String contextID) {

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_TRANSACTION_STATUS, true);
        args.putString("EXTRA_CONTEXT_ID", contextID);

        PassPaySuccessFragment blocFragment = new PassPaySuccessFragment();
        blocFragment.setArguments(args);
        replaceMainFragment(blocFragment, false);
    }

    /**
     * Finish the current activity after the passPay process
     * 
     * @param addBeneficiaryOperationStatus status of the addBeneficiary operation
     */
    @Override
    public void goBackToCurrentAddOfBeneficiary(AddBeneficiaryFragment.AddBeneficiaryOperationStatus addBeneficiaryOperationStatus) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_RESULT_ADD_BENEFICIARY_STATUS", addBeneficiaryOperationStatus);
        // The result must be set before finish() so the caller receives the add-beneficiary
        // status.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailActionCompleted(String seaErrorResponseCode) {
        // The error code is not used, and any failure simply closes the activity.
        finish();
    }

    /**
     * On P2P Action completed
     * 
     * @param transactionId ID of the transaction
     * @param date Date of the transaction
     * @param hour Hour of the transaction
     * @param allowTransfer Flag for the next screen of confirmation
     */
    @Override
    public void onP2PAction(String transactionId, String date, String hour, boolean allowTransfer) {

        Bundle endConfirmationBundle = new Bundle();

        // common extras
        endConfirmationBundle.putSerializable("EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_TYPE_ENUM", TransferTypeEnum.P2P);
        // allowTransfer picks the confirmation mode: true gives NEW_VALIDATION and false gives
        // CANCELLATION.
        endConfirmationBundle.putSerializable("EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_USER_ACTION_ENUM", allowTransfer ? TransferUserAction.NEW_VALIDATION : TransferUserAction.CANCELLATION);

        // date and hour are concatenated and parsed as yyyyMMddHHmmss, so date must be 8 digits
        // and hour 6. For example "20000102" + "030405" gives "02/01/2000 - 03:04", and the
        // seconds are dropped. Locale.FRANCE keeps the output independent of the device locale.
        String transferConfirmationDateInAppFormat = DateHelper.parseStringDateToAnotherFormat(date + hour,
                "yyyyMMddHHmmss",
                "dd/MM/yyyy - HH:mm",
                Locale.FRANCE);

        endConfirmationBundle.putString("EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_ALLOWED_CANCELLABLE_DATE",
                transferConfirmationDateInAppFormat);

        endConfirmationBundle.putString("EXTRA_TRANSFER_END_CONFIRMATION_ACTIVITY_P2P_TRANSACTION_ID", transactionId);

        startActivityWithClearTaskUntilHome(TransferEndConfirmationActivity.class, endConfirmationBundle);

    }

    /**
     * A Paylib P2P transfer that the pass validated is sent: its confirmation shows how it reaches the recipient.
     */
    @Override
    public void onPaylibP2PConfirmationCompleted(String transferType, String startDate) {
        replaceMainFragment(PaylibP2PConfirmFragmentNew.newInstance(transferType, startDate), false);
    }

    /**
     * The sent Paylib P2P transfer's "new transfer" button: the Paylib P2P form again.
     */
    @Override
    public void doAnotherPaylibTransfer() {
        startActivityWithClearTaskUntilHome(PaylibP2PHomeActivity.class);
    }

    /**
     * The sent Paylib P2P transfer's home button.
     */
    @Override
    public void onGoHomePage() {
        goToHome();
    }

    /**
     * OnClick ButtonSecurityEnrollSuccess
     */
    @Override
    public void onClickButtonSecurityEnrollSuccess() {
        startActivityWithClearTaskUntilHome(SecurityPassHomeActivity.class);
    }

    /**
     * OnClick ButtonHomeEnrollSuccess
     */
    @Override
    public void onClickButtonHomeEnrollSuccess() {
        startActivityWithClearTaskUntilHome(HomeActivity.class);

    }

}
