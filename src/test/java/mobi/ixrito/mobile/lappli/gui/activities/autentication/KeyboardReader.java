package mobi.ixrito.mobile.lappli.gui.activities.autentication;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;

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
    public static int[] keysOfDigits(byte[] png) throws IOException {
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
     * Logs the customer in as the PIN screen does: the code typed on the keyboard the server draws
     * (BankTestCalls.typeCode), its keys posted with the client code.
     */
    public static void logIn(String clientCode, String secretCode) throws Exception {
        String[] typed = BankTestCalls.typeCode(secretCode);
        Success listener = new Success();
        EventBusAuthentication.getInstance().register(listener);
        try {
            EventBusAuthentication.getInstance().post(new MessagePinEntered(clientCode, typed[1], typed[0]));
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
