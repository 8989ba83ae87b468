/*
 * Base business error that records the Monitor.Method where it arose and builds its message from
 * the caller's text, that method and two fixed fragments produced by decodeChars. decodeChars
 * turns a char array into text two characters at a time through up to sixteen mixing rounds; the
 * round function and the step that moves the shared cursor are static methods found reflectively
 * through MethodCache and kept in its shared map. The static int fields are counters that
 * decodeChars, getMethod and setMethod update, so every instance and thread shares them.
 */
package com.ta.android.business.exceptions;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.obfuscation.cipher.trustPinWithSessionKey;
import com.ta.android.monitoring.Monitor;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Manages the general case of a business error, keeping the method in which it is triggered.
 */
public class BusinessException extends Exception {
    // Keys and state counters used by the string decoder and the accessors.
    private static char keyLowChar = '\u8ff5';
    private static int lastStateIndex = 0;
    private static int activeSlot = 1;
    private static char keyShiftChar = '\ufa60';
    private static char keyMidChar = '\ua195';
    private static int guardStateIndex = 1;
    private static char keyHighChar = '\u5fce';
    private static int pendingSlot;
    /**
     * Set by the constructor after the message is built and replaced by setMethod; read back by
     * getMethod.
     */
    private Monitor.Method method;

    /**
     * Constructor assigning the message and the method used.
     * @param message message error.
     * @param method method in which the error is triggered.
     */
    public BusinessException(final String message, final Monitor.Method method) {
        // buildMessage must be static because it runs before the superclass constructor returns,
        // so it cannot touch instance fields; the method is stored only afterwards.
        super(buildMessage((message), method));
        this.method = method;
    }

    /**
     * Builds a message from the given message and the method.
     *
     * @param message message error.
     * @param method  method in which the error is triggered.
     * @return Message created from the message and the method.
     */
    private static String buildMessage(final String message, final Monitor.Method method) {
        StringBuilder builder = new StringBuilder().append(message);
        // The library call returns 0 for the packed value 0L, so the first fragment keeps five
        // decoded characters.
        int length = ExpandableListView.getPackedPositionType(0L) + 5;
        Object[] decoded = new Object[1];
        decodeChars("", length, decoded);
        // The first fragment sits between the caller's message and the method; intern returns the
        // canonical String instance for the fragment.
        builder.append(((String) decoded[0]).intern()).append(method);
        // A search in an empty sequence finds nothing and returns -1, so the negation gives 1 and
        // the closing fragment keeps one character.
        int length1 = -TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] decoded1 = new Object[1];
        decodeChars("", length1, decoded1);
        return builder.append(((String) decoded1[0]).intern()).toString();
    }

    /**
     * Decodes an obfuscated string and stores its first {@code length} characters in {@code out[0]}.
     */
    private static void decodeChars(String typeDefs, int length, Object[] out) {
        // Any Throwable, checked or not, ends in the outer catch and leaves through rethrow, so
        // the method needs no throws clause.
        try {
            Integer advanceKey = -858721585;
            Integer roundKey = -952764825;
            Object car;
            if (typeDefs != null) {
                int state = pendingSlot + 61;
                activeSlot = state % 128;
                if (state % 2 == 0) {
                    car = typeDefs.toCharArray();
                    int nbTrue = 53 / 0;
                } else {
                    car = typeDefs.toCharArray();
                }
            } else {
                // A null input leaves car null, so reading carEncrypte.length below throws
                // NullPointerException, which reaches the caller through rethrow.
                car = typeDefs;
            }
            char[] carEncrypte = (char[]) car;

            // The cursor's index is not incremented by this loop; only the reflected advance
            // method called at the end of each pass moves it, so loop termination depends on that
            // call.
            trustPinWithSessionKey cursor = new trustPinWithSessionKey();
            char[] carDecrypte = new char[carEncrypte.length];
            cursor.index = 0;
            char[] carToEncode = new char[2];

            try {
                while (cursor.index < carEncrypte.length) {
                    // The counter's parity chooses how the pair is loaded: an odd sum pairs the
                    // current char with the first char and starts at round 1, an even sum takes
                    // the current and next chars and runs all sixteen rounds.
                    int state = activeSlot + 3;
                    pendingSlot = state % 128;
                    // sum starts at 58224 and drops by 40503 after every round, for example 17721
                    // after the first and -22782 after the second.
                    int sum = 58224;
                    int round;
                    if (state % 2 != 0) {
                        carToEncode[1] = carEncrypte[cursor.index];
                        carToEncode[0] = carEncrypte[0];
                        round = 1;
                    } else {
                        carToEncode[0] = carEncrypte[cursor.index];
                        carToEncode[1] = carEncrypte[cursor.index + 1];
                        round = 0;
                    }

                    // Each round updates the right half first and then the left half from the new
                    // right value, so swapping the two steps changes every output char.
                    for (; round < 16; round++) {
                        activeSlot = (pendingSlot + 9) % 128;
                        char right = carToEncode[1];
                        char left = carToEncode[0];
                        // Java binds + tighter than ^, so this is (left + sum) XOR ((left << 4) +
                        // the key-derived char), not a sum of three terms.
                        int mixed = left + sum ^ (left << 4) + (char) (int) (keyShiftChar ^ 0x9354f4b493413655L);
                        int shifted = left >>> 5;
                        Object[] args = new Object[4];
                        args[3] = (int) keyMidChar;
                        args[2] = shifted;
                        args[1] = mixed;
                        args[0] = (int) right;
                        // Reflected methods are cached by integer key; on a miss the class is
                        // loaded, the four-int method is resolved and stored, so later rounds skip
                        // the lookup.
                        Map methods = MethodCache.methods;
                        Object roundMethod = methods.get(roundKey);
                        if (roundMethod == null) {
                            int classIndex = ViewConfiguration.getLongPressTimeout() >> 16;
                            int classLength = 22 - (ViewConfiguration.getEdgeSlop() >> 16);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            roundMethod = ((Class) MethodCache.loadClass(classIndex, classLength,
                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 34584)))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            methods.put(roundKey, roundMethod);
                        }
                        // Invoking with a null receiver requires a static method; the boxed
                        // Character result is unboxed into the right half.
                        char charValue = (Character) ((Method) roundMethod).invoke(null, args);
                        carToEncode[1] = charValue;

                        char left1 = carToEncode[0];
                        int mixed1 = charValue + sum ^ (charValue << 4) + (char) (int) (keyLowChar ^ 0x9354f4b493413655L);
                        int shifted1 = charValue >>> 5;
                        Object[] args1 = new Object[4];
                        args1[3] = (int) keyHighChar;
                        args1[2] = shifted1;
                        args1[1] = mixed1;
                        args1[0] = (int) left1;
                        // This lookup uses the same roundKey as the first half, so after the first
                        // round it always finds the cached method.
                        Object roundMethod1 = methods.get(roundKey);
                        if (roundMethod1 == null) {
                            roundMethod1 = ((Class) MethodCache.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0),
                                    22 - TextUtils.getTrimmedLength(""),
                                    (char) (34585 - Drawable.resolveOpacity(0, 0))))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            methods.put(roundKey, roundMethod1);
                        }
                        carToEncode[0] = (Character) ((Method) roundMethod1).invoke(null, args1);
                        sum -= 40503;
                    }

                    // Both halves of the pair are written at index and index + 1, so the output
                    // array must have room for the second slot.
                    int position = cursor.index;
                    carDecrypte[position] = carToEncode[0];
                    carDecrypte[position + 1] = carToEncode[1];
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = cursor;
                    advanceArgs[0] = cursor;
                    Map methods = MethodCache.methods;
                    Object advanceMethod = methods.get(advanceKey);
                    if (advanceMethod == null) {
                        advanceMethod = ((Class) MethodCache.loadClass(TextUtils.indexOf("", ""),
                                22 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                (char) (34585 - (ViewConfiguration.getWindowTouchSlop() >> 8))))
                                .getMethod("", Object.class, Object.class);
                        methods.put(advanceKey, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                }
            } catch (Throwable throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException; rethrowing the cause surfaces the original exception
                // instead of the wrapper.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            // Only the first length chars are kept; a length larger than the decoded array throws
            // StringIndexOutOfBoundsException.
            out[0] = new String(carDecrypte, 0, length);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the error method.
     *
     * @return Value of the error method.
     */
    public Monitor.Method getMethod() {
        // getMethod updates lastStateIndex from guardStateIndex, while setMethod updates
        // guardStateIndex from lastStateIndex, so each accessor feeds the other's counter.
        int state = guardStateIndex + 19;
        lastStateIndex = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        Monitor.Method method1 = this.method;
        lastStateIndex = (guardStateIndex + 111) % 128;
        return method1;
    }

    /**
     * Set the value of the method used.
     *
     * @param method1 method in which the error is triggered.
     */
    public void setMethod(final Monitor.Method method1) {
        // The field is assigned on both parity paths before the counter is checked again.
        int state = lastStateIndex + 57;
        guardStateIndex = state % 128;
        if (state % 2 == 0) {
            this.method = method1;
            throw null;
        }
        this.method = method1;
        state = lastStateIndex + 47;
        guardStateIndex = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable escape without being
     * declared; the RuntimeException return type lets callers write throw rethrow(...) so the
     * compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
