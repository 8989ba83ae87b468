/*
 * Runs a cross-app flow in which a client app asks this app for an activation and gets the outcome
 * back. On a fresh start, onCreate accepts the request only if the caller's package equals
 * DeviceStateChecker.getClientPackageName(), is signed by one certificate whose SHA-1 digest
 * matches the one expected for the current environment, and sends an RSA key with a 2048-bit
 * modulus. It then passes the key, device id, version and mode to HceInappHomeFragment. That
 * fragment's Listener callbacks show dialogs, open PassPayFragment to validate a transaction, or
 * end the flow. Both finish helpers reset the shared HceInappSession and send an intent with
 * action CROSS_APP_BACK to the client package, carrying EXTRA_RESULT. The dialog ids 101, 102,
 * 103, 201 and sessionCode are routed in onOk, onDialogBackPressed and onCrossClicked.
 */
package mobi.ixrito.mobile.lappli.gui.activities.hceInapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.payment.DeviceStateChecker;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibDiscoverActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.hceInapp.HceInappHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;
import mobi.ixrito.mobile.lappli.MainActivity;

import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobRevokedToken;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.hceInapp.HceInappSession;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.logout.LogoutService;

/**
 * Main Activity for HCE activation and Paylib management
 */
public class HceInappActivity extends AbstractSgActivity implements HceInappHomeFragment.Listener, PassPayFragment.Callbacks {

    /**
     * Dialog id of the revoked security pass error (its request code). The dialog handlers treat it
     * as a flow-ending dialog.
     */
    private static final int sessionCode = AbstractSGError.getStaticRequestCode(ErrOobRevokedToken.class);
    /**
     * Filled from the launch extras only on a fresh start and forwarded to the home fragment.
     * After a recreation they are not read again, so they keep their defaults (null and 0).
     */
    private String deviceId;
    private int version;
    private int mode;
    /**
     * The client's key, which must be RSA with a 2048-bit modulus. It is forwarded unchanged to
     * the home fragment.
     */
    private PublicKey publicKey;
    /**
     * Set when a transaction validation starts, or recovered from the fragment manager after a
     * recreation. onOk uses it to relaunch the keyboard after a wrong PIN.
     */
    private PassPayFragment passPayFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_handset_with_toolbar;
    }

    @Override
    public void setUpCustomActionBar() {
        super.setUpCustomActionBar();
    }

    @Override
    public void onBackPressed() {
        // Back never pops fragments here. It always ends the whole flow and reports
        // RESULT_CANCELED to the client.
        finishWithCode(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        setTitle(getString(R.string.inapp_title));

        // Fragments are added only on the first creation. After a recreation the fragment manager
        // restores them, and only references are recovered.
        if (savedInstanceState == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Both the key and the caller's package name are required. If either is missing,
                // the flow ends at once with code 10.
                if (getIntent().hasExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.publicKey")
                        && getIntent().hasExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.package_name")) {
                    publicKey = (PublicKey) getIntent().getSerializableExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.publicKey");
                    String hceClientPackageName = getIntent().getStringExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.package_name");

                    // Example: the package matches and its certificate digest matches, but the key
                    // modulus has 1024 bits, so the result is code 10. The return stops the home
                    // fragment from being added to an activity that is already finishing.
                    if (!isValidPackageSignature(hceClientPackageName)
                            || ((RSAPublicKey) publicKey).getModulus().bitLength() != 2048) {
                        finishWithCode(10);
                        return;
                    }
                } else {
                    finishWithCode(10);
                    return;
                }

                // These three extras are optional. If one is absent, its field keeps its default.
                if (getIntent().hasExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.deviceId")) {
                    deviceId = getIntent().getStringExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.deviceId");
                }
                if (getIntent().hasExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.version")) {
                    version = getIntent().getIntExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.version", -1);
                }
                if (getIntent().hasExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.mode")) {
                    mode = getIntent().getIntExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.mode", -1);
                }

                Fragment fragment = new HceInappHomeFragment();
                Bundle args = new Bundle();

                args.putSerializable("ARG_PUBLIC_KEY", publicKey);
                args.putString("ARG_DEVICE_ID", deviceId);
                // The version goes to the fragment as a string, so an absent version extra arrives
                // as "0".
                args.putString("ARG_VERSION", String.valueOf(version));
                args.putInt("ARG_MODE", mode);
                fragment.setArguments(args);
                replaceMainFragment(fragment, true);
            }
        } else {
            // Keeps a reference to a restored PassPayFragment so that the wrong-PIN retry in onOk
            // can still reach it. If there are several, the last one listed wins.
            for (Object fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PassPayFragment) {
                    passPayFragment = (PassPayFragment) fragment;
                }
            }
            returnToMainIfSameDevice();
        }
    }

    /**
     * Returns true only when the name equals the configured client package, the package is
     * installed, it has exactly one signer, and the SHA-1 of that signature's bytes equals
     * selectSignatureDigest(). A null name, a package that is not installed (signatures stays
     * null), more than one signer, or a different digest all give false.
     */
    private boolean isValidPackageSignature(String myPackName) {

        boolean isValid = false;

        if (myPackName != null && myPackName.equals(DeviceStateChecker.getClientPackageName())) {
            Signature[] signatures = null;
            byte[] hashedSign = null;

            try {
                PackageInfo info = getPackageManager().getPackageInfo(myPackName, PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (signatures != null) {
                // We expect one single signature in a package
                if (signatures.length == 1) {
                    byte[] signature = signatures[0].toByteArray();

                    try {
                        MessageDigest sha = MessageDigest.getInstance("SHA-1");
                        sha.update(signature);

                        hashedSign = sha.digest();
                    } catch (final NoSuchAlgorithmException e) {
                        return false;
                    }

                    // Arrays.equals compares the contents, so only a byte-for-byte match of the
                    // digest passes.
                    byte[] expectedHashedSign = selectSignatureDigest();

                    isValid = Arrays.equals(hashedSign, expectedHashedSign);
                }
            }
        }

        return isValid;
    }

    /**
     * Sends the activation results back to the client app. The keyboard data and its signature are
     * copied unchanged from the launch intent, and each is null when its extra is absent. The
     * session is reset first, so no state from this flow is left for the next request.
     */
    private void finishWithActivation(byte[] activationToken, byte[] aesKey, byte[] initVector, String clientID) {
        HceInappSession.getInstance().reset();

        byte[] i = null;
        byte[] signedI = null;
        if (getIntent() != null && getIntent().hasExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.keyboard")) {
            i = getIntent().getByteArrayExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.keyboard");
        }
        if (getIntent() != null && getIntent().hasExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.keyboard_signature")) {
            signedI = getIntent().getByteArrayExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.keyboard_signature");
        }

        LogHelper.logInfo(String.format(Locale.FRANCE, "Activity finished with code : %d, client id : %s",
                RESULT_OK, clientID));

        // The action is explicit and setPackage names the client, so only the client package can
        // receive these results.
        Intent returnIntent = new Intent("mobi.ixrito.mobile.hce.CROSS_APP_BACK");
        returnIntent.putExtra("mobi.ixrito.mobile.hce.EXTRA_ACTIVATION_TOKEN", activationToken);
        returnIntent.putExtra("mobi.ixrito.mobile.hce.EXTRA_AES_KEY", aesKey);
        returnIntent.putExtra("mobi.ixrito.mobile.hce.EXTRA_INIT_VECTOR", initVector);
        returnIntent.putExtra("mobi.ixrito.mobile.hce.SG_APP_IN_EXTRA_CLIENT_ID", clientID);
        returnIntent.putExtra("mobi.ixrito.mobile.hce.SG_APP_IN_EXTRA_KEYBOARD", i);
        returnIntent.putExtra("mobi.ixrito.mobile.hce.SG_APP_IN_EXTRA_KEYBOARD_SIGN", signedI);
        returnIntent.putExtra("mobi.ixrito.mobile.hce.EXTRA_RESULT", RESULT_OK);
        returnIntent.setPackage(DeviceStateChecker.getClientPackageName());

        // Stored only on success. returnToMainIfSameDevice later compares this value with the
        // device id of any new request.
        storeDeviceId();
        startActivityForResult(returnIntent, 301);

        finish();
    }

    /**
     * Ends the flow with a result code and no activation data. In this file, RESULT_CANCELED means
     * the user left, and 10 means a request that failed validation or ended on an error dialog.
     */
    private void finishWithCode(int code) {
        HceInappSession.getInstance().reset();
        LogHelper.logInfo(String.format(Locale.FRANCE, "Activity finished with code : %d",
                code));

        Intent returnIntent = new Intent("mobi.ixrito.mobile.hce.CROSS_APP_BACK");
        returnIntent.putExtra("mobi.ixrito.mobile.hce.EXTRA_RESULT", code);
        returnIntent.setPackage(DeviceStateChecker.getClientPackageName());

        startActivityForResult(returnIntent, 301);
        finish();
    }

    /**
     * Reads the extra from the intent rather than the deviceId field, so the right value is
     * written even after a recreation. It writes null if the extra is absent.
     */
    private void storeDeviceId() {
        SharedPreferencesHelper.putString("sgmobile_prefs_name_17", "sgmobile_prefs_name_17_0",
                getIntent().getStringExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.deviceId"));
    }

    @Override
    public void onP2PAction(String phoneNumber, String amount, String messageType, boolean instant) {
    }

    @Override
    public void onNotEligiblePsc() {
        // Id 103 marks a dialog that ends the flow. OK returns code 10, while back returns
        // RESULT_CANCELED.
        DialogFragmentBuilder.buildOkDialog(
                null,
                getString(R.string.inapp_popup_error_not_eligible_psc),
                0,
                103,
                0,
                DialogFragmentBuilder.STYLE_ALERT,
                false,
                true)
                .forceShow(getSupportFragmentManager(), getClass().getName());
    }

    @Override
    public void onNotRegisteredPaylib() {

        // Id 102: OK opens PaymentPaylibDiscoverActivity and keeps this activity open, while back
        // cancels the flow.
        DialogFragmentBuilder.buildCustomButtonInfoDialog(getString(R.string.inapp_title),
                getString(R.string.inapp_hce_popup_error_paylib_not_activated),
                R.string.inapp_popup_activate_button_tittle,
                102)
                .forceShow(getSupportFragmentManager(), getClass().getName());

    }

    @Override
    public void onNotRegisteredOOB() {
        // Id 101: OK opens SecurityPassHomeActivity and this activity stays open, while back
        // cancels the flow.
        DialogFragmentBuilder.buildCustomButtonInfoDialog(getString(R.string.fragment_pass_security_pass_secu),
                getString(R.string.fragment_pass_security_str_dsc),
                R.string.fragment_pass_security_str_discover,
                101)
                .forceShow(getSupportFragmentManager(), getClass().getName());

    }

    @Override
    public void onOkActivation(byte[] activationToken, byte[] aesKey, byte[] initVector, String clientId) {

        finishWithActivation(activationToken, aesKey, initVector, clientId);
    }

    @Override
    public void onNokActivation() {
        showTechnicalErrorPopup();
    }

    @Override
    public void onAcceptActionCompleted(String clientID) {
        // Restarts the home fragment directly at the activation step. Its arguments carry only
        // this flag, not the key or the device id.
        HceInappHomeFragment fragment = new HceInappHomeFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("ARG_SHOULD_START_AT_HCE_ACTIVATION",true);
        fragment.setArguments(arguments);

        replaceMainFragment(fragment, true);
    }

    @Override
    public void onRefusalActionCompleted(String clientID) {
        // Id 201: either OK or back ends the flow with RESULT_CANCELED.
        DialogFragmentBuilder.buildOkInfoDialog(getString(R.string.inapp_title), getString(R.string.inapp_popup_success_refusal), 201)
                .forceShow(getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onFailActionCompleted(String clientID) {

        // A failed action ends the flow with code 10 and no dialog.
        finishWithCode(10);
    }

    @Override
    public void onNoCard() {

        DialogFragmentBuilder.buildOkDialog(
                null,
                getString(R.string.inapp_popup_error_paylib_no_card),
                0,
                103,
                0,
                DialogFragmentBuilder.STYLE_ALERT,
                false,
                true)
                .forceShow(getSupportFragmentManager(), getClass().getName());

    }

    @Override
    public void onNoPrefCard() {


        DialogFragmentBuilder.buildOkDialog(
                null,
                getString(R.string.inapp_popup_error_no_pref_card),
                0,
                103,
                0,
                DialogFragmentBuilder.STYLE_ALERT,
                false,
                true)
                .forceShow(getSupportFragmentManager(), getClass().getName());

    }

    @Override
    public void onWalledSuspended() {
        DialogFragmentBuilder.buildOkDialog(
                null,
                getString(R.string.inapp_error_suspended_wallet),
                0,
                103,
                0,
                DialogFragmentBuilder.STYLE_ALERT,
                false,
                true)
                .forceShow(getSupportFragmentManager(), getClass().getName());
    }

    @Override
    public void onNoLogin() {
        DialogFragmentBuilder.buildOkDialog(
                null,
                getString(R.string.inapp_popup_error_no_login),
                0,
                103,
                0,
                DialogFragmentBuilder.STYLE_ALERT,
                false,
                true)
                .forceShow(getSupportFragmentManager(), getClass().getName());
    }

    @Override
    public void onLaunchTransactionValidation(String data) {

        // The security pass validates the transaction here; its end comes back through the
        // PassPayFragment callbacks.
        passPayFragment = new PassPayFragment();
        Bundle args = new Bundle();
        // The data string from the home fragment becomes the transaction id that PassPayFragment
        // validates.
        args.putString(PassPayFragment.ARG_TRANSACTION_ID, data);
        passPayFragment.setArguments(args);
        replaceMainFragment(passPayFragment, true);
    }

    @Override
    public void onCrossClicked(int dialogId) {

        // The cross on the revoked-token dialog cancels the whole flow. Crosses on other dialogs
        // keep the base behavior.
        if (dialogId == sessionCode) {

            finishWithCode(RESULT_CANCELED);
        } else {
            super.onCrossClicked(dialogId);
        }
    }

    @Override
    public void onDialogBackPressed(int dialogId) {
        // Back on any dialog owned by this activity cancels the flow. For id 103 this differs from
        // OK, which returns code 10.
        if (dialogId == 101
                || dialogId == 102
                || dialogId == 201
                || dialogId == 103
                || dialogId == sessionCode) {
            finishWithCode(RESULT_CANCELED);
        } else {
            super.onDialogBackPressed(dialogId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When request code 100 returns, the home screen is rebuilt from scratch with no
        // arguments.
        if(requestCode==100) {
            replaceMainFragment(new HceInappHomeFragment(), true);
        }
    }

    @Override
    public void onPaylibP2PConfirmationCompleted(String transactionId, String status) {
    }

    @Override
    public void onLogoutRequested() {
        // Starts a logout request. Both callbacks are empty, so neither success nor failure
        // changes this screen.
        new LogoutService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService serviceRequest,
                                                   Object result) {

            }

            @Override
            public void onServiceFinishWithException(AbstractService serviceRequest,
                                                     Exception exception) {

            }
        }).commit();
    }

    @Override
    public void onOk(int dialogId) {

        // Routes each dialog id to its action. Ids this activity does not know fall through to the
        // base class.
        if (dialogId == 101
        || dialogId == sessionCode) {
            // Opens the security pass screen on top and leaves this flow open.
            startActivity(new Intent(this, SecurityPassHomeActivity.class));
        } else if (dialogId == 102) {
            Intent intent = new Intent(this, PaymentPaylibDiscoverActivity.class);
            startActivity(intent);
        } else if (dialogId == 201) {
            finishWithCode(RESULT_CANCELED);
        } else if ((dialogId == 103) || dialogId == PassPayFragment.REQUEST_CODE_ERROR
                || dialogId == PassPayFragment.REQUEST_CODE_THREE_WRONG_PIN) {
            finishWithCode(10);

        } else if (dialogId == PassPayFragment.REQUEST_CODE_WRONG_PIN) {
            // The retry runs only while the pass fragment is on screen. Otherwise, OK on the
            // wrong-PIN dialog does nothing.
            if (passPayFragment != null && passPayFragment.isVisible()) {
                passPayFragment.launchVirtualKeyboardService();
            }

        } else {
            super.onOk(dialogId);
        }

    }

    /**
     * Returns the id written by storeDeviceId, or null if no activation has ever succeeded.
     */
    private String readStoredDeviceId() {
        return SharedPreferencesHelper.getString("sgmobile_prefs_name_17",
                "sgmobile_prefs_name_17_0", null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Return to the main screen if the stored device id matches this request
        returnToMainIfSameDevice();
    }

    /**
     * If a stored device id equals this request's device id, the user is sent to MainActivity and
     * this activity closes. When either value is null, nothing happens, because equals(null) is
     * false. It runs after a recreation and on every resume.
     */
    private void returnToMainIfSameDevice() {
        String storedDeviceId = readStoredDeviceId();
        String intentDeviceId = this.getIntent().getStringExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.deviceId");

        if (storedDeviceId != null && storedDeviceId.equals(intentDeviceId)) {
            //on force un retour page d'accueil
            Intent intent = new Intent(this, mobi.ixrito.mobile.lappli.MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Starts the flow in a new task and clears any existing task. The package name is put after
     * the extras, so it replaces any same-key value that came inside them.
     */
    public static void start(Context context, Bundle extras, String callingPackage) {
        // package name is not necessarily included in extras, but it will be used to check signature in onCreate
        context.startActivity(new Intent(context, HceInappActivity.class)
                .putExtras(extras)
                .putExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.package_name", callingPackage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
        );
    }

    /**
     * These are the expected SHA-1 digests of the client's signing certificate, one per
     * environment group. isValidPackageSignature compares them with the installed package's
     * signature.
     */
    private final static byte[] prodSignatureDigest = {47, 85, 83, 0, 115, -22, 17, -124, -71, 95, -108, -100, 95, 45, 103, 100, 79, -85, 109, 37};
    private final static byte[] preProdSignatureDigest = {69, 107, -30, 23, -106, -45, -31, -76, 67, -74, -92, 56, 25, -119, 54, 62, 31, 89, 111, 119};

    /**
     * Example: when Constants.ENV is PROD or a pre-prod environment, the prod digest is expected.
     * Any other environment expects the other digest.
     */
    private static byte[] selectSignatureDigest() {
        return Constants.ENV == SGEnvironment.PROD || Constants.ENV.isPreProd()
                ? prodSignatureDigest
                : preProdSignatureDigest;
    }

    @Override
    public void goBackToCurrentAddOfBeneficiary(AddBeneficiaryFragment.AddBeneficiaryOperationStatus
                                                        status) {

    }

    /**
     * Technical errors use the same dialog id 103 as the other blocking errors, so OK ends the
     * flow with code 10.
     */
    private void showTechnicalErrorPopup() {
        String myTitle = null;

        String myAdditionalText = getString(R.string.pass_security_err_tech);

        DialogFragmentBuilder.buildOkDialog(
                        myTitle,
                        myAdditionalText,
                        0,
                        103,
                        0,
                        DialogFragmentBuilder.STYLE_ALERT,
                        false,
                        true)
                .forceShow(getSupportFragmentManager(), getClass().getName());

    }
}
