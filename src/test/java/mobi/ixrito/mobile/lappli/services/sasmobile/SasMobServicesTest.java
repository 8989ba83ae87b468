/*
 * Exercises the app's service layer against the bank test server, each test starting from the
 * cleared session that BankTestCalls.freshSession returns, with an Events listener on the
 * authentication bus. A login posts MessagePinEntered with the keys that BankTestCalls.typeCode
 * reads off the server's keyboard, then runs the main looper through await until the bus reports
 * success. Services are committed with an Answer listener and awaited the same way. Tests swap
 * server routes to force refusals, and edit the server's customer data in place to tell a cached
 * answer from a fresh one.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile;

import android.content.Context;
import android.net.ConnectivityManager;

import bankserver.BankReply;
import bankserver.BankServer;
import bfi.lib.rest.network.NoNetworkConnectionAvailable;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.List;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.ListePestaErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGNoNetworkConnection;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentEchecAuthent;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageLaunchPinActivity;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.message.eventbus.error.MessageError;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.Answer;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service layer's jobs, through the app's own service classes, against the stand-in bank
 * server (stubs/bankserver): the login flow, the account list, encrypted answers, the cache and
 * the generic answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SasMobServicesTest {

    /**
     * Customer id posted with the code, and the key under which the server's customer data is
     * looked up.
     */
    private static final String CLIENT = "12345678";

    /**
     * The code the login tests expect the server to accept; the tests type "000000" when they need
     * a wrong one.
     */
    private static final String CODE = "142857";

    private BankServer mServer;

    /**
     * Registered in setUp and unregistered in tearDown, so it holds only what the bus posts during
     * one test.
     */
    private final Events mEvents = new Events();

    /** What the screens would hear of the authentication bus. */
    public static class Events {
        /**
         * Volatile, like success, so each poll in await sees the latest value the bus wrote.
         */
        volatile MessageLaunchPinActivity launchPin;
        volatile MessageAuthentSuccess success;

        public void onEvent(MessageLaunchPinActivity event) {
            launchPin = event;
        }

        public void onEvent(MessageAuthentSuccess event) {
            success = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the cache, session key, waiting calls and sticky errors first, so nothing left by
        // an earlier test can end this test's awaits.
        mServer = BankTestCalls.freshSession();
        EventBusAuthentication.getInstance().register(mEvents);
    }

    @After
    public void tearDown() {
        // Without this the listener would keep collecting messages posted during later tests.
        EventBusAuthentication.getInstance().unregister(mEvents);
    }

    @Test
    public void loginWithTheRightCodeGivesTheSessionAndItsRights() throws Exception {
        Answer authInfo = new Answer();
        // Asking for the authenticated level with no session key is expected to raise a PIN
        // request on the bus; the code is typed only once that request is seen.
        new GetAuthInfoService(authInfo, GetAuthInfoService.NivAuthent.AUTHENTIFIE).commit();
        await(() -> mEvents.launchPin);

        typeCode(CLIENT, CODE);
        // This wait spans the login started by the posted code; if no answer comes, await fails
        // after its time limit.
        await(authInfo::given);

        // The message shows both fields, so a failure says what came back instead.
        assertTrue(authInfo.result + " " + authInfo.exception, authInfo.result instanceof GetAuthInfoResponse);
        assertEquals("ok", ((GetAuthInfoResponse) authInfo.result).getCommun().getStatut());
        assertEquals(GetAuthInfoService.NivAuthent.AUTHENTIFIE, mEvents.success.getAuthentLevel());
        // The exact rights, in this order, that the server grants this customer.
        assertEquals(Arrays.asList("CNS", "GMR", "GRI", "IMR", "PER", "SPR", "SVI", "VIE", "VII", "VPI"),
                UserInfoHelper.getRights());
        // The login is also expected to leave a session key in the key chain and a non-empty
        // token.
        assertTrue(SGKeyChain.getInstance().getSIKey() != null);
        assertTrue(!UserInfoHelper.getToken().isEmpty());
    }

    @Test
    public void aWrongCodeComesBackAsItsErrorOnTheErrorBus() throws Exception {
        // No service is waiting here: the code alone is posted, and the refusal must still reach
        // the error bus.
        typeCode(CLIENT, "000000");
        // await ends once getStickyEvent gives a non-null error; freshSession removed earlier
        // sticky errors, so only this test's refusal counts.
        await(() -> EventBusSGError.getInstance().getStickyEvent(MessageError.class));

        assertTrue(EventBusSGError.getInstance().getStickyEvent(MessageError.class).getError() instanceof ErrVkAuthentEchecAuthent);
        assertTrue(mEvents.success == null);
    }

    @Test
    public void theAccountListIsDecryptedWithTheSessionKeyAndParsed() throws Exception {
        login();

        ListePrestaResponse response = accounts();

        List<PrestationEntity> accounts = response.getDonnees().getGroupesRoles().get(0).getPrestations();
        assertEquals("Compte courant", accounts.get(0).getLibelle());
        assertEquals(254312L, (long) accounts.get(0).getSolde().getValeur());
        assertEquals("Plan épargne logement", response.getDonnees().getGroupesRoles().get(1).getPrestations().get(0).getLibelle());
    }

    @Test
    public void anUnknownKeyIdIsFetchedBeforeDecrypting() throws Exception {
        login();
        // Kept before the key is replaced, to check below that the server's key came back.
        String serverKeyId = SGKeyChain.getInstance().getSIKey().getKeyId();
        // Puts a different key under the id "other", so the key id the server's answer names is
        // unknown to the key chain.
        SGKeyChain.getInstance().putKey(new byte[16], "other", SGKeyChain.SGKeyType.SI);

        ListePrestaResponse response = accounts();

        assertEquals("Compte courant", response.getDonnees().getGroupesRoles().get(0).getPrestations().get(0).getLibelle());
        assertEquals(serverKeyId, SGKeyChain.getInstance().getSIKey().getKeyId());
    }

    @Test
    public void aRefusedSessionKeyFailsTheServiceThatWaitsForIt() throws Exception {
        login();
        SGKeyChain.getInstance().putKey(new byte[16], "other", SGKeyChain.SGKeyType.SI);
        // The refetch of the session key now gets a refusal, so the account list has no key to
        // decrypt with.
        mServer.route("/sec/getclesession.json", request -> BankReply.nok("err_tech"));

        Answer answer = new Answer();
        new ListePrestaService(answer).commit();
        await(answer::given);

        // The refusal must arrive as the listener's exception; the message prints any result that
        // came instead.
        assertTrue(String.valueOf(answer.result), answer.exception != null);
    }

    @Test
    public void aFreshCachedAnswerIsReusedUntilItsServiceIsInvalidated() throws Exception {
        login();
        accounts();
        // A JSON pointer into the server's live customer data; editing this ObjectNode changes
        // what the server sends from now on.
        ObjectNode balance = (ObjectNode) mServer.customer("user_id", CLIENT).at("/groupesRoles/0/prestations/0/solde");
        balance.put("valeur", 100);

        // Still the old 254312: the cached answer is reused and the server's new value is not
        // fetched.
        assertEquals(254312L, (long) accounts().getDonnees().getGroupesRoles().get(0).getPrestations().get(0).getSolde().getValeur());
        // Drops only ListePrestaService's entries, so the next call reaches the server and reads
        // 100.
        CacheHelper.getCacheManagerForService().invalidateForAService(ListePrestaService.class);
        assertEquals(100L, (long) accounts().getDonnees().getGroupesRoles().get(0).getPrestations().get(0).getSolde().getValeur());
    }

    @Test
    public void genericAnswersRaiseTheServiceDisruptionOrTheirAction() throws Exception {
        login();
        mServer.route("/abm/restit/listepresta.json", request -> BankReply.nok("err_is"));
        Answer disruption = new Answer();
        new ListePrestaService(disruption).commit();
        await(disruption::given);
        // The disruption is delivered through the success callback, as an error object in result.
        assertTrue(disruption.result instanceof ListePestaErrIS);

        // SUPPR_CLE_SESSION is an action: the test checks only that it removed the session key,
        // not what the listener got.
        mServer.route("/abm/restit/listepresta.json", request -> BankReply.nok("SUPPR_CLE_SESSION"));
        Answer action = new Answer();
        new ListePrestaService(action).commit();
        await(action::given);
        assertTrue(SGKeyChain.getInstance().getSIKey() == null);
    }

    @Test
    public void withoutNetworkTheListenerGetsTheFailureAndTheScreenItsError() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network from the shadow connectivity service for this test.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Answer answer = new Answer();
        new ListePrestaService(answer).commit();
        await(answer::given);

        // The listener gets the raw failure, while the error bus carries the screen's error type.
        assertTrue(answer.exception instanceof NoNetworkConnectionAvailable);
        assertTrue(EventBusSGError.getInstance().getStickyEvent(MessageError.class).getError() instanceof ErrSasSGNoNetworkConnection);
    }

    // ------------------------------------------------------------------------------------------

    private void login() throws Exception {
        typeCode(CLIENT, CODE);
        await(() -> mEvents.success);
        // Cleared so a later wait on launchPin ends only on a new PIN request.
        mEvents.launchPin = null;
    }

    private ListePrestaResponse accounts() throws Exception {
        Answer answer = new Answer();
        new ListePrestaService(answer).commit();
        await(answer::given);
        assertTrue(String.valueOf(answer.result) + answer.exception, answer.result instanceof ListePrestaResponse);
        return (ListePrestaResponse) answer.result;
    }

    /** Does what the PIN screen does: the code typed on the keyboard the server draws, posted. */
    private void typeCode(String client, String code) throws Exception {
        // keys[0] is the keyboard's crypto and keys[1] the keys pressed for the code;
        // MessagePinEntered takes the client, the keys, then the crypto.
        String[] keys = BankTestCalls.typeCode(code);
        EventBusAuthentication.getInstance().post(new MessagePinEntered(client, keys[1], keys[0]));
    }
}
