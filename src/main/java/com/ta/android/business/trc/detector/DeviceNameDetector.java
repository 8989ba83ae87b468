/*
 * Returns Build.DEVICE when it is non-null, and otherwise returns a fallback string decoded from a
 * ciphertext. decodeString adds a fixed digit to each char and passes the sum, together with
 * seedKey, to a reflectively resolved method. It can then rotate the whole output left by mask
 * positions and, when raw is true, reverse it. Two Methods are resolved this way and cached in
 * MethodCache.methods. The eqMethodKey entry advances the cipher index in both loops.
 */
package com.ta.android.business.trc.detector;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.cipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class DeviceNameDetector extends ADetector implements IDetector {
    private static int scrambleState;
    private static int scrambleIndex = 1;
    /**
     * Passed as the second argument to the per-char method for every char, together with the
     * shifted char.
     */
    private static int seedKey = 1847235173;
    /**
     * shiftAmount and stateCounter are only rewritten in getValue, and decodeString never reads
     * them.
     */
    private static int shiftAmount = 1;
    private static int stateCounter;

    // Decodes ciphertext into result[0]: shifts each char, rotates the
    // output by mask chars and optionally reverses it.
    private static void decodeString(int mask, int length, String ciphertext, boolean raw, int digit, Object[] result) {
        try {
            Integer encMethodKey = -794744913;
            Integer eqMethodKey = 536291828;
            scrambleState = (scrambleIndex + 113) % 128;
            // A null ciphertext leaves encoded null, so any length above zero throws
            // NullPointerException at the first char; otherwise ciphertext needs at least length
            // chars.
            char[] encoded = ciphertext != null ? ciphertext.toCharArray() : null;
            cipher cipher = new cipher();
            char[] output = new char[length];
            cipher.index = 0;
            Throwable error;
            chars:
            while (true) {
                int idx = cipher.index;
                if (idx >= length) {
                    // With mask > 0 the output is rotated left by mask: for length 5 and mask 2,
                    // "abcde" becomes "cdeab"; a mask larger than length makes arraycopy throw
                    // IndexOutOfBoundsException.
                    if (mask > 0) {
                        cipher.shift = mask;
                        char[] temp = new char[length];
                        System.arraycopy(output, 0, temp, 0, length);
                        int segment1Length = cipher.shift;
                        System.arraycopy(temp, 0, output, length - segment1Length, segment1Length);
                        int seg2Start = cipher.shift;
                        System.arraycopy(temp, seg2Start, output, 0, length - seg2Start);
                    }
                    // When raw is true the rotated result is reversed, so "cdeab" becomes "baedc";
                    // the reversed array replaces output before the String is built.
                    if (raw) {
                        char[] reversed = new char[length];
                        cipher.index = 0;
                        while (true) {
                            int ri = cipher.index;
                            if (ri >= length) {
                                output = reversed;
                                break;
                            }
                            reversed[ri] = output[length - ri - 1];
                            try {
                                Object[] advanceArgs = new Object[2];
                                advanceArgs[1] = cipher;
                                advanceArgs[0] = cipher;
                                Map cache = MethodCache.methods;
                                Object advanceMethod = cache.get(eqMethodKey);
                                if (advanceMethod == null) {
                                    advanceMethod = ((Class) MethodCache.loadClass(ExpandableListView.getPackedPositionChild(0L) + 1,
                                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 22,
                                            (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 34585)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(eqMethodKey, advanceMethod);
                                }
                                ((Method) advanceMethod).invoke(null, advanceArgs);
                            } catch (Throwable caught) {
                                error = caught;
                                // A failed advance during reversal leaves the outer loop, so the
                                // shared cause-unwrapping path below handles it as well.
                                break chars;
                            }
                        }
                    }
                    result[0] = new String(output);
                    return;
                }
                scrambleIndex = (scrambleState + 33) % 128;
                cipher.current = encoded[idx];
                // The char addition wraps modulo 65536; with digit 3, 'a' (97) becomes 'd' (100)
                // before the reflected method is applied.
                char c = (char) (digit + cipher.current);
                output[idx] = c;
                int mk = seedKey;
                Map cache;
                char charValue;
                try {
                    Object[] encArgs = new Object[2];
                    encArgs[1] = mk;
                    encArgs[0] = (int) c;
                    cache = MethodCache.methods;
                    Object encMethod = cache.get(encMethodKey);
                    if (encMethod == null) {
                        Class loaderClass = (Class) MethodCache.loadClass(ViewConfiguration.getEdgeSlop() >> 16,
                                (ViewConfiguration.getEdgeSlop() >> 16) + 22,
                                (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 34585));
                        Class[] paramTypes = new Class[2];
                        paramTypes[1] = paramTypes[0] = int.class;
                        encMethod = loaderClass.getMethod("", paramTypes);
                        cache.put(encMethodKey, encMethod);
                    }
                    charValue = (Character) ((Method) encMethod).invoke(null, encArgs);
                } catch (Throwable caught) {
                    error = caught;
                    break;
                }
                // The reflected result overwrites the shifted char, so only the method's output
                // reaches the final string.
                output[idx] = charValue;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = cipher;
                    advanceArgs[0] = cipher;
                    Object advanceMethod = cache.get(eqMethodKey);
                    if (advanceMethod == null) {
                        int first = TextUtils.indexOf("", '0', 0, 0) + 1;
                        int second = 22 - Drawable.resolveOpacity(0, 0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        advanceMethod = ((Class) MethodCache.loadClass(first, second,
                                (char) (34586 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1))))
                                .getMethod("", Object.class, Object.class);
                        cache.put(eqMethodKey, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                    // Goes on to the next char; the break below is reached only if the advance
                    // call threw.
                    continue;
                } catch (Throwable caught) {
                    error = caught;
                }
                break;
            }
            // Unwraps InvocationTargetException from Method.invoke so the target's own exception
            // is rethrown, while errors without a cause are rethrown as they are.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getValue() {
        int startIdx = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3;
        int len = 5 - View.combineMeasuredStates(0, 0);
        int digit = 147 - TextUtils.getOffsetBefore("", 0);
        Object[] result = new Object[1];
        // The fallback is decoded before Build.DEVICE is checked, so the decode runs, and any
        // failure propagates, even when the device code is the value returned.
        decodeString(startIdx, len, "", false, digit, result);
        String deviceName = ((String) result[0]).intern();
        String deviceCode = Build.DEVICE;
        // The fallback is used only if Build.DEVICE is null, and the counters are updated only on
        // the Build.DEVICE path.
        if (deviceCode != null) {
            shiftAmount = (stateCounter + 11) % 128;
            stateCounter = (shiftAmount + 35) % 128;
            return deviceCode;
        }
        return deviceName;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
