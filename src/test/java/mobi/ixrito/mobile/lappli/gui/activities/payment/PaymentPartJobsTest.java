/*
 * Robolectric tests that drive the payment screens against the shared BankServer, mostly for the
 * first customer. Each test shapes the server's JSON data first, through helpers that edit the
 * live nodes of "peps.json", "p2p.json", "bank.json" and "securitypass.json", or through routes
 * that replace an answer. It then opens screens with open, clicks through them, and checks what
 * they show through dialogTexts, texts, subtitleShown and popupV2. It also checks what they
 * changed on the server, often through a node it kept before acting. Security-pass enrolment and
 * validation run the real enrolment services and type the code on the drawn keyboard. setUp clears
 * the process-wide state a test could leave behind, and tearDown destroys the opened screens and
 * removes the OOB secrets.
 */
package mobi.ixrito.mobile.lappli.gui.activities.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bankserver.BankReply;
import bankserver.BankServer;


import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;


import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity;
import mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappEntryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.inapp.InAppEntryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.inapp.InappActivity;
import mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibDiscoverActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibP2PDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibEnrollActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibSettingsActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.customs.BetterVirtualKeyboardView;
import mobi.ixrito.mobile.lappli.gui.customs.CustomDialogLoading;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner._component.BaseEntryClickable;
import mobi.ixrito.mobile.lappli.gui.fragments.hceInapp.HceInappHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibCardChoiceFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibP2PDesactiveWalletSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PUrlReceiverActivity;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.EntryIntentHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PAccount;

import bfi.lib.rest.service.AbstractService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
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

import org.apache.http.entity.ByteArrayEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader.await;
import static mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment part's screens as Android starts them, against the stand-in bank server: the
 * payment home, a partner's in-app payment
 * handed on to its screen and its security pass, the Paylib deactivation from its settings and from
 * the payment home, a directory customer's consent removed, the Paylib settings saved, the favourite bank asked in
 * the Paylib settings, a Paylib login corrected, the Paylib
 * screens' texts, two partner HCE activations in one process, and one refused for a wrong signature.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPartJobsTest {

    /**
     * Prefix of the in-app entry's extra names: INAPP + "token" gives the token extra's full key.
     */
    private static final String INAPP = "mobi.ixrito.mobile.lappli.gui.activities.inapp.InAppEntryActivity.";

    /**
     * Prefix of the HCE screen's extra names, used the same way as INAPP.
     */
    private static final String HCE = "mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.";

    /**
     * Static so the static helpers can edit the server's data and routes; setUp assigns it again
     * before every test.
     */
    private static BankServer sServer;

    @Before
    public void setUp() throws Exception {
        // Same resets as the home tests, keeping the server so helpers and assertions can reach
        // its data.
        sServer = BankServer.shared(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.env_sas_port)));
        CacheHelper.getCacheManagerForService().invalidate();
        UserInfoHelper.removeSIKey();
        AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
        EventBusSGError.getInstance().removeAllStickyEvents();
        AbstractDialogFragment.setsADialogIsShown(false);
    }

    /** The screens a test opened leave with it: they hear the app-wide buses no longer. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens)
            screen.pause().stop().destroy();
        // Removes the OOB secrets after every test, so a test that does not enrol starts with no
        // security pass on the device.
        OOBSDK.getInstance().uninstallSecrets();
    }

    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    /**
     * Unlike a start that records the controller first, this records it only once setup()
     * returned, so a screen whose setup threw is not torn down.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mScreens.add(controller);
        return controller.get();
    }

    @Test
    public void thePaymentHomeShowsTheWalletToDiscover() throws Exception {
        // First customer, whose server data as found gives a wallet not yet enrolled.
        logIn("12345678", "142857");
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);

        // the customer's eligibility, asked for by the home: not enrolled, the discovery offered
        await(() -> home.findViewById(R.id.fragment_payment_paylib_button) != null
                && home.findViewById(R.id.fragment_payment_paylib_button).getVisibility() == View.GONE);
        // The home fragment must be in place once eligibility has been answered.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentHomeFragment));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_payment_discover_button).getVisibility());
    }

    @Test
    public void aSuspendedWalletIsToldOnPaylibActivation() throws Exception {
        // Second customer; the awaited dialog must carry the suspended-wallet text, not a generic
        // error.
        logIn("87654321", "390271");
        PaymentPaylibDiscoverActivity discover = open(PaymentPaylibDiscoverActivity.class, null);
        // await also takes a view lookup, here the activate button being found at all.
        await(() -> discover.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn));

        discover.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn).performClick();

        // the refusal is told as such (it was a technical error once)
        String suspended = discover.getString(R.string.payment_err_caracteristiques_peps_wallet_suspended);
        await(() -> dialogTexts(discover).contains(suspended));
    }

    @Test
    public void aPartnersInAppPaymentOpensItsScreen() throws Exception {
        logIn("12345678", "142857");
        activeWallet();
        // Registers the partner package and its PayBack activity with the package manager, so the
        // partner's callback resolves to an installed activity.
        installPartner("com.partner.shop", new ComponentName("com.partner.shop", "com.partner.shop.PayBack"));
        // The callback activity is given by its short name with the package beside it, and the
        // token must reach the in-app screen unchanged.
        Intent call = new Intent().putExtra(INAPP + "callbackPackage", "com.partner.shop")
                .putExtra(INAPP + "callbackActivity", "PayBack").putExtra(INAPP + "token", "INAPP-TOKEN-0001");
        InAppEntryActivity entry = open(InAppEntryActivity.class, call);

        // Advances the main looper by two seconds so the entry screen's posted and delayed work
        // runs before its started intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the home screen first, then the in-app screen above it (the last one started comes first here)
        ShadowActivity shadow = shadowOf(entry);
        // getNextStartedActivity consumes the intent it returns, so the second call gets the home
        // screen.
        Intent inapp = shadow.getNextStartedActivity();
        assertEquals(InappActivity.class.getName(), inapp.getComponent().getClassName());
        assertEquals("INAPP-TOKEN-0001", inapp.getStringExtra(INAPP + "token"));
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // the partner's callback and token are good, the device holds a security pass: the token's
        // secure element transaction goes to the security pass's validation
        enrolSecurityPass();
        // Opened with the very intent the entry produced; the server's token turns into
        // transaction SEA-TX-0001, which must be the PassPayFragment's ARG_TRANSACTION_ID
        // argument.
        InappActivity screen = open(InappActivity.class, inapp);
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PassPayFragment
                && "SEA-TX-0001".equals(f.getArguments().getString("ARG_TRANSACTION_ID"))));
        // the partner's order waits for the security pass, which shows it (it was cancelled, code 93, once)
        TextView title = screen.findViewById(R.id.fragment_pass_payment_title);
        // The pass title must show the partner's order as the server describes it.
        await(() -> "Paiement chez Librairie du Centre".equals(title.getText().toString()));
    }

    /** A partner's in-app payment by a customer whose Paylib wallet has no login: Paylib is to be activated first. */
    @Test
    public void aPartnersInAppPaymentWithoutWalletOffersToActivatePaylib() throws Exception {
        // No activeWallet call here, so the wallet keeps no login and the in-app call must stop at
        // the not-activated popup.
        logIn("12345678", "142857");
        enrolSecurityPass();
        installPartner("com.partner.shop", new ComponentName("com.partner.shop", "com.partner.shop.PayBack"));
        InappActivity screen = open(InappActivity.class, new Intent().putExtra(INAPP + "callbackPackage", "com.partner.shop")
                .putExtra(INAPP + "callbackActivity", "PayBack").putExtra(INAPP + "token", "INAPP-TOKEN-0001"));
        await(() -> dialogTexts(screen).contains(screen.getString(R.string.inapp_popup_error_paylib_not_activated)));
        // no operation waits for the security pass
        assertFalse(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PassPayFragment));

        // The popup's right button, which must read "Activer" and lead to the discover screen.
        Button activate = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dialog_two_buttons_right_button);
        assertEquals("Activer", activate.getText().toString());
        activate.performClick();

        // The discover screen is then opened with that intent, and its activate button must show.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentPaylibDiscoverActivity.class.getName(), next.getComponent().getClassName());
        PaymentPaylibDiscoverActivity discover = open(PaymentPaylibDiscoverActivity.class, next);
        await(() -> discover.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn) != null
                && discover.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn).isShown());
    }

    @Test
    public void thePaylibDeactivationFromItsSettingsEndsOnItsSuccess() throws Exception {
        logIn("12345678", "142857");
        // activeWallet returns the live wallet node, so the later read of "statut" sees what the
        // server wrote during deactivation.
        ObjectNode wallet = activeWallet();
        enrolP2P(false);
        // The FRAGMENT_NAME extra names the enum constant, so the settings screen opens directly
        // on its deactivation fragment.
        PaymentPaylibSettingsActivity settings = open(PaymentPaylibSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentPaylibSettingsActivity.class).putExtra("FRAGMENT_NAME",
                        PaymentPaylibSettingsActivity.SettingsFragmentType.FRAGMENT_DESACTIVATE.name()));

        settings.findViewById(R.id.fragment_paylib_p2p_payment_desactive_wallet_bt_desactive).performClick();

        await(() -> settings.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PaymentPaylibP2PDesactiveWalletSuccessFragment));
        // Paylib is deactivated: the wallet closed with its P2P enrolment, and the screen tells it
        assertEquals(0, sServer.data("p2p.json").get("paylib").get("enrolled").size());
        assertEquals("clos", wallet.path("statut").asText());
        // texts reads every TextView in the window's tree, so this finds the success message
        // wherever the fragment puts it.
        assertTrue(texts(settings.getWindow().getDecorView()).contains("Votre service est désactivé."));
    }

    @Test
    public void deactivatingPaylibWithoutP2PClosesTheWalletAndTheHomeOffersItAgain() throws Exception {
        logIn("12345678", "142857");
        ObjectNode wallet = activeWallet();
        // With a security pass, the home counts the operations waiting for it; the visible bubble
        // marks the home as loaded.
        enrolSecurityPass();
        // the payment home's settings, then "Désactiver Paylib", for a customer without P2P enrolment
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        // the wallet's home, once it has counted the operations waiting for the pass
        await(() -> home.findViewById(R.id.fragment_payment_pass_bubble_textview) != null
                && home.findViewById(R.id.fragment_payment_pass_bubble_textview).getVisibility() == View.VISIBLE);
        // Settings, then its "Désactiver" entry, then the deactivation button: the path a customer
        // without P2P takes.
        home.findViewById(R.id.fragment_payment_settings_button).performClick();
        await(() -> home.findViewById(R.id.paylib_p2p_setting_disable_paylib_cl) != null
                && home.findViewById(R.id.paylib_p2p_setting_disable_paylib_cl).isShown());
        home.findViewById(R.id.paylib_p2p_setting_disable_paylib_cl).performClick();
        await(() -> home.findViewById(R.id.fragment_paylib_p2p_payment_desactive_wallet_bt_desactive));

        home.findViewById(R.id.fragment_paylib_p2p_payment_desactive_wallet_bt_desactive).performClick();

        await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PaymentPaylibP2PDesactiveWalletSuccessFragment));
        assertEquals("clos", wallet.path("statut").asText());
        // Every cached answer is dropped so the new home asks for eligibility again and sees the
        // closed wallet.
        CacheHelper.getCacheManagerForService().invalidate();
        PaymentHomeActivity again = open(PaymentHomeActivity.class, null);
        await(() -> again.findViewById(R.id.fragment_payment_paylib_button) != null
                && again.findViewById(R.id.fragment_payment_paylib_button).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.fragment_payment_discover_button).getVisibility());
    }

    @Test
    public void aDirectoryCustomerRemovesTheConsentAndTheHomeTellsItsServiceDeactivated() throws Exception {
        logIn("12345678", "142857");
        // in the Paylib directory, with no card and no wallet login
        ((ObjectNode) sServer.data("peps.json").get("wallets").get("12345678")).withArray("cartes").removeAll();
        ((ObjectNode) sServer.data("p2p.json").get("paylib")).withArray("enrolled").addObject()
                .put("customer", "12345678").put("idPrestaTech", "CC0001").put("telephone", "0612345678").put("annuaire", true);
        // The data now holds a directory-only enrolment on CC0001 with phone 0612345678 and no
        // cards, so the home offers consent management.
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        // A Callable looks the strip up again on every call, because the views it finds change as
        // fragments come and go.
        Callable<TextView> strip = () -> home.findViewById(R.id.fragment_paylib_p2p_desactive_wallet_success_fake_strip_tv);
        // the popup's "Annuler" (then back to the home), then its "Désactiver"
        for (int button : new int[] {R.id.fragment_dialog_positive_negative_neg_btn, R.id.fragment_dialog_positive_negative_pos_btn}) {
            // the home's settings, offered to manage the directory enrolment
            await(() -> texts(home.getWindow().getDecorView()).contains(home.getString(R.string.payment_home_settings_subtitle_consentement)));
            home.findViewById(R.id.fragment_payment_settings_button).performClick();
            await(() -> home.findViewById(R.id.paylib_p2p_setting_remove_consent_button));
            home.findViewById(R.id.paylib_p2p_setting_remove_consent_button).performClick();
            // Finds the button inside the PopupV2DialogFragment's dialog, skipping fragments whose
            // dialog is not built yet; the id comes from the loop, so the first round presses
            // Annuler and the second Désactiver.
            Callable<View> pressed = () -> home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PopupV2DialogFragment && ((PopupV2DialogFragment) f).getDialog() != null)
                    .map(f -> (View) ((PopupV2DialogFragment) f).getDialog().findViewById(button)).findFirst().orElse(null);
            // await on a Callable holds until it returns the button; the second call then presses
            // it.
            await(pressed);
            pressed.call().performClick();
            if (button == R.id.fragment_dialog_positive_negative_neg_btn) {
                // After Annuler, Back returns to the home; the strip must exist but stay hidden,
                // and the enrolment count must still be 1.
                home.onBackPressed();
                await(strip);
                // nothing removed, nothing told
                assertEquals(1, sServer.data("p2p.json").get("paylib").get("enrolled").size());
                assertFalse(strip.call().isShown());
            }
        }

        // the bank drops the directory enrolment; the home tells the service deactivated
        await(() -> strip.call() != null && strip.call().isShown());
        // After Désactiver, the server's enrolment list must be empty and the strip must show the
        // deactivated text.
        assertEquals(0, sServer.data("p2p.json").get("paylib").get("enrolled").size());
        assertEquals("Votre service est désactivé.", strip.call().getText().toString());
    }

    @Test
    public void theActivateLinkOfACustomerWithNoCardOpensTheDiscoverScreen() throws Exception {
        // Removes every card from the customer's wallet, the case the activate link must send to
        // the discover screen.
        logIn("12345678", "142857");
        ((ObjectNode) sServer.data("peps.json").get("wallets").get("12345678")).withArray("cartes").removeAll();
        PaylibP2PUrlReceiverActivity link = open(PaylibP2PUrlReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/activate")));
        // peek does not consume the started intent, so getNextStartedActivity on the next line
        // still returns it.
        await(() -> shadowOf(link).peekNextStartedActivity());
        // The receiver hands its target on as an intent; the payment home is opened with it.
        PaymentHomeActivity home = open(PaymentHomeActivity.class, shadowOf(link).getNextStartedActivity());
        // One second of looper time lets the home place its fragment before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.activity_main_container) instanceof PaymentPaylibP2PDiscoverFragment);
    }

    @Test
    public void theUnsubscribeLinkOpensTheDeactivationWhichClosesTheWallet() throws Exception {
        logIn("12345678", "142857");
        // The enrolled array is kept as a live node, so its size can be checked after each round.
        ArrayNode enrolled = ((ObjectNode) sServer.data("p2p.json").get("paylib")).withArray("enrolled");
        // a customer with P2P, then one without
        for (boolean p2p : new boolean[] {true, false}) {
            // Puts "statut" back to "actif", because the first round leaves the wallet closed.
            ObjectNode wallet = activeWallet().put("statut", "actif");
            // Round one enrols the customer fully in P2P, round two does not; round_1 must show
            // only in the first.
            if (p2p)
                enrolP2P(false);
            // Drops cached answers so each round's home reads the wallet as just reset.
            CacheHelper.getCacheManagerForService().invalidate();
            PaylibP2PUrlReceiverActivity link = open(PaylibP2PUrlReceiverActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/unsubscribe")));
            await(() -> shadowOf(link).peekNextStartedActivity());
            PaymentHomeActivity home = open(PaymentHomeActivity.class, shadowOf(link).getNextStartedActivity());
            await(() -> home.findViewById(R.id.fragment_paylib_p2p_payment_desactive_wallet_bt_desactive));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(p2p, home.findViewById(R.id.fragment_paylib_p2p_payment_desactive_wallet_round_1).isShown());

            home.findViewById(R.id.fragment_paylib_p2p_payment_desactive_wallet_bt_desactive).performClick();

            await(() -> home.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof PaymentPaylibP2PDesactiveWalletSuccessFragment));
            assertEquals("clos", wallet.path("statut").asText());
            // Holds in round two as well, since round one's deactivation emptied the list and
            // nothing was added after it.
            assertEquals(0, enrolled.size());
        }
    }

    @Test
    public void aPaylibLoginRefusedOnceIsAcceptedOnceCorrected() throws Exception {
        // The enrol screen is opened with the intent the discover screen started on activation.
        logIn("12345678", "142857");
        PaymentPaylibDiscoverActivity discover = open(PaymentPaylibDiscoverActivity.class, null);
        await(() -> discover.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn));
        discover.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn).performClick();
        await(() -> shadowOf(discover).peekNextStartedActivity());
        PaymentPaylibEnrollActivity enrol = open(PaymentPaylibEnrollActivity.class, shadowOf(discover).getNextStartedActivity());
        ((TextView) enrol.findViewById(R.id.payment_ident_paylib_et_password)).setText("secret123");
        ((TextView) enrol.findViewById(R.id.payment_ident_paylib_et_confirm_password)).setText("secret123");
        TextView login = enrol.findViewById(R.id.payment_ident_paylib_et_ident);
        TextView error = enrol.findViewById(R.id.fragment_payment_ident_tv_error);

        // a login that another customer holds, then one of the customer's own, on the same screen
        login.setText("martin@example.org");
        // The server answers the first login as already held by another customer, so the error
        // text must show on the same screen.
        enrol.findViewById(R.id.fragment_payment_ident_button_next).performClick();
        await(() -> error.isShown() && error.getText().toString().equals(enrol.getString(R.string.payment_err_wallet_login_already_exist)));
        // A login the server accepts; the next step, the card choice, must receive it as its
        // STRING_IDENT argument.
        login.setText("ana@example.org");
        enrol.findViewById(R.id.fragment_payment_ident_button_next).performClick();

        await(() -> enrol.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentPaylibCardChoiceFragment));
        assertEquals("ana@example.org", enrol.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PaymentPaylibCardChoiceFragment).findFirst().get().getArguments().getString("STRING_IDENT"));
    }

    @Test
    public void aPaylibLoginChangeRefusedInTheSettingsEndsItsLoading() throws Exception {
        logIn("12345678", "142857");
        activeWallet();
        // Every login check now fails with err_tech, whatever login is sent.
        sServer.route("/abm/peps/v2/peps_checkLogin.json", request -> BankReply.nok("err_tech"));
        PaymentPaylibHomeActivity home = open(PaymentPaylibHomeActivity.class, null);
        await(() -> home.findViewById(R.id.payment_ident_paylib_et_ident));
        EditText login = home.findViewById(R.id.payment_ident_paylib_et_ident);
        await(() -> "ana@example.org".equals(login.getText().toString()));

        // Awaits the wallet's current login in the field first, so the edit is a change and not
        // the screen's first fill.
        login.setText("ana.martin@example.org");
        // The Done action is what sends the login to be checked.
        login.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // the refusal told, the screen no longer behind the loading dialog
        String refused = home.getString(R.string.payment_err_wallet_login_verif_peps_err_tech);
        await(() -> dialogTexts(home).contains(refused));
        // Both the refusal dialog and the end of the loading dialog are required; a loading dialog
        // left showing fails the second wait.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomDialogLoading && d.isShowing()));
    }

    @Test
    public void aPaylibLoginTypedInTheSettingsOfAnAnswerWithoutWalletIsChecked() throws Exception {
        logIn("12345678", "142857");
        // An empty characteristics object, so the settings screen has no wallet to fill the login
        // from.
        sServer.route("/abm/peps/v2/peps_caracteristiquesPaylib.json", request -> BankReply.ok(BankServer.JSON.createObjectNode()));
        AtomicReference<String> checked = new AtomicReference<>();
        // Records the a255_login parameter the app sends, then refuses, so the test checks only
        // what was sent.
        sServer.route("/abm/peps/v2/peps_checkLogin.json", request -> {
            checked.set(request.param("a255_login"));
            return BankReply.nok("err_tech");
        });
        PaymentPaylibHomeActivity home = open(PaymentPaylibHomeActivity.class, null);
        await(() -> home.findViewById(R.id.payment_ident_paylib_et_ident));
        EditText login = home.findViewById(R.id.payment_ident_paylib_et_ident);

        login.setText("ana@example.org");
        login.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The typed login must be the value checked, even with no wallet in the answer.
        await(() -> "ana@example.org".equals(checked.get()));
    }

    @Test
    public void thePaylibHomeAndDiscoverScreensReadAsTexts() throws Exception {
        logIn("12345678", "142857");
        activeWallet();
        StringBuilder shown = new StringBuilder();
        // Both screens are read the same way, their title and every TextView text joined into one
        // string.
        for (Class<? extends FragmentActivity> screen : List.of(PaymentPaylibHomeActivity.class, PaymentPaylibDiscoverActivity.class)) {
            FragmentActivity opened = open(screen, null);
            // Two tab headers in the indicator mark the screen as built.
            await(() -> ((ViewGroup) opened.findViewById(R.id.activity_tabviewindicator)).getChildCount() == 2);
            // One more second of looper time lets the slides fill in before their texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown.append(opened.getTitle()).append('\n').append(texts(opened.getWindow().getDecorView()));
        }

        // the tabs, the titles and the slides, none of them a resource's name
        assertTrue(shown.toString(), shown.toString().contains("Commerçants") && shown.toString().contains("Découvrir Paylib"));
        // Whole words only, case ignored: a text such as "Subtitle" fails, while "discovery" does
        // not match "discover".
        assertFalse(shown.toString(), Pattern.compile("(?i)\\b(fragment|indicator|discover|subtitle)\\b").matcher(shown).find());
    }

    @Test
    public void thePaylibHomeTurnedBeforeItsWalletArrivesShowsItsTabs() throws Exception {
        logIn("12345678", "142857");
        activeWallet();
        // Built here rather than through open so the controller itself can call recreate().
        ActivityController<PaymentPaylibHomeActivity> screen = Robolectric.buildActivity(PaymentPaylibHomeActivity.class).setup();
        mScreens.add(screen);
        // The screen is rebuilt at once, before the wallet answer arrives; the tabs must still
        // reach two.
        screen.recreate();
        await(() -> ((ViewGroup) screen.get().findViewById(R.id.activity_tabviewindicator)).getChildCount() == 2);
    }

    /**
     * Two partner HCE activations in one process, each validated on the security pass. The HCE screen
     * is opened as it is once the partner's signature and key are checked (no partner's signature
     * can be made here): its home fragment with the call's arguments.
     */
    @Test
    public void twoPartnerHceCallsInOneProcessAreEachValidatedOnThePass() throws Exception {
        logIn("12345678", "142857");
        activeWallet();
        enrolSecurityPass();
        // One RSA generator with 2048-bit keys; each round serialises a fresh public key into the
        // call's arguments.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(2048);
        for (String device : new String[] {"DEVICE-1", "DEVICE-2"}) {
            // The screen starts with an empty intent and receives the call only through the
            // fragment set below.
            HceInappActivity screen = open(HceInappActivity.class, new Intent());
            Bundle call = new Bundle();
            call.putSerializable(HceInappHomeFragment.ARG_PUBLIC_KEY, keys.generateKeyPair().getPublic());
            call.putString(HceInappHomeFragment.ARG_DEVICE_ID, device);
            call.putString(HceInappHomeFragment.ARG_VERSION, "1");
            // Mode 1 and version "1" are the call values both rounds use; only the device id
            // changes.
            call.putInt(HceInappHomeFragment.ARG_MODE, 1);
            HceInappHomeFragment home = new HceInappHomeFragment();
            home.setArguments(call);
            // The fragment carries the call's arguments, as the screen would build it after its
            // checks.
            screen.replaceMainFragment(home, true);

            // Both rounds run the whole pass validation in one process, so the second also proves
            // the first left nothing in its way.
            validateOnThePass(screen);

            // The screen must finish after validation and send its answer back as an intent.
            await(screen::isFinishing);
            Intent back = shadowOf(screen).getNextStartedActivity();
            assertEquals("mobi.ixrito.mobile.hce.CROSS_APP_BACK", back.getAction());
            // getIntExtra defaults to 0, which differs from RESULT_OK (-1), so a missing result
            // extra fails.
            assertEquals(Activity.RESULT_OK, back.getIntExtra("mobi.ixrito.mobile.hce.EXTRA_RESULT", 0));
            // The client id sent back must be the wallet login set by activeWallet.
            assertEquals("ana@example.org", back.getStringExtra("mobi.ixrito.mobile.hce.SG_APP_IN_EXTRA_CLIENT_ID"));
        }
    }

    @Test
    public void discoveringPaylibWithNoCardShowsItsPopupWhichOkCloses() throws Exception {
        logIn("12345678", "142857");
        ((ObjectNode) sServer.data("peps.json").get("wallets").get("12345678")).putArray("cartes");
        // putArray replaced the cards with an empty array, so eligibility hides the wallet button
        // and offers discovery.
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        await(() -> home.findViewById(R.id.fragment_payment_paylib_button) != null
                && home.findViewById(R.id.fragment_payment_paylib_button).getVisibility() == View.GONE);

        home.findViewById(R.id.fragment_payment_discover_button).performClick();

        // the popup of the info style (it crashed on its style taken as a background once), then its OK closes it
        await(() -> popupV2(home) != null && popupV2(home).getDialog() != null && popupV2(home).getDialog().isShowing());
        // The popup's message is shown in a WebView; the shadow keeps the data last loaded into
        // it.
        Dialog popup = popupV2(home).getDialog();
        WebView message = popup.findViewById(R.id.fragment_dialog_popup_v2_content);
        assertEquals(home.getString(R.string.paylib_p2p_enrollment_no_card_annuaire), shadowOf(message).getLastLoadDataWithBaseURL().data);
        // Its negative button is the OK that closes it; afterwards no PopupV2DialogFragment may
        // remain.
        popup.findViewById(R.id.fragment_dialog_positive_negative_neg_btn).performClick();
        await(() -> popupV2(home) == null && !popup.isShowing());
    }

    @Test
    public void aFullP2PCustomerHasTheSecondPaylibButtonAndTheSubtitlesButNoConsentToRemove() throws Exception {
        logIn("12345678", "142857");
        // Wallet, full P2P enrolment and security pass together make the full P2P home.
        activeWallet();
        enrolP2P(false);
        enrolSecurityPass();
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        // the P2P home, once it has counted the operations waiting for the pass
        await(() -> home.findViewById(R.id.fragment_payment_pass_bubble_textview) != null
                && home.findViewById(R.id.fragment_payment_pass_bubble_textview).getVisibility() == View.VISIBLE);
        // The second wallet button shows only on the full P2P home.
        assertTrue(home.findViewById(R.id.fragment_payment_paylib_button_P2P_full).isShown());

        // the subtitles that the home sets show
        assertEquals(home.getString(R.string.payment_home_paylib_p2p_new_transfer_subtitle_discover),
                subtitleShown(home, R.id.fragment_payment_paylib_p2p_new_transfer_button));
        assertEquals(home.getString(R.string.payment_home_paylib_p2p_history_subtitle_discover),
                subtitleShown(home, R.id.fragment_payment_paylib_p2p_history_button));
        home.findViewById(R.id.fragment_payment_settings_button).performClick();
        await(() -> home.findViewById(R.id.paylib_p2p_setting_disable_paylib_cl) != null
                && home.findViewById(R.id.paylib_p2p_setting_disable_paylib_cl).isShown());
        // A fully enrolled customer has no directory consent to remove, so that button must stay
        // hidden.
        assertFalse(home.findViewById(R.id.paylib_p2p_setting_remove_consent_button).isShown());
    }

    @Test
    public void thePendingCountArrivingOnceTheHomeWasLeftForItsSettingsIsDropped() throws Exception {
        logIn("12345678", "142857");
        activeWallet();
        enrolP2P(false);
        enrolSecurityPass();
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        // the P2P home, whose count of the operations waiting for the pass is asked
        await(() -> home.findViewById(R.id.fragment_payment_paylib_button_P2P_full).isShown());
        // the count comes after the home's views went for the settings: nothing fails on the main thread
        List<Throwable> failures = new ArrayList<>();
        // The main looper's tasks run on this thread when idled, so a failure thrown from one is
        // caught here rather than ending the test runner.
        Thread.currentThread().setUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
        try {
            home.findViewById(R.id.fragment_payment_settings_button).performClick();
            // For two seconds of wall time, idles the looper about every 20 ms so the late count
            // answer lands after the settings replaced the home's views.
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20))
                shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores the default handler even if a wait fails, so later tests report their own
            // failures.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // No task may have thrown, and the settings must still be shown.
        assertEquals(List.of(), failures);
        assertTrue(home.findViewById(R.id.paylib_p2p_setting_disable_paylib_cl).isShown());
    }

    @Test
    public void aDirectoryCustomerHasTheConsentSubtitleAndItsRemovalButNoSecondPaylibButton() throws Exception {
        logIn("12345678", "142857");
        ((ObjectNode) sServer.data("peps.json").get("wallets").get("12345678")).putArray("cartes");
        // Directory-only enrolment with the cards removed: the consent subtitle shows and the full
        // P2P button does not.
        enrolP2P(true);
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        await(() -> home.findViewById(R.id.fragment_payment_paylib_button) != null
                && home.findViewById(R.id.fragment_payment_paylib_button).getVisibility() == View.GONE);

        assertEquals(home.getString(R.string.payment_home_settings_subtitle_consentement),
                subtitleShown(home, R.id.fragment_payment_settings_button));
        assertFalse(home.findViewById(R.id.fragment_payment_paylib_button_P2P_full).isShown());
        home.findViewById(R.id.fragment_payment_settings_button).performClick();
        await(() -> home.findViewById(R.id.paylib_p2p_setting_remove_consent_button) != null
                && home.findViewById(R.id.paylib_p2p_setting_remove_consent_button).isShown());
    }

    @Test
    public void aDirectoryCustomerWithOrWithoutACardHasTheDirectoryHomeAndSettings() throws Exception {
        logIn("12345678", "142857");
        // in the Paylib directory alone (not P2P), with its cards, then with none
        enrolP2P(true);
        // Round one keeps the customer's cards, round two empties them; both must lead to the same
        // directory home and settings.
        for (boolean card : new boolean[] {true, false}) {
            if (!card)
                ((ObjectNode) sServer.data("peps.json").get("wallets").get("12345678")).putArray("cartes");
            PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
            await(() -> home.getString(R.string.payment_home_settings_subtitle_consentement)
                    .equals(subtitleShown(home, R.id.fragment_payment_settings_button)));
            assertFalse(home.findViewById(R.id.fragment_payment_paylib_button_P2P_full).isShown());

            home.findViewById(R.id.fragment_payment_settings_button).performClick();

            // the directory's settings: its consent to remove, the security phone and the favourite account
            await(() -> home.findViewById(R.id.paylib_p2p_setting_tel) != null
                    && ((TextView) home.findViewById(R.id.paylib_p2p_setting_tel)).getText().toString().equals("06 12 34 56 78 "));
            // The settings must offer the consent removal, and the account picker must start on
            // CC0001, the enrolled account.
            assertTrue(home.findViewById(R.id.paylib_p2p_setting_remove_consent_button).isShown());
            CustomAccountSpinnerView accounts = home.findViewById(R.id.paylib_p2p_setting_account_picker);
            assertEquals("CC0001", ((P2PAccount) accounts.getSelectedItem()).getIdPrestatech());
        }
    }

    @Test
    public void anEnrolledCustomerNotFavouriteMakesThisBankItsFavouriteAndFindsItSoOnReopening() throws Exception {
        logIn("12345678", "142857");
        activeWallet();
        enrolP2P(false);
        // A live node of the single enrolment, so the favourite-bank flag can be set before and
        // read after the save.
        ObjectNode enrolment = (ObjectNode) sServer.data("p2p.json").get("paylib").get("enrolled").get(0);
        enrolment.put("banqueFavorite", false);
        enrolSecurityPass();
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        await(() -> home.findViewById(R.id.fragment_payment_paylib_button_P2P_full).isShown());
        home.findViewById(R.id.fragment_payment_settings_button).performClick();
        await(() -> settingsLoaded(home));

        // the switch on, then "Enregistrer"
        home.findViewById(R.id.entry_setting_switch).performClick();
        // the debounced clicks take one a frame
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.paylib_p2p_setting_validate_button).performClick();

        await(() -> dialogTexts(home).contains(home.getString(R.string.paylib_p2p_setting_update_wallet_successfull_maj_success)));
        // The server's enrolment must now carry the favourite-bank flag.
        assertTrue(enrolment.path("banqueFavorite").asBoolean());
        // Cached answers are dropped so the reopened home reads the saved flag from the server.
        CacheHelper.getCacheManagerForService().invalidate();
        PaymentHomeActivity again = open(PaymentHomeActivity.class, null);
        await(() -> again.findViewById(R.id.fragment_payment_paylib_button_P2P_full).isShown());
        again.findViewById(R.id.fragment_payment_settings_button).performClick();
        await(() -> settingsLoaded(again));
        assertTrue(((CompoundButton) again.findViewById(R.id.entry_setting_switch)).isChecked());
        // Once this bank is the favourite, the switch shows on and can no longer be changed.
        assertFalse(again.findViewById(R.id.entry_setting_switch).isEnabled());
    }

    @Test
    public void aDirectoryCustomerAskingTheFavouriteBankIsToldByItsEligibilityAndTheSwitchGoesBackOff() throws Exception {
        logIn("12345678", "142857");
        enrolP2P(true);
        // put returns the same node, so the flag is cleared on the live enrolment kept here.
        ObjectNode enrolment = ((ObjectNode) sServer.data("p2p.json").get("paylib").get("enrolled").get(0)).put("banqueFavorite", false);
        // with cards (eligible to card payment: "Découvrir Paylib" offered), then with none
        for (boolean card : new boolean[] {true, false}) {
            if (!card)
                ((ObjectNode) sServer.data("peps.json").get("wallets").get("12345678")).putArray("cartes");
            // Each round drops cached answers so the home sees the cards as the round left them.
            CacheHelper.getCacheManagerForService().invalidate();
            PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
            await(() -> home.getString(R.string.payment_home_settings_subtitle_consentement)
                    .equals(subtitleShown(home, R.id.fragment_payment_settings_button)));
            home.findViewById(R.id.fragment_payment_settings_button).performClick();
            await(() -> settingsLoaded(home));
            CompoundButton favourite = home.findViewById(R.id.entry_setting_switch);

            // Switch on, a looper idle for the debounce, then save; the popup stands in for the
            // save.
            favourite.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(R.id.paylib_p2p_setting_validate_button).performClick();

            await(() -> popupV2(home) != null && popupV2(home).getDialog() != null && popupV2(home).getDialog().isShowing());
            Dialog popup = popupV2(home).getDialog();
            // With cards the popup uses the default-bank text, without them the directory-only
            // text; the negative button's label changes the same way.
            assertEquals(home.getString(card ? R.string.payment_paylib_default_bank : R.string.payment_paylib_default_bank_only_annuaire),
                    shadowOf((WebView) popup.findViewById(R.id.fragment_dialog_popup_v2_content)).getLastLoadDataWithBaseURL().data);
            assertEquals(card ? home.getString(R.string.payment_home_discover_paylib_p2p_not_enrolled_button) : home.getString(R.string.paylib_return_settings),
                    ((TextView) popup.findViewById(R.id.fragment_dialog_positive_negative_neg_btn)).getText().toString());
            // "Retour aux paramètres": the switch off again, nothing to save, nothing changed
            popup.findViewById(card ? R.id.fragment_dialog_positive_negative_pos_btn : R.id.fragment_dialog_positive_negative_neg_btn).performClick();
            // Pressing the return-to-settings button (positive with cards, negative without) must
            // close the popup, turn the switch off and leave save disabled with the server flag
            // still false.
            await(() -> !popup.isShowing());
            assertFalse(favourite.isChecked());
            assertFalse(home.findViewById(R.id.paylib_p2p_setting_validate_button).isEnabled());
            assertFalse(enrolment.path("banqueFavorite").asBoolean());
        }
    }

    @Test
    public void theAccountAndTheCardPickedInThePaylibSettingsAreSavedAndShownOnReopening() throws Exception {
        logIn("12345678", "142857");
        // a second current account; in the directory alone (on CC0001), with cards and no wallet login
        ArrayNode owned = ((ObjectNode) sServer.data("bank.json").get("customers").get(0).get("groupesRoles").get(0)).withArray("prestations");
        // Copies the customer's first product and changes its id and label, giving a second
        // current account, CC0003.
        owned.add(((ObjectNode) owned.get(0).deepCopy()).put("idPrestaTech", "CC0003").put("libelle", "Compte perso"));
        enrolP2P(true);
        // A live node of the enrolment, read later for its saved account.
        JsonNode enrolment = sServer.data("p2p.json").get("paylib").get("enrolled").get(0);
        PaymentHomeActivity home = open(PaymentHomeActivity.class, null);
        // settings opens the settings and checks the picker starts on CC0001.
        Button save = settings(home, "CC0001");
        // "Enregistrer" waits for a change
        assertFalse(save.isEnabled());
        // Choosing another account is a change, and only a change enables save.
        pick(home.findViewById(R.id.paylib_p2p_setting_account_picker), m -> "CC0003".equals(((P2PAccount) m).getIdPrestatech()));
        assertTrue(save.isEnabled());

        save.performClick();

        String saved = home.getString(R.string.paylib_p2p_setting_update_wallet_successfull_maj_success);
        await(() -> dialogTexts(home).contains(saved));
        // The server's enrolment now holds CC0003, and save is disabled again until the next
        // change.
        assertEquals("CC0003", enrolment.path("idPrestaTech").asText());
        assertFalse(save.isEnabled());
        // the dialog's OK, Back to the home, its Paramètres again: on the account saved
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_dialog_ok_btn).performClick();
        // OK and Back return to the home; its settings must now open on CC0003.
        home.onBackPressed();
        settings(home, "CC0003");

        // fully enrolled, with a wallet: the other card and the first account, both saved
        ((ObjectNode) enrolment).put("annuaire", false);
        // Turning the enrolment into a full one and adding a wallet with a security pass gives the
        // P2P home, with both the card and the account pickers.
        ObjectNode wallet = activeWallet();
        enrolSecurityPass();
        PaymentHomeActivity p2p = open(PaymentHomeActivity.class, null);
        Button again = settings(p2p, "CC0003");
        // The card whose label ends in 1234, then the first account again, saved together.
        pick(p2p.findViewById(R.id.paylib_p2p_setting_card_picker), m -> m.toString().endsWith("1234"));
        pick(p2p.findViewById(R.id.paylib_p2p_setting_account_picker), m -> "CC0001".equals(((P2PAccount) m).getIdPrestatech()));
        again.performClick();
        await(() -> dialogTexts(p2p).contains(saved));
        // The server must record CB0001 as the preferred card and CC0001 as the account.
        assertEquals("CB0001", wallet.path("aliasCartePref").asText());
        assertEquals("CC0001", enrolment.path("idPrestaTech").asText());
    }

    /** The payment home's Paramètres (once it shows the directory's or the P2P home), on that favourite account; their "Enregistrer". */
    private static Button settings(PaymentHomeActivity home, String account) throws Exception {
        // The home counts as resolved once the settings button exists and either its subtitle
        // shows (directory home) or the full P2P button does.
        await(() -> home.findViewById(R.id.fragment_payment_settings_button) != null && (subtitleShown(home, R.id.fragment_payment_settings_button)
                != null || home.findViewById(R.id.fragment_payment_paylib_button_P2P_full).isShown()));
        home.findViewById(R.id.fragment_payment_settings_button).performClick();
        Callable<CustomAccountSpinnerView> accounts = () -> home.findViewById(R.id.paylib_p2p_setting_account_picker);
        // The picker counts as filled once its selected item is a P2PAccount; the asserted account
        // is the one selected when the settings open.
        await(() -> accounts.call() != null && accounts.call().getSelectedItem() instanceof P2PAccount);
        assertEquals(account, ((P2PAccount) accounts.call().getSelectedItem()).getIdPrestatech());
        // The validate button, which the caller clicks to save.
        return home.findViewById(R.id.paylib_p2p_setting_validate_button);
    }

    /** Opens a spinner's list, as a touch on it does, and touches the entry whose model passes. */
    private static void pick(View spinner, Predicate<Object> model) {
        // Touching the selected entry opens the list of entries.
        spinner.findViewById(R.id.custom_spinner_selected_entry_ll).performClick();
        ViewGroup list = spinner.findViewById(R.id.custom_spinner_default_entry_list_ll);
        // Only BaseEntryClickable children are tested, in order; the first whose item passes is
        // touched and nothing after it.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof BaseEntryClickable && model.test(((BaseEntryClickable) list.getChildAt(i)).getItem())) {
                list.getChildAt(i).performClick();
                return;
            }
        // Fails when no entry matches, rather than leaving the selection as it was.
        throw new AssertionError("no such entry");
    }

    /** The customer enrolled in Paylib P2P (in its directory, or fully). */
    private static void enrolP2P(boolean directory) throws Exception {
        ((ObjectNode) sServer.data("p2p.json").get("paylib")).withArray("enrolled").addObject()
                .put("customer", "12345678").put("idPrestaTech", "CC0001").put("telephone", "0612345678").put("annuaire", directory);
    }

    /** The Paylib settings shown with their characteristics (the security phone). */
    private static boolean settingsLoaded(Activity screen) {
        TextView phone = screen.findViewById(R.id.paylib_p2p_setting_tel);
        // The phone 0612345678 from enrolP2P shows in pairs with a trailing space; its arrival
        // marks the settings as loaded.
        return phone != null && phone.getText().toString().equals("06 12 34 56 78 ");
    }

    /** The subtitle of a home's button, if it shows. */
    private static String subtitleShown(Activity screen, int button) {
        // Throws NullPointerException if the button is not in the screen's tree.
        TextView subtitle = screen.findViewById(button).findViewById(R.id.sg_button_sub_text);
        // Null while the subtitle is hidden, so callers can await a particular text.
        return subtitle.isShown() ? subtitle.getText().toString() : null;
    }

    private static PopupV2DialogFragment popupV2(FragmentActivity screen) {
        // The first PopupV2DialogFragment in the manager, or null when none is attached.
        return (PopupV2DialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupV2DialogFragment).findFirst().orElse(null);
    }

    /** The customer's Paylib wallet as its enrolment leaves it: a login, a password, the preferred card. */
    private static ObjectNode activeWallet() throws Exception {
        // Each put returns the same node, so the caller gets the live wallet whose later changes
        // by the server it can read; the preferred card is set to CB0002.
        return ((ObjectNode) sServer.data("peps.json").get("wallets").get("12345678"))
                .put("login", "ana@example.org").put("password", "secret123").put("aliasCartePref", "CB0002");
    }

    /** Accepts the operation on the security pass that the screen shows, types the code read off the keyboard it draws, and confirms. */
    private static void validateOnThePass(FragmentActivity screen) throws Exception {
        // The keyboard image the server draws for this session, kept so its key layout can be
        // read.
        AtomicReference<byte[]> image = new AtomicReference<>();
        sServer.route("/sec/vk/gen_ui", request -> {
            // The image is drawn for the cryptogramme the app sends; without one the route refuses
            // with err_tech.
            image.set(request.session().keyboardImage(request.param("cryptogramme")));
            return image.get() == null ? BankReply.nok("err_tech") : BankReply.bytes("image/png", image.get());
        });
        // The accept button is pressed only once the pass shows its buttons.
        await(() -> screen.findViewById(R.id.fragment_payment_pass_buttons_parent_layout) != null
                && screen.findViewById(R.id.fragment_payment_pass_buttons_parent_layout).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.fragment_payment_pass_accept_button).performClick();
        // Typing starts only when the code field shows and the keyboard image has been served.
        await(() -> screen.findViewById(R.id.fragment_pass_pay_detail_password_layout_parent).getVisibility() == View.VISIBLE
                && image.get() != null);
        // keysOfDigits gives, for each digit 0 to 9, the index of the key showing it on this
        // image.
        int[] keyOfDigit = KeyboardReader.keysOfDigits(image.get());
        BetterVirtualKeyboardView keyboard = screen.findViewById(R.id.fragment_payment_pass_keyboard_layout);
        // Each key index is split by five for pressKey: index 7 gives 7 % 5 = 2 and 7 / 5 = 1.
        for (char digit : "142857".toCharArray())
            keyboard.pressKey(keyOfDigit[digit - '0'] % 5, keyOfDigit[digit - '0'] / 5);
        // The typed code is the security pass code used throughout.
        screen.findViewById(R.id.fragment_payment_pass_confirm_button).performClick();
    }

    /**
     * The security pass enrolment steps (as in SecurityPassJobsTest): the device's session key, the
     * activation code put on the device as the SMS would, the challenge and authentication keys,
     * the test signature, then the enrolment is finished.
     */
    private static void enrolSecurityPass() throws Exception {
        // Starts from no secrets, so enrolling twice in one test still begins cleanly.
        OOBSDK.getInstance().uninstallSecrets();
        // The init answer gives the seaId, the random id and the level-2 script, which configure
        // the SDK; a return code of "0" means each SDK step succeeded.
        InitEnrolmentResponse init = (InitEnrolmentResponse) commit(l -> new InitEnrolmentService(l,
                OOBSeaEnrolmentHelper.generateInitEnrolmentRequestEntity()));
        String seaId = init.getResponse().getSeaId();
        assertEquals("0", OOBSDK.getInstance().setConfig(seaId, init.getResponse().getRandomId(),
                init.getResponse().getPlainTextScriptTRCLevel2()).getReturnCode());
        ((ObjectNode) sServer.data("securitypass.json").get("devices").get(seaId)).putObject("activationCode")
                .put("code", "ABC234").put("customer", "12345678").put("sentAt", System.currentTimeMillis()).put("wrong", 0);
        // The user-data request's content: the JETON_CA and ACTIVATION_CODE entries, the code
        // matching the one written on the server just before.
        Map<String, String> code = new Hashtable<>();
        code.put("JETON_CA", "jeton");
        code.put("ACTIVATION_CODE", "ABC234");
        // The OTP check must answer with a UserDataResponse; an exception in the slot would fail
        // here.
        assertTrue(commit(l -> new UserDataService(l, OOBSeaEnrolmentHelper.generateUserDataRequestEntity(code,
                UserDataRequestEntity.OOBSeaUserDataType.CHECK_OTP))) instanceof UserDataResponse);
        GetChallengeKeyResponseEntity challenge = ((GetChallengeKeyResponse) commit(GetChallengeKeyService::new)).getResponse();
        // The challenge key from the server is written into the SDK.
        assertEquals("0", OOBSDK.getInstance().writeChallengeKey(challenge.getSeaTrustedChallengeKey()).getReturnCode());
        // The authentication key arrives as a ByteArrayEntity; its stream is closed once the SDK
        // has written it.
        try (InputStream key = ((ByteArrayEntity) commit(GetAuthentKeyService::new)).getContent()) {
            assertEquals("0", OOBSDK.getInstance().writeAuthentKey(key).getReturnCode());
        }
        // The test signature uses the challenge just received; the enrolment is then finalised.
        assertTrue(commit(l -> new TestAuthenticationService(l,
                OOBSeaEnrolmentHelper.generateTestAuthenticationRequestObject(challenge))) instanceof TestAuthenticationResponse);
        assertEquals("0", OOBSDK.getInstance().finalizeEnrolment().getReturnCode());
    }

    /** Commits the service made for a listener, and gives its answer. */
    private static Object commit(Function<GetAuthentKeyService.DownloadServiceListener, AbstractService> service) throws Exception {
        Object[] answer = new Object[1];
        // One listener type serves every service here: the download listener adds progress
        // reports, which are ignored.
        service.apply(new GetAuthentKeyService.DownloadServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                answer[0] = result;
            }

            @Override
            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                answer[0] = exception;
            }

            @Override
            public void onServiceDownloadWithSize(AbstractService caller, int progression) {
            }
        }).commit();
        // Returns the success result or the exception itself, so callers check its type.
        await(() -> answer[0]);
        return answer[0];
    }

    @Test
    public void aPartnerWithAWrongSignatureGetsItsRefusal() throws Exception {
        String partner = "mobi.ixrito.mobile.hce";
        // Installs the partner package with no activity; its signature comes from installPartner.
        installPartner(partner, null);
        Bundle call = new Bundle();
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(2048);
        // The call's public key and device id go under the HCE screen's extra names.
        call.putSerializable(HCE + "publicKey", keys.generateKeyPair().getPublic());
        call.putString(HCE + "deviceId", "DEVICE-1");
        // Clears any call left pending by an earlier test, so the check below sees only this one.
        EntryIntentHelper.clearPendingHceReplay();

        // the partner calls for a result; the app opens on its start and keeps the call
        org.robolectric.android.controller.ActivityController<HceInappEntryActivity> entry =
                Robolectric.buildActivity(HceInappEntryActivity.class, new Intent().putExtras(call));
        // The calling package must be set before setup, so the entry screen sees the partner as
        // its caller.
        shadowOf(entry.get()).setCallingPackage(partner);
        entry.setup();
        // The entry keeps the call to replay once the customer is in.
        assertTrue(EntryIntentHelper.hasPendingHceReplay());

        // once the customer is in, the call is replayed into the HCE screen, which checks the partner
        EntryIntentHelper.handleEntryIntent();
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HceInappActivity.class.getName(), replay.getComponent().getClassName());
        // a screen that finishes in onCreate goes no further in its lifecycle
        HceInappActivity screen = Robolectric.buildActivity(HceInappActivity.class, replay).create().get();

        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals("mobi.ixrito.mobile.hce.CROSS_APP_BACK", back.getAction());
        // The refusal goes back to the partner's package with result 10 in EXTRA_RESULT, and the
        // screen finishes.
        assertEquals(partner, back.getPackage());
        assertEquals(10, back.getIntExtra("mobi.ixrito.mobile.hce.EXTRA_RESULT", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPartnersCallLeavesNoEntryScreenBehindTheApp() throws Exception {
        Bundle call = new Bundle();
        call.putString(HCE + "deviceId", "DEVICE-1");
        // A call with only a device id; the entry must hand on to MainActivity and finish.
        org.robolectric.android.controller.ActivityController<HceInappEntryActivity> entry =
                Robolectric.buildActivity(HceInappEntryActivity.class, new Intent().putExtras(call)).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(entry.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.get().isFinishing());
        // Clears the call the entry kept, so no later test replays it.
        EntryIntentHelper.clearPendingHceReplay();
    }

    /** An installed app with a signature of its own, and the activity it offers (if any). */
    private static void installPartner(String packageName, ComponentName activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A single fixed signature, so the package's signature is the one the app reads when it
        // checks the caller.
        info.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Registers the activity only when given, so the intent naming it resolves.
        if (activity != null)
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
    }

    /** The texts of the dialogs that a screen shows. */
    private static String dialogTexts(FragmentActivity screen) {
        StringBuilder texts = new StringBuilder();
        // Only dialogs that are showing and owned by this screen count, so dialogs of screens left
        // open by the same test are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.getOwnerActivity() == screen)
                collect(dialog.getWindow().getDecorView(), texts);
        // Texts joined with a newline after each, so contains() matches a whole text or part of
        // one.
        return texts.toString();
    }

    /** The texts of a view tree that show. */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Takes every TextView's text whatever its visibility, including buttons and edit fields,
        // which are TextViews.
        if (view instanceof TextView)
            texts.append(((TextView) view).getText()).append('\n');
        // Descends into each group's children in order, depth first.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
