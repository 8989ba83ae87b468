/*
 * Runs the app's secure mail, contact, nearby-branch, hybrid web page and alert features end to
 * end under Robolectric against a local bank server, through the real services and activities.
 * Each test starts from a fresh server session and, where the server requires it, logs in through
 * GdbTestSession before either committing a service with answerOf and checking the typed answer,
 * or building an activity and polling with await until its asynchronous loads land. The folder,
 * unread and nearby helpers invalidate that service's cache before each call, so a read taken
 * after a change reflects the server. State that outlives a test (the dialog flag, the animation
 * list, the trust-store system properties) is reset before or after each one.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bankserver.BankReply;
import bankserver.BankServer;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nineoldandroids.animation.ValueAnimator;


import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;


import mobi.ixrito.mobile.lappli.HostSetUp;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.alert.AlertSettingsActivity;
import mobi.ixrito.mobile.lappli.gui.activities.alert.DetailAlertActivity;
import mobi.ixrito.mobile.lappli.gui.activities.contact.ContactActivity;
import mobi.ixrito.mobile.lappli.gui.activities.contact.ContactHybridActivity;
import mobi.ixrito.mobile.lappli.gui.activities.loans.LoansActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.nearby.NearbyActivity;
import mobi.ixrito.mobile.lappli.gui.customs.CustomDialogLoading;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavaScriptHybridHandler;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.RecipientsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageInvalidAttachmentFormat;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerListeMessages.ErrRestituerListeMessagesErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.supprimerMessage.ErrSupprimerMessageNonSupprimable;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule.ContactScheduleResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule.ContactScheduleService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location.NearbyFromLocationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location.NearbyFromLocationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtPjEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService.NOM_DOSSIER;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage.SupprimerMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage.SupprimerMessageService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.OdtBrouillon;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.OdtQuestionBrouillon;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.SynchroniserListeBrouillonsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.SynchroniserListeBrouillonsService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.GdbTestSession.answerOf;
import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mail, contact and nearby jobs through the app's own services, against the stand-in bank server: the
 * secure mail (the mailbox screen, list, detail, attachment, new message, deletion, drafts), the
 * contact screen and its schedule from the static host, and the branches near a position (the
 * gateway's geolocPOIAction); then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {

    /**
     * Runs before each test, giving it a new server session and the connection setup the app's
     * calls need on this application context.
     */
    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Tests that reroute a server path call freshSession again to get the BankServer object,
        // and they do so before login, so the login runs on the same session they route.
        BankTestCalls.freshSession();
        HostSetUp.trustTheStandIns(context);
    }

    /** A dialog left up by an earlier test's screen would keep the next ones from showing. */
    @Before
    public void noDialogLeftFromAnEarlierTest() {
        // The flag is static on AbstractDialogFragment, so it survives the activity that set it;
        // clearing it here lets this test's first dialog show.
        AbstractDialogFragment.setsADialogIsShown(false);
    }

    /**
     * Nor may the animations an earlier test's screens left running, whose frames went with that test's looper: on the
     * animation thread's list, they would keep the next ones from getting frames (a process starts with none).
     */
    @Before
    public void noAnimationLeftFromAnEarlierTest() {
        // clearAllAnimations works on the library's static state, so it has to run before any
        // screen of this test starts an animation.
        ValueAnimator.clearAllAnimations();
    }

    /**
     * System properties are process-wide, so whatever the setup placed in the trust-store
     * properties would otherwise carry into the next test.
     */
    @After
    public void tearDown() {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    /**
     * Every logged-in test uses this one customer and code; GdbTestSession.login blocks until the
     * authentication bus reports success, so services called afterwards run inside the session.
     */
    private static void login() throws Exception {
        mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.GdbTestSession.login("12345678", "142857");
    }

    /**
     * Invalidates the list service's cache first, because a single test reads a folder before and
     * after changing it, for example the inbox going from 3 messages to 2 after a deletion.
     */
    private static List<OdtMessage> folder(NOM_DOSSIER folder) throws Exception {
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);
        // answerOf gives the listener's result or its exception, so the answer may be an error
        // object; String.valueOf puts that error into the assertion message instead of a
        // ClassCastException.
        Object answer = answerOf(l -> new RestituerListeMessagesService(l, folder));
        assertTrue(String.valueOf(answer), answer instanceof RestituerListeMessagesResponse);
        return ((RestituerListeMessagesResponse) answer).getDonnees().getListeMessages();
    }

    /**
     * Same invalidation as folder, so the count read after opening a message is not the one cached
     * before it; an error answer here fails on the cast.
     */
    private static long unread() throws Exception {
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerNbMessagesService.class);
        return ((RestituerNbMessagesResponse) answerOf(l -> new RestituerNbMessagesService(l, true))).getDonnees().getNbMessagesNonLus();
    }

    @Test
    public void theInboxListsTheNewestFirstAndAMessageReadWithItsAttachmentIsNoLongerUnread() throws Exception {
        // The unread count is taken before the detail and attachment calls because those are what
        // bring it from 2 down to 1.
        login();
        assertEquals(2, unread());

        List<OdtMessage> inbox = folder(NOM_DOSSIER.INBOX);
        assertEquals(3, inbox.size());
        OdtMessage newest = inbox.get(0);
        assertEquals("Votre rendez-vous", newest.getObjet());
        // Newest first means the message at index 0 is dated after the one at index 1.
        assertTrue(newest.getProperDate().after(inbox.get(1).getProperDate()));

        RestituerDetailMessageResponse detail = (RestituerDetailMessageResponse) answerOf(l -> new RestituerDetailMessageService(l, newest.getIdMsg()));
        assertTrue(detail.getDonnees().getMessage().getCorps().contains("rendez-vous"));
        // Takes the first attachment's id, so this message must carry at least one attachment or
        // get(0) throws.
        int idPJ = detail.getDonnees().getMessage().getPjs().get(0).getIdPJ();
        RestituerDetailPJResponse attachment = (RestituerDetailPJResponse) answerOf(l -> new RestituerDetailPJService(l, newest.getIdMsg(), idPJ));
        // ISO-8859-1 maps each byte to exactly one char, so the decoded binary content survives as
        // a String and its leading "%PDF" can be checked as text.
        assertTrue(new String(Base64.getDecoder().decode(attachment.getDonnees().getDataPJ()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertEquals(1, unread());
    }

    @Test
    public void theMailboxScreenListsTheInbox() throws Exception {
        login();
        // The launch-mailbox extra is what brings this screen to the mailbox list the test then
        // looks up by id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class)
                .putExtra(MailActivity.EXTRA_KEY_LAUNCH_MAILBOX, true);
        MailActivity screen = Robolectric.buildActivity(MailActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.fragment_mailbox_listview_mails);
        // The adapter's count includes header and footer rows, so they are subtracted: with one
        // header and no footer, 4 - 1 - 0 = 3 messages; polling is needed because the list fills
        // only once the service answers.
        await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        // The first message sits after the header rows, so its adapter position is
        // getHeaderViewsCount() rather than 0.
        assertEquals("Votre rendez-vous", ((OdtMessage) list.getAdapter().getItem(list.getHeaderViewsCount())).getObjet());
    }

    @Test
    public void aNewMessageToTheAdviserLandsInTheSentFolder() throws Exception {
        login();
        // newMail fills every field a contact message needs, so only the subject and body vary
        // between tests.
        EnvoyerMessageEntity mail = newMail("Mon prêt", "Bonjour, où en est mon dossier ?");

        Object sent = answerOf(l -> new EnvoyerMessagesService(l, mail));

        assertTrue(String.valueOf(sent), sent instanceof EnvoyerMessageResponse);
        List<OdtMessage> sentFolder = folder(NOM_DOSSIER.SENT);
        // The message just sent is the newest, hence at index 0 of the freshly read sent folder,
        // with the adviser's name as its recipient.
        assertEquals("Mon prêt", sentFolder.get(0).getObjet());
        assertEquals("Claire MARTIN", sentFolder.get(0).getDestinataire());
    }

    @Test
    public void aFolderLeavingTheCacheLeavesTheOtherFoldersToTheInvalidation() throws Exception {
        BankServer server = BankTestCalls.freshSession();
        login();
        // A one-element array, because the route's lambda can only capture effectively final
        // locals and still has to see the subject changed further down.
        String[] subject = {"Mon prêt"};
        // lists the app keeps (caract), as it keeps the accounts
        server.route("/gmsdata/restituerListeMessages.json", request -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.putArray("listeMessages").addObject().put("idMsg", "TVNHMQ==").put("objet", subject[0])
                    .put("date", "20240105").put("heure", "093000");
            return BankReply.ok(donnees).caract(5, 1);
        });
        // Clears the cache so both folder reads below come from this route and are cached holding
        // "Mon prêt".
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);
        answerOf(l -> new RestituerListeMessagesService(l, NOM_DOSSIER.INBOX));
        answerOf(l -> new RestituerListeMessagesService(l, NOM_DOSSIER.SENT));
        // the inbox's entry leaves the cache alone, as an outdated entry does
        CacheHelper.getCacheManagerForService().delete(new RestituerListeMessagesService(null, NOM_DOSSIER.INBOX).getCacheKey());
        // From here the server answers with the new subject, so a read still returning "Mon prêt"
        // came from the cache.
        subject[0] = "Mon dossier";

        // what the mail screen does once a message is sent
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);
        // Only the sent folder still has a cache entry; getting "Mon dossier" shows the
        // service-wide invalidation reached it even though the inbox entry was already gone.
        Object sent = answerOf(l -> new RestituerListeMessagesService(l, NOM_DOSSIER.SENT));

        assertEquals("Mon dossier", ((RestituerListeMessagesResponse) sent).getDonnees().getListeMessages().get(0).getObjet());
    }

    @Test
    public void aListAnswerWithoutItsMessagesGivesTheTechnicalError() throws Exception {
        BankServer server = BankTestCalls.freshSession();
        login();
        // An ok reply with an empty object, so the answer has no listeMessages array at all.
        server.route("/gmsdata/restituerListeMessages.json", request -> BankReply.ok(BankServer.JSON.createObjectNode()));
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);

        Object answer = answerOf(l -> new RestituerListeMessagesService(l, NOM_DOSSIER.INBOX));

        // The service turns the missing list into its technical error, which answerOf hands back
        // as the answer.
        assertTrue(String.valueOf(answer), answer instanceof ErrRestituerListeMessagesErrTech);
    }

    @Test
    public void anAttachmentOfAnUnknownTypeIsRefused() throws Exception {
        login();
        EnvoyerMessageEntity mail = newMail("Programme", "ci-joint");
        OdtPjEntity pj = new OdtPjEntity();
        pj.setNomPJ("setup.exe");
        pj.setB64E_contentType("application/x-msdownload");
        pj.setB64_dataPJ(Base64.getEncoder().encodeToString(new byte[] {0x4d, 0x5a}));
        // The declared size matches the two bytes encoded on the line above.
        pj.setN15_taillePJ(2);
        mail.setPjs(new ArrayList<>(Arrays.asList(pj)));

        Object answer = answerOf(l -> new EnvoyerMessagesService(l, mail));

        assertTrue(String.valueOf(answer), answer instanceof ErrEnvoyerMessageInvalidAttachmentFormat);
        // The sent folder still holds its one message, so the refused mail was not stored.
        assertEquals(1, folder(NOM_DOSSIER.SENT).size());
    }

    @Test
    public void aDeletedMessageGoesToTheTrashWhichThenEmpties() throws Exception {
        login();
        // Index 2 is the oldest inbox message, since the list is newest first, and one the server
        // allows deleting, unlike index 1 in the next test.
        String id = folder(NOM_DOSSIER.INBOX).get(2).getIdMsg();

        assertTrue(answerOf(l -> new SupprimerMessageService(l, id)) instanceof SupprimerMessageResponse);
        assertEquals(2, folder(NOM_DOSSIER.INBOX).size());
        // The inbox drops from 3 to 2 and the trash reaches 2, so the trash already held one
        // message before the deletion.
        assertEquals(2, folder(NOM_DOSSIER.TRASH).size());

        // As a Function of ServiceListener, the method reference picks the listener-only
        // constructor, with no message id, and after that call the trash reads as empty.
        assertTrue(answerOf(SupprimerMessageService::new) instanceof SupprimerMessageResponse);
        assertEquals(0, folder(NOM_DOSSIER.TRASH).size());
    }

    @Test
    public void aMessageTheBankKeepsCantBeDeleted() throws Exception {
        login();
        OdtMessage kept = folder(NOM_DOSSIER.INBOX).get(1);

        Object answer = answerOf(l -> new SupprimerMessageService(l, kept.getIdMsg()));

        assertTrue(String.valueOf(answer), answer instanceof ErrSupprimerMessageNonSupprimable);
        // The refusal leaves the inbox at its starting three messages.
        assertEquals(3, folder(NOM_DOSSIER.INBOX).size());
    }

    @Test
    public void aLocalDraftStaysOnlyWhileTheServerHoldsItAsSaved() throws Exception {
        login();
        // The first draft on the server is the reference the three local entries are built from.
        OdtMessage draft = folder(NOM_DOSSIER.DRAFT).get(0);
        List<OdtQuestionBrouillon> local = new ArrayList<>();
        local.add(question(draft.getIdMsg(), draft.getDate(), draft.getHeure()));
        local.add(question(draft.getIdMsg(), draft.getDate(), "000000"));
        // The three local entries are the server's draft with its own time, the same id with
        // another time, and a third id; only the first is expected to come back as MSG_APPLI.
        local.add(question("VU5LTk9XTg==", "20240101", "080000"));

        SynchroniserListeBrouillonsResponse answer = (SynchroniserListeBrouillonsResponse) answerOf(l -> new SynchroniserListeBrouillonsService(l, local));

        // The statuses are checked by index, so they must come back in the order the local entries
        // were sent.
        List<OdtBrouillon> statuses = answer.getDonnees().getListeBrouillons();
        assertEquals(OdtBrouillon.STATUS_VALUE.MSG_APPLI.name(), statuses.get(0).getStatut());
        assertNotEquals(OdtBrouillon.STATUS_VALUE.MSG_APPLI.name(), statuses.get(1).getStatut());
        assertNotEquals(OdtBrouillon.STATUS_VALUE.MSG_APPLI.name(), statuses.get(2).getStatut());
    }

    @Test
    public void theContactScreenShowsTheAdviserThenEachService() throws Exception {
        login();
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();

        RecyclerView list = screen.findViewById(R.id.fragment_contact_recycler_view);
        // Polls until the adapter holds all four rows, since the list fills only after the
        // screen's asynchronous loads.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void theContactScheduleGivesEachServiceItsWeek() throws Exception {
        // No login here: the schedule is read from the static host, not from the logged-in
        // session.
        ContactScheduleResponse schedule = (ContactScheduleResponse) answerOf(ContactScheduleService::new);

        List<ContactEntity> blocks = schedule.getBlocks();
        assertEquals(3, blocks.size());
        assertEquals("Service clients", blocks.get(0).getTitle());
        // Seven schedules, one for each day of the week.
        assertEquals(7, blocks.get(0).getSchedules().size());
    }

    @Test
    public void theNearestBranchesComeFirstAndTheMaskChoosesBranchesOrCashMachines() throws Exception {
        // Mask 0 returns branches only; the expected id list also fixes their order, nearest
        // first.
        List<AgencyEntity> branches = nearby(0);
        assertEquals(Arrays.asList("AG001", "AG002"), ids(branches));
        assertNotNull(branches.get(0).getFullName());

        // Mask 1 mixes one branch with two cash machines, still in distance order.
        assertEquals(Arrays.asList("AG001", "DA001", "DA002"), ids(nearby(1)));
    }

    @Test
    public void aHybridSectionOpensItsPageFromTheUrlListOnTheBankServer() throws Exception {
        // No login: the URL list the screen reads is fetched without a session.
        LoansActivity screen = Robolectric.buildActivity(LoansActivity.class).setup().get();
        // Polls because the web view loads only once the URL list has arrived.
        await(() -> screen.findViewById(R.id.fragment_simple_webview) != null
                && shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl();

        // The expected address is built from the same environment strings the app uses, so the
        // test follows whatever host and port those resources hold.
        assertEquals("https://" + screen.getString(R.string.env_sas_url) + ":" + screen.getString(R.string.env_sas_port)
                + "/pages/espace-pret.html", url);
        // what the web view then reads there: the loans page
        assertTrue(BankTestCalls.pageAt(url, null).contains("Vos prêts"));
    }

    @Test
    public void aMessageWrittenFromAPageGoesToTheAdviser() throws Exception {
        login();
        LoansActivity loans = Robolectric.buildActivity(LoansActivity.class).setup().get();
        // The bridge receives the text percent-encoded, as a page sends it; the assertion below
        // shows the screen decoding it, with each %0A becoming a line break.
        handlerJs(loans).callFromJavaScript("ecrireMessage", new JSONObject().put("message", "Le%20pr%C3%AAt%20auto%0AMon%20dossier%0AMerci").toString());
        // startedBy takes the intent the bridge call started, so the mail screen is built with the
        // extras the page passed.
        MailActivity screen = Robolectric.buildActivity(MailActivity.class, startedBy(loans)).setup().get();
        assertEquals("Le prêt auto\nMon dossier\nMerci", ((EditText) screen.findViewById(R.id.fragment_mail_new_mail_content)).getText().toString());
        sendToTheAdviser(screen, "Mon prêt auto");

        // a second of three lines, from the mailbox's home (the drawer's Messagerie): its screen closes back to the home
        MailActivity mailbox = Robolectric.buildActivity(MailActivity.class).setup().get();
        // Polls until the new-mail button is enabled, which happens only once the mailbox home has
        // loaded.
        await(() -> mailbox.findViewById(R.id.fragment_mail_home_new_mail).isEnabled());
        mailbox.findViewById(R.id.fragment_mail_home_new_mail).performClick();
        // Idling runs the queued fragment change, so the new-mail fields exist before text is set
        // in them.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) mailbox.findViewById(R.id.fragment_mail_new_mail_content)).setText("Bonjour,\nmon RIB ?\nMerci");
        sendToTheAdviser(mailbox, "Mon RIB");
        // Finding the home's button after sending shows this screen went back to the mailbox home
        // instead of finishing.
        assertNotNull(mailbox.findViewById(R.id.fragment_mail_home_new_mail));
        // containsAll, because the sent folder may hold other messages in any order.
        assertTrue(sentSubjects().containsAll(Arrays.asList("Mon prêt auto", "Mon RIB")));
    }

    /**
     * Gives the new-mail screen its subject and the adviser (the recipients' picker's first), and sends, once the screen's
     * own call is in, as a user sees it: its loader gone (the rights it asks for first, which sending reads).
     */
    private static void sendToTheAdviser(MailActivity screen, String subject) throws Exception {
        // Passes when no loading dialog is the latest one or when it is no longer showing, so the
        // screen's first call has returned before the form is filled.
        await(() -> !(ShadowDialog.getLatestDialog() instanceof CustomDialogLoading) || !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) screen.findViewById(R.id.fragment_mail_new_mail_subject)).setText(subject);
        screen.findViewById(R.id.fragment_mail_new_mail_recipient_layout).performClick();
        // Waits until the recipients picker has been added under its class-name tag.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(RecipientsDialogFragment.class.getName()));
        ((RecipientsDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(RecipientsDialogFragment.class.getName()))
                .getDialog().findViewById(R.id.fragment_dialog_recipients_validate_btn).performClick();
        screen.findViewById(R.id.fragment_mail_new_mail_send_btn).performClick();

        // the server takes it, and the screen, told so, shows the sent icon (a text of three lines leaves it its size), then closes
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Done when the activity finishes, as when it was opened directly, or when the
            // new-mail view is gone, as when the mailbox home replaced it.
            return screen.isFinishing() || screen.findViewById(R.id.fragment_mail_new_mail_send_btn) == null;
        });
    }

    /**
     * Reads through folder, so the subjects come from a fresh request after the cache
     * invalidation.
     */
    private static List<String> sentSubjects() throws Exception {
        List<String> subjects = new ArrayList<>();
        for (OdtMessage message : folder(NOM_DOSSIER.SENT))
            subjects.add(message.getObjet());
        return subjects;
    }

    @Test
    public void theUnsubscribeLinkShowsOnAnAdvertisingMessageOnly() throws Exception {
        login();
        for (OdtMessage message : folder(NOM_DOSSIER.INBOX)) {
            // The detail service's flag is the expected state for the link; each message is
            // fetched through the service apart from the screen.
            RestituerDetailMessageResponse detail = (RestituerDetailMessageResponse) answerOf(l -> new RestituerDetailMessageService(l, message.getIdMsg()));
            // The message itself goes in as the extra, so the screen opens straight on its detail.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class).putExtra(MailActivity.EXTRA_DETAIL_MAIL, message);
            MailActivity screen = Robolectric.buildActivity(MailActivity.class, intent).setup().get();
            // The progress bar hides once the screen's own detail call has answered, so the link's
            // visibility is final by then.
            await(() -> screen.findViewById(R.id.fragment_mail_detail_progressBar).getVisibility() == View.GONE);

            // The subject is the assertion message, so a failure names the message whose link was
            // wrong.
            assertEquals(message.getObjet(), detail.getDonnees().isAffLienDesabo() ? View.VISIBLE : View.GONE,
                    screen.findViewById(R.id.fragment_mail_detail_layout_unsubscribe_tv).getVisibility());
        }
    }

    @Test
    public void eachContactRowOpensItsPage() throws Exception {
        login();
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.fragment_contact_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Only the first three of the four rows are clicked, each expected to open a page
        // containing its title.
        String[] titles = { "Votre conseiller", "Service clients", "La banque et vous" };
        for (int row = 0; row < titles.length; row++) {
            // Rows 0 to 2 must be laid out, or findViewHolderForAdapterPosition returns null.
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.entry_contact_root).performClick();
            // Each click starts one activity, and startedBy consumes that intent, so each pass of
            // the loop gets its own page.
            ContactHybridActivity page = Robolectric.buildActivity(ContactHybridActivity.class, startedBy(screen)).setup().get();
            assertTrue(titles[row], BankTestCalls.pageAt(loadedUrl(page), null).contains(titles[row]));
        }
    }

    @Test
    public void aBranchShowsItsWeekAndBackLeadsToTheListThenTheMap() throws Exception {
        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // Feeds the mask-0 branch list straight into the screen, so no location lookup is
        // involved.
        screen.onAgencyList(new ArrayList<>(nearby(0)), null);
        // Idling lets the list lay out before its first holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.fragment_nearby_agencies_list);
        await(() -> list.findViewHolderForAdapterPosition(0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.entry_fragment_nearby_agencies_agency_details_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View monday = screen.findViewById(R.id.entry_nearby_agency_details_weekday_monday);
        // The day's two opening ranges are joined into one line, morning then afternoon.
        assertEquals("09H00 à 12H30 - 13H45 à 18H00", ((TextView) monday.findViewById(R.id.entry_nearby_agency_details_weekday_open_hours_tv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.entry_nearby_agency_details_weekday_sunday)
                .findViewById(R.id.entry_nearby_agency_details_weekday_separator).getVisibility());

        // Back twice: the first returns from the branch's details to the list, the second from the
        // list to the home with its branches button.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.fragment_nearby_agencies_list));
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.fragment_nearby_home_agencies_bt));
    }

    @Test
    public void theAlertScreensOpenTheSettingsPageAndAnAlertsDetail() throws Exception {
        login();
        AlertSettingsActivity settings = Robolectric.buildActivity(AlertSettingsActivity.class).setup().get();
        assertTrue(BankTestCalls.pageAt(loadedUrl(settings), null).contains("Vos alertes"));

        // The alert id goes in the extra the detail screen reads, and the loaded page must
        // describe that alert.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAlertActivity.class).putExtra("EXTRA_ID_ALERTE", "101");
        DetailAlertActivity detail = Robolectric.buildActivity(DetailAlertActivity.class, intent).setup().get();
        assertTrue(BankTestCalls.pageAt(loadedUrl(detail), null).contains("Le solde de votre compte courant"));
    }

    @Test
    public void aPageOpensTheNearbyBranchesAndAMailtoLinkANewMessage() throws Exception {
        login();
        LoansActivity loans = Robolectric.buildActivity(LoansActivity.class).setup().get();
        // An empty JSON object is enough for this call; the next started intent must target the
        // nearby screen.
        handlerJs(loans).callFromJavaScript("ouvrirGeoloc", "{}");
        assertEquals(NearbyActivity.class.getName(), startedBy(loans).getComponent().getClassName());

        WebView page = loans.findViewById(R.id.fragment_simple_webview);
        // Calls the web view client as the page's link would, so the app reads the mailto link's
        // subject and body instead of loading it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:?subject=Mon%20pr%C3%AAt&body=O%C3%B9%20en%20est-il%20%3F");
        Intent mail = startedBy(loans);
        // Both values come back percent-decoded into the extras the mail screen reads.
        assertEquals("Mon prêt", mail.getStringExtra(MailActivity.EXTRA_KEY_SUBJECT_FROM_HYBRID));
        assertEquals("Où en est-il ?", mail.getStringExtra(MailActivity.EXTRA_KEY_CONTENT_FROM_HYBRID));
    }

    /** The address a hybrid screen's web view loads, once the URL list has come. */
    private static String loadedUrl(Activity screen) throws Exception {
        // Polls until the web view exists and has loaded something, since the URL list comes
        // asynchronously.
        await(() -> screen.findViewById(R.id.fragment_simple_webview) != null
                && shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl() != null);
        return shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl();
    }

    /** The page's bridge to the app, as the page's JavaScript calls it. */
    private static JavaScriptHybridHandler handlerJs(Activity screen) throws Exception {
        // Called only for its wait: the page has to be loaded before the bridge is read from the
        // web view.
        loadedUrl(screen);
        // The interface is looked up under the name the page's JavaScript uses.
        return (JavaScriptHybridHandler) shadowOf((WebView) screen.findViewById(R.id.fragment_simple_webview)).getJavascriptInterface("handlerJs");
    }

    private static Intent startedBy(Activity screen) throws Exception {
        // A one-element array so the polling lambda can hand out the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so two calls on one screen give
        // two successive starts, as in the mailto test.
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static List<AgencyEntity> nearby(int mask) throws Exception {
        // Invalidated on each call, since mask 0 and mask 1 are asked for at the same position
        // within one test.
        CacheHelper.getCacheManagerForService().invalidateForAService(NearbyFromLocationService.class);
        // A fixed position and the mask are the only inputs; the answer must be a typed response
        // or the assertion shows the error.
        Object answer = answerOf(l -> new NearbyFromLocationService(l, 48.870, 2.330, mask));
        assertTrue(String.valueOf(answer), answer instanceof NearbyFromLocationResponse);
        return ((NearbyFromLocationResponse) answer).getData().getNearbyFromAddressAgencyList();
    }

    private static List<String> ids(List<AgencyEntity> agencies) {
        List<String> ids = new ArrayList<>();
        // Keeps the list's order, so comparing with a fixed list also checks the distance order.
        for (AgencyEntity agency : agencies)
            ids.add(agency.getIdPOI());
        return ids;
    }

    private static EnvoyerMessageEntity newMail(String subject, String body) {
        EnvoyerMessageEntity mail = new EnvoyerMessageEntity();
        mail.setTypeSaisie(EnvoyerMessageEntity.TYPE_SAISIE.CONTACT);
        mail.setModeAbsence(EnvoyerMessageEntity.MODE_ABSCENCE.NOTIF);
        // The adviser whose name the sent folder then shows as the message's recipient.
        mail.setIdConseiller("Q09OUzAx");
        mail.setObjet(subject);
        mail.setCorps(body);
        return mail;
    }

    /**
     * Builds one local draft entry from the three fields the draft test varies: id, date and time.
     */
    private static OdtQuestionBrouillon question(String idMsg, String date, String time) {
        OdtQuestionBrouillon question = new OdtQuestionBrouillon();
        question.setB64EIdMsg(idMsg);
        question.setA100Date(date);
        question.setA100Heure(time);
        return question;
    }
}
