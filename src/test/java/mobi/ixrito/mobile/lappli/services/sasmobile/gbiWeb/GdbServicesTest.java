/*
 * These tests drive the budget manager's services, screens and action buffer through the app's own
 * classes, against a test bank server made fresh for each test in setUp. Most tests first log in
 * through GdbTestSession. They then either call a service through answerOf, or start an activity
 * through start(), which records its controller so that closeTheScreen tears it down afterwards.
 * The buffer tests queue an action with DBBufferHelper and wake GdbAgent, then poll the server's
 * gdb.json data through operation() until the change lands. They read the agent's private counters
 * by reflection through agent() and field(). network() fakes the device losing and regaining its
 * connection by calling the callbacks the app registered.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import bankserver.BankReply;
import bankserver.BankServer;
import bankserver.routes.GdbRoutes;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.crons.gdb.GdbAgent;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBFirstAccess;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBMainActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBSubCategoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBThresholdActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBThresholdEditionActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBTutorialActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold.GDBThresholdFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold.GDBThresholdEditionFragment;
import mobi.ixrito.mobile.lappli.gui.activities.spendings.SpendingsHomeActivity;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.persistence.cache.services.CacheServiceWrapper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.EddSettings;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiCategorizeAction;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiSplitOperation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant.GbiEddTotalDepensesMoisCourantResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant.GbiEddTotalDepensesMoisCourantService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.GbiListeRapportsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiBlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.GbiOperationsListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.CategoryMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition.GbiRapportRepartitionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.GdbTestSession.answerOf;
import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The budget manager's jobs through the app's own classes (its gbi-web services, the buffer of
 * actions and its agent), against the stand-in bank server (stubs/bankserver/routes/GdbRoutes,
 * data gdb.json, whose "today" is 10 May 2024).
 */
@RunWith(RobolectricTestRunner.class)
public class GdbServicesTest {

    /**
     * Replaced before each test. Tests reroute its paths, and operation() reads its data to see
     * what the buffer agent sent.
     */
    private BankServer mServer;

    /** The screen a test starts: closed after it, so that it hears no later test's buses. */
    private ActivityController<?> mScreen;

    /**
     * Gives each test a new server session, so that routes swapped in by one test do not carry
     * into the next.
     */
    @Before
    public void setUp() throws Exception {
        mServer = BankTestCalls.freshSession();
    }

    /**
     * Runs the last started screen down through pause, stop and destroy; mScreen is null when the
     * test started no screen.
     */
    @After
    public void closeTheScreen() {
        if (mScreen != null)
            mScreen.pause().stop().destroy();
    }

    /**
     * Stores the controller before setup runs, so that the after-hook can close the screen even
     * when a later step of the test fails. setup() takes the activity through creation up to
     * resumed and visible.
     */
    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreen = screen;
        return screen.setup().get();
    }

    @Test
    public void theBudgetOpensWithItsParametersAndItsThresholdsSpendings() throws Exception {
        GdbTestSession.login("12345678", "142857");

        Object parameters = answerOf(GbiRecuperationParametresService::new);
        assertTrue(String.valueOf(parameters), parameters instanceof GbiRecuperationParametresResponse);
        // The parameters name "C9" as the category of unclassified operations.
        assertEquals("C9", ((GbiRecuperationParametresResponse) parameters).getDonnees().getIdCatNonClasse());

        Object thresholds = answerOf(GbiListeSeuilsService::new);
        List<ThresholdMobDTO> list = ((GbiListeSeuilsResponse) thresholds).getDonnees().getThresholdsList();
        // The customer has two thresholds, and the list keeps the order of the comment below.
        assertEquals(2, list.size());
        // Courses: the groceries of May (84.50) against 150; Transports: nothing in May
        assertEquals("Courses", list.get(0).getTitle());
        assertEquals(84.5, list.get(0).getCumulationAmount(), 0.001);
        assertEquals(ThresholdMobDTO.ThresholdState.MASTERED, list.get(0).getState());
        assertEquals(0, list.get(1).getCumulationAmount(), 0.001);
    }

    /**
     * Pages: the first call returns 10 operations, and the call that passes 10 returns the 4 past
     * them.
     */
    @Test
    public void theSpendingsListComesByPagesAndTheReportSumsTheMonth() throws Exception {
        GdbTestSession.login("12345678", "142857");

        Object first = answerOf(l -> new GbiOperationsListService(l, GbiRestitutionType.ALL_OPERATIONS, null, null, null, null, null, null, null));
        List<OperationMobDTO> operations = ((GbiOperationsListResponse) first).getData().getListOperations();
        assertEquals(10, operations.size());
        // newest first: the rent of 5 May
        assertEquals("OP02", operations.get(0).getIdOpe());
        // The sixth argument, 10, matches the size of the first page, and the answer holds the 4
        // operations left after it.
        Object next = answerOf(l -> new GbiOperationsListService(l, GbiRestitutionType.ALL_OPERATIONS, null, null, null, 10, null, null, null));
        assertEquals(4, ((GbiOperationsListResponse) next).getData().getListOperations().size());

        // REPORT restitution for report id 1; the sum checked is 84.50 + 720.00 = 804.50.
        Object report = answerOf(l -> new GbiRapportRepartitionService(l, GbiRestitutionType.REPORT, 1L, null, null, null, null));
        assertTrue(String.valueOf(report), report instanceof GbiRapportRepartitionResponse);
        // May: 84.50 of groceries and 720 of rent spent, nothing earned yet
        assertEquals(804.5, ((GbiRapportRepartitionResponse) report).getDonnees().getCumulDepenses(), 0.001);
        assertEquals(0, ((GbiRapportRepartitionResponse) report).getDonnees().getCumulRecettes(), 0.001);
    }

    /**
     * The month total fills in only after the screen's service answers, so the test waits until
     * the text view exists and is non-empty.
     */
    @Test
    public void theBudgetOpensOnTheMonthsSpendings() throws Exception {
        GdbTestSession.login("12345678", "142857");
        GDBMainActivity screen = start(Robolectric.buildActivity(GDBMainActivity.class));
        await(() -> screen.findViewById(R.id.fragment_gdb_browse_month_cost_value_tv) != null
                && ((TextView) screen.findViewById(R.id.fragment_gdb_browse_month_cost_value_tv)).length() > 0);

        // May: 84.50 of groceries and 720 of rent
        assertEquals("804,50 \u20ac", ((TextView) screen.findViewById(R.id.fragment_gdb_browse_month_cost_value_tv)).getText().toString());
    }

    /**
     * With the presentation flag set to true, the tutorial screen is expected to go straight on to
     * the main budget screen and finish itself.
     */
    @Test
    public void aBudgetWhoseAccessWasConfirmedOpensWithNoTutorialLeftToComeBackTo() throws Exception {
        GdbTestSession.login("12345678", "142857");
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.PREFS_NAME_BUDGET_PRESENTATION, SharedPreferencesHelper.PREFS_KEY_LAUNCHER_PRESENTATION, Boolean.TRUE);
        GDBTutorialActivity screen = start(Robolectric.buildActivity(GDBTutorialActivity.class));
        // The next screen starts after a delay, so the test waits with peek, which leaves the
        // recorded intent in place for getNextStartedActivity below.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(GDBMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * With EddSettings set inactive, the spendings home loads the first-access page the server
     * names into its web view.
     */
    @Test
    public void theSpendingsOpenAtTheirFirstAccessPageTheServerGives() throws Exception {
        GdbTestSession.login("12345678", "142857");
        EddSettings.setActive(false);
        SpendingsHomeActivity screen = start(Robolectric.buildActivity(SpendingsHomeActivity.class));
        // The test waits for both the web view and a loaded URL, since the page is only known once
        // the server answers.
        await(() -> screen.findViewById(R.id.fragment_simple_webview) != null
                && shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl() != null);

        assertTrue(shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl().endsWith("/pages/edd-premier-acces.html"));
    }

    /** The watch's spending battery: this month's expenses on the envelope's accounts. */
    @Test
    public void theEnvelopesSpendingIsTheMonthsExpensesOnItsAccounts() throws Exception {
        // An envelope of a single account, CC0001, whose May spending comes to 84.50 + 720.00 =
        // 804.50.
        GdbTestSession.login("12345678", "142857");

        Object spending = answerOf(l -> new GbiEddTotalDepensesMoisCourantService(l, new String[]{"CC0001"}));

        // May 2024 on CC0001: 84.50 and 720.00 spent; April's and the income left out
        assertEquals(804.5, ((GbiEddTotalDepensesMoisCourantResponse) spending).getDonnees().getSpendings(), 0.001);
    }

    /**
     * The path of a buffered action: it is queued, the agent is woken once the buffer reports that
     * it needs launching, and the test polls the server's data until OP06 carries the new
     * sub-category.
     */
    @Test
    public void aCategorizedSpendingReachesTheServerThroughTheBufferAgent() throws Exception {
        GdbTestSession.login("12345678", "142857");

        DBBufferHelper.addGbiActionToBuffer(new GbiCategorizeAction("C1S2", "OP06"));
        // The agent is woken only after the action is in the buffer; waking it earlier could find
        // nothing to send.
        await(DBBufferHelper::needToLaunchBufferAgent);
        GdbAgent.GdbAgentHandler.awakeAgentIfNeeded();

        await(() -> "C1S2".equals(operation("OP06").path("idSsCat").asText()));
        // Once the server takes the buffer, the buffer empties, the try counter goes back to 0 and
        // the agent is no longer flagged as running.
        await(() -> !DBBufferHelper.needToLaunchBufferAgent());
        assertEquals(0, field("mNumberOfTries"));
        assertFalse((Boolean) field("mIsRunning"));
    }

    @Test
    public void theRevenuesBlockListsOnlyTheRevenues() throws Exception {
        GdbTestSession.login("12345678", "142857");

        // Block R asks for the revenues alone, expected as OP03 then OP11 in that order.
        Object revenues = answerOf(l -> new GbiOperationsListService(l, GbiRestitutionType.ALL_OPERATIONS, null, null, null, null, null, null, GbiBlockAsked.R));

        List<OperationMobDTO> operations = ((GbiOperationsListResponse) revenues).getData().getListOperations();
        assertEquals(2, operations.size());
        assertEquals("OP03", operations.get(0).getIdOpe());
        assertEquals("OP11", operations.get(1).getIdOpe());
    }

    /**
     * OP04 is looked up on the first page of the list and split into two parts, -40.00 and -22.00.
     */
    @Test
    public void aSplitSpendingReachesTheServerWithItsParts() throws Exception {
        GdbTestSession.login("12345678", "142857");
        Object list = answerOf(l -> new GbiOperationsListService(l, GbiRestitutionType.ALL_OPERATIONS, null, null, null, null, null, null, null));
        OperationMobDTO fuel = null;
        for (OperationMobDTO operation : ((GbiOperationsListResponse) list).getData().getListOperations())
            if (operation.getIdOpe().equals("OP04"))
                fuel = operation;

        DBBufferHelper.addGbiActionToBuffer(new GbiSplitOperation(fuel, Arrays.asList(part("Essence", -40.0, "C3S1"), part("Boissons", -22.0, "C1S1"))));
        await(DBBufferHelper::needToLaunchBufferAgent);
        GdbAgent.GdbAgentHandler.awakeAgentIfNeeded();

        // The server records the two parts under listeOpeFilles; the test checks the second one,
        // which keeps the order the parts were given in.
        await(() -> operation("OP04").path("listeOpeFilles").size() == 2);
        assertEquals("C1S1", operation("OP04").path("listeOpeFilles").get(1).path("idSsCat").asText());
        assertEquals(-22.0, operation("OP04").path("listeOpeFilles").get(1).path("mnt").asDouble(), 0.001);
        await(() -> !DBBufferHelper.needToLaunchBufferAgent());
    }

    /**
     * The buffer path answers with a nok "err_tech" reply encrypted for the session, so the first
     * try fails.
     */
    @Test
    public void aRefusedBufferIsKeptAndSentAgainAfterTheFirstDelay() throws Exception {
        GdbTestSession.login("12345678", "142857");
        mServer.route("/gbi-web/mob/gbi-buffer.json", request -> BankReply.nok("err_tech").encryptedFor(request.session()));

        DBBufferHelper.addGbiActionToBuffer(new GbiCategorizeAction("C4S1", "OP07"));
        await(DBBufferHelper::needToLaunchBufferAgent);
        GdbAgent.GdbAgentHandler.awakeAgentIfNeeded();
        // After one failed try, the action stays in the buffer, the retry delay is 2000 ms and
        // OP07 still has its old sub-category C9S1.
        await(() -> (Integer) field("mNumberOfTries") == 1);

        // kept, and the next try is 2 seconds later
        assertEquals(2000, field("mPreviousDelay"));
        assertTrue(DBBufferHelper.needToLaunchBufferAgent());
        assertEquals("C9S1", operation("OP07").path("idSsCat").asText());

        // the server takes buffers again (its own paths put back, the session kept)
        new GdbRoutes().register(mServer);
        await(() -> "C4S1".equals(operation("OP07").path("idSsCat").asText()));
        await(() -> !DBBufferHelper.needToLaunchBufferAgent());
    }

    /**
     * The GBI key is fetched while still online, since the first save needs it. The active
     * NetworkInfo is kept so that it can be restored after network(null).
     */
    @Test
    public void anActionSavedOfflineGoesOutWhenTheNetworkComesBack() throws Exception {
        GdbTestSession.login("12345678", "142857");
        // the budget's key of the day, which the first save fetches
        answerOf(l -> new GetClesLocalesService(l, null, GetClesLocalesService.UtilityType.GBI, GetClesLocalesService.NeedDefaultKey.YES));
        NetworkInfo online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(null);

        DBBufferHelper.addGbiActionToBuffer(new GbiCategorizeAction("C1S2", "OP06"));
        await(DBBufferHelper::needToLaunchBufferAgent);
        // Offline, the action waits in the buffer and the agent does not start.
        assertFalse((Boolean) field("mIsRunning"));

        // Restoring the connection alone sends the action: the test never wakes the agent by hand.
        network(online);
        await(() -> "C1S2".equals(operation("OP06").path("idSsCat").asText()));
        await(() -> !DBBufferHelper.needToLaunchBufferAgent());
    }

    /** The device's network goes (null) or comes back: the system tells the callbacks that the app registered. */
    private static void network(NetworkInfo active) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        shadowOf(manager).setActiveNetworkInfo(active);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (active == null)
                callback.onLost(network);
            else
                callback.onAvailable(manager.getActiveNetwork());
        }
    }

    /**
     * The test counts every call to the buffer path, and each call fails, so that it can see
     * whether a retry due before a reconnection is sent again beside the try made on reconnection.
     */
    @Test
    public void aRetryDueWhenTheNetworkGoesAndComesBackIsNotSentBesideTheNewTry() throws Exception {
        GdbTestSession.login("12345678", "142857");
        AtomicInteger sent = new AtomicInteger();
        mServer.route("/gbi-web/mob/gbi-buffer.json", request -> {
            sent.incrementAndGet();
            return BankReply.nok("err_tech").encryptedFor(request.session());
        });
        DBBufferHelper.addGbiActionToBuffer(new GbiCategorizeAction("C4S1", "OP07"));
        await(DBBufferHelper::needToLaunchBufferAgent);
        GdbAgent.GdbAgentHandler.awakeAgentIfNeeded();
        await(() -> (Integer) field("mNumberOfTries") == 1);

        // the network goes and comes back before the retry (2 seconds later) is due
        NetworkInfo online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(null);
        network(online);
        // The second send is the try made on reconnection, which happens before the first retry's
        // 2 seconds are up.
        await(() -> sent.get() == 2);
        // For five seconds of wall time, the loop runs the main looper's pending tasks every 5 ms,
        // so any retry scheduled in that window has the chance to go out.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // one chain: the try on reconnection, then its retry 2 seconds later, the next at least 4 seconds on
        assertEquals(3, sent.get());

        new GdbRoutes().register(mServer);
        await(() -> !DBBufferHelper.needToLaunchBufferAgent());
    }

    /**
     * The test needs no login; it calls the agent's private methods on the shared agent instance.
     * The first pause resets whatever delay earlier tests left behind.
     */
    @Test
    public void theRetryDelaysDoubleWithAJitterUpToOneMinuteAndStartAgainAfterAPause() throws Exception {
        Object agent = agent();
        Method delay = GdbAgent.class.getDeclaredMethod("computeNewDelay");
        Method pause = GdbAgent.class.getDeclaredMethod("pauseAgent");
        delay.setAccessible(true);
        pause.setAccessible(true);
        pause.invoke(agent);

        // Checked case by case: the first delay is exactly 2000; the second falls in [4000, 8000).
        // The third falls from twice the second up to 4000 more; for a second of 5000, it lies in
        // [10000, 14000).
        assertEquals(2000, delay.invoke(agent));
        int second = (Integer) delay.invoke(agent);
        assertTrue(String.valueOf(second), second >= 4000 && second < 8000);
        int third = (Integer) delay.invoke(agent);
        assertTrue(String.valueOf(third), third >= 2 * second && third < 2 * second + 4000);
        // Five more calls make eight in all, and the ninth is expected to be held at the 60000
        // cap.
        for (int i = 0; i < 5; i++)
            delay.invoke(agent);
        assertEquals(60000, delay.invoke(agent));

        // Pausing brings the delay back to 2000. The final pause leaves the shared agent reset for
        // the tests that follow.
        pause.invoke(agent);
        assertEquals(2000, delay.invoke(agent));
        pause.invoke(agent);
    }

    @Test
    public void aCustomerWithoutBudgetIsSentToItsFirstAccessAndAnEmptyReportSaysSo() throws Exception {
        // A customer with no budget gets the first-access error instead of parameters.
        GdbTestSession.login("87654321", "390271");
        Object parameters = answerOf(GbiRecuperationParametresService::new);
        assertTrue(String.valueOf(parameters), parameters instanceof ErrSasSGGDBFirstAccess);

        // another customer on this phone: its token goes, as the first access does it
        UserInfoHelper.setToken("");
        // Logging back in as the customer who has a budget; the C4 report for May is expected to
        // return the no-data error instead of an empty response.
        GdbTestSession.login("12345678", "142857");
        // leisure (C4): nothing spent in May
        Object empty = answerOf(l -> new GbiRapportRepartitionService(l, GbiRestitutionType.REPORT, 1L, "C4", null, null, null));
        assertTrue(String.valueOf(empty), empty instanceof ErrSasSGGDBNoData);
    }

    // ------------------------------------------------------------------------------------------

    private static OperationMobDTO part(String label, double amount, String subCategory) {
        // Builds one part of a split: its label, its signed amount, and a new category holding
        // only the sub-category id. The category is set before its id so that getSubCategory
        // returns it.
        OperationMobDTO part = new OperationMobDTO();
        part.setLabelOpe(label);
        part.setAmount(amount);
        part.setSubCategory(new CategoryMobDTO());
        part.getSubCategory().setId(subCategory);
        return part;
    }

    /** The threshold edition screen, in that state, with the form drawn from the server's answer. */
    private GDBThresholdEditionFragment thresholdEdition(GDBThresholdEditionFragment.StateViewEnum state, Long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDBThresholdEditionActivity.class)
                .putExtra("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE", state);
        if (id != null)
            intent.putExtra("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_THRESHOLD_ID", id.longValue());
        if (mScreen != null)
            mScreen.pause().stop().destroy();
        // The helper waits for the category count so that the server's answer has already filled
        // the form; text typed before that could be wiped.
        GDBThresholdEditionActivity screen = start(Robolectric.buildActivity(GDBThresholdEditionActivity.class, intent));
        // the answer in: its categories counted (the loader gone), so that nothing typed is wiped
        await(() -> screen.findViewById(R.id.fragment_gdb_threshold_edition_category_number_tv) != null
                && ((TextView) screen.findViewById(R.id.fragment_gdb_threshold_edition_category_number_tv)).length() > 0);
        // The edition fragment is found in the activity's main container.
        return (GDBThresholdEditionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
    }

    /**
     * Each call goes through answerOf and the service, so the list it returns may come from the
     * service's cache; the creation test relies on this.
     */
    private static List<ThresholdMobDTO> thresholds() throws Exception {
        return ((GbiListeSeuilsResponse) answerOf(GbiListeSeuilsService::new)).getDonnees().getThresholdsList();
    }

    /**
     * A threshold is created through the form and an existing one is edited. The test then checks
     * when the created one receives its server id.
     */
    @Test
    public void aThresholdCreatedThenOneEditedShowInTheListAndTheNewOneGetsItsId() throws Exception {
        GdbTestSession.login("12345678", "142857");
        long courses = thresholds().get(0).getId();

        GDBThresholdEditionFragment creation = thresholdEdition(GDBThresholdEditionFragment.StateViewEnum.CREATION, null);
        // the first category checked in the form's category dialog
        creation.getView().findViewById(R.id.fragment_gdb_threshold_edition_add_change_category_bt).performClick();
        // The category dialog is a DialogFragment shown under the edition fragment's class name as
        // its tag.
        await(() -> creation.getParentFragmentManager().findFragmentByTag(GDBThresholdEditionFragment.class.getName()));
        Dialog categories = ((DialogFragment) creation.getParentFragmentManager().findFragmentByTag(GDBThresholdEditionFragment.class.getName())).getDialog();
        RecyclerView list = categories.findViewById(R.id.fragment_dialog_list_recyclerview);
        await(() -> list.getChildCount() > 0);
        // Checks the first category shown, then validates the dialog, before the name and amount
        // are typed.
        list.getChildAt(0).findViewById(R.id.entry_gdb_dropdown_sticky_header_checkbox).performClick();
        categories.findViewById(R.id.fragment_dialog_list_recyclerview_validate_button).performClick();
        ((TextView) creation.getView().findViewById(R.id.fragment_gdb_threshold_edition_name_et)).setText("Loisirs");
        ((TextView) creation.getView().findViewById(R.id.fragment_gdb_threshold_edition_amount_et)).setText("90");
        creation.getView().findViewById(R.id.fragment_gdb_threshold_edition_save_bt).performClick();
        // The new threshold shows in the list at once, as the third entry, before the agent has
        // sent anything.
        await(() -> thresholds().size() == 3);

        GDBThresholdEditionFragment edition = thresholdEdition(GDBThresholdEditionFragment.StateViewEnum.MODIFICATION, courses);
        await(() -> "Courses".equals(((TextView) edition.getView().findViewById(R.id.fragment_gdb_threshold_edition_name_et)).getText().toString()));
        ((TextView) edition.getView().findViewById(R.id.fragment_gdb_threshold_edition_amount_et)).setText("200");
        edition.getView().findViewById(R.id.fragment_gdb_threshold_edition_save_bt).performClick();
        // The edited amount of 200 shows at once as well.
        assertEquals(200, thresholds().get(0).getMaxAmount(), 0.001);

        // the agent sends both; once the kept list is to be checked again (a minute later), the
        // server's list gives the new threshold its id
        GdbAgent.GdbAgentHandler.awakeAgentIfNeeded();
        await(() -> !DBBufferHelper.needToLaunchBufferAgent());
        // After the agent sends both actions, the cached list still has no id for the new
        // threshold.
        assertEquals(null, thresholds().get(2).getId());
        String key = new GbiListeSeuilsService(null).getCacheKey();
        CacheServiceWrapper kept = CacheHelper.getCacheManagerForService().get(key);
        // The cache entry is put back with its date moved two minutes earlier, past the minute the
        // comment above gives. The next thresholds() call then fetches the server's list, which
        // carries the id.
        CacheHelper.getCacheManagerForService().put(GbiListeSeuilsService.class, key,
                new CacheServiceWrapper(kept.getResponse(), new Date(kept.getDate().getTime() - 120_000), kept.getParameters()));
        assertEquals("Loisirs", thresholds().get(2).getTitle());
        assertTrue(thresholds().get(2).getId() != null);
        assertEquals(200, thresholds().get(0).getMaxAmount(), 0.001);
    }

    /**
     * The screen gets the first report, the category C1, block "-1" and a null period, as an
     * opening from the budget with no period would pass them.
     */
    @Test
    public void aCategoryOfAReportOpenedWithNoPeriodListsItsSpendings() throws Exception {
        GdbTestSession.login("12345678", "142857");
        ReportEntity report = ((GbiListeRapportsResponse) answerOf(GbiListeRapportsService::new)).getDonnees().getReportEntityList().get(0);
        // as GDBReportActivity.clickOnCategoryDetail hands it on, for a report opened from the budget (no period)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDBSubCategoryActivity.class)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_BLOCK_ASKED", "-1")
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_RESTIT_TYPE", GbiRestitutionType.CATEGORY)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_DETAIL_OBJECT", report)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_PERIOD", (Integer) null)
                .putExtra("EXTRA_KEY_GDB_CATEGORY_ACTIVITY_CATEGORY_ID", "C1");
        GDBSubCategoryActivity screen = start(Robolectric.buildActivity(GDBSubCategoryActivity.class, intent));

        // The test waits until the operations list has an adapter with at least one row, then
        // checks that the no-data view is hidden.
        await(() -> screen.findViewById(R.id.fragment_gdb_operations_recycler_list) != null
                && ((RecyclerView) screen.findViewById(R.id.fragment_gdb_operations_recycler_list)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(R.id.fragment_gdb_operations_recycler_list)).getAdapter().getItemCount() > 0);
        assertFalse(screen.findViewById(R.id.fragment_gdb_operations_no_data).isShown());
    }

    @Test
    public void aThresholdAskedThatTheListNoLongerHoldsOpensOnTheFirstOne() throws Exception {
        // 999 is an id missing from the customer's threshold list.
        GdbTestSession.login("12345678", "142857");
        // as the timeline hands on the id of a threshold since deleted
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDBThresholdActivity.class)
                .putExtra("EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID ", 999L);
        GDBThresholdActivity screen = start(Robolectric.buildActivity(GDBThresholdActivity.class, intent));

        // The screen is expected to fall back to the first threshold of the list and pass its id
        // in the fragment's arguments.
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.activity_main_container) instanceof GDBThresholdFragment);
        assertEquals((long) thresholds().get(0).getId(), screen.getSupportFragmentManager().findFragmentById(R.id.activity_main_container)
                .getArguments().getLong("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_THRESHOLD_ID"));
    }

    /**
     * A linear scan of customer 12345678's operations in the server's gdb.json, which the routes
     * update. It throws AssertionError rather than return null when the id is absent.
     */
    private JsonNode operation(String id) throws Exception {
        for (JsonNode op : mServer.data("gdb.json").path("clients").path("12345678").path("operations"))
            if (op.path("idOpe").asText().equals(id))
                return op;
        throw new AssertionError("no operation " + id);
    }

    /**
     * Reads the static sGdbAgent field, hence the null receiver. setAccessible lets the test reach
     * it whatever its modifier.
     */
    private static Object agent() throws Exception {
        Field agent = GdbAgent.class.getDeclaredField("sGdbAgent");
        agent.setAccessible(true);
        return agent.get(null);
    }

    /**
     * Reads the named field of the current agent instance, which is looked up again on each call.
     * The tests cast the result to Integer or Boolean as they need.
     */
    private static Object field(String name) throws Exception {
        Field field = GdbAgent.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(agent());
    }
}
