/*
 * Runs the wallet's services end to end after a PIN login. Each test starts from a fresh session
 * that is logged in through the authentication event bus. It then builds a service around a
 * listener with call, commits it, and checks the answer's type or fields. Eligibility and
 * characteristics are read before and after enrol, a login update or deactivation, to show each
 * change. The HCE test chains three services, each fed a value from the one before. Every step
 * that needs a wallet runs after enrol, while the refused-login test runs with no wallet at all.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment;


import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Function;


import mobi.ixrito.mobile.lappli.error.sasmobile.payment.loginVerif.ErrLoginVerifPepsLoginAlreadyExist;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction.PepsIdentificationActionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction.PepsIdentificationActionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.DesactiveWallet.DesactiveWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps.CaracteristiquesPepsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps.CaracteristiquesPepsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.CreationWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletRequestEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceActivation.HceActivationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceActivation.HceActivationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet.UpdateWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps.VerifLoginPepsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps.VerifLoginPepsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The card wallet's jobs, through the app's own services, against the stand-in bank server: the
 * wallet enrolled (its login checked, then created with the card chosen), its login changed in
 * the settings, the wallet deactivated, a partner's HCE activation given the wallet's token; then
 * the rule of the login that another customer holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentWalletTest {

    private static final String CLIENT = "12345678";

    /**
     * The code typed through BankTestCalls.typeCode during setUp.
     */
    private static final String CODE = "142857";

    /**
     * The login every enrolment uses; the characteristics and the HCE token's claims are checked
     * against it.
     */
    private static final String LOGIN = "ana@example.org";

    /**
     * Listener on the authentication bus; setUp waits on its success flag.
     */
    private final BankTestCalls.AuthentEvents mEvents = new BankTestCalls.AuthentEvents();

    @Before
    public void setUp() throws Exception {
        BankTestCalls.freshSession();
        // Registered before the PIN message is posted, so the listener is in place when the
        // login's outcome is published.
        EventBusAuthentication.getInstance().register(mEvents);
        String[] typed = BankTestCalls.typeCode(CODE);
        // The two parts from typeCode go into the message in reverse order: second element, then
        // first.
        EventBusAuthentication.getInstance().post(new MessagePinEntered(CLIENT, typed[1], typed[0]));
        // Blocks until the listener reports a successful login, so no test runs before the session
        // is authenticated.
        BankTestCalls.await(() -> mEvents.success);
    }

    @After
    public void tearDown() {
        // The bus is one shared instance, so without this the listener would stay registered into
        // the next test.
        EventBusAuthentication.getInstance().unregister(mEvents);
    }

    @Test
    public void aWalletIsEnrolledWithTheCardChosen() throws Exception {
        // Before enrolment the eligibility flag reads N; enrol turns it to O, and deactivation
        // turns it back to N.
        assertEquals("N", eligibility().getIsVAD());

        // updateLogin is called before the service is returned, so call commits the check with the
        // login already set.
        Object checked = call(l -> {
            VerifLoginPepsService check = new VerifLoginPepsService(l);
            check.updateLogin(LOGIN);
            return check;
        });
        // On failure, the message shows what actually came back.
        assertTrue(String.valueOf(checked), checked instanceof VerifLoginPepsResponse);
        enrol();

        assertEquals("O", eligibility().getIsVAD());
        CaracteristiquesPaylibEntity wallet = characteristics();
        assertEquals(LOGIN, wallet.getWallet().getLogin());
        // The card alias read back must be the one passed to WalletRequestEntity in enrol.
        assertEquals("CB0002", wallet.getWallet().getAliasCartePref());
    }

    @Test
    public void theSettingsChangeTheLogin() throws Exception {
        enrol();

        Object updated = call(l -> {
            UpdateWalletService update = new UpdateWalletService(l);
            update.updateLogin("ana.b@example.org");
            return update;
        });

        assertTrue(String.valueOf(updated), updated instanceof WalletResponse);
        // The re-read sees the new login because call clears the service cache before each commit.
        assertEquals("ana.b@example.org", characteristics().getWallet().getLogin());
    }

    @Test
    public void aDeactivatedWalletIsNoLongerActive() throws Exception {
        enrol();

        Object closed = call(l -> new DesactiveWalletService(l));

        assertTrue(String.valueOf(closed), closed instanceof WalletResponse);
        assertEquals("N", eligibility().getIsVAD());
    }

    @Test
    public void anHceActivationGetsTheWalletsToken() throws Exception {
        enrol();
        // as the partner HCE activation joins them: the wallet's context, its secure element
        // transaction, then the token for that transaction
        String context = ((CaracteristiquesPepsResponse) call(CaracteristiquesPepsService::new)).getDonnees().getContext();
        // The context from the first call is passed into the identification action, whose answer
        // gives the transaction id.
        String transaction = ((PepsIdentificationActionResponse) call(l -> new PepsIdentificationActionService(l, context)))
                .getDonnees().getSeaTransactionId();

        HceActivationResponse token = (HceActivationResponse) call(l -> new HceActivationService(l, LOGIN, "DEVICE-1", transaction, context));

        // A JWT is three Base64url parts joined by dots: header, claims, signature.
        String[] jwt = token.getDonnees().getJwtToken().split("\\.");
        assertEquals(3, jwt.length);
        // The URL decoder also accepts the unpadded parts a JWT uses; the claims are JSON text,
        // searched for exact key-value pairs.
        String claims = new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8);
        // The token must name the login as subject and carry the transaction id obtained just
        // above.
        assertTrue(claims, claims.contains("\"sub\":\"" + LOGIN + "\"") && claims.contains("\"txn\":\"" + transaction + "\""));
    }

    @Test
    public void aLoginAnotherCustomerHoldsIsRefused() throws Exception {
        // No enrol here: the check runs on a fresh session, with a login held by another customer.
        Object checked = call(l -> {
            VerifLoginPepsService check = new VerifLoginPepsService(l);
            check.updateLogin("martin@example.org");
            return check;
        });

        // A refusal comes back as a result object, not as an exception, so call passes it through
        // and only its type is checked.
        assertTrue(String.valueOf(checked), checked instanceof ErrLoginVerifPepsLoginAlreadyExist);
    }

    /** Creates the wallet as the enrolment's last screen does: the login, the password, the card chosen. */
    private static void enrol() throws Exception {
        Object created = call(l -> new CreationWalletService(l, new WalletRequestEntity(LOGIN, "secret123", "CB0002", "")));
        assertTrue(String.valueOf(created), created instanceof WalletResponse);
    }

    private static EligibilitePaylibEntity eligibility() throws Exception {
        // Only the entity is returned; the cast throws ClassCastException if the service answers
        // with another type, such as an error object.
        return ((EligibilitePaylibResponse) call(l -> new EligibilitePaylibService(l, Boolean.FALSE, false, false, false))).getDonnees();
    }

    private static CaracteristiquesPaylibEntity characteristics() throws Exception {
        return ((CaracteristiquesPaylibResponse) call(l -> new CaracteristiquesPaylibService(l, false))).getDonnees();
    }

    /** Commits the service made for a listener, and gives its answer. */
    private static Object call(Function<ServiceListener, AbstractService> service) throws Exception {
        BankTestCalls.Answer answer = new BankTestCalls.Answer();
        // Cleared before every commit, so a reading taken after a change, such as eligibility
        // after enrol, is not answered from an earlier one.
        CacheHelper.getCacheManagerForService().invalidate();
        // The service is built around the Answer listener and committed at once; the listener
        // collects either a result or an exception.
        service.apply(answer).commit();
        BankTestCalls.await(answer::given);
        // Uses the exception's text as the failure message; error objects arrive as result and
        // pass this check.
        assertTrue(String.valueOf(answer.exception), answer.exception == null);
        assertNotNull(answer.result);
        return answer.result;
    }
}
