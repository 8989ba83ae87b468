/*
 * Drives the security pass end to end against BankServer on the OOB port from resources. The tests
 * read and edit its JSON data files (securitypass.json, p2p.json, transfer.json) to set up or
 * check the server's state. setUp runs first: it routes each keyboard picture into mKeyboard,
 * clears the static dialog flag and uninstalls the device secrets, so every test enrols from
 * nothing. Services run through call(), PaylibManager jobs through result() or error(), and
 * screens through Robolectric, each step awaited. On the pay screen the code is typed by reading
 * the server's keyboard picture with KeyboardReader.
 */
package mobi.ixrito.mobile.lappli.services.oob;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import bankserver.BankReply;
import bankserver.BankServer;
import bfi.lib.rest.service.AbstractService;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkTransaction;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import mobi.ixrito.mobile.lappli.HostSetUp;
import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassDisableActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassEnrolmentActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassTabActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferAddBeneficiaryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.BetterVirtualKeyboardView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavaScriptHybridHandler;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement._components.OOBSeaEnrolmentHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getAuthentKeyAction.GetAuthentKeyService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction.GetChallengeKeyResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction.GetChallengeKeyResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction.GetChallengeKeyService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction.InitEnrolmentResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction.InitEnrolmentService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction.TestAuthenticationResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction.TestAuthenticationService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataService;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation.PaylibP2PValiderVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation.PaylibP2PValiderVirementService;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paylib.PaylibManager;
import rx.Observable;

import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The security pass jobs through the app's own device services and PaylibManager, against the
 * stand-in server: a device enrolled with the activation code its customer received, then an
 * operation it lists, validates (signed with its keys) and another it refuses; an operation that
 * is no longer waiting is refused by the server with its code; on the pay screen, the customer's
 * secret code validates, a wrong one is refused and the third blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPassJobsTest {

    /**
     * The customer id under which the server's data keeps activation codes, operations, P2P
     * transfers and beneficiaries; also the login id.
     */
    private static final String CUSTOMER = "12345678";

    /**
     * The customer's secret code, typed on every pay screen keyboard and given to logIn.
     */
    private static final String CODE = "142857";

    /**
     * The server set in setUp. loggedInWithPass replaces it with a fresh session, and every later
     * route and data read goes to the current one.
     */
    private BankServer mServer;

    /** Records the one answer a service gives its listener (and leaves aside a download's progress). */
    private static class Answer extends BankTestCalls.Answer implements GetAuthentKeyService.DownloadServiceListener {
        /**
         * Download progress is left aside; only the final answer or exception, recorded by
         * BankTestCalls.Answer, is read.
         */
        @Override
        public void onServiceDownloadWithSize(AbstractService service, int progression) {
        }
    }

    /** The last keyboard picture the server drew, as the pay screen gets it. */
    private final byte[][] mKeyboard = new byte[1][];

    @Before
    public void setUp() throws Exception {
        // The server bound to the port of the env_sas_oob_port resource; its routes stay in place
        // until reset is called on it.
        mServer = BankServer.shared(Integer.parseInt(SGContext.getContext().getString(R.string.env_sas_oob_port)));
        // The flag is static and so outlives a single test; here it starts false.
        AbstractDialogFragment.setsADialogIsShown(false);
        // Every keyboard the pay screen asks for is drawn for the request's cryptogramme and kept
        // in mKeyboard for typeCode. When no picture comes out, the route answers err_tech instead
        // of sending an empty image.
        mServer.route("/sec/vk/gen_ui", request -> {
            mKeyboard[0] = request.session().keyboardImage(request.param("cryptogramme"));
            return mKeyboard[0] == null ? BankReply.nok("err_tech") : BankReply.bytes("image/png", mKeyboard[0]);
        });
        // No secrets on the device means no enrolment, so each test that needs the pass must run
        // enrol() itself.
        OOBSDK.getInstance().uninstallSecrets();
    }

    @Test
    public void anEnrolledDeviceValidatesOneOperationAndRefusesAnother() throws Exception {
        enrol();
        assertTrue(OOBSDK.getInstance().getCurrentStatus());

        // PENDING with false lists the two waiting operations that the server's data holds for the
        // customer; their order gives first and second.
        SdkCommonResponse list = result(PaylibManager.getInstance().getTransactions(PaylibManager.TransactionStatus.PENDING, false));
        assertEquals(2, list.getSdkTransactionInfosList().size());
        SdkTransaction first = list.getSdkTransactionInfosList().get(0);
        SdkTransaction second = list.getSdkTransactionInfosList().get(1);

        // Accepting or refusing takes the id of the operation's first context, not the transaction
        // id, so the contexts are listed first.
        SdkCommonResponse contexts = result(PaylibManager.getInstance().getContextList(first.getTransactionId()));
        result(PaylibManager.getInstance().acceptTransaction(contexts.getSdkContextList().get(0).getContextId()));
        assertEquals("AUTH_DONE_OK", operation(first.getTransactionId()).path("transactionStatus").asText());

        contexts = result(PaylibManager.getInstance().getContextList(second.getTransactionId()));
        result(PaylibManager.getInstance().refuseTransaction(contexts.getSdkContextList().get(0).getContextId()));
        assertEquals("REFUSED", operation(second.getTransactionId()).path("transactionStatus").asText());

        list = result(PaylibManager.getInstance().getTransactions(PaylibManager.TransactionStatus.PENDING, false));
        assertEquals(0, list.getSdkTransactionInfosList().size());
        // A finished operation can no longer list contexts. The job fails with a
        // WTAServerException that carries the server's return code 93.
        Throwable done = error(PaylibManager.getInstance().getContextList(first.getTransactionId()));
        assertEquals("93", ((WTAServerException) done).getReturnCode());
    }

    @Test
    public void anOperationWhoseFinalizationTheServerFailsEndsWithItsCode() throws Exception {
        enrol();
        SdkTransaction first = result(PaylibManager.getInstance().getTransactions(PaylibManager.TransactionStatus.PENDING, false))
                .getSdkTransactionInfosList().get(0);
        SdkCommonResponse contexts = result(PaylibManager.getInstance().getContextList(first.getTransactionId()));
        // Only the finalization is rerouted: listing and contexts went through the usual routes.
        // The returnCode 81 of the answer must reach the caller as the exception's code.
        mServer.route("/eipengine/rest/oobDevice/finalizeAuthenticationAction", request -> BankReply.bytes(
                "application/json; charset=UTF-8", "{\"response\":{\"returnCode\":\"81\",\"returnLabel\":\"error\"}}".getBytes("UTF-8")));
        Throwable done = error(PaylibManager.getInstance().acceptTransaction(contexts.getSdkContextList().get(0).getContextId()));
        assertEquals("81", ((WTAServerException) done).getReturnCode());
    }


    @Test
    public void thePayScreenShowsTheOperationAndValidatesItWithTheTypedCode() throws Exception {
        enrol();
        Intent intent = new Intent(SGContext.getContext(), SecurityPassPayActivity.class)
                .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, "OP-20261216-0001");
        SecurityPassPayActivity screen = Robolectric.buildActivity(SecurityPassPayActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.fragment_pass_payment_title);
        // The title is empty until the screen has loaded the operation, then matches the server's
        // transactionTitle.
        await(() -> title.getText().length() > 0);
        assertEquals(operation("OP-20261216-0001").path("transactionTitle").asText(), title.getText().toString());

        // Accept shows the code keyboard, and the picture the server drew for it is what typeCode
        // reads.
        screen.findViewById(R.id.fragment_payment_pass_accept_button).performClick();
        typeCode(screen, "142857");

        // The validation goes through the server, so its status is awaited rather than checked
        // right away.
        await(() -> "AUTH_DONE_OK".equals(operation("OP-20261216-0001").path("transactionStatus").asText()));
        // the accepted operation's screen tells it
        await(() -> screen.findViewById(R.id.fragment_pass_pay_success_ok_tv));
        assertEquals("Votre opération a bien été validée.",
                ((TextView) screen.findViewById(R.id.fragment_pass_pay_success_ok_tv)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheThirdBlocksThePass() throws Exception {
        enrol();
        Intent intent = new Intent(SGContext.getContext(), SecurityPassPayActivity.class)
                .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, "OP-20261216-0001");
        SecurityPassPayActivity screen = Robolectric.buildActivity(SecurityPassPayActivity.class, intent).setup().get();
        // The accept button is clicked only once it is shown.
        View accept = screen.findViewById(R.id.fragment_payment_pass_accept_button);
        await(() -> accept.isShown());
        accept.performClick();

        // Two ordinary failures, then the blocking one, each found by its fragment tag. Every
        // wrong code leads to a new keyboard picture, which typeCode waits for.
        for (String dialog : new String[] {"code_pin_failed", "code_pin_failed", "three_code_pin_failed"}) {
            typeCode(screen, "000000");
            await(() -> screen.getSupportFragmentManager().findFragmentByTag(dialog));
            // the wrong code's dialog gives the keyboard again; the third ends the screen
            ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(dialog)).getDialog()
                    .findViewById(R.id.fragment_dialog_ok_btn).performClick();
        }

        // The blocked pass ends the screen, and the operation stays WAIT_CTX on the server,
        // neither accepted nor refused.
        assertTrue(screen.isFinishing());
        assertEquals("WAIT_CTX", operation("OP-20261216-0001").path("transactionStatus").asText());
    }

    /** Types the code on the pay screen's keyboard, read off the picture that the server drew, and confirms it. */
    private void typeCode(SecurityPassPayActivity screen, String code) throws Exception {
        View pin = screen.findViewById(R.id.fragment_pass_pay_detail_password_layout_parent);
        BetterVirtualKeyboardView keyboard = screen.findViewById(R.id.fragment_payment_pass_keyboard_layout);
        // the new keyboard is on the screen once the code typed before is cleared
        await(() -> pin.getVisibility() == View.VISIBLE && mKeyboard[0] != null && !keyboard.isPinComplete());
        // keysOfDigits gives each digit, 0 to 9, its key index on the picture. mKeyboard is then
        // cleared, so the next typeCode waits for a new picture instead of reusing this one.
        int[] keyOfDigit = KeyboardReader.keysOfDigits(mKeyboard[0]);
        mKeyboard[0] = null;
        // Keys sit five to a row, so an index is pressed as column index % 5 and row index / 5.
        // For example, index 7 is pressed as pressKey(2, 1).
        for (char digit : code.toCharArray())
            keyboard.pressKey(keyOfDigit[digit - '0'] % 5, keyOfDigit[digit - '0'] / 5);
        // Six digits fill the code; only then is confirm clicked.
        assertTrue(keyboard.isPinComplete());
        screen.findViewById(R.id.fragment_payment_pass_confirm_button).performClick();
    }


    @Test
    public void theTabScreenListsTheWaitingOperationsAndShowsTheTerminalName() throws Exception {
        enrol();
        ((ObjectNode) mServer.data("securitypass.json").get("devices").get(OOBSDK.getInstance().getCurrentIdentifier()))
                .put("terminalName", "Pixel de Ana");
        // The terminal name was written into the device's record in the server's data just above,
        // so the settings field can only show it by reading the server.
        Intent intent = new Intent(SGContext.getContext(), SecurityPassTabActivity.class).putExtra(
                SecurityPassTabActivity.EXTRA_SELECTED_TAB, SecurityPassTabActivity.SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS);
        SecurityPassTabActivity screen = Robolectric.buildActivity(SecurityPassTabActivity.class, intent).setup().get();

        ListView operations = screen.findViewById(R.id.fragment_pass_security_operations_listview);
        // The adapter exists and holds both waiting operations once the list has loaded.
        await(() -> operations.getAdapter() != null && operations.getAdapter().getCount() == 2);
        EditText name = screen.findViewById(R.id.fragment_pass_security_settings_edittext_name);
        await(() -> "Pixel de Ana".equals(name.getText().toString()));
    }

    @Test
    public void disablingThePassForgetsTheDeviceHereAndOnTheServer() throws Exception {
        enrol();
        String seaId = OOBSDK.getInstance().getCurrentIdentifier();
        SecurityPassDisableActivity screen = Robolectric.buildActivity(SecurityPassDisableActivity.class).setup().get();

        // The click removes the local identifier before it returns; the device's removal from the
        // server's data comes later and is awaited.
        screen.findViewById(R.id.fragment_pass_security_disable_button).performClick();

        assertNull(OOBSDK.getInstance().getCurrentIdentifier());
        await(() -> !mServer.data("securitypass.json").get("devices").has(seaId));
    }


    @Test
    public void theEnrolmentScreensEnrolTheDeviceWithTheCodeThatTheCustomerReceived() throws Exception {
        // Logged in with the customer's id and code but not enrolled, since setUp uninstalled the
        // secrets.
        KeyboardReader.logIn(CUSTOMER, "142857");
        // the discovery first: the customer's pass (not enrolled) and secure phone
        SecurityPassEnrolmentActivity screen = Robolectric.buildActivity(SecurityPassEnrolmentActivity.class).setup().get();
        View activate = screen.findViewById(R.id.fragment_pass_discover_activate_btn);
        // The activate button becomes enabled once the discovery has loaded.
        await(activate::isEnabled);
        activate.performClick();
        await(() -> screen.findViewById(R.id.pass_enroll1_edittext));
        ((EditText) screen.findViewById(R.id.pass_enroll1_edittext)).setText("Pixel de Ana");
        // The device name typed on the first step is sent with Next.
        screen.findViewById(R.id.fragment_pass_enroll1_button_next).performClick();

        await(() -> screen.findViewById(R.id.pass_enroll2_edittext));
        // The phone number comes masked except for its first two and last two digits.
        assertEquals("06 ** ** ** 78", ((TextView) screen.findViewById(R.id.fragment_pass_enroll2_phone_tv)).getText().toString());
        // The device already has an identifier after the first step, and the server's data keys
        // its record by it.
        String seaId = OOBSDK.getInstance().getCurrentIdentifier();
        screen.findViewById(R.id.fragment_pass_enroll2_button_next).performClick();
        View codeStep = screen.findViewById(R.id.fragment_pass_enroll2_layout_code);
        // The first Next on this step only shows the code field.
        await(() -> codeStep.getVisibility() == View.VISIBLE);
        // a wrong code is told on the screen
        ((EditText) screen.findViewById(R.id.pass_enroll2_edittext)).setText("ZZZ999");
        // ZZZ999 is not the code on the server, so the error text appears instead of the next
        // step.
        screen.findViewById(R.id.fragment_pass_enroll2_button_next).performClick();
        TextView wrong = screen.findViewById(R.id.fragment_pass_enroll2_code_error_tv);
        await(() -> wrong.isShown());
        assertTrue(wrong.getText().toString().startsWith("Code d'activation incorrect"));
        // The code the server generated for this device, read from its record as the customer
        // would receive it.
        String code = mServer.data("securitypass.json").get("devices").get(seaId).path("activationCode").path("code").asText();
        ((EditText) screen.findViewById(R.id.pass_enroll2_edittext)).setText(code);
        screen.findViewById(R.id.fragment_pass_enroll2_button_next).performClick();

        // Enrolment ends with the local status true and the server's record marked active.
        await(() -> OOBSDK.getInstance().getCurrentStatus());
        assertTrue(mServer.data("securitypass.json").get("devices").get(seaId).path("active").asBoolean());
    }

    @Test
    public void aRetryAfterAFailedEnrolmentOpenedOnItsFirstStepShowsTheFirstStepAgain() throws Exception {
        KeyboardReader.logIn(CUSTOMER, CODE);
        // Every initEnrolmentAction fails with err_tech, so the first step's Next leads to the
        // failure screen.
        mServer.route("/eipengine/rest/oobDevice/initEnrolmentAction", request -> BankReply.nok("err_tech"));
        try {
            // Opened straight on the activation request, which shows the first step without the
            // discovery.
            Intent intent = new Intent(SGContext.getContext(), SecurityPassEnrolmentActivity.class).putExtra(
                    SecurityPassEnrolmentActivity.EXTRA_PASS_REDIRECT_TO, SecurityPassEnrolmentActivity.RedirectEnum.PASS_ACTIVATE_REQUEST);
            SecurityPassEnrolmentActivity screen = Robolectric.buildActivity(SecurityPassEnrolmentActivity.class, intent).setup().get();
            await(() -> screen.findViewById(R.id.fragment_pass_enroll1_button_next));
            screen.findViewById(R.id.fragment_pass_enroll1_button_next).performClick();
            await(() -> screen.findViewById(R.id.fragment_pass_fail_button));

            // The failure screen's button brings the first step back, found again by its Next
            // button.
            screen.findViewById(R.id.fragment_pass_fail_button).performClick();
            await(() -> screen.findViewById(R.id.fragment_pass_enroll1_button_next));
        } finally {
            // Routes stay on the server, so the failing route is removed here whatever the
            // outcome.
            mServer.reset();
        }
    }

    @Test
    public void aP2PTransferValidatedOnThePayScreenMovesTheMoney() throws Exception {
        // The balance before the transfer, in hundredths: 20,00 later shows as 2000 less.
        long before = loggedInWithPass();
        TransferWrapperEntry form = transferForm("0611223344", "20,00");
        // P2PVirementService registers the transfer from the form and returns its id; the server's
        // data then holds it as the customer's first transfer.
        String id = ((P2PVirementResponse) call(l -> new P2PVirementService(l, new TransferWrapperP2PEntry(form, null)))).getDonnees().getIdVirement();
        // the recipient gives the account to credit (outside the app)
        ObjectNode transfer = (ObjectNode) mServer.data("p2p.json").get("transfers").get(CUSTOMER).get(0);
        transfer.put("statutVirement", "ACCEPTE");

        // the pay screen draws its keyboard through the pass's services (their own cookies), then confirms the transfer with it
        validateOnPayScreen(new Intent(SGContext.getContext(), SecurityPassPayActivity.class)
                .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, sendToPass(id, transfer.path("context").asText()))
                .putExtra(PassPayFragment.ARG_IS_P2P_TRANSACTION, true));

        // VALIDATED on the server, with the first account's balance down by 2000, that is 20,00.
        await(() -> "VALIDATED".equals(transfer.path("statutVirement").asText()));
        assertEquals(before - 2000, balance());
    }

    @Test
    public void aP2PTransferRefusedOnThePayScreenIsCancelled() throws Exception {
        long before = loggedInWithPass();
        TransferWrapperEntry form = transferForm("0611223344", "20,00");
        String id = ((P2PVirementResponse) call(l -> new P2PVirementService(l, new TransferWrapperP2PEntry(form, null)))).getDonnees().getIdVirement();
        ObjectNode transfer = (ObjectNode) mServer.data("p2p.json").get("transfers").get(CUSTOMER).get(0);
        transfer.put("statutVirement", "ACCEPTE");
        Intent intent = new Intent(SGContext.getContext(), SecurityPassPayActivity.class)
                .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, sendToPass(id, transfer.path("context").asText()))
                .putExtra(PassPayFragment.ARG_IS_P2P_TRANSACTION, true);
        SecurityPassPayActivity screen = Robolectric.buildActivity(SecurityPassPayActivity.class, intent).setup().get();
        View buttons = screen.findViewById(R.id.fragment_payment_pass_buttons_parent_layout);
        // Refuse is clicked once the buttons show, with no code typed.
        await(() -> buttons.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.fragment_payment_pass_refuse_button).performClick();

        // The transfer becomes ANNULE and the balance stays at its value before.
        await(() -> "ANNULE".equals(transfer.path("statutVirement").asText()));
        assertEquals(before, balance());
    }

    @Test
    public void aPaylibTransferValidatedOnThePayScreenShowsItsConfirmation() throws Exception {
        long before = loggedInWithPass();
        // PaylibP2PValiderVirementService registers the transfer; its response carries the id and
        // context that sendToPass needs.
        PaylibP2PValiderVirementResponse registered = (PaylibP2PValiderVirementResponse) call(l ->
                new PaylibP2PValiderVirementService(l, transferForm("06 11 22 33 44", "15,00")));

        SecurityPassPayActivity screen = validateOnPayScreen(new Intent(SGContext.getContext(), SecurityPassPayActivity.class)
                .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, sendToPass(registered.getDonnees().getIdVirement(), registered.getDonnees().getContexte()))
                .putExtra(PassPayFragment.ARG_IS_PAYLIBP2P_TRANSACTION, true));

        // After validation the screen shows its confirmation, and 15,00 has left the account as
        // 1500.
        await(() -> screen.findViewById(R.id.paylib_p2p_confirmation_message) != null);
        assertEquals(before - 1500, balance());
        // The home button starts MainActivity from the pay screen.
        screen.findViewById(R.id.fragment_paylib_p2p_home_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beneficiariesAddedOnTheBanksPageAndValidatedOnThePassJoinTheOneOffTransferForm() throws Exception {
        // Logged in with a pass; the returned balance is not needed here.
        loggedInWithPass();
        HostSetUp.trustTheStandIns(SGContext.getContext());
        // as the enrolment's success screen marks it
        UserInfoHelper.setEnrolledSecurityPass(UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue());
        // The hub screen from which the add-beneficiary screen is opened, for a result, once per
        // beneficiary.
        PaylibP2PAccessActivity hub = Robolectric.buildActivity(PaylibP2PAccessActivity.class).setup().get();
        String[][] added = {{"Paul Durand", "FR76 3000 6000 0112 3456 7890 189"}, {"Anke Weber", "DE89 3704 0044 0532 0130 00"}};
        for (String[] beneficiary : added) {
            hub.onAddRecipient();
            // The intent started for a result builds the page, and later carries the page's result
            // back to the hub.
            Intent add = shadowOf(hub).getNextStartedActivityForResult().intent;
            TransferAddBeneficiaryActivity page = Robolectric.buildActivity(TransferAddBeneficiaryActivity.class, add).setup().get();
            await(() -> page.findViewById(R.id.fragment_simple_webview));
            WebView webView = page.findViewById(R.id.fragment_simple_webview);
            // The page's JavaScript interface, registered as handlerJs, through which the test
            // calls the app as the page's script would.
            JavaScriptHybridHandler handlerJs = (JavaScriptHybridHandler) shadowOf(webView).getJavascriptInterface("handlerJs");
            // the screen opens the beneficiaries' page, whose link leads to the add-beneficiary form
            Matcher link = Pattern.compile("href=\"([^\"]+)\">Ajouter").matcher(BankTestCalls.pageAt(shadowOf(webView).getLastLoadedUrl(), null));
            assertTrue(link.find());
            // The link may be relative, so it is resolved against the URL of the page last loaded.
            String form = new URL(new URL(shadowOf(webView).getLastLoadedUrl()), link.group(1)).toString();
            // a wrong IBAN key gets the page's message and makes no operation
            int operations = mServer.data("securitypass.json").get("operations").get(CUSTOMER).size();
            // Only the last digit differs from the first beneficiary's IBAN. The operations count,
            // taken before, must not change.
            assertTrue(BankTestCalls.pageAt(form, "nom=Paul+Durand&iban=FR76+3000+6000+0112+3456+7890+188").contains("L'IBAN saisi n'est pas valide"));
            assertEquals(operations, mServer.data("securitypass.json").get("operations").get(CUSTOMER).size());

            // the page's script hands the operation of the sent form to the app, which opens the pass
            Matcher signature = Pattern.compile("\\{\"idTransaction\":\"[^\"]+\"\\}").matcher(BankTestCalls.pageAt(form, "nom=" + URLEncoder.encode(beneficiary[0], "UTF-8")
                    + "&iban=" + URLEncoder.encode(beneficiary[1], "UTF-8")));
            // The sent form's page holds the operation as {"idTransaction":...}. Handed to
            // signatureOOBV, it makes the page start the pass screen for a result.
            assertTrue(signature.find());
            handlerJs.callFromJavaScript("signatureOOBV", signature.group());
            Intent pass = shadowOf(page).getNextStartedActivityForResult().intent;
            // Validated with the customer's code. Once the pay screen is finishing, its result
            // goes back to the page.
            SecurityPassPayActivity screen = validateOnPayScreen(pass);
            await(screen::isFinishing);
            shadowOf(page).receiveResult(pass, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            // retourSaisieVirement ends the page with EXTRA_RESULT_ADD_BENEFICIARY_COMPLETED set,
            // and that result goes back to the hub.
            handlerJs.callFromJavaScript("retourSaisieVirement", "{}");
            assertTrue(page.isFinishing());
            assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("EXTRA_RESULT_ADD_BENEFICIARY_COMPLETED", false));
            shadowOf(hub).receiveResult(add, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        }

        // The one-off form (PON) on account CC0001, whose recipient spinner should now list both
        // beneficiaries.
        Intent intent = new Intent(SGContext.getContext(), PaylibP2PAccessActivity.class)
                .putExtra("EXTRA_TRANSFER_FORM_TYPE_ENUM", TransferTypeEnum.PON).putExtra("EXTRA_TRANSFER_FORM_ACCOUNT_ID", "CC0001");
        PaylibP2PAccessActivity form = Robolectric.buildActivity(PaylibP2PAccessActivity.class, intent).setup().get();
        List<String> listed = new ArrayList<>();
        // The spinner's models are read on every poll until at least one account entity turns up.
        // Each entity is kept as libelle and numero joined by a space.
        await(() -> {
            CustomAccountSpinnerView recipients = form.findViewById(R.id.fragment_transfer_form_spinner_recipient);
            if (recipients != null && recipients.getModelList() != null)
                for (Object recipient : recipients.getModelList())
                    if (recipient instanceof CommonTransferAccountEntity)
                        listed.add(((CommonTransferAccountEntity) recipient).getLibelle() + " " + ((CommonTransferAccountEntity) recipient).getNumero());
            return !listed.isEmpty();
        });
        List<String> kept = new ArrayList<>();
        // The server's own beneficiaries for the customer, joined the same way, to show the
        // additions were kept there too.
        for (JsonNode beneficiary : mServer.data("transfer.json").get("beneficiaries").get(CUSTOMER))
            kept.add(beneficiary.path("libelle").asText() + " " + beneficiary.path("numero").asText());
        for (String[] beneficiary : added) {
            // The failure message shows the whole list read.
            assertTrue(listed.toString(), listed.contains(beneficiary[0] + " " + beneficiary[1]));
            assertTrue(kept.toString(), kept.contains(beneficiary[0] + " " + beneficiary[1]));
        }
    }

    /** The customer logged in, with an enrolled pass; gives the balance of the first account. */
    private long loggedInWithPass() throws Exception {
        // A fresh session replaces mServer, so every later route and data read goes to it.
        mServer = BankTestCalls.freshSession();
        enrol();
        // a call of an earlier screen that waits for an authentication is not replayed by this one
        AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
        KeyboardReader.logIn(CUSTOMER, CODE);
        return balance();
    }

    private long balance() throws Exception {
        // The first account's solde valeur in the server's customer record, in hundredths as the
        // transfer tests' differences show.
        return mServer.customer("user_id", CUSTOMER).at("/groupesRoles/0/prestations/0/solde/valeur").asLong();
    }

    private static TransferWrapperEntry transferForm(String phone, String amount) {
        // The fields the P2P and Paylib services read: sender account CC0001, the amount as text
        // with a decimal comma, and a phone number as the recipient.
        TransferWrapperEntry form = new TransferWrapperEntry();
        form.setSenderAccountId("CC0001");
        form.setTransferAmount(amount);
        form.setRecipientAccountNumber(phone);
        form.setRecipientAccountName("Ana");
        form.setDescription("resto");
        return form;
    }

    /** What the transfer screens do once a transfer waits for the pass: its operation sent, whose id the pay screen takes. */
    private static String sendToPass(String idVirement, String context) throws Exception {
        String[] transactionId = new String[1];
        // P2PPoolingHelper hands the operation id to the callback once it has one; await polls
        // until the slot is set.
        new P2PPoolingHelper(id -> transactionId[0] = id).handleP2PPooling(idVirement, context);
        await(() -> transactionId[0]);
        return transactionId[0];
    }

    /** Starts the pay screen, accepts, types the customer's code on the keyboard it draws, as a person reads it, and confirms. */
    private SecurityPassPayActivity validateOnPayScreen(Intent intent) throws Exception {
        // The picture for this screen, caught by a route on the current mServer rather than
        // through mKeyboard.
        AtomicReference<byte[]> image = new AtomicReference<>();
        mServer.route("/sec/vk/gen_ui", request -> {
            image.set(request.session().keyboardImage(request.param("cryptogramme")));
            return image.get() == null ? BankReply.nok("err_tech") : BankReply.bytes("image/png", image.get());
        });
        SecurityPassPayActivity screen = Robolectric.buildActivity(SecurityPassPayActivity.class, intent).setup().get();
        View buttons = screen.findViewById(R.id.fragment_payment_pass_buttons_parent_layout);
        // Accept is clicked only once the buttons show.
        await(() -> buttons.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.fragment_payment_pass_accept_button).performClick();
        View pin = screen.findViewById(R.id.fragment_pass_pay_detail_password_layout_parent);
        await(() -> pin.getVisibility() == View.VISIBLE);
        // The picture is read once, after the code layout shows; it maps each digit to its key
        // index.
        int[] keyOfDigit = KeyboardReader.keysOfDigits(image.get());
        BetterVirtualKeyboardView keyboard = screen.findViewById(R.id.fragment_payment_pass_keyboard_layout);
        // Each digit is pressed at column index % 5 and row index / 5, as in typeCode.
        for (char digit : CODE.toCharArray())
            keyboard.pressKey(keyOfDigit[digit - '0'] % 5, keyOfDigit[digit - '0'] / 5);
        screen.findViewById(R.id.fragment_payment_pass_confirm_button).performClick();
        // Returned right after confirm, with nothing awaited; callers wait for the outcome they
        // check.
        return screen;
    }

    /**
     * The enrolment steps: the device's session key, the activation code that the customer asked
     * for (put on the device as /sec/oob_sendca.json would, by SMS), the challenge and
     * authentication keys, the test signature, then the enrolment is finished.
     */
    private void enrol() throws Exception {
        // The first service gives the seaId, plus the random id and script that setConfig puts on
        // the device. Each SDK step is expected to return code 0.
        InitEnrolmentResponse init = (InitEnrolmentResponse) call(l -> new InitEnrolmentService(l,
                OOBSeaEnrolmentHelper.generateInitEnrolmentRequestEntity()));
        String seaId = init.getResponse().getSeaId();
        assertEquals("0", OOBSDK.getInstance().setConfig(seaId, init.getResponse().getRandomId(),
                init.getResponse().getPlainTextScriptTRCLevel2()).getReturnCode());
        ((ObjectNode) mServer.data("securitypass.json").get("devices").get(seaId)).putObject("activationCode")
                .put("code", "ABC234").put("customer", CUSTOMER).put("sentAt", System.currentTimeMillis()).put("wrong", 0);

        // CHECK_OTP sends the activation code just written into the device's record, together with
        // the JETON_CA value.
        Map<String, String> code = new Hashtable<>();
        code.put("JETON_CA", "jeton");
        code.put("ACTIVATION_CODE", "ABC234");
        assertTrue(call(l -> new UserDataService(l, OOBSeaEnrolmentHelper.generateUserDataRequestEntity(code,
                UserDataRequestEntity.OOBSeaUserDataType.CHECK_OTP))) instanceof UserDataResponse);

        // The server's challenge key is written into the SDK before the authentication key is
        // fetched.
        GetChallengeKeyResponseEntity challenge = ((GetChallengeKeyResponse) call(GetChallengeKeyService::new)).getResponse();
        assertEquals("0", OOBSDK.getInstance().writeChallengeKey(challenge.getSeaTrustedChallengeKey()).getReturnCode());
        // The authentication key arrives as raw bytes; its stream is handed to the SDK and closed
        // by the try.
        try (InputStream key = ((ByteArrayEntity) call(GetAuthentKeyService::new)).getContent()) {
            assertEquals("0", OOBSDK.getInstance().writeAuthentKey(key).getReturnCode());
        }
        // The test signature is built from the challenge response, and finalizeEnrolment then
        // completes the enrolment.
        assertTrue(call(l -> new TestAuthenticationService(l,
                OOBSeaEnrolmentHelper.generateTestAuthenticationRequestObject(challenge))) instanceof TestAuthenticationResponse);
        assertEquals("0", OOBSDK.getInstance().finalizeEnrolment().getReturnCode());
    }

    private JsonNode operation(String transactionId) throws Exception {
        // A linear search of the customer's operations in the server's data; an unknown id fails
        // the test, naming the id.
        for (JsonNode operation : mServer.data("securitypass.json").get("operations").get(CUSTOMER))
            if (operation.path("transactionId").asText().equals(transactionId))
                return operation;
        throw new AssertionError(transactionId);
    }

    /** Commits the service made for a listener, and gives its answer. */
    private static Object call(java.util.function.Function<Answer, AbstractService> service) throws Exception {
        // A fresh Answer is the service's listener. After commit the answer is awaited, any
        // exception fails the test with its text, and the result is returned.
        Answer answer = new Answer();
        service.apply(answer).commit();
        await(answer::given);
        assertTrue(String.valueOf(answer.exception), answer.exception == null);
        return answer.result;
    }

    private static SdkCommonResponse result(Observable<SdkCommonResponse> job) throws Exception {
        Object[] out = new Object[1];
        // One slot takes whichever comes first, value or error; the type check then tells which it
        // was, and shows an error's text if one arrived.
        job.subscribe(value -> out[0] = value, e -> out[0] = e);
        await(() -> out[0]);
        assertTrue(String.valueOf(out[0]), out[0] instanceof SdkCommonResponse);
        return (SdkCommonResponse) out[0];
    }

    private static Throwable error(Observable<SdkCommonResponse> job) throws Exception {
        Object[] out = new Object[1];
        // The same wait as in result, but here the job is expected to fail.
        job.subscribe(value -> out[0] = value, e -> out[0] = e);
        await(() -> out[0]);
        assertTrue(String.valueOf(out[0]), out[0] instanceof Throwable);
        return (Throwable) out[0];
    }
}
