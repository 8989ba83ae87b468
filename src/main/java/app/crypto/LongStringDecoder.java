/*
 * Builds an exception message from a decoded prefix followed by the caller's text. decode runs two
 * passes over a LongDecodeState seeded with m: the first turns each source character into a long
 * through a reflectively resolved helper cached in MethodCache.methods and masks it with the
 * static key, the second narrows each long back to a char. In both passes a second cached helper
 * advances the state's index, which alone ends the loops.
 */
package app.crypto;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.LongDecodeState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

public class LongStringDecoder extends BaseDecodeException {
    /**
     * Each code is XORed with key ^ 0x1b76284983ad6fa6L; only the low 16 bits of that mask affect
     * the output, since the second pass keeps only those bits.
     */
    private static long key = 6192429294768650079L;
    private static int stateCursor;
    private static int stateSeed = 1;

    private static String buildValue(String baseValue) {
        StringBuilder result = new StringBuilder();
        // The seed is a platform call's result plus 18131, made available to the helper through
        // state.seed.
        char[] prefix = decode("", KeyEvent.normalizeMetaState(0) + 18131);
        result.append(new String(prefix).intern()).append(baseValue);
        return result.toString();
    }

    // Turns each character into a long code through a reflectively resolved helper, then back into characters.
    private static char[] decode(String str, int m) {
        Integer codeMethodKey = 704299450;
        Integer advanceMethodKey = 1145711693;
        char[] chars;
        stateCursor = (stateSeed + 53) % 128;
        if (str != null) {
            chars = str.toCharArray();
        } else {
            chars = null;
        }
        LongDecodeState state = new LongDecodeState();
        state.seed = m;
        // A null str fails here with NullPointerException, because chars.length is read without a
        // check.
        long[] codes = new long[chars.length];
        state.index = 0;
        stateSeed = (stateCursor + 47) % 128;
        while (true) {
            // state.index is never incremented in this loop; the advance helper called with the
            // state is the only thing that moves it.
            int i = state.index;
            if (i >= chars.length) {
                break;
            }
            char c = chars[i];
            try {
                Map cache = MethodCache.methods;
                Object method = cache.get(codeMethodKey);
                if (method == null) {
                    method = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), 70 - (ViewConfiguration.getTouchSlop() >> 8), android.os.Process.getGidForName("") + 1)).getMethod("", int.class, Object.class, Object.class);
                    cache.put(codeMethodKey, method);
                }
                // The helper receives the character as an int and the state twice and returns a
                // boxed Long, unboxed here before masking.
                long value = (Long) ((Method) method).invoke(null, (int) c, state, state);
                codes[i] = value ^ (key ^ 0x1b76284983ad6fa6L);
                Object advance = cache.get(advanceMethodKey);
                if (advance == null) {
                    advance = ((Class) MethodCache.resolveClass((char) Color.blue(0), 70 - (KeyEvent.getMaxKeyCode() >> 16), ViewConfiguration.getTapTimeout() >> 16)).getMethod("", Object.class, Object.class);
                    cache.put(advanceMethodKey, advance);
                }
                ((Method) advance).invoke(null, state, state);
            } catch (Throwable e) {
                // Unwraps InvocationTargetException so the helper's own exception reaches the
                // caller instead of the reflective wrapper.
                throw rethrow(e);
            }
        }
        char[] result = new char[codes.length];
        // Reset so the second pass starts again at 0 and walks the same number of entries as the
        // source.
        state.index = 0;
        while (true) {
            int i = state.index;
            if (i >= chars.length) {
                break;
            }
            stateCursor = (stateSeed + 33) % 128;
            // Narrowing keeps the low 16 bits: a code of 0x10041 becomes 65601 as an int and then
            // 'A' (0x41) as a char.
            result[i] = (char) ((int) codes[i]);
            try {
                Map cache = MethodCache.methods;
                Object advance = cache.get(advanceMethodKey);
                if (advance == null) {
                    advance = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), ImageFormat.getBitsPerPixel(0) + 71, 48 - AndroidCharacter.getMirror('0'))).getMethod("", Object.class, Object.class);
                    cache.put(advanceMethodKey, advance);
                }
                ((Method) advance).invoke(null, state, state);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
        return result;
    }

    // Rethrows the cause of a failed reflective call, or the failure itself, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        Throwable cause = thrown.getCause();
        throw (T) (cause != null ? cause : thrown);
    }

    /**
     * Every construction runs decode again before the BaseDecodeException constructor receives the
     * joined string.
     */
    public LongStringDecoder(String value) {
        super(buildValue(value));
    }
}
