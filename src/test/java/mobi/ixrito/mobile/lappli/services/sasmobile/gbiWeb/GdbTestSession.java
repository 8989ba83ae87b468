package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb;

import android.os.Looper;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

import org.apache.http.entity.ByteArrayEntity;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login the budget's tests start with, done as SasMobServicesTest does it (the PIN screen's
 * work: the keyboard drawn by the server, read off its image, the code's keys posted), and the
 * waiting on the main looper.
 */
public final class GdbTestSession {

    private GdbTestSession() {
    }

    /** Records the one answer a service gives its listener. */
    static class Answer implements ServiceListener {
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

    /** What the screens would hear of the authentication bus. */
    public static class Events {
        volatile MessageAuthentSuccess success;

        public void onEvent(MessageAuthentSuccess event) {
            success = event;
        }
    }

    /** Logs the customer in with its code, at the level the budget needs. */
    public static void login(String client, String code) throws Exception {
        Events events = new Events();
        EventBusAuthentication.getInstance().register(events);
        try {
            typeCode(client, code);
            await(() -> events.success);
        } finally {
            EventBusAuthentication.getInstance().unregister(events);
        }
    }

    /** Commits a service and gives what its listener got. */
    public static Object answerOf(java.util.function.Function<ServiceListener, AbstractService> service) throws Exception {
        Answer answer = new Answer();
        service.apply(answer).commit();
        await(answer::given);
        return answer.result != null ? answer.result : answer.exception;
    }

    /**
     * Does what the PIN screen does: draws a keyboard (gen_crypto, then its image from gen_ui),
     * reads the digit of each key off the image, presses the keys of the code, and posts them.
     */
    private static void typeCode(String client, String code) throws Exception {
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
