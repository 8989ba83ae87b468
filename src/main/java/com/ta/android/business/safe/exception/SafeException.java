/*
 * Exception whose message places the caller's message and key between three fixed fragments, each
 * produced by decodeChars. decodeChars walks the encoded chars with a decipher cursor, and at each
 * position calls four static methods, found reflectively and cached by integer key in
 * MethodCache.methods, to pick two indices, step the cursor and mix a key char. The cursor's
 * current value is then combined with the input char and three constant keys to give one output
 * char. Two static counters, shared by every instance and thread, are advanced on each decode.
 */
package com.ta.android.business.safe.exception;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obfuscation.cipher.decipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Management of safety exceptions.
 */
public class SafeException extends Exception {
    // Keys and state counters used by the string decoder.
    private static int activeSlot = 1;
    /**
     * These three keys are each XORed with the same 64-bit constant at the point of use, then
     * narrowed to int or char there.
     */
    private static long xorKeyLong = 6948101527046479456L;
    private static char xorKeyChar = '\ua59f';
    private static int pendingSlot;
    private static int xorKeyInt = -1225499040;

    /**
     * Builds a new SafeException instance.
     *
     * @param message message received
     * @param key     value appended to the message.
     */
    public SafeException(final String message, final String key) {
        // buildMessage is static because it runs before the superclass constructor returns.
        super(buildMessage(message, key));
    }

    /**
     * Build a message from the given parts.
     *
     * @param message message received
     * @param key     value appended to the message.
     * @return Message created from the given parts.
     */
    private static String buildMessage(final String message, final String key) {
        // The same four-char key string is passed to all three decodes; decodeChars writes
        // keyCopy[2], so it must hold at least three chars.
        String spPad = "\0\0\0\0";
        StringBuilder builder = new StringBuilder();
        int offset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
        char cPad = (char) (64771 - (byte) KeyEvent.getModifierMetaStateMask());
        Object[] decoded = new Object[1];
        decodeChars(offset, cPad, "", spPad, "", decoded);
        // The first fragment comes before the caller's message, the second before the key and the
        // third after it.
        builder.append(((String) decoded[0]).intern()).append(message);

        int off2 = TextUtils.getOffsetAfter("", 0);
        char cPad1 = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        Object[] decoded1 = new Object[1];
        decodeChars(off2, cPad1, "", spPad, "", decoded1);
        builder.append(((String) decoded1[0]).intern()).append(key);

        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is not negative, so the comparison adds 1 and the offset is 1667429276.
        int offset2 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1667429275;
        char cPad2 = (char) (43404 - (KeyEvent.getMaxKeyCode() >> 16));
        Object[] decoded2 = new Object[1];
        decodeChars(offset2, cPad2, "", spPad, "", decoded2);
        return builder.append(((String) decoded2[0]).intern()).toString();
    }

    /**
     * Decodes an obfuscated string and stores it in {@code out[0]}.
     */
    private static void decodeChars(int offset, char seed, String encoded, String keyChars, String stateChars,
                                    Object[] out) {
        try {
            Integer mixKey = -1682248594;
            Integer stepKey = 1609870369;
            Integer secondIndexKey = -1642215040;
            Integer firstIndexKey = -1219513214;
            Object stateSource;
            // The counter is advanced only when stateChars is non-null; a null stateChars leaves
            // stateInput null and its length read throws NullPointerException.
            if (stateChars != null) {
                int state = pendingSlot + 45;
                activeSlot = state % 128;
                if (state % 2 == 0) {
                    stateSource = stateChars.toCharArray();
                    int nbTrue = 99 / 0;
                } else {
                    stateSource = stateChars.toCharArray();
                }
            } else {
                stateSource = stateChars;
            }
            char[] stateInput = (char[]) stateSource;

            // Null key or encoded strings pass through as null arrays instead of being converted.
            char[] keyInput = (char[]) (keyChars != null ? keyChars.toCharArray() : keyChars);
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            decipher decipher1 = new decipher();
            int length = stateInput.length;
            // Working on copies keeps the seeding below and the per-step writes in local arrays.
            char[] stateCopy = new char[length];
            int length1 = keyInput.length;
            char[] keyCopy = new char[length1];
            System.arraycopy(stateInput, 0, stateCopy, 0, length);
            System.arraycopy(keyInput, 0, keyCopy, 0, length1);
            // The seed is XORed into the first state char and the offset added to the third key
            // char, so stateChars needs one char and keyChars three, or an
            // ArrayIndexOutOfBoundsException follows.
            stateCopy[0] ^= seed;
            keyCopy[2] += (char) offset;
            int length2 = input.length;
            char[] result = new char[length2];
            decipher1.index = 0;

            try {
                while (decipher1.index < length2) {
                    pendingSlot = (activeSlot + 73) % 128;
                    Object[] args = {decipher1};
                    Map methods = MethodCache.methods;
                    Object firstIndexMethod = methods.get(firstIndexKey);
                    if (firstIndexMethod == null) {
                        int green = Color.green(0);
                        int classLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22;
                        float minVolume = AudioTrack.getMinVolume();
                        firstIndexMethod = ((Class) MethodCache.loadClass(green, classLength,
                                (char) (34585 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))))
                                .getMethod("", Object.class);
                        methods.put(firstIndexKey, firstIndexMethod);
                    }
                    // Both indices come from the cursor and address keyCopy and stateCopy, so they
                    // must fall within those arrays.
                    int firstIndex = (Integer) ((Method) firstIndexMethod).invoke(null, args);

                    Object[] args1 = {decipher1};
                    Object secondIndexMethod = methods.get(secondIndexKey);
                    if (secondIndexMethod == null) {
                        int classIndex = ViewConfiguration.getScrollDefaultDelay() >> 16;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        secondIndexMethod = ((Class) MethodCache.loadClass(classIndex,
                                23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 34585)))
                                .getMethod("", Object.class);
                        methods.put(secondIndexKey, secondIndexMethod);
                    }
                    int secondIndex = (Integer) ((Method) secondIndexMethod).invoke(null, args1);

                    // index % 4 cycles through the first four state chars, so stateChars needs at
                    // least four chars.
                    int stepValue = stateCopy[decipher1.index % 4] * 32718;
                    char keyChar = keyCopy[firstIndex];
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = (int) keyChar;
                    stepArgs[1] = stepValue;
                    stepArgs[0] = decipher1;
                    Object stepMethod = methods.get(stepKey);
                    if (stepMethod == null) {
                        stepMethod = ((Class) MethodCache.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0),
                                22 - Gravity.getAbsoluteGravity(0, 0), (char) (Color.red(0) + 34585)))
                                .getMethod("", Object.class, int.class, int.class);
                        methods.put(stepKey, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);

                    // stateCopy[secondIndex] is read here before it is overwritten below, so the
                    // mix uses the old state value.
                    int mixValue = stateCopy[secondIndex] * 32718;
                    char keyChar1 = keyCopy[firstIndex];
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = (int) keyChar1;
                    mixArgs[0] = mixValue;
                    Object mixMethod = methods.get(mixKey);
                    if (mixMethod == null) {
                        int alpha = Color.alpha(0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        mixMethod = ((Class) MethodCache.loadClass(alpha,
                                23 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                (char) (34584 - android.os.Process.getGidForName(""))))
                                .getMethod("", int.class, int.class);
                        methods.put(mixKey, mixMethod);
                    }
                    char mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);

                    // Writing the mixed char back into the key and the cursor's current value into
                    // the state makes every later output char depend on the earlier positions.
                    keyCopy[secondIndex] = mixed;
                    char current = stateCopy[secondIndex] = decipher1.current;
                    int position = decipher1.index;
                    // XOR is associative, so the output char is current XOR the input char XOR the
                    // three key-derived values, narrowed to 16 bits by the final char cast.
                    long combined = current ^ input[position] ^ (xorKeyLong ^ 0x606c9d86b6f45e60L);
                    result[position] = (char) (int) ((int) (xorKeyInt ^ 0x606c9d86b6f45e60L) ^ combined
                            ^ (char) (int) (xorKeyChar ^ 0x606c9d86b6f45e60L));
                    // Here the loop itself advances the cursor, one char per pass.
                    decipher1.index = position + 1;
                    activeSlot = (pendingSlot + 7) % 128;
                }
            } catch (Throwable throwable) {
                // Exceptions thrown inside reflected methods arrive wrapped; rethrowing the cause
                // surfaces the original one.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            // The whole result array becomes the string, one output char per input char.
            out[0] = new String(result);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast lets the outer catch pass a checked Throwable on without a throws clause,
     * and the return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
