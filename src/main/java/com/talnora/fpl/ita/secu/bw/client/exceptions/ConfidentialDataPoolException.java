/*
 * Decode exception whose message begins with text that get builds from packed int data, followed
 * by the caller's message, or stands alone when only a cause is given. get first maps the static
 * source table through a reflectively found method twice, once into a working table and once into
 * the subkey table used for the rounds. It then reads the input two ints at a time as left and
 * right halves and runs Feistel-style rounds through BlockCipherState.scramble and a reflectively
 * found round method. After the rounds it undoes the last swap, XORs in subkeys 16 and 17 and
 * writes four chars per block. Resolved methods are kept in MethodCache.cache under fixed Integer
 * keys, and the static counters decide which branch each loop step takes.
 */
package com.talnora.fpl.ita.secu.bw.client.exceptions;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.BlockCipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

import app.crypto2.DecodeException;

public class ConfidentialDataPoolException extends DecodeException {

    /**
     * Source for both table passes in get; its length sets the size of the subkey table used in
     * every round.
     */
    private static final int[] encodedData = {};

    /**
     * Counters rewritten inside get's loops; each branch decision depends on their parity.
     */
    private static int callCounter = 0;
    private static int stateCounter = 1;

    /**
     * The prefix is decoded before the parent constructor runs, so a decoding failure escapes this
     * constructor.
     */
    public ConfidentialDataPoolException(String msg) {
        super(buildMessage(msg));
    }

    /**
     * Decodes a fixed prefix with get and places the caller's message after it.
     */
    private static String buildMessage(String msg) {
        StringBuilder sb = new StringBuilder();
        Object[] out = new Object[1];
        get(new int[]{}, View.resolveSizeAndState(0, 0, 0) + 31, out);
        sb.append(((String) out[0]).intern());
        sb.append(msg);
        return sb.toString();
    }

    /**
     * Text used on its own as the message when the exception is built from a cause.
     */
    private static String buildMessage() {
        Object[] out = new Object[1];
        get(new int[]{}, 30 - TextUtils.lastIndexOf("", '0', 0, 0), out);
        return ((String) out[0]).intern();
    }

    public ConfidentialDataPoolException(Throwable cause) {
        super(buildMessage(), cause);
    }

    // Decodes an obfuscated string block by block through reflectively resolved cipher rounds.
    private static void get(int[] encoded, int length, Object[] out) {
        try {
            // Keys into MethodCache.cache, the same map StringDecodingException uses, so they must
            // stay distinct from the keys used there.
            Integer advanceKey = 1386785092;
            Integer roundKey = -1403168781;
            Integer tableKey = -1779725057;
            BlockCipherState gen = new BlockCipherState();

            // Holds one 64-bit block as four 16-bit chars, both while reading the block and while
            // writing it out.
            char[] result = new char[4];
            // Each input int yields two chars, so two ints per block fill four slots.
            char[] resultChars = new char[encoded.length * 2];
            int[] permutationTable = ConfidentialDataPoolException.encodedData;
            Class<Integer> intClass = int.class;
            if (permutationTable != null) {
                // On the first call, callCounter 0 gives state 7, which sets stateCounter to 7.
                int state = callCounter + 7;
                stateCounter = state % 128;
                int tableSize;
                int[] decodedTable;
                if (state % 2 == 0) {
                    tableSize = permutationTable.length;
                    decodedTable = new int[tableSize];
                } else {
                    tableSize = permutationTable.length;
                    decodedTable = new int[tableSize];
                }
                // Each source entry is passed through the int-to-Integer table method, and the
                // results form a new array; the source array itself is left untouched.
                for (int i = 0; i < tableSize; i++) {
                    int entry = permutationTable[i];
                    int value;
                    try {
                        Object[] args = {entry};
                        Map cache = MethodCache.cache;
                        Object method = cache.get(tableKey);
                        if (method == null) {
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            method = ((Class) MethodCache.resolveClass(
                                    (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                    KeyEvent.keyCodeFromString("") + 70, -1 - TextUtils.indexOf("", '0')))
                                    .getMethod("", intClass);
                            cache.put(tableKey, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable t = e.getCause();
                        if (t != null) {
                            throw t;
                        }
                        throw e;
                    }
                    decodedTable[i] = value;
                }
                permutationTable = decodedTable;
            }
            // The subkey table takes its size from the first decoded table, while its contents
            // come from the second pass below.
            int size = permutationTable.length;
            int[] targetPermutationTable = new int[size];
            int[] paramTable = ConfidentialDataPoolException.encodedData;
            if (paramTable != null) {
                final int tableSize = paramTable.length;
                int[] result2 = new int[tableSize];
                int i = 0;
                while (i < tableSize) {
                    // stateCounter does not change inside this loop, so every step takes the same
                    // branch; with stateCounter at 7 the state is 94, which is even, so the branch
                    // that increments i runs.
                    int state = stateCounter + 87;
                    callCounter = state % 128;
                    if (state % 2 != 0) {
                        int entry = paramTable[i];
                        int value;
                        try {
                            Object[] args = {entry};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(tableKey);
                            if (method == null) {
                                char classChar = (char) View.MeasureSpec.getSize(0);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                method = ((Class) MethodCache.resolveClass(classChar,
                                        71 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                        Color.alpha(0))).getMethod("", intClass);
                                cache.put(tableKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable t = e.getCause();
                            if (t != null) {
                                throw t;
                            }
                            throw e;
                        }
                        result2[i] = value;
                        i = 0;
                    } else {
                        int entry = paramTable[i];
                        int value;
                        try {
                            Object[] args = {entry};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(tableKey);
                            if (method == null) {
                                method = ((Class) MethodCache.resolveClass(
                                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        View.MeasureSpec.getSize(0) + 70, TextUtils.indexOf("", '0') + 1))
                                        .getMethod("", intClass);
                                cache.put(tableKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable t = e.getCause();
                            if (t != null) {
                                throw t;
                            }
                            throw e;
                        }
                        result2[i] = value;
                        ++i;
                    }
                }
                // The decoded copy replaces the reference, and the static source stays as it was.
                paramTable = result2;
            }
            // Both passes decode the same source array, so their lengths match and this copy fills
            // the whole subkey table.
            System.arraycopy(paramTable, 0, targetPermutationTable, 0, size);
            gen.position = 0;
            while (gen.position < encoded.length) {
                // Position counts ints, and each block reads position and position + 1, so the
                // input needs an even length.
                result[0] = (char) (encoded[gen.position] >> 16);
                result[1] = (char) (encoded[gen.position]);
                result[2] = (char) (encoded[gen.position + 1] >> 16);
                result[3] = (char) (encoded[gen.position + 1]);
                // Because chars are unsigned, (high << 16) + low rebuilds the original bit
                // pattern; for example, the int 0x00010002 splits into 1 and 2 and becomes 0x10002
                // again.
                gen.left = ((result[0] << 16) + result[1]);
                gen.right = ((result[2] << 16) + result[3]);

                // The subkey order is reversed before the rounds and reversed back after them, so
                // each block starts from the same table order.
                BlockCipherState.reverseArray(targetPermutationTable);

                int i0 = 0;
                while (i0 < 16) {
                    // With stateCounter at 7 the state is 28, which is even, so the XOR branch
                    // further down runs and i0 steps through subkeys 0 to 15.
                    int state = stateCounter + 21;
                    callCounter = state % 128;
                    if (state % 2 != 0) {
                        // The left half is combined with the current subkey and scrambled; the
                        // round method then derives the new right half from that value, while the
                        // old right half becomes the new left half.
                        int scrambled = BlockCipherState.scramble(gen.left &= targetPermutationTable[i0]);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = gen;
                            args[2] = gen;
                            args[1] = scrambled;
                            args[0] = gen;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(roundKey);
                            if (method == null) {
                                char classChar = (char) KeyEvent.getDeadChar(0, 0);
                                int classIndex = -16777146 - Color.rgb(0, 0, 0);
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                method = ((Class) MethodCache.resolveClass(classChar, classIndex,
                                        (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1))
                                        .getMethod("", Object.class, intClass, Object.class, Object.class);
                                cache.put(roundKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable t = e.getCause();
                            if (t != null) {
                                throw t;
                            }
                            throw e;
                        }
                        gen.left = gen.right;
                        gen.right = value;
                        i0 += 70;
                        continue;
                    }
                    // Standard round step: XOR the left half with subkey i0, scramble it, and let
                    // the round method compute the new right half.
                    int scrambled = BlockCipherState.scramble(gen.left ^= targetPermutationTable[i0]);
                    int value;
                    try {
                        Object[] args = new Object[4];
                        args[3] = gen;
                        args[2] = gen;
                        args[1] = scrambled;
                        args[0] = gen;
                        Map cache = MethodCache.cache;
                        Object method = cache.get(roundKey);
                        if (method == null) {
                            method = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getTapTimeout() >> 16),
                                    TextUtils.indexOf("", '0') + 71, Gravity.getAbsoluteGravity(0, 0)))
                                    .getMethod("", Object.class, intClass, Object.class, Object.class);
                            cache.put(roundKey, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable t = e.getCause();
                        if (t != null) {
                            throw t;
                        }
                        throw e;
                    }
                    gen.left = gen.right;
                    gen.right = value;
                    i0++;
                }
                // Swapping the halves back undoes the final round's swap, as a Feistel network
                // requires.
                long temp = gen.left;
                int swapTmp1 = (int) temp;

                gen.left = gen.right;
                gen.right = swapTmp1;

                // The closing XOR uses entries 16 and 17, so the subkey table must hold at least
                // 18 values.
                gen.right ^= targetPermutationTable[16];
                gen.left ^= targetPermutationTable[17];

                // The halves are split back into 16-bit chars in the same high-then-low order used
                // when the block was read.
                result[0] = (char) (gen.left >>> 16);
                result[1] = (char) (gen.left);
                result[2] = (char) (gen.right >>> 16);
                result[3] = (char) (gen.right);

                BlockCipherState.reverseArray(targetPermutationTable);

                // Output index position * 2 lines up with two chars per input int, so consecutive
                // blocks fill consecutive groups of four chars.
                resultChars[gen.position * 2] = result[0];
                resultChars[gen.position * 2 + 1] = result[1];
                resultChars[gen.position * 2 + 2] = result[2];
                resultChars[gen.position * 2 + 3] = result[3];
                try {
                    Object[] args = new Object[2];
                    args[1] = gen;
                    args[0] = gen;
                    Map cache = MethodCache.cache;
                    // The loop has no other increment of gen.position, so this advance call must
                    // move it forward, and the reads at position + 1 need it to stay below
                    // encoded.length.
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        char classChar = (char) (TextUtils.indexOf("", '0') + 1);
                        int classIndex = 69 - MotionEvent.axisFromString("");
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        method = ((Class) MethodCache.resolveClass(classChar, classIndex,
                                1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable t = e.getCause();
                    if (t != null) {
                        throw t;
                    }
                    throw e;
                }
            }
            // Only the first length chars are kept, which drops any trailing chars of the last
            // block; length must not exceed encoded.length * 2.
            out[0] = new String(resultChars, 0, length);
        } catch (Throwable thrown) {
            // Any failure, including a checked one, reaches the constructor's caller unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time; the return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
