/*
 * Decodes its own message strings, registers string exception classes, fetches keys and a name,
 * forwards sensor events and turns a panic check into exceptions. Most of the work is passed to
 * eso, bij, aox, qne, dra, nto and lod, and the class checks or switches on their results.
 * decodeString works on two chars at a time with four static key chars set by initKeys. Each
 * half-round's final step runs through a method found by reflection and cached in
 * MethodCache.methods. checkAvailable reads BlackWhiteAPI status while holding the BlackWhiteAPI
 * class monitor.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.SensorEvent;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.crypto2.BlockDecoder;

import com.talnora.fpl.ita.secu.bw.client.internal.DecodeCursor;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

import kbo.hcz;

import secure.strings.CharCodeException;
import secure.strings.CipherStringDecoder;
import secure.strings.DecodeException;
import secure.strings.EncodedStringException;
import secure.strings.FormattedStringException;
import secure.strings.PanicException;
import secure.strings.PlainStringException;
import secure.strings.ReversedStringException;
import secure.strings.StringException;
import secure.strings.XorStringDecoder;

public class TRCAPI extends hcz {

	/**
	 * Built during class initialization. The constructor is private, so this is the only instance
	 * the class creates.
	 */
	static TRCAPI instance = new TRCAPI();
	private String text = "";

    private static int stateA = 0;
    private static int tickCounter = 1;
    private static int stateC = 1;
    private static int stateB = 0;

    // keys of the string decoder, set by initKeys()
    private static char secondMixKey;
    private static char secondRoundKey;
    private static char firstMixKey;
    private static char firstRoundKey;

	/**
	 * The tag is made for BlackWhiteAPI rather than TRCAPI, and it is what fetchKeys and fetchName
	 * pass to BlockDecoder.
	 */
	private static final LogTag tag = LogTag.forClass(BlackWhiteAPI.class);

    static {
        // Sets the four key chars before anything else in the initializer, so decodeString never
        // reads them unset.
        initKeys();
        int next = stateA + 39;
        tickCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

	private TRCAPI() {

	}

    // Decodes an obfuscated string pair by pair; the round function is resolved reflectively.
    private static String decodeString(String encoded, int length) {
        try {
            Integer advanceKey = -972521917;
            Integer roundKey = 720509093;
            // A null encoded string leaves input null, so the allocation of output throws
            // NullPointerException, which sneakyThrow rethrows.
            char[] input = encoded != null ? encoded.toCharArray() : null;
            DecodeCursor cursor = new DecodeCursor();
            char[] output = new char[input.length];
            cursor.position = 0;
            char[] pair = new char[2];
            stateC = (stateB + 81) % 128;
            // Each pass reads two chars, so an odd-length input throws
            // ArrayIndexOutOfBoundsException on its last pass.
            while (cursor.position < input.length) {
                stateC = (stateB + 55) % 128;
                int position = cursor.position;
                pair[0] = input[position];
                position++;
                pair[1] = input[position];
                // sum drops by 40503 after each round, so the rounds use 58224, 17721, -22782 and
                // so on, down to 58224 - 15 * 40503 = -549321 in round 16.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    stateC = (stateB + 65) % 128;
                    char second = pair[1];
                    char first = pair[0];
                    // Because + binds tighter than ^, this is (first + sum) ^ ((first << 4) + k).
                    // Here k is the low 16 bits of firstMixKey XORed with the long constant, and
                    // the (char) (int) casts do that truncation.
                    int mixed = first + sum ^ (first << 4) + (char) (int) (firstMixKey ^ 0xd5918c33482f967L);
                    int shifted = first >>> 5;
                    char key = firstRoundKey;
                    char value;
                    try {
                        // The round method gets the other half, the mixed value, the shifted value
                        // and the round key. Its boxed Character result replaces pair[1], which
                        // the second half-round then mixes with the other key pair.
                        Object[] args = new Object[]{(int) second, mixed, shifted, (int) key};
                        Map<Integer, Object> cache = MethodCache.methods;
                        Object method = cache.get(roundKey);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class<?> owner = (Class<?>) MethodCache.loadClass(
                                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                    Color.argb(0, 0, 0, 0) + 70,
                                    -1 - ImageFormat.getBitsPerPixel(0));
                            method = owner.getMethod("", int.class, int.class, int.class, int.class);
                            cache.put(roundKey, method);
                        }
                        // The cast requires the reflected method to return a Character. Any other
                        // type raises ClassCastException, which leaves through sneakyThrow.
                        value = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    pair[1] = value;
                    char other = pair[0];
                    // Same shape as the first half-round, but it uses the new pair[1] and the
                    // second key pair. Its result replaces pair[0], so both chars change in every
                    // round.
                    int mixedSecond = value + sum ^ (value << 4) + (char) (int) (secondMixKey ^ 0xd5918c33482f967L);
                    int shiftedSecond = value >>> 5;
                    char secondKey = secondRoundKey;
                    char secondValue;
                    try {
                        Object[] args = new Object[]{(int) other, mixedSecond, shiftedSecond, (int) secondKey};
                        Map<Integer, Object> cache = MethodCache.methods;
                        Object method = cache.get(roundKey);
                        if (method == null) {
                            char flingChar = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class<?> owner = (Class<?>) MethodCache.loadClass(flingChar,
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 69,
                                    ExpandableListView.getPackedPositionType(0L));
                            method = owner.getMethod("", int.class, int.class, int.class, int.class);
                            cache.put(roundKey, method);
                        }
                        secondValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    pair[0] = secondValue;
                    sum -= 40503;
                }
                // Output is written at the same index the pair was read from, so pair i of the
                // input becomes pair i of the output.
                int outputPosition = cursor.position;
                output[outputPosition] = pair[0];
                output[outputPosition + 1] = pair[1];
                // advances the cursor to the next pair
                try {
                    // The advance method gets the cursor twice. The loop ends only once it has
                    // moved cursor.position to at least input.length.
                    Object[] args = new Object[]{cursor, cursor};
                    Map<Integer, Object> cache = MethodCache.methods;
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class<?> owner = (Class<?>) MethodCache.loadClass(
                                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                                ExpandableListView.getPackedPositionGroup(0L) + 70,
                                TextUtils.indexOf("", '0') + 1);
                        method = owner.getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            // length trims the output and must not exceed input.length, or the String constructor
            // throws IndexOutOfBoundsException.
            return new String(output, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * These four chars are the only values assigned to the key fields in this class, so changing
     * any of them changes every string decodeString yields.
     */
    static void initKeys() {
        secondRoundKey = '\uece1';
        firstMixKey = '\u0cc8';
        firstRoundKey = '\u57ac';
        secondMixKey = '\ub2d2';
    }

    /**
     * eso is consulted only when BlackWhiteAPI reports that it is not panicked and is initialized.
     * Otherwise the result is false. Holding the BlackWhiteAPI class monitor keeps the two status
     * reads and the eso call together against other code that locks that same monitor.
     */
    protected static boolean checkAvailable() {
        synchronized (BlackWhiteAPI.class) {
            if (!BlackWhiteAPI.isPanicked() && BlackWhiteAPI.isInitialized()) {
                return eso(null);
            }
        }
        return false;
    }

    public static void registerClasses() {
        stateA = (tickCounter + 63) % 128;
        // Hands nine string-related classes, with fixed numeric and boolean arguments, to lod in
        // one call.
        lod(FormattedStringException.class,  PanicException.class,  ReversedStringException.class,  DecodeException.class,  PlainStringException.class,  CharCodeException.class,  EncodedStringException.class,  CipherStringDecoder.class,  StringException.class,  1L, true, true, 1L, 1L, 1L, 1, 1L, 1L, 1);
        int next = tickCounter + 35;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public int[] fetchKeys() throws BlockDecoder {
        stateA = (tickCounter + 105) % 128;
        // A null result from bij is reported as BlockDecoder. A non-null array is returned
        // directly, with no copy made here.
        final int[] keys = bij(true, 1L, 1L, null, 1, 1, true);
        if (keys !=  null) {
            tickCounter = (stateA + 29) % 128;
            return keys;
        }
        throw new BlockDecoder(tag);
    }


    public String fetchName() throws BlockDecoder {
        // A null or empty result from aox ends in BlockDecoder, so callers that get a return value
        // always get a non-empty name.
        final String result =  aox(1L, 1L, null, 1L, true, true, true, true);
        if (result != null) {
            int next = tickCounter + 85;
            stateA = next % 128;
            if (next % 2 != 0) {
                result.isEmpty();
                throw null;
            }
            if (!result.isEmpty()) {
                int after = stateA + 47;
                tickCounter = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
                return result;
            }
        }
        throw new BlockDecoder(tag);
    }

    public void onSensorChanged(final SensorEvent event) {
        int next = tickCounter + 65;
        stateA = next % 128;
        int parity = next % 2;
        // Forwards the event to qne with two null extra arguments. The surrounding counter updates
        // do not change what reaches qne.
        qne(event, null, null);
        if (parity != 0) {
            int fault = 25 / 0;
        }
        int after = tickCounter + 57;
        stateA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    public void processSensorEvent(final SensorEvent event) {
        stateA = (tickCounter + 51) % 128;
        // Forwards the event to dra with fixed extra arguments.
        dra(event, 1, 1L, null, 1L, true, true, 1, 1L, 1L);
        int next = tickCounter + 91;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void handlePanic(final IPanic thief) throws PanicException,  XorStringDecoder {
        // The result of nto chooses the outcome. 1 and any value other than -1 or -2 return
        // normally. -2 throws XorStringDecoder, whose message starts with the panic object's
        // simple class name. -1 throws PanicException with a decoded message.
        switch (nto(thief)) {
            case 1:
                stateA = (tickCounter + 97) % 128;
                ViewConfiguration.getScrollDefaultDelay();
                TextUtils.indexOf("", '0');
                break;
            case -2:
                String message = new StringBuilder().append(thief.getClass().getSimpleName())
                    .append(decodeString("", (ViewConfiguration.getScrollBarSize() >> 8) + 19).intern())
                    .toString();
                throw new XorStringDecoder(message);
            case -1:
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                String message2 = decodeString("",
                        36 - (packedPosition < 0 ? -1 : (packedPosition == 0 ? 0 : 1))).intern();
                throw new PanicException(message2);
            default:
                int next = tickCounter + 51;
                stateA = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                break;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
