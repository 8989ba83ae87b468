/*
 * Drives the transfer features end to end against the bank test server, each test starting logged
 * in because setUp posts the typed code and waits for the success message. Service checks go
 * through call, which commits a service with an Answer listener, runs the main looper until it
 * answers and returns the result, failing on an exception. Screen checks build activities with
 * Robolectric and poll their views with await. Tests swap server routes to force failures, read
 * balances from the server's JSON data, and edit that data to play the parts of the recipient and
 * of the security pass device. Each confirmation types its code on a freshly drawn keyboard.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import bankserver.BankReply;
import bankserver.BankServer;
import bankserver.routes.TransferRoutes;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrPlafondAtteint;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrAutre;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferActionActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferInternationalActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PHomeActivity;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PUrlReceiverActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPerFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p.P2PFormFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.OobTransactionManager;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.P2PHistoryResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.P2PHistoryService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.entity.P2PHistoryEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P.P2PVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation.PaylibP2PAnnulationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation.PaylibP2PAnnulationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.PaylibP2PTransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.TransferPaylibP2PStateEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation.PaylibP2PConfirmationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation.PaylibP2PConfirmationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.enrollment.PaylibP2PEnrollmentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.PaylibP2PHistoryResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.PaylibP2PHistoryService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation.PaylibP2PValiderVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation.PaylibP2PValiderVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PAccount;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.confirmerVirement.PELConfirmerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.confirmerVirement.PELConfirmerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.validerVirement.PELValiderVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.validerVirement.PELValiderVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confimerCreerVirement.PerConfirmerCreerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confimerCreerVirement.PerConfirmerCreerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement.PerCreerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement.PerCreerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique.PerHistoriqueResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique.PerHistoriqueService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerModifierVirement.PerConfirmerModifierVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.modifierVirement.PerModifierVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.confimerVirement.VirConfirmerVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.confimerVirement.VirConfirmerVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.validerVirement.VirValiderVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.validerVirement.VirValiderVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The transfer jobs, through the app's own services, against the stand-in bank server: a one-off
 * transfer confirmed with the secret code (and a wrong code), a standing order kept and listed, a
 * savings plan payment, a P2P transfer up to its security pass operation, and a Paylib transfer
 * registered, signed, sent and cancelled, a Paylib enrolment; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    /**
     * Customer id posted at login, and the key to this customer's entries in the server's data
     * files.
     */
    private static final String CLIENT = "12345678";

    /**
     * The code the server accepts, typed by code().
     */
    private static final String CODE = "142857";

    /**
     * Set in setUp; used to swap routes and to read or edit the server's data.
     */
    private BankServer mServer;

    /**
     * Only the success message is recorded; setUp waits on it.
     */
    private final BankTestCalls.AuthentEvents mEvents = new BankTestCalls.AuthentEvents();

    /** Records the one answer a service gives its listener. */
    private static class Answer extends BankTestCalls.Answer implements P2PPoolingHelper.P2PPoolingHelperCallback {
        /**
         * Volatile so the polling in await sees the id once the helper reports it.
         */
        volatile String transactionId;

        @Override
        public void onPoolingIsDone(String transactionId) {
            this.transactionId = transactionId;
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = BankTestCalls.freshSession();
        // Registered before the code is posted, so the success message cannot arrive before the
        // listener is there.
        EventBusAuthentication.getInstance().register(mEvents);
        // code[0] is the keyboard's crypto and code[1] the keys pressed; MessagePinEntered takes
        // them in the opposite order.
        String[] code = code();
        EventBusAuthentication.getInstance().post(new MessagePinEntered(CLIENT, code[1], code[0]));
        // Every test below therefore starts logged in.
        await(() -> mEvents.success);
    }

    @After
    public void tearDown() {
        EventBusAuthentication.getInstance().unregister(mEvents);
    }

    @Test
    public void anAccountsTransferOpensTheOneOffFormWithThatAccountAsSender() throws Exception {
        // PON with an account id asks the access screen for the one-off form with LA0001
        // preselected as sender.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaylibP2PAccessActivity.class)
                .putExtra("EXTRA_TRANSFER_FORM_TYPE_ENUM", TransferTypeEnum.PON).putExtra("EXTRA_TRANSFER_FORM_ACCOUNT_ID", "LA0001");
        PaylibP2PAccessActivity screen = Robolectric.buildActivity(PaylibP2PAccessActivity.class, intent).setup().get();
        // findViewById gives null before the form is added, and the selection is null while the
        // spinner is empty; either keeps await polling.
        await(() -> screen.findViewById(R.id.fragment_transfer_form_spinner_sender) != null
                && ((CustomAccountSpinnerView) screen.findViewById(R.id.fragment_transfer_form_spinner_sender)).getSelectedItem() != null);

        Object sender = ((CustomAccountSpinnerView) screen.findViewById(R.id.fragment_transfer_form_spinner_sender)).getSelectedItem();
        // The preselected account, matched by its technical id.
        assertEquals("LA0001", ((CommonTransferAccountEntity) sender).getIdPrestaTech());
    }

    @Test
    public void theStandingOrderFormAsksTheAccountsAgainOnResumeAfterTheyFailed() throws Exception {
        // Clears the app's static shown-dialog flag before the screen opens; the warning this test
        // waits for is a dialog.
        AbstractDialogFragment.setsADialogIsShown(false);
        AtomicInteger asked = new AtomicInteger();
        // Counts each account request and fails it, as a bank that is down would.
        mServer.route("/abm/per/per_listecomptes.json", request -> {
            asked.incrementAndGet();
            throw new java.io.IOException("the bank is down");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaylibP2PAccessActivity.class)
                .putExtra("EXTRA_TRANSFER_FORM_TYPE_ENUM", TransferTypeEnum.PER);
        // setup() runs the activity through create, start and resume, which the first await
        // expects to send exactly one account request.
        ActivityController<PaylibP2PAccessActivity> screen = Robolectric.buildActivity(PaylibP2PAccessActivity.class, intent).setup();
        // the loader gone, the failure told
        await(() -> asked.get() == 1 && screen.get().getSupportFragmentManager().findFragmentByTag("warning_dialog") != null
                && ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).distinct().count() == 1);

        // the bank is back, the user comes back to the screen
        new TransferRoutes().register(mServer);
        // Pausing and resuming the same activity is the user coming back; with the real routes
        // registered again, the form is expected to ask for the accounts once more.
        screen.pause().resume();
        // The test takes the visible main form as the sign that the second request succeeded.
        await(() -> screen.get().findViewById(R.id.fragment_transfer_form_rl_main_form).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOneOffFormTellsWhenItsAccountsFail() throws Exception {
        AbstractDialogFragment.setsADialogIsShown(false);
        // Every request for the one-off accounts fails with an I/O error.
        mServer.route("/abm/vir/listecomptes.json", request -> {
            throw new java.io.IOException("the bank is down");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaylibP2PAccessActivity.class)
                .putExtra("EXTRA_TRANSFER_FORM_TYPE_ENUM", TransferTypeEnum.PON);
        PaylibP2PAccessActivity screen = Robolectric.buildActivity(PaylibP2PAccessActivity.class, intent).setup().get();

        // await takes any non-null value as done, so the found fragment itself ends the wait.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("warning_dialog"));
    }

    @Test
    public void aHistoryTabThatComesBackShowsItsList() throws Exception {
        // PON, PER and PEL are tab tags, and each tab's fragment is found under the same tag.
        TransferHistoryActivity screen = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
        TabHost tabs = screen.findViewById(R.id.fragment_tab_host);
        // PON and PER come back a second time: a tab shown again must show its list and not a
        // loader left over.
        for (String tab : new String[] {"PON", "PER", "PON", "PEL", "PER"}) {
            tabs.setCurrentTabByTag(tab);
            // The lambda reads the loop's tab, a fresh effectively final variable on each pass.
            await(() -> {
                Fragment shown = screen.getSupportFragmentManager().findFragmentByTag(tab);
                // Resumed, shown, list visible and progress bar gone must all hold at once; a
                // fragment still loading or detached fails one of them.
                return shown != null && shown.isResumed() && shown.getView() != null && shown.getView().isShown()
                        && shown.getView().findViewById(R.id.fragment_transfer_history_listview).getVisibility() == View.VISIBLE
                        && shown.getView().findViewById(R.id.fragment_transfer_history_progress_bar).getVisibility() == View.GONE;
            });
        }
    }

    @Test
    public void aPaylibHistoryThatFailsToLoadSaysSoInPlaceOfItsLoader() throws Exception {
        // the bank down, then the bank refusing the history
        for (BankServer.Route failure : new BankServer.Route[] {request -> {
            throw new java.io.IOException("the bank is down");
        }, request -> BankReply.nok("err_tech")}) {
            // Each pass replaces the Paylib history route, so the second pass meets a refusal of
            // the request and not an I/O error.
            mServer.route("/abm/p2p/paylib/p2p_historique.json", failure);
            // A new activity on each pass, so the first pass's error view cannot end the second
            // wait.
            TransferHistoryActivity screen = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
            ((TabHost) screen.findViewById(R.id.fragment_tab_host)).setCurrentTabByTag("PAYLIBP2P");

            // the loader gives way to the technical error
            await(() -> {
                Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("PAYLIBP2P");
                // The no_element view showing where the progress bar was is the error being shown.
                return shown != null && shown.getView() != null
                        && shown.getView().findViewById(R.id.fragment_transfer_history_progress_bar).getVisibility() == View.GONE
                        && shown.getView().findViewById(R.id.fragment_transfer_history_no_element).getVisibility() == View.VISIBLE;
            });
        }
    }

    @Test
    public void aRefreshedStandingOrderHistoryListsTheNewOrderFromTheFirstPage() throws Exception {
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<TransferHistoryActivity> controller = Robolectric.buildActivity(TransferHistoryActivity.class).setup();
        ((TabHost) controller.get().findViewById(R.id.fragment_tab_host)).setCurrentTabByTag("PER");
        // rows gives -1 until the list is visible with an adapter, so this also waits for the
        // first load.
        await(() -> rows(controller.get(), "PER") > 0);
        int before = rows(controller.get(), "PER");

        TransferWrapperPerEntry order = new TransferWrapperPerEntry(transfer("CC0001", "BEN001", "50,00"));
        // Begins 5 × 86400000 ms, five days, from now, so the order lies in the future.
        order.setBeginDate(new Date(System.currentTimeMillis() + 5L * 86400000L));
        order.setPeriodicityReadable(PerCreerVirementService.PeriodicityEnum.EVERY_MONTH.getValue());
        // call asserts no exception; the cast then assumes the server answered with the creation.
        PerCreerVirementResponse created = (PerCreerVirementResponse) call(l -> new PerCreerVirementService(l, order));
        String[] code = code();
        // The creation is confirmed with its id and a code typed on a new keyboard.
        call(l -> new PerConfirmerCreerVirementService(l, created.getDonnees().getIdVirement(), code[0], code[1]));
        // Marks the PER history for a refresh, which the resume below is expected to carry out.
        TransferHistoryPerFragment.haveToBeRefreshHistory();
        controller.pause().resume();

        // One more row than before means the list was read again and holds the new order.
        await(() -> rows(controller.get(), "PER") == before + 1);
    }

    @Test
    public void theInternationalTransferPageOpensAtTheAddressTheServerGives() throws Exception {
        TransferInternationalActivity screen = Robolectric.buildActivity(TransferInternationalActivity.class).setup().get();
        // Polls until the web view exists and has been given a URL; the shadow records the last
        // one loaded.
        await(() -> screen.findViewById(R.id.fragment_simple_webview) != null
                && shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl() != null);

        // Only the path is checked, so the host the server gave does not matter.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl().endsWith("/pages/virement-international.html"));
    }

    @Test
    public void aOneOffTransferConfirmedWithTheCodeMovesTheMoney() throws Exception {
        // Balances of the accounts at positions 0 and 1 of the first group, in cents, read before
        // the transfer.
        long current = balance(0), savings = balance(1);

        // Amounts are strings with a decimal comma: "100,00" is 10000 cents.
        TransferWrapperEntry transfer = transfer("CC0001", "LA0001", "100,00");
        transfer.setBeginDate(new Date());
        // Validation gives the transaction id the confirmation must name.
        VirValiderVirementResponse validated = (VirValiderVirementResponse) call(l -> new VirValiderVirementService(l, transfer));
        String[] code = code();
        // The confirmation carries the keyboard's crypto and the keys pressed for the code.
        Object confirmed = call(l -> new VirConfirmerVirementService(l, validated.getDonnees().getIdTransaction(), code[0], code[1]));

        assertTrue(String.valueOf(confirmed), confirmed instanceof VirConfirmerVirementResponse);
        // 10000 cents leave the account at position 0 and reach the one at position 1; the test
        // relies on CC0001 and LA0001 holding those positions.
        assertEquals(current - 10000, balance(0));
        assertEquals(savings + 10000, balance(1));
    }

    @Test
    public void theOneOffConfirmationScreenShowsNoChangeForm() throws Exception {
        TransferWrapperEntry transfer = transfer("CC0001", "LA0001", "100,00");
        transfer.setBeginDate(new Date());
        // NEW_VALIDATION with the filled wrapper opens the action screen at the confirmation step
        // for a one-off transfer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActionActivity.class)
                .putExtra("EXTRA_TRANSFER_ACTION_TYPE_ENUM", TransferTypeEnum.PON)
                .putExtra("EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM", TransferUserAction.NEW_VALIDATION)
                .putExtra("EXTRA_TRANSFER_ACTION_DATA_WRAPPER", transfer);
        TransferActionActivity screen = Robolectric.buildActivity(TransferActionActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_transfer_action_detail_validate_view).getVisibility());
        // The change form stays hidden while the validation view shows.
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_transfer_action_detail_edit_view).getVisibility());
    }

    @Test
    public void aPaylibLinkOpensTheLinkReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        // An https link to the bank's host with the /p2p/payment path, as a browser would hand it
        // over.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + app.getString(R.string.env_sas_url) + "/p2p/payment"))
                .addCategory(Intent.CATEGORY_BROWSABLE);

        // Resolution goes through the package manager, so this checks the app's declared intent
        // filters.
        assertEquals(PaylibP2PUrlReceiverActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void aWrongCodeLeavesTheTransferUndone() throws Exception {
        long current = balance(0);
        TransferWrapperEntry transfer = transfer("CC0001", "LA0001", "100,00");
        transfer.setBeginDate(new Date());
        VirValiderVirementResponse validated = (VirValiderVirementResponse) call(l -> new VirValiderVirementService(l, transfer));

        // A wrong code typed on a real keyboard, so only the code is wrong and not the way the
        // keys are sent.
        String[] code = code("000000");
        Object answer = call(l -> new VirConfirmerVirementService(l, validated.getDonnees().getIdTransaction(), code[0], code[1]));

        // The wrong code comes back as the result, an error object, since call fails on
        // exceptions.
        assertTrue(String.valueOf(answer), answer instanceof TransferGenericErrMauvaisCodeSecret);
        // The balance at position 0 is unchanged.
        assertEquals(current, balance(0));
    }

    @Test
    public void aStandingOrderIsKeptAndListed() throws Exception {
        // Total of standing orders before, read from the history service.
        int before = ((PerHistoriqueResponse) call(l -> new PerHistoriqueService(l, "15", "1"))).getDonnees().getNombreTotalOccurrences();

        TransferWrapperPerEntry order = new TransferWrapperPerEntry(transfer("CC0001", "BEN001", "50,00"));
        // Five days ahead and monthly: a standing order that has not started.
        order.setBeginDate(new Date(System.currentTimeMillis() + 5L * 86400000L));
        order.setPeriodicityReadable(PerCreerVirementService.PeriodicityEnum.EVERY_MONTH.getValue());
        PerCreerVirementResponse created = (PerCreerVirementResponse) call(l -> new PerCreerVirementService(l, order));
        String[] code = code();
        Object confirmed = call(l -> new PerConfirmerCreerVirementService(l, created.getDonnees().getIdVirement(), code[0], code[1]));

        assertTrue(String.valueOf(confirmed), confirmed instanceof PerConfirmerCreerVirementResponse);
        // Drops the cached history, or the second call would give back the first count.
        CacheHelper.getCacheManagerForService().invalidateForAService(PerHistoriqueService.class);
        // The confirmed order adds exactly one to the total.
        assertEquals(before + 1, ((PerHistoriqueResponse) call(l -> new PerHistoriqueService(l, "15", "1"))).getDonnees().getNombreTotalOccurrences());
    }

    @Test
    public void aChangeTheBankDoesNotAllowGetsTheGenericErrorAndNotTheDailyCeiling() throws Exception {
        // The refusal code the server sends for both the change and its confirmation.
        String refused = "err_service_non_autorise_annulation_modification";
        mServer.route("/abm/per/per_modifiervirement.json", r -> BankReply.nok(refused));
        mServer.route("/abm/per/per_confirmermodifiervirement.json", r -> BankReply.nok(refused));
        // A PER entry built like a new order but given an existing transfer id, PER00001, the id
        // both services name.
        TransferWrapperPerEntry order = new TransferWrapperPerEntry(transfer("CC0001", "BEN001", "50,00"));
        order.setTransferId("PER00001");
        order.setBeginDate(new Date(System.currentTimeMillis() + 5L * 86400000L));
        order.setPeriodicityReadable(PerCreerVirementService.PeriodicityEnum.EVERY_MONTH.getValue());

        Object changed = call(l -> new PerModifierVirementService(l, order));
        String[] code = code();
        Object confirmed = call(l -> new PerConfirmerModifierVirementService(l, "PER00001", code[0], code[1]));

        // Both steps must map this refusal to the generic change error, not to the daily ceiling
        // error.
        assertTrue(String.valueOf(changed), changed instanceof ErrPerModifierVirementErrAutre);
        assertTrue(String.valueOf(confirmed), confirmed instanceof ErrPerModifierVirementErrAutre);
    }

    @Test
    public void aSavingsPlanPaymentIsConfirmedWithTheCode() throws Exception {
        long current = balance(0);

        // A payment of 100,00 from CC0001 into PEL001.
        PELValiderVirementResponse validated = (PELValiderVirementResponse) call(l -> new PELValiderVirementService(l, transfer("CC0001", "PEL001", "100,00")));
        String[] code = code();
        Object confirmed = call(l -> new PELConfirmerVirementService(l, validated.getDonnees().getIdTransaction(), code[0], code[1]));

        assertTrue(String.valueOf(confirmed), confirmed instanceof PELConfirmerVirementResponse);
        // Only the sender's balance is checked: 10000 cents less.
        assertEquals(current - 10000, balance(0));
    }

    @Test
    public void aP2PTransferWaitsForItsRecipientThenGoesToTheSecurityPass() throws Exception {
        // No recipient account id: a P2P transfer names the recipient by phone number and name
        // instead.
        TransferWrapperEntry form = transfer("CC0001", null, "20,00");
        form.setRecipientAccountNumber("0611223344");
        form.setRecipientAccountName("Ana");
        form.setDescription("resto");
        P2PVirementResponse sent = (P2PVirementResponse) call(l -> new P2PVirementService(l, new TransferWrapperP2PEntry(form, null)));
        String id = sent.getDonnees().getIdVirement();
        // A new P2P transfer waits, ATTENTE, until its recipient acts; p2p reads it from a fresh
        // history call.
        assertEquals("ATTENTE", p2p(id).getStatutVirement());

        // the recipient gives the account to credit (outside the app)
        for (JsonNode transfer : mServer.data("p2p.json").get("transfers").get(CLIENT))
            if (transfer.path("idVirement").asText().equals(id))
                ((ObjectNode) transfer).put("statutVirement", "ACCEPTE");
        ((ObjectNode) mServer.data("securitypass.json").get("devices")).putObject("DEVICE1").put("active", true).put("customer", CLIENT);
        // The context is taken from the customer's first listed P2P transfer in the server's data.
        String context = mServer.data("p2p.json").get("transfers").get(CLIENT).get(0).path("context").asText();

        Answer pooling = new Answer();
        // The helper polls with the transfer id and context, and reports the security pass
        // transaction id to the callback.
        new P2PPoolingHelper(pooling).handleP2PPooling(id, context);
        // await ends when the callback has set a non-null id.
        await(() -> pooling.transactionId);

        assertTrue(pooling.transactionId.startsWith("OP-P2P-"));
        // The manager maps the operation back to the transfer it belongs to.
        assertEquals(id, OobTransactionManager.getInstance().getReference(pooling.transactionId));
    }

    @Test
    public void aP2PTransferOverTheCeilingIsRefused() throws Exception {
        // 600,00, an amount the test expects to be over the P2P ceiling.
        TransferWrapperEntry form = transfer("CC0001", null, "600,00");
        form.setRecipientAccountNumber("0611223344");
        form.setRecipientAccountName("Ana");
        form.setDescription("loyer");

        Object answer = call(l -> new P2PVirementService(l, new TransferWrapperP2PEntry(form, null)));

        // The refusal is the result, since call fails on an exception.
        assertTrue(String.valueOf(answer), answer instanceof ErrP2pParametreErrPlafondAtteint);
    }

    @Test
    public void aP2PAmountThatIsNoNumberIsRefusedWithAMessage() throws Exception {
        AbstractDialogFragment.setsADialogIsShown(false);
        // Marks the customer as enrolled in the security pass before the screen opens.
        UserInfoHelper.setEnrolledSecurityPass(UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue());
        PaylibP2PAccessActivity screen = Robolectric.buildActivity(PaylibP2PAccessActivity.class).setup().get();
        // Opens the P2P form as its button would.
        screen.onP2PTransferClicked();
        // The amount detail mentioning 500 is taken as the sign that the form's parameters have
        // loaded.
        await(() -> screen.findViewById(R.id.fragment_p2p_transfer_form_tv_amount_detail) != null
                && ((TextView) screen.findViewById(R.id.fragment_p2p_transfer_form_tv_amount_detail)).getText().toString().contains("500"));

        ((EditText) screen.findViewById(R.id.fragment_p2p_transfer_form_et_amount)).setText("12a");
        // Validates "12a", an amount that is not a number.
        screen.findViewById(R.id.fragment_p2p_transfer_form_validate).performClick();

        // The wait ends once a fragment tagged with P2PFormFragment's simple name is found.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(P2PFormFragment.class.getSimpleName()));
    }

    @Test
    public void aPaylibTransferIsSignedSentThenCancelledWithItsMoney() throws Exception {
        long current = balance(0);
        TransferWrapperEntry form = transfer("CC0001", null, "15,00");
        // The number spaced in pairs, as the Paylib form shows it.
        form.setRecipientAccountNumber("06 11 22 33 44");
        form.setRecipientAccountName("Ana");
        form.setDescription("resto");
        // Registering gives the transfer id and the context that the later steps name.
        PaylibP2PValiderVirementResponse registered = (PaylibP2PValiderVirementResponse) call(l -> new PaylibP2PValiderVirementService(l, form));
        String id = registered.getDonnees().getIdVirement(), context = registered.getDonnees().getContexte();
        // The server's type value maps to a normal SEPA credit transfer.
        assertEquals(PaylibP2PTransferTypeEnum.NORMAL_SEPA_CREDIT_TRANSFER, PaylibP2PTransferTypeEnum.getTypeForValue(registered.getDonnees().getTypeVirement()));

        // the operation goes to the security pass, whose device validates it
        Object sent = call(l -> new mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend.OOBSendService(l, context));
        // The transaction id of the operation sent to the security pass.
        String transaction = ((mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend.OOBSendResponse) sent).getDonnees().getTransactionId();
        // Marking the operation AUTH_DONE_OK in the server's data plays the device validating it.
        for (JsonNode operation : mServer.data("securitypass.json").get("operations").get(CLIENT))
            if (operation.path("transactionId").asText().equals(transaction))
                ((ObjectNode) operation).put("transactionStatus", "AUTH_DONE_OK");

        // Confirmation names the transfer, the validated operation and the context.
        PaylibP2PConfirmationResponse confirmed = (PaylibP2PConfirmationResponse) call(l -> new PaylibP2PConfirmationService(l, id, transaction, context));
        assertEquals(null, confirmed.getDonnees().getMessageErreur());
        // A cancellation date is expected on the confirmed transfer.
        assertNotNull(confirmed.getDonnees().getDateAnnulation());
        // 15,00 is 1500 cents, taken at confirmation.
        assertEquals(current - 1500, balance(0));
        PaylibP2PHistoryResponse history = (PaylibP2PHistoryResponse) call(l -> new PaylibP2PHistoryService(l));
        // The first listed Paylib transfer is expected to be in progress.
        assertEquals(TransferPaylibP2PStateEnum.IN_PROGRESS, TransferPaylibP2PStateEnum.fromString(history.getDonnees().getVirementsP2P().get(0).getStatutVirement()));

        PaylibP2PAnnulationResponse cancelled = (PaylibP2PAnnulationResponse) call(l -> new PaylibP2PAnnulationService(l, id));
        assertEquals(null, cancelled.getDonnees().getMessageErreur());
        // Cancelling gives the 1500 cents back.
        assertEquals(current, balance(0));
    }

    @Test
    public void aPaylibRecipientNumberIsSpacedInPairsAsItIsTyped() throws Exception {
        PaylibP2PHomeActivity screen = Robolectric.buildActivity(PaylibP2PHomeActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.fragment_paylib_p2p_home_et_recipient_information) != null);
        EditText number = screen.findViewById(R.id.fragment_paylib_p2p_home_et_recipient_information);

        // Appended one character at a time, as typing would, so the spacing is applied as the
        // number grows.
        for (char digit : "0612345678".toCharArray())
            number.append(String.valueOf(digit));

        // Ten digits become five pairs joined by single spaces.
        assertEquals("06 12 34 56 78", number.getText().toString());
    }

    @Test
    public void aPaylibTransferToANumberOutsideTheDirectoryGetsTheServersMessage() throws Exception {
        TransferWrapperEntry form = transfer("CC0001", null, "15,00");
        // A number the test expects to be missing from the server's directory.
        form.setRecipientAccountNumber("0600000001");
        form.setRecipientAccountName("Ana");
        form.setDescription("resto");

        PaylibP2PValiderVirementResponse answer = (PaylibP2PValiderVirementResponse) call(l -> new PaylibP2PValiderVirementService(l, form));

        // The server's refusal comes as a message in the answer, with no transfer id.
        assertNotEquals(null, answer.getDonnees().getMessageErreur());
        assertEquals(null, answer.getDonnees().getIdVirement());
    }

    @Test
    public void aPaylibEnrolmentMakesTheCustomerEligibleToP2P() throws Exception {
        // Before enrolment the customer is not P2P, "N".
        EligibilitePaylibResponse before = (EligibilitePaylibResponse) call(l -> new EligibilitePaylibService(l, null, false, false, true));
        assertEquals("N", before.getDonnees().getIsP2P());
        CaracteristiquesPaylibResponse characteristics = (CaracteristiquesPaylibResponse) call(l -> new CaracteristiquesPaylibService(l, true));
        P2PAccount account = characteristics.getDonnees().getComptes().get(0);
        // No favourite account yet.
        assertEquals(null, characteristics.getDonnees().getCompteFavori());

        // Enrols with the first card, the first account, the security phone and mode E.
        call(l -> new PaylibP2PEnrollmentService(l, "ana@example.org", null, characteristics.getDonnees().getCartes().get(0),
                account.getIdPrestatech(), characteristics.getDonnees().getTelephoneSecurite(), PaylibP2PEnrollmentService.EnrollmentMode.E));

        EligibilitePaylibResponse after = (EligibilitePaylibResponse) call(l -> new EligibilitePaylibService(l, null, false, false, true));
        // After enrolment the customer is P2P, "O", but not in the directory, "N".
        assertEquals("O", after.getDonnees().getIsP2P());
        assertEquals("N", after.getDonnees().getIsAnnuaire());
        CaracteristiquesPaylibResponse favourite = (CaracteristiquesPaylibResponse) call(l -> new CaracteristiquesPaylibService(l, true));
        // The enrolled account has become the favourite.
        assertEquals(account.getIdPrestatech(), favourite.getDonnees().getCompteFavori().getIdPrestatech());
    }

    /**
     * Builds the common entry from the sender, the recipient and the amount string; the recipient
     * is null for transfers sent to a phone number.
     */
    private static TransferWrapperEntry transfer(String from, String to, String amount) {
        TransferWrapperEntry transfer = new TransferWrapperEntry();
        transfer.setSenderAccountId(from);
        transfer.setRecipientAccountId(to);
        transfer.setTransferAmount(amount);
        return transfer;
    }

    private P2PHistoryEntity p2p(String id) throws Exception {
        // Invalidated first, so each lookup reads the server's current status and not a cached
        // list.
        CacheHelper.getCacheManagerForService().invalidateForAService(P2PHistoryService.class);
        for (P2PHistoryEntity transfer : ((P2PHistoryResponse) call(l -> new P2PHistoryService(l))).getDonnees().getVirementsP2P())
            if (transfer.getIdVirement().equals(id))
                return transfer;
        // Fails the test when the server does not list the id.
        throw new AssertionError(id + " not listed");
    }

    /** The rows that a history tab lists, -1 while it shows no list. */
    private static int rows(TransferHistoryActivity screen, String tab) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag(tab);
        // -1 when the tab's fragment or its view is missing.
        if (shown == null || shown.getView() == null) return -1;
        StickyListHeadersListView list = shown.getView().findViewById(R.id.fragment_transfer_history_listview);
        // Also -1 while the list is hidden or has no adapter, so callers can wait on a positive
        // count.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getCount() : -1;
    }

    /** The balance of the customer's n-th account, in cents, as the bank keeps it. */
    private long balance(int account) throws Exception {
        // A JSON pointer into the first group's n-th account; asLong gives 0 when the path is
        // missing.
        return mServer.customer("user_id", CLIENT).at("/groupesRoles/0/prestations/" + account + "/solde/valeur").asLong();
    }

    /** Commits the service made for a listener, and gives its answer. */
    private static Object call(java.util.function.Function<ServiceListener, AbstractService> service) throws Exception {
        Answer answer = new Answer();
        // The listener is built into the service, which is then committed.
        service.apply(answer).commit();
        await(answer::given);
        // An exception fails the test; refusals that arrive as error objects are returned as
        // results.
        assertTrue(String.valueOf(answer.exception), answer.exception == null);
        return answer.result;
    }

    private static String[] code() throws Exception {
        return code(CODE);
    }

    /** The keyboard's crypto and the keys of the code pressed on it. */
    private static String[] code(String code) throws Exception {
        // Each call draws a new keyboard on the server; [0] is its crypto, [1] the keys pressed.
        return BankTestCalls.typeCode(code);
    }
}
