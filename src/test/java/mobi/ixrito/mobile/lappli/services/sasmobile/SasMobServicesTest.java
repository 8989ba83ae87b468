package mobi.ixrito.mobile.lappli.services.sasmobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import bankserver.BankReply;
import bankserver.BankServer;
import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import mobi.ixrito.mobile.lappli.R;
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
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service layer's jobs, through the app's own service classes, against the stand-in bank
 * server (stubs/bankserver): the login flow, the account list, encrypted answers, the cache and
 * the generic answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SasMobServicesTest {

    private static final String CLIENT = "12345678";

    private static final String CODE = "142857";

    private BankServer mServer;

    private final Events mEvents = new Events();

    /** What the screens would hear of the authentication bus. */
    public static class Events {
        volatile MessageLaunchPinActivity launchPin;
        volatile MessageAuthentSuccess success;

        public void onEvent(MessageLaunchPinActivity event) {
            launchPin = event;
        }

        public void onEvent(MessageAuthentSuccess event) {
            success = event;
        }
    }

    /** Records the one answer a service gives its listener. */
    private static class Answer implements ServiceListener {
        volatile Object result;
        volatile Exception exception;

        @Override
        public void onServiceFinishWithSuccess(AbstractService service, Object result) {
            this.result = result;
        }

        @Override
        public void onServiceFinishWithException(AbstractService service, Exception exception) {
            this.exception = exception;
        }

        boolean given() {
            return result != null || exception != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mServer = BankServer.shared(Integer.parseInt(context.getString(R.string.env_sas_port)));
        // the process keeps these between tests, as the app keeps them between screens
        CacheHelper.getCacheManagerForService().invalidate();
        UserInfoHelper.removeSIKey();
        AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
        EventBusSGError.getInstance().removeAllStickyEvents();
        EventBusAuthentication.getInstance().register(mEvents);
    }

    @After
    public void tearDown() {
        EventBusAuthentication.getInstance().unregister(mEvents);
    }

    @Test
    public void loginWithTheRightCodeGivesTheSessionAndItsRights() throws Exception {
        Answer authInfo = new Answer();
        new GetAuthInfoService(authInfo, GetAuthInfoService.NivAuthent.AUTHENTIFIE).commit();
        await(() -> mEvents.launchPin);

        typeCode(CLIENT, CODE);
        await(authInfo::given);

        assertTrue(authInfo.result + " " + authInfo.exception, authInfo.result instanceof GetAuthInfoResponse);
        assertEquals("ok", ((GetAuthInfoResponse) authInfo.result).getCommun().getStatut());
        assertEquals(GetAuthInfoService.NivAuthent.AUTHENTIFIE, mEvents.success.getAuthentLevel());
        assertEquals(Arrays.asList("CNS", "GMR", "GRI", "IMR", "PER", "SPR", "SVI", "VIE", "VII", "VPI"),
                UserInfoHelper.getRights());
        assertTrue(SGKeyChain.getInstance().getSIKey() != null);
        assertTrue(!UserInfoHelper.getToken().isEmpty());
    }

    @Test
    public void aWrongCodeComesBackAsItsErrorOnTheErrorBus() throws Exception {
        typeCode(CLIENT, "000000");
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
        String serverKeyId = SGKeyChain.getInstance().getSIKey().getKeyId();
        SGKeyChain.getInstance().putKey(new byte[16], "other", SGKeyChain.SGKeyType.SI);

        ListePrestaResponse response = accounts();

        assertEquals("Compte courant", response.getDonnees().getGroupesRoles().get(0).getPrestations().get(0).getLibelle());
        assertEquals(serverKeyId, SGKeyChain.getInstance().getSIKey().getKeyId());
    }

    @Test
    public void aFreshCachedAnswerIsReusedUntilItsServiceIsInvalidated() throws Exception {
        login();
        accounts();
        ObjectNode balance = (ObjectNode) mServer.customer("user_id", CLIENT).at("/groupesRoles/0/prestations/0/solde");
        balance.put("valeur", 100);

        assertEquals(254312L, (long) accounts().getDonnees().getGroupesRoles().get(0).getPrestations().get(0).getSolde().getValeur());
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
        assertTrue(disruption.result instanceof ListePestaErrIS);

        mServer.route("/abm/restit/listepresta.json", request -> BankReply.nok("SUPPR_CLE_SESSION"));
        Answer action = new Answer();
        new ListePrestaService(action).commit();
        await(action::given);
        assertTrue(SGKeyChain.getInstance().getSIKey() == null);
    }

    @Test
    public void withoutNetworkTheListenerGetsTheFailureAndTheScreenItsError() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Answer answer = new Answer();
        new ListePrestaService(answer).commit();
        await(answer::given);

        assertTrue(answer.exception instanceof NoNetworkConnectionAvailable);
        assertTrue(EventBusSGError.getInstance().getStickyEvent(MessageError.class).getError() instanceof ErrSasSGNoNetworkConnection);
    }

    // ------------------------------------------------------------------------------------------

    private void login() throws Exception {
        typeCode(CLIENT, CODE);
        await(() -> mEvents.success);
        mEvents.launchPin = null;
    }

    private ListePrestaResponse accounts() throws Exception {
        Answer answer = new Answer();
        new ListePrestaService(answer).commit();
        await(answer::given);
        assertTrue(String.valueOf(answer.result) + answer.exception, answer.result instanceof ListePrestaResponse);
        return (ListePrestaResponse) answer.result;
    }

    /**
     * Does what the PIN screen does: draws a keyboard (gen_crypto, then its image from gen_ui),
     * reads the digit of each key off the image, presses the keys of the code, and posts them.
     */
    private void typeCode(String client, String code) throws Exception {
        Answer crypto = new Answer();
        new GenCryptoService(crypto).commit();
        await(crypto::given);
        GenCryptoDonneesEntity keyboard = ((GenCryptoResponse) crypto.result).getDonnees();

        Answer image = new Answer();
        new GenUIService(image, GenUIService.MODE_CLAVIER.NOMINAL, keyboard.getCrypto()).commit();
        await(image::given);
        int[] digits;
        try (InputStream png = ((ByteArrayEntity) image.result).getContent()) {
            digits = KeyboardReader.digits(ImageIO.read(png), keyboard.getNbcols(), keyboard.getNbrows());
        }

        StringBuilder pin = new StringBuilder();
        int keys = keyboard.getNbcols() * keyboard.getNbrows();
        for (int position = 0; position < code.length(); position++) {
            int digit = code.charAt(position) - '0';
            int key = 0;
            while (digits[key] != digit)
                key++;
            pin.append(position == 0 ? "" : ",").append(keyboard.getGrid().get(position * keys + key));
        }
        EventBusAuthentication.getInstance().post(new MessagePinEntered(client, pin.toString(), keyboard.getCrypto()));
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    private static void await(Callable<?> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Object value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value))
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Nothing came in time");
            Thread.sleep(5);
        }
    }

    /** Reads the keyboard image as a user does: the digit drawn on each key. */
    private static final class KeyboardReader {

        /** Lit segments a to g of each digit, as bits 0 to 6. */
        private static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

        static int[] digits(BufferedImage image, int columns, int rows) {
            int cellWidth = image.getWidth() / columns;
            int cellHeight = image.getHeight() / rows;
            int[] digits = new int[columns * rows];
            for (int key = 0; key < digits.length; key++) {
                int left = (key % columns) * cellWidth;
                int top = (key / columns) * cellHeight;
                // the middle of each segment, relative to the key
                int[][] points = { { 32, 14 }, { 41, 22 }, { 41, 42 }, { 32, 49 }, { 22, 42 }, { 22, 22 }, { 32, 32 } };
                int lit = 0;
                for (int segment = 0; segment < 7; segment++)
                    if ((image.getRGB(left + points[segment][0], top + points[segment][1]) & 0xff) < 0x80)
                        lit |= 1 << segment;
                digits[key] = -1;
                for (int digit = 0; digit < 10; digit++)
                    if (SEGMENTS[digit] == lit)
                        digits[key] = digit;
                assertNotEquals("key " + key + " shows no digit", -1, digits[key]);
            }
            return digits;
        }
    }
}
