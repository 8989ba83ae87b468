/*
 * Produces a WiFi-based identifier for the detector framework. getValue reads the MAC address of
 * the current WiFi connection and returns the result of hashB64 on it. It falls back to a default
 * string when the service, the connection info or the address is missing or empty. Both the
 * default string and the system service name are built at run time by decodeWifiString, which
 * fills a one-element output array. The decoder resolves four helper methods by reflection and
 * caches them in the shared MethodCache.methods map, and it rethrows any failure through
 * sneakyThrow.
 */
package com.ta.android.business.trc.detector;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cipher.runtime.decipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Detector responsible for handling WiFi MAC.
 * <p>
 * Class workflow is explained below:
 * <ol>
 *     <li>First the WiFi MAC address is pulled from device</li>
 *     <li>After pulling, the MAC address is hashed and base-64 encoded</li>
 *     <li>If no MAC address is available a decoded default value is returned</li>
 * </ol>
 */
public class MacAddressWifiDetector extends ADetector implements IDetector {

    /**
     * These counters are rewritten modulo 128 during decoding and in getValue, so each stays
     * within 0 to 127.
     */
    private static int cycleState;
    private static int cycleIndex = 1;
    private static int pointerFlag;
    private static char charKey = '\u2301';
    private static int pointerSeed = 1;
    /**
     * These three masks, each XORed with the same 64-bit constant, go into every output character
     * of decodeWifiString, so changing any one of them changes every decoded string.
     */
    private static long longKey = 6948101527046479456L;
    private static int intKey = -1225499040;

    /**
     * Context instance, required for accessing system services
     * (i.e. {@link android.net.wifi.WifiManager}).
     */
    private final Context context;

    /**
     * Constructor required for instantiation.
     *
     * @param context instance for accessing system services
     */
    public MacAddressWifiDetector(final Context context) {
        // getValue later asks this context for the application context before looking up the
        // service.
        this.context = context;
    }

    /**
     * Decodes an obfuscated string and stores the result in {@code out[0]}.
     */
    private static void decodeWifiString(int shift, char seed, String input, String stateText, String keyText,
            Object[] out) {
        // The whole decode sits in one try block, so failures raised inside reflectively invoked
        // helpers reach the single catch below.
        try {
            Integer charMethodKey = -1682248594;
            Integer stepMethodKey = 1609870369;
            Integer secondIndexKey = -1642215040;
            Integer firstIndexKey = -1219513214;
            cycleState = (cycleIndex + 13) % 128;
            // A null text leaves its array null and fails at the length reads below, so all three
            // strings are required.
            char[] keyChars = keyText != null ? keyText.toCharArray() : null;
            char[] stateChars = stateText != null ? stateText.toCharArray() : null;
            char[] inputChars = input != null ? input.toCharArray() : null;
            decipher state = new decipher();
            int keyLength = keyChars.length;
            char[] key = new char[keyLength];
            int stateLength = stateChars.length;
            char[] stateTable = new char[stateLength];
            // Work on copies of the key and state characters, because both arrays are rewritten as
            // each character is decoded.
            System.arraycopy(keyChars, 0, key, 0, keyLength);
            System.arraycopy(stateChars, 0, stateTable, 0, stateLength);
            // The seed alters the first key character and the shift alters the third state
            // character, so the same input decodes differently for different seed and shift pairs.
            // The state text needs at least three characters, and the key needs at least four
            // because it is indexed by position % 4. Both callers pass four-character key and
            // state strings.
            key[0] ^= seed;
            stateTable[2] += (char) shift;
            int inputLength = inputChars.length;
            char[] output = new char[inputLength];
            // Decoding starts at position 0 and advances by one per pass, producing exactly one
            // output character per input character.
            state.position = 0;
            cycleState = (cycleIndex + 17) % 128;
            while (state.position < inputLength) {
                cycleState = (cycleIndex + 17) % 128;
                Map methods = MethodCache.methods;
                // Each helper Method is looked up in the shared cache by a fixed Integer key. On a
                // miss, its class comes from MethodCache.loadClass, the method is fetched by name
                // and parameter types, and it is stored so later passes and calls skip the lookup.
                Object firstIndexMethod = methods.get(firstIndexKey);
                if (firstIndexMethod == null) {
                    firstIndexMethod = ((Class) MethodCache.loadClass(ViewConfiguration.getWindowTouchSlop() >> 8,
                            22 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (TextUtils.getCapsMode("", 0, 0) + 34585))).getMethod("e", Object.class);
                    methods.put(firstIndexKey, firstIndexMethod);
                }
                // Helper e, given the decipher state, returns the state-table index used for this
                // character.
                int firstIndex = (Integer) ((Method) firstIndexMethod).invoke(null, new Object[]{state});
                Object secondIndexMethod = methods.get(secondIndexKey);
                if (secondIndexMethod == null) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    secondIndexMethod = ((Class) MethodCache.loadClass(
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                            22 - (ViewConfiguration.getPressedStateDuration() >> 16),
                            (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 34585)))
                            .getMethod("c", Object.class);
                    methods.put(secondIndexKey, secondIndexMethod);
                }
                // Helper c returns a second index, which is used in both the key and the state
                // table.
                int secondIndex = (Integer) ((Method) secondIndexMethod).invoke(null, new Object[]{state});

                // The step inputs are the key character at position % 4 scaled by 32718, plus the
                // state character at firstIndex. For position 5 the key slot is 5 % 4 = 1.
                int stepValue = key[state.position % 4] * 32718;
                char stepChar = stateTable[firstIndex];
                Object[] stepArgs = new Object[3];
                stepArgs[2] = (int) stepChar;
                stepArgs[1] = stepValue;
                stepArgs[0] = state;
                Object stepMethod = methods.get(stepMethodKey);
                Class<Integer> intType = int.class;
                if (stepMethod == null) {
                    stepMethod = ((Class) MethodCache.loadClass(Color.argb(0, 0, 0, 0), 22 - Color.blue(0),
                            (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 34585)))
                            .getMethod("d", Object.class, intType, intType);
                    // Helper d takes the state, the scaled key value and the state character, and
                    // it is invoked for its effect on the state only.
                    methods.put(stepMethodKey, stepMethod);
                }
                ((Method) stepMethod).invoke(null, stepArgs);

                // Helper a combines the key character at secondIndex with the same state character
                // to give the next state character.
                int charValue = key[secondIndex] * 32718;
                char charSeed = stateTable[firstIndex];
                Object[] charArgs = new Object[2];
                charArgs[1] = (int) charSeed;
                charArgs[0] = charValue;
                Object charMethod = methods.get(charMethodKey);
                if (charMethod == null) {
                    int mode = View.MeasureSpec.getMode(0);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    float maxVolume = AudioTrack.getMaxVolume();
                    charMethod = ((Class) MethodCache.loadClass(mode,
                            23 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            (char) (34586 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                            .getMethod("a", intType, intType);
                    methods.put(charMethodKey, charMethod);
                }
                char nextChar = (Character) ((Method) charMethod).invoke(null, charArgs);

                // Writing the results back into stateTable and key makes each character depend on
                // all earlier ones, so characters must be decoded strictly in order.
                stateTable[secondIndex] = nextChar;
                char current = key[secondIndex] = state.current;
                int position = state.position;
                // The output character is the XOR of state.current, the input character and the
                // three static masks, truncated to 16 bits by the char cast.
                output[position] = (char) (int) (current ^ inputChars[position] ^ (longKey ^ 0x606c9d86b6f45e60L)
                        ^ (int) (intKey ^ 0x606c9d86b6f45e60L)
                        ^ (char) (int) (charKey ^ 0x606c9d86b6f45e60L));
                state.position = position + 1;
            }
            // out[0] receives the text only after every character is decoded; on failure it stays
            // unset and the exception propagates.
            out[0] = new String(output);
        } catch (Throwable thrown) {
            // Unwrap exceptions raised through reflection
            Throwable cause = thrown.getCause();
            // Reflection wraps helper failures, so the cause is thrown when present. sneakyThrow
            // lets checked exceptions escape without a throws clause.
            throw sneakyThrow(cause != null ? cause : thrown);
        }
    }

    @Override
    public String getValue() {
        pointerSeed = (pointerFlag + 125) % 128;
        int shift = 1311213975 - TextUtils.indexOf("", '0', 0, 0);
        char seed = (char) (60878 - TextUtils.lastIndexOf("", '0', 0, 0));
        Object[] result = new Object[1];
        // Decode the fallback value first, so every early return below has a result.
        decodeWifiString(shift, seed, "\u94ba\u455e\u59be\u9a8c\u7983", "\0\0\0\0", "\u98cd\u2789\ucf4e\ubaed",
                result);

        // Default value returned when no MAC address is available
        String value = ((String) result[0]).intern();

        /*
         * Get application context from context.
         */
        Context applicationContext = context.getApplicationContext();

        /*
         * Acquire WifiManager service.
         */
        int serviceShift = KeyEvent.getMaxKeyCode() >> 16;
        // The service name is decoded with its own shift, seed and key text.
        char serviceSeed = (char) (62352 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
        Object[] serviceName = new Object[1];
        decodeWifiString(serviceShift, serviceSeed, "\u8470\u3ee3\u784d\u7b3a", "\0\0\0\0",
                "\uf9ea\u7f69\u90ce\ucdf3", serviceName);
        // getSystemService can return null, which is handled next.
        WifiManager wifiManager = (WifiManager) applicationContext
                .getSystemService(((String) serviceName[0]).intern());

        /*
         * If wifiManager is null return the default value.
         */
        if (wifiManager == null) {
            return value;
        }

        // Without connection info there is no address, so the default is kept.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo == null) {
            return value;
        }

        String macAddress = wifiInfo
                .getMacAddress();

        if (macAddress == null) {
            return value;
        }
        // This is reached only when a non-null address was obtained.
        pointerFlag = (pointerSeed + 85) % 128;
        // An empty address keeps the default. A non-empty one is turned into bytes with the
        // platform default charset before hashing.
        if (macAddress.isEmpty() == false) {
            // Hash the MAC address and base-64 encode it
            value = hashB64(macAddress.getBytes());
        }

        return value;
    }

    /**
     * The unchecked cast is erased, so any Throwable, checked or not, is thrown as-is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
