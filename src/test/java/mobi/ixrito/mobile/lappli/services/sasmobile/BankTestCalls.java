package mobi.ixrito.mobile.lappli.services.sasmobile;

import android.content.Context;
import android.os.Looper;
import android.webkit.CookieManager;

import bankserver.BankServer;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

import org.apache.http.entity.ByteArrayEntity;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the service tests share: a fresh session on the stand-in bank server, a service's one answer, the secret code typed on the keyboard the
 * server draws (as the keyboard screen does), a page of the bank as a web view reads it, and the waiting on the main looper.
 */
public final class BankTestCalls {

    /** Lit segments a to g of each digit, as bits 0 to 6. */
    private static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

    private BankTestCalls() {
    }

    /**
     * The stand-in bank server, with what the process keeps between tests, as the app keeps it
     * between screens, cleared: the services' cache, the session key, the waiting calls, the errors.
     */
    public static BankServer freshSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BankServer server = BankServer.shared(Integer.parseInt(context.getString(R.string.env_sas_port)));
        CacheHelper.getCacheManagerForService().invalidate();
        UserInfoHelper.removeSIKey();
        AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
        EventBusSGError.getInstance().removeAllStickyEvents();
        return server;
    }

    /** What the screens would hear of the authentication bus: the login's success. */
    public static class AuthentEvents {
        public volatile MessageAuthentSuccess success;

        public void onEvent(MessageAuthentSuccess event) {
            success = event;
        }
    }

    /** Records the one answer a service gives its listener. */
    public static class Answer implements ServiceListener {
        public volatile Object result;
        public volatile Exception exception;

        @Override
        public void onServiceFinishWithSuccess(AbstractService service, Object result) {
            this.result = result;
        }

        @Override
        public void onServiceFinishWithException(AbstractService service, Exception exception) {
            this.exception = exception;
        }

        public boolean given() {
            return result != null || exception != null;
        }
    }

    /**
     * Does what the keyboard screen does: draws a keyboard (gen_crypto, then its image from
     * gen_ui), reads the digit of each key off the image and presses the keys of the code; gives
     * the keyboard's crypto and the keys pressed.
     */
    public static String[] typeCode(String code) throws Exception {
        return typeCodes(code);
    }

    /** As typeCode, the codes typed one after the other on one keyboard: its crypto, then the keys pressed for each code. */
    public static String[] typeCodes(String... codes) throws Exception {
        Answer crypto = new Answer();
        new GenCryptoService(crypto).commit();
        await(crypto::given);
        GenCryptoDonneesEntity keyboard = ((GenCryptoResponse) crypto.result).getDonnees();
        Answer image = new Answer();
        new GenUIService(image, GenUIService.MODE_CLAVIER.NOMINAL, keyboard.getCrypto()).commit();
        await(image::given);
        int[] digits;
        try (InputStream png = ((ByteArrayEntity) image.result).getContent()) {
            digits = digits(ImageIO.read(png), keyboard.getNbcols(), keyboard.getNbrows());
        }
        String[] typed = new String[codes.length + 1];
        typed[0] = keyboard.getCrypto();
        int keys = keyboard.getNbcols() * keyboard.getNbrows();
        for (int c = 0; c < codes.length; c++) {
            StringBuilder pressed = new StringBuilder();
            for (int position = 0; position < codes[c].length(); position++) {
                int key = 0;
                while (digits[key] != codes[c].charAt(position) - '0')
                    key++;
                pressed.append(position == 0 ? "" : ",").append(keyboard.getGrid().get(position * keys + key));
            }
            typed[c + 1] = pressed.toString();
        }
        return typed;
    }

    /** The digit drawn on each key: its lit segments a to g. */
    private static int[] digits(BufferedImage image, int columns, int rows) {
        int cellWidth = image.getWidth() / columns, cellHeight = image.getHeight() / rows;
        // the middle of each segment, relative to the key
        int[][] points = { { 32, 14 }, { 41, 22 }, { 41, 42 }, { 32, 49 }, { 22, 42 }, { 22, 22 }, { 32, 32 } };
        int[] digits = new int[columns * rows];
        for (int key = 0; key < digits.length; key++) {
            int lit = 0;
            for (int segment = 0; segment < 7; segment++)
                if ((image.getRGB((key % columns) * cellWidth + points[segment][0], (key / columns) * cellHeight + points[segment][1]) & 0xff) < 0x80)
                    lit |= 1 << segment;
            digits[key] = -1;
            for (int digit = 0; digit < 10; digit++)
                if (SEGMENTS[digit] == lit)
                    digits[key] = digit;
            assertNotEquals("key " + key + " shows no digit", -1, digits[key]);
        }
        return digits;
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    public static void await(Callable<?> condition) throws Exception {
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

    /**
     * A page of the bank opened, or its form sent (when given), as the web view does, with its cookies
     * (the device trusts the stand-in's certificate): the page that answers.
     */
    public static String pageAt(String url, String form) throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init((KeyStore) null);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection page = (HttpsURLConnection) new URL(url).openConnection();
        page.setSSLSocketFactory(tls.getSocketFactory());
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null)
            page.setRequestProperty("Cookie", cookies);
        if (form != null) {
            page.setDoOutput(true);
            page.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
