/*
 * Builds an exception message by decoding a character sequence and placing it before the caller's
 * text. decode shifts each source character, passes it with the static key to a helper resolved by
 * reflection and cached in MethodCache.methods, and lets a second cached helper advance a
 * CharDecodeState; it then rotates the characters left and can reverse them. buildValue supplies
 * decode's arguments from platform calls, and the constructor hands the joined string to the
 * superclass.
 */
package app.crypto;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.CharDecodeState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

public class CharStringDecoder extends AppException {
    private static int key = -818661895;
    /**
     * Both counters are shared by every call and rewritten modulo 128 inside decode, so after the
     * first write they stay within 0 to 127.
     */
    private static int stateCursor;
    private static int stateSeed = 1;

    private static String buildValue(String baseValue) {
        StringBuilder result = new StringBuilder();
        double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The sign of quartSec, as -1, 0 or 1, is subtracted from 6, so the rotation passed to
        // decode is 5, 6 or 7.
        char[] prefix = decode(true, 6 - (quartSec > 0.0d ? 1 : (quartSec == 0.0d ? 0 : -1)), 182 - TextUtils.getOffsetAfter("", 0), 22 - ExpandableListView.getPackedPositionType(0), "");
        // StringBuilder appends a null baseValue as the text "null"; intern returns the shared
        // canonical copy of the decoded prefix.
        result.append(new String(prefix).intern()).append(baseValue);
        return result.toString();
    }

    // Decodes each character through reflectively resolved helpers, then rotates and optionally reverses the result.
    private static char[] decode(boolean reverse, int n, int m, int length, String str) {
        // Boxed keys into the shared MethodCache.methods map, so each helper Method is resolved
        // once and reused by later calls.
        Integer charMethodKey = 978267919;
        Integer advanceMethodKey = -1213595316;
        // With a null str, any positive length fails with NullPointerException at the first
        // character, and length may not exceed the source length.
        char[] chars = str != null ? str.toCharArray() : null;
        CharDecodeState state = new CharDecodeState();
        char[] result = new char[length];
        // The loop never changes state.index itself; only the advance helper invoked with the
        // state can move it, so that call alone ends the loop.
        state.index = 0;
        int step = stateSeed + 71;
        while (true) {
            stateCursor = step % 128;
            int i = state.index;
            if (i >= length) {
                break;
            }
            // The raw character goes into state.sourceChar and the shifted value into c, for
            // example 'A' (65) with m of 182 gives 247; the char cast keeps only the low 16 bits.
            char c = result[i] = (char) (m + (state.sourceChar = chars[i]));
            int currentKey = key;
            try {
                Map cache = MethodCache.methods;
                Object method = cache.get(charMethodKey);
                if (method == null) {
                    Class helper = (Class) MethodCache.resolveClass((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), 70 - View.MeasureSpec.getMode(0), View.getDefaultSize(0, 0));
                    method = helper.getMethod("", int.class, int.class);
                    cache.put(charMethodKey, method);
                }
                // Invoked as a static method with the shifted character and the current key; its
                // boxed Character replaces the provisional value in result[i].
                result[i] = (Character) ((Method) method).invoke(null, (int) c, currentKey);
                Object advance = cache.get(advanceMethodKey);
                if (advance == null) {
                    advance = ((Class) MethodCache.resolveClass((char) Color.alpha(0), 70 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), View.resolveSize(0, 0))).getMethod("", Object.class, Object.class);
                    cache.put(advanceMethodKey, advance);
                }
                ((Method) advance).invoke(null, state, state);
            } catch (Throwable e) {
                throw rethrow(e);
            }
            step = stateSeed + 11;
        }
        // Rotates left by n: with length 5 and n of 2, abcde becomes cdeab; an n larger than
        // length makes arraycopy throw IndexOutOfBoundsException.
        if (n > 0) {
            stateSeed = (stateCursor + 21) % 128;
            state.rotation = n;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - state.rotation, state.rotation);
            System.arraycopy(copy, state.rotation, result, 0, length - state.rotation);
        }
        // Copies the characters in reverse order into a fresh array, so cdeab becomes baedc; the
        // index is reset first and again moved only by the helper.
        if (reverse) {
            char[] result2 = new char[length];
            state.index = 0;
            while (true) {
                int i = state.index;
                if (i >= length) {
                    break;
                }
                stateCursor = (stateSeed + 31) % 128;
                result2[i] = result[(length - i) - 1];
                try {
                    Map cache = MethodCache.methods;
                    Object advance = cache.get(advanceMethodKey);
                    if (advance == null) {
                        advance = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getKeyRepeatDelay() >> 16), Gravity.getAbsoluteGravity(0, 0) + 70, ViewConfiguration.getMinimumFlingVelocity() >> 16)).getMethod("", Object.class, Object.class);
                        cache.put(advanceMethodKey, advance);
                    }
                    ((Method) advance).invoke(null, state, state);
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
            result = result2;
        }
        return result;
    }

    // Rethrows the cause of a failed reflective call, or the failure itself, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        Throwable cause = thrown.getCause();
        // The cast to T is erased, so checked exceptions escape undeclared; the RuntimeException
        // return type only lets call sites write throw rethrow(e).
        throw (T) (cause != null ? cause : thrown);
    }

    /**
     * Every construction runs decode again before the AppException constructor receives the joined
     * string.
     */
    public CharStringDecoder(String value) {
        super(buildValue(value));
    }
}
