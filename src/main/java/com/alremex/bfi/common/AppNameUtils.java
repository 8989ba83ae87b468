/*
 * Checks and shortens a two-part application name built around a separator that is decoded at run
 * time instead of being stored as a literal. Both public methods call decode with the same data,
 * table and key strings, then intern the result. Decode rebuilds the text one char at a time
 * through four helper methods loaded by reflection and cached in MethodCache.methods. The static
 * counters are updated modulo 128 on each call, and their parity picks between branches.
 * getClientAppName reads seq and writes flowCounter, while isValidAppName reads flowCounter and
 * writes seq.
 */
package com.alremex.bfi.common;

import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.runtime.decipher;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.StringTokenizer;

import unnamed.MethodCache;

public class AppNameUtils {
    /**
     * Set once in the static block. In decode's last step each one is XORed with the same long
     * mask and mixed into every output char.
     */
    private static char keyChar;
    private static long keyLong;
    private static int keyInt;

    private static int flowBase;
    private static int flowIndex;

    /**
     * Both are written modulo 128, so they stay in 0..127 after their first update.
     */
    private static int flowCounter;
    private static int seq;

    static {
        keyChar = 55699;
        keyLong = 6948101527046479456L;
        keyInt = -1225499040;
        flowIndex = 1;
        seq = 1;
    }

    // Decodes an encoded string into out[0], using helper methods loaded reflectively
    private static void decode(int offset, char seed, String data, String table, String keyChars, Object[] out) {
        try {
            Integer mixKey = -1682248594;
            Integer stepKey = 1609870369;
            Integer secondIndexKey = -1642215040;
            Integer firstIndexKey = -1219513214;
            // Precondition: the key, table and data must be non-null. A null one leaves its array
            // null, so the later length read throws, and the outer catch rethrows that. The key
            // needs at least four chars because of index % 4, and the table at least three because
            // of tableCopy[2].
            char[] keyArray = keyChars != null ? keyChars.toCharArray() : null;
            char[] tableArray;
            if (table != null) {
                int flow = flowBase + 3;
                flowIndex = flow % 128;
                if (flow % 2 == 0) {
                    table.toCharArray();
                    throw null;
                }
                tableArray = table.toCharArray();
            } else {
                tableArray = null;
            }
            char[] dataArray;
            if (data != null) {
                dataArray = data.toCharArray();
                flowIndex = (flowBase + 21) % 128;
            } else {
                dataArray = null;
            }
            decipher state = new decipher();
            int keyLength = keyArray.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableArray.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyArray, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableArray, 0, tableCopy, 0, tableLength);
            // Only the copies are changed. The seed alters the first key char, and the offset is
            // added to the third table char, cut to 16 bits by the char cast. So different
            // (offset, seed) pairs give different output from the same strings.
            keyCopy[0] ^= seed;
            tableCopy[2] += (char) offset;
            int dataLength = dataArray.length;
            char[] result = new char[dataLength];
            // One output char is made per data char. The callers pass one-char data, so they
            // always get a one-char string back.
            state.index = 0;
            while (state.index < dataLength) {
                flowIndex = (flowBase + 123) % 128;
                try {
                    Map methods = MethodCache.methods;
                    // Each helper Method is looked up in the shared MethodCache.methods map under
                    // its Integer key. On a miss, the class is loaded through
                    // MethodCache.loadClass from three computed arguments and the Method is
                    // cached, so this lookup runs once per key.
                    Object firstIndexMethod = methods.get(firstIndexKey);
                    if (firstIndexMethod == null) {
                        int mode = View.MeasureSpec.getMode(0);
                        int nameLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22;
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        firstIndexMethod = ((Class) MethodCache.loadClass(mode, nameLength,
                                (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 34584)))
                                .getMethod("e", Object.class);
                        methods.put(firstIndexKey, firstIndexMethod);
                    }
                    // e and c derive two indexes from state. firstIndex selects a table char.
                    // secondIndex selects a slot in both the key and table copies, so it must be
                    // below both lengths.
                    int firstIndex = (Integer) ((Method) firstIndexMethod).invoke(null, new Object[]{state});
                    Object secondIndexMethod = methods.get(secondIndexKey);
                    if (secondIndexMethod == null) {
                        secondIndexMethod = ((Class) MethodCache.loadClass(-1 - TextUtils.indexOf("", '0', 0, 0),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 22,
                                (char) (34585 - View.resolveSizeAndState(0, 0, 0)))).getMethod("c", Object.class);
                        methods.put(secondIndexKey, secondIndexMethod);
                    }
                    int secondIndex = (Integer) ((Method) secondIndexMethod).invoke(null, new Object[]{state});
                    // d advances state from two inputs: the key char picked by index modulo 4,
                    // multiplied by 32718, and the table char at firstIndex. Its effect is read
                    // back later through state.value.
                    int keyProduct = keyCopy[state.index % 4] * 32718;
                    char tableChar = tableCopy[firstIndex];
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = (int) tableChar;
                    stepArgs[1] = keyProduct;
                    stepArgs[0] = state;
                    Object stepMethod = methods.get(stepKey);
                    if (stepMethod == null) {
                        int mode = ViewConfiguration.getScrollDefaultDelay() >> 16;
                        int nameLength = (ViewConfiguration.getTapTimeout() >> 16) + 22;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        stepMethod = ((Class) MethodCache.loadClass(mode, nameLength,
                                (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 34585)))
                                .getMethod("d", Object.class, int.class, int.class);
                        methods.put(stepKey, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                    int mixProduct = keyCopy[secondIndex] * 32718;
                    char mixTableChar = tableCopy[firstIndex];
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = (int) mixTableChar;
                    mixArgs[0] = mixProduct;
                    Object mixMethod = methods.get(mixKey);
                    if (mixMethod == null) {
                        int mode = AndroidCharacter.getMirror('0') - 48;
                        float maxVolume = AudioTrack.getMaxVolume();
                        mixMethod = ((Class) MethodCache.loadClass(mode, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21,
                                (char) (34585 - TextUtils.getTrimmedLength("")))).getMethod("a", int.class, int.class);
                        methods.put(mixKey, mixMethod);
                    }
                    // a mixes the key char at secondIndex with the same table char. Its result
                    // overwrites the table slot and state.value overwrites the key slot, so later
                    // iterations see the changing arrays.
                    char mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    tableCopy[secondIndex] = mixed;
                    char stateChar = keyCopy[secondIndex] = state.value;
                    int position = state.index;
                    // The output char is state.value XOR the data char XOR the three static key
                    // fields, each masked with the same long. Only the low 16 bits survive the
                    // char cast.
                    long value = stateChar ^ dataArray[position] ^ (keyLong ^ 0x606c9d86b6f45e60L);
                    result[position] = (char) (int) ((int) (keyInt ^ 0x606c9d86b6f45e60L) ^ value
                            ^ (char) (int) (keyChar ^ 0x606c9d86b6f45e60L));
                    state.index = position + 1;
                } catch (Throwable t) {
                    // Reflective invoke wraps a helper's failure in InvocationTargetException, so
                    // rethrowing the cause brings back the helper's own exception.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            out[0] = new String(result);
        } catch (Throwable t) {
            // sneakyThrow rethrows any Throwable, checked or not, so decode needs no throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the name cut to its first two separator-delimited parts. For parts [a, b, c] the
     * result is a + separator + b. With two or fewer parts the input comes back unchanged. A null
     * input throws at split.
     */
    public static String getClientAppName(String appName) {
        StringBuilder str = new StringBuilder();
        int offset = 1741468735 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        char seed = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 647);
        Object[] out = new Object[1];
        decode(offset, seed, "\uc9e8", "\0\0\0\0", "\u3f0f\uccb4\u8667\u9502", out);
        // split treats the separator as a regular expression and drops trailing empty strings, so
        // its part count can differ from the StringTokenizer count in isValidAppName.
        String[] expectedAppName = appName.split(((String) out[0]).intern());
        if (expectedAppName.length > 2) {
            int flow = seq + 25;
            flowCounter = flow % 128;
            String secondPart;
            // Both branches append the same two parts. They differ only in the offset and seed
            // computed for decoding the separator.
            if (flow % 2 != 0) {
                str.append(expectedAppName[0]);
                int separatorOffset = 1741468735 << View.MeasureSpec.getMode(0);
                char separatorSeed = (char) (ViewConfiguration.getJumpTapTimeout() / 118 * 7151);
                Object[] separatorOut = new Object[1];
                decode(separatorOffset, separatorSeed, "\uc9e8", "\0\0\0\0", "\u3f0f\uccb4\u8667\u9502", separatorOut);
                str.append(((String) separatorOut[0]).intern());
                secondPart = expectedAppName[1];
            } else {
                str.append(expectedAppName[0]);
                int separatorOffset = View.MeasureSpec.getMode(0) + 1741468735;
                char separatorSeed = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 646);
                Object[] separatorOut = new Object[1];
                decode(separatorOffset, separatorSeed, "\uc9e8", "\0\0\0\0", "\u3f0f\uccb4\u8667\u9502", separatorOut);
                str.append(((String) separatorOut[0]).intern());
                secondPart = expectedAppName[1];
            }
            str.append(secondPart);
        } else {
            str.append(appName);
            flowCounter = (seq + 35) % 128;
        }

        return str.toString();
    }

    /**
     * Accepts a non-null name that meets three rules: it yields exactly two tokens, it is at most
     * 230 chars long, and toUpperCase changes none of its chars. Example: A + separator + B
     * passes, while a + separator + B fails the case check.
     */
    public static boolean isValidAppName(String appName) {
        int counter = flowCounter;
        int flow = counter + 41;
        seq = flow % 128;
        if (flow % 2 == 0) {
            int trap = 65 / 0;
            if (appName == null) {
                counter += 113;
                seq = counter % 128;
                return false;
            }
        } else if (appName == null) {
            counter += 113;
            seq = counter % 128;
            return false;
        }

        int offset = 1741468735 - TextUtils.indexOf("", "", 0);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        char seed = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 645);
        Object[] out = new Object[1];
        decode(offset, seed, "\uc9e8", "\0\0\0\0", "\u3f0f\uccb4\u8667\u9502", out);
        String separator = ((String) out[0]).intern();
        // StringTokenizer treats each separator char as a delimiter and skips empty tokens. So
        // leading, trailing or doubled separators still leave two tokens.
        if (new StringTokenizer(appName, separator).countTokens() == 2 && appName.length() <= 230) {
            flowCounter = (seq + 55) % 128;
            // toUpperCase uses the default locale, so the result of this check can depend on the
            // device locale.
            if (appName.equals(appName.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler infer T as an unchecked type. The return type only
        // lets callers write throw sneakyThrow(t); it never actually returns.
        throw (T) thrown;
    }
}
