package mobi.ixrito.mobile.lappli.gui.activities.autentication;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

import org.apache.http.entity.ByteArrayEntity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reads the digits off a virtual keyboard image as a person would (each of the 5 x 2 keys shows
 * its digit in seven segments, dark on light), and logs in as the PIN screen does.
 */
public final class KeyboardReader {

    /** Segments a to g lit for each digit, as bits 0 to 6. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private KeyboardReader() {
    }

    /** The key (row * 5 + column) that shows each digit. */
    static int[] keysOfDigits(byte[] png) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        int cell = image.getWidth() / 5;
        int[] keyOfDigit = new int[10];
        for (int key = 0; key < 10; key++) {
            int x = (key % 5) * cell + cell * 20 / 64;
            int y = (key / 5) * cell + cell * 12 / 64;
            int[][] probes = {{12, 2}, {21, 10}, {21, 30}, {12, 37}, {2, 30}, {2, 10}, {12, 20}};
            int lit = 0;
            for (int segment = 0; segment < 7; segment++) {
                int grey = image.getRGB(x + probes[segment][0] * cell / 64, y + probes[segment][1] * cell / 64) & 0xff;
                if (grey < 0x80)
                    lit |= 1 << segment;
            }
            for (int digit = 0; digit < 10; digit++)
                if (SEGMENTS[digit] == lit)
                    keyOfDigit[digit] = key;
        }
        return keyOfDigit;
    }

    /**
     * Logs the customer in as the PIN screen does: a keyboard from gen_crypto, its image from
     * gen_ui, the grid values of the keys that show the code's digits posted with the client code.
     */
    public static void logIn(String clientCode, String secretCode) throws Exception {
        Object[] crypto = new Object[1];
        new GenCryptoService(into(crypto)).commit();
        await(() -> crypto[0]);
        GenCryptoDonneesEntity keyboard = ((GenCryptoResponse) crypto[0]).getDonnees();
        Object[] image = new Object[1];
        new GenUIService(into(image), GenUIService.MODE_CLAVIER.NOMINAL, keyboard.getCrypto()).commit();
        await(() -> image[0]);
        byte[] png;
        try (InputStream in = ((ByteArrayEntity) image[0]).getContent()) {
            png = in.readAllBytes();
        }
        int[] keyOfDigit = keysOfDigits(png);
        StringBuilder pressed = new StringBuilder();
        for (int position = 0; position < secretCode.length(); position++)
            pressed.append(position == 0 ? "" : ",")
                    .append(keyboard.getGrid().get(position * 10 + keyOfDigit[secretCode.charAt(position) - '0']));
        Success listener = new Success();
        EventBusAuthentication.getInstance().register(listener);
        try {
            EventBusAuthentication.getInstance().post(new MessagePinEntered(clientCode, pressed.toString(), keyboard.getCrypto()));
            await(() -> listener.event);
        } finally {
            EventBusAuthentication.getInstance().unregister(listener);
        }
    }

    /** What a screen hears of the authentication bus (the bus calls a public class's onEvent). */
    public static class Success {
        volatile MessageAuthentSuccess event;

        public void onEvent(MessageAuthentSuccess event) {
            this.event = event;
        }
    }

    private static ServiceListener into(Object[] answer) {
        return new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                answer[0] = result;
            }

            @Override
            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                answer[0] = exception;
            }
        };
    }

    /**
     * Runs the main looper, its clock going on as it would (a screen posts some calls with a
     * delay), until the condition gives a value other than null or false.
     */
    public static void await(Callable<?> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Object value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value))
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Nothing came in time");
            Thread.sleep(5);
        }
    }
}
