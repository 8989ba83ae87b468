/*
 * Builds the message for a ManagerException subtype: the constructor hands the caller's action
 * text to buildMessage, which decodes a fixed prefix through decrypt and appends the action.
 * decrypt offsets each input char and passes it through a reflectively resolved two-int helper,
 * then calls a second helper on a shared cipher state. Once every position is filled, it rotates
 * the buffer and can reverse it. Both helpers are resolved once through ClassRegistry.lookup and
 * kept in ClassRegistry.methodCache under fixed Integer keys. The static flowCounter and flowSeed
 * fields are rewritten on each call.
 */
package com.ta.android.exception;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.decoder.cipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.ClassRegistry;

public class PermissionException extends ManagerException {
    /**
     * Written throughout decrypt; flowSeed also picks branches there, so these fields are shared
     * state across every call.
     */
    private static int flowCounter;
    private static int flowSeed = 1;
    /**
     * Passed unchanged as the second int argument to the per-char transform helper for every
     * position.
     */
    private static int decodeKey = 1847235089;

    public PermissionException(String action) {
        super(buildMessage(action));
    }

    private static String buildMessage(String action) {
        StringBuilder builder = new StringBuilder();
        // The rotation, length and offset are each built from a platform query plus a constant,
        // and go straight into decrypt as its parameters.
        int rotation = (ViewConfiguration.getFadingEdgeLength() >> 16) + 19;
        int length = TextUtils.getOffsetBefore("", 0) + 24;
        int offset = Color.blue(0) + 190;
        Object[] result = new Object[1];
        decrypt(rotation, length, "",
                false, offset, result);
        // decrypt leaves the decoded prefix in result[0]. It is interned, then followed by action;
        // a null action is appended as the text "null" by StringBuilder.
        return builder.append(((String) result[0]).intern()).append(action).toString();
    }

    /**
     * Decodes an obfuscated string literal through reflectively resolved helpers
     * and stores the plain text in {@code result[0]}.
     */
    private static void decrypt(int rotation, int length, String encoded, boolean reverse, int offset, Object[] result) {
        try {
            Integer transformKey = -794744913;
            Integer advanceKey = 536291828;
            Object source;
            if (encoded != null) {
                int next = flowCounter + 57;
                flowSeed = next % 128;
                if (next % 2 == 0) {
                    source = encoded.toCharArray();
                    int trap = 13 / 0;
                } else {
                    source = encoded.toCharArray();
                }
            } else {
                source = encoded;
            }
            // input must hold at least length chars, because output is sized by length and input
            // is indexed up to length - 1.
            char[] input = (char[]) source;
            cipher state = new cipher();
            char[] output = new char[length];
            state.index = 0;
            Throwable error;
            // Each pass fills output[state.index]. This method never increments state.index inside
            // the loop, so it moves forward only through the advance helper. The loop leaves only
            // by returning once index reaches length, or by breaking with a captured Throwable.
            decoding: while (true) {
                int position = state.index;
                if (position >= length) {
                    // Rotates the buffer left by rotation: the first rotation chars move to the
                    // end. With length 5, rotation 2 and "abcde", copy[0..2) lands at output[3..5)
                    // and copy[2..5) at output[0..3), giving "cdeab". A rotation above length
                    // makes arraycopy throw.
                    if (rotation > 0) {
                        state.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int tail = state.rotation;
                        System.arraycopy(copy, 0, output, length - tail, tail);
                        int head = state.rotation;
                        System.arraycopy(copy, head, output, 0, length - head);
                    }
                    // Writes reversed[i] = output[length - 1 - i], so "cdeab" becomes "baedc".
                    // This inner loop also waits on the advance helper to move state.index.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int current = state.index;
                            if (current >= length) {
                                break;
                            }
                            reversed[current] = output[length - current - 1];
                            try {
                                Object[] arguments = new Object[2];
                                arguments[1] = state;
                                arguments[0] = state;
                                // The advance method, which takes two Object parameters, is
                                // resolved only on a cache miss and then stored under advanceKey.
                                // Later calls, including those in the main loop, reuse it.
                                Map cache = ClassRegistry.methodCache;
                                Object method = cache.get(advanceKey);
                                if (method == null) {
                                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    method = ((Class) ClassRegistry.lookup(-1
                                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                            (degrees > 0.0 ? 1
                                            : degrees == 0.0 ? 0 : -1) + 22,
                                            (char) (34585 - (ViewConfiguration.getTouchSlop() >> 8))))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(advanceKey, method);
                                }
                                ((Method) method).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                // Any failure in the reflective call is kept and leaves the whole
                                // decoding loop, so it reaches the rethrow logic at the end.
                                error = thrown;
                                break decoding;
                            }
                            flowCounter = (flowSeed + 111) % 128;
                        }
                        flowCounter = (flowSeed + 9) % 128;
                        output = reversed;
                    }
                    String decoded = new String(output);
                    int next = flowSeed + 55;
                    flowCounter = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    // Hands the finished text back to buildMessage through the one-element array.
                    result[0] = decoded;
                    return;
                }
                flowCounter = (flowSeed + 19) % 128;
                // The raw input char plus offset is stored both in output and in state.current,
                // wrapping modulo 65536 through the char cast. With offset 190, 'A' (65) becomes
                // 255 before the transform helper runs.
                char shifted = output[position] = (char) (offset + (state.current = input[position]));
                int key = PermissionException.decodeKey;
                Map cache;
                char decodedChar;
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = key;
                    arguments[0] = (int) shifted;
                    cache = ClassRegistry.methodCache;
                    Object method = cache.get(transformKey);
                    if (method == null) {
                        int threadBits = android.os.Process.myTid() >> 22;
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class owner = (Class) ClassRegistry.lookup(threadBits,
                                (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 21,
                                (char) (34585 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)));
                        Class[] parameterTypes = new Class[2];
                        // The transform helper is looked up with two int parameters, matching the
                        // (shifted, key) argument order.
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = owner.getMethod("", parameterTypes);
                        cache.put(transformKey, method);
                    }
                    // The result is unboxed as Character, so the helper must return a char. It
                    // overwrites the shifted value at this position.
                    decodedChar = (Character) ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    error = thrown;
                    break;
                }
                output[position] = decodedChar;
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = state;
                    arguments[0] = state;
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        method = ((Class) ClassRegistry.lookup(ViewConfiguration.getScrollBarFadeDuration() >> 16,
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22,
                                (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 34585)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, arguments);
                    // A successful advance starts the next position. Only the catch path falls
                    // through to the break below.
                    continue;
                } catch (Throwable thrown) {
                    error = thrown;
                }
                break;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException. Rethrowing
            // its cause surfaces the helper's own exception, and errors raised outside invoke are
            // rethrown as they are.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Generic erasure turns the cast into a no-op, so any Throwable, checked or not, escapes
     * without a throws clause. The RuntimeException return type lets callers write throw
     * sneakyThrow(...) to end a path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
