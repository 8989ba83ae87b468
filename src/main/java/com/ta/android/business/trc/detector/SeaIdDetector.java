/*
 * Produces this detector's value by decoding a fixed character sequence: getValue picks a length
 * and a byte shift from platform calls, and decodeBytes writes the decoded string into a
 * one-element output array. decodeBytes first decodes the alphabet and the grid width char by char
 * through a helper resolved by reflection. It then walks the input two chars at a time, resolving
 * each pair against positions in that alphabet grid with two further helpers that read and fill a
 * shared CipherChallengeKey. An odd trailing char is only shifted, every output char is finally
 * XORed with 0x359a, and helper failures are unwrapped and rethrown unchecked.
 */
package com.ta.android.business.trc.detector;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.CipherChallengeKey;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class SeaIdDetector extends ADetector implements IDetector {

    /**
     * flowState and flowCounter step modulo 128; the parity of flowState + 101 at each pair
     * decides which second char is compared and stored in key.second, so these fields affect the
     * decoded output.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * valueCounter is read by getValue and never reassigned in this class, so next is 1 + 79 = 80
     * on each call; valueState only receives that sum modulo 128.
     */
    private static int valueCounter = 1;
    private static int valueState;
    /**
     * The stored form is decoded into a fresh array on every call and the field itself is never
     * reassigned; the decoded chars are the grid cells that pair indices point into.
     */
    private static char[] encodedAlphabet = {};
    /**
     * Decoded by the same single-char helper to obtain width, the column count used in every row *
     * width + column index.
     */
    private static char encodedWidth = '\uf56f';

    @Override
    public String getValue() {
        int next = valueCounter + 79;
        valueState = next % 128;
        Object value;
        if (next % 2 != 0) {
            // Length is the drawing cache size plus 61, times three; a non-negative thread time
            // makes the shift 96.
            int length = (ViewConfiguration.getMaximumDrawingCacheSize() + 61) * 3;
            long threadTime = SystemClock.currentThreadTimeMillis();
            byte shift = (byte) (97 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
            Object[] output = new Object[1];
            decodeBytes("", length, shift, output);
            value = output[0];
        } else {
            // Any drawing cache size below 2^24 shifts to 0, giving a length of 5; a non-negative
            // thread time makes the shift 77.
            int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5;
            long threadTime = SystemClock.currentThreadTimeMillis();
            byte shift = (byte) (78 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
            Object[] output = new Object[1];
            decodeBytes("", length, shift, output);
            value = output[0];
        }
        // intern returns the shared canonical instance of the decoded string from either branch.
        return ((String) value).intern();
    }

    // Decodes valueB characters pairwise against a grid alphabet, then masks every character
    private static void decodeBytes(String valueA, int valueB, byte valueC, Object[] output) {
        try {
            // One cache key serves both the alphabet and the width lookups, so the method resolved
            // in whichever block runs first is reused by the other.
            Integer charMethodKey = -1065801211;
            Object chars;
            // A null valueA passes through as null; with valueB above 0 the first encodedChars
            // read then throws NullPointerException, which leaves through sneakyThrow.
            if (valueA != null) {
                flowState = (flowCounter + 125) % 128;
                chars = valueA.toCharArray();
                flowState = (flowCounter + 47) % 128;
            } else {
                chars = valueA;
            }
            char[] encodedChars = (char[]) chars;
            // key carries the pair cursor together with the chars and grid positions that the
            // helpers share across each pair.
            CipherChallengeKey key = new CipherChallengeKey();
            char[] alphabet = encodedAlphabet;
            Class<Integer> intType = int.class;
            Throwable failure;
            decoding:
            {
                // Each stored alphabet char is sent to the helper as an int and replaced by the
                // Character it returns.
                if (alphabet != null) {
                    int length = alphabet.length;
                    char[] decodedAlphabet = new char[length];
                    for (int index = 0; index < length; index++) {
                        char encoded = alphabet[index];
                        char decodedChar;
                        try {
                            Object[] args = {(int) encoded};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(charMethodKey);
                            if (method == null) {
                                float complexToFloat = TypedValue.complexToFloat(0);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = ((Class) MethodCache.resolveClass(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
                                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22,
                                        (char) ((android.os.Process.myPid() >> 22) + 34585))).getMethod("", intType);
                                cache.put(charMethodKey, method);
                            }
                            decodedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            // Leaving the labeled block skips all further decoding and jumps to
                            // the rethrow.
                            break decoding;
                        }
                        decodedAlphabet[index] = decodedChar;
                    }
                    alphabet = decodedAlphabet;
                }
                // Width must be decoded before any pair, because every grid index below multiplies
                // a row by it.
                char encoded = encodedWidth;
                char width;
                try {
                    Object[] args = {(int) encoded};
                    Map cache = MethodCache.cache;
                    Object method = cache.get(charMethodKey);
                    if (method == null) {
                        method = ((Class) MethodCache.resolveClass(TextUtils.lastIndexOf("", '0') + 1,
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22,
                                (char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                .getMethod("", intType);
                        cache.put(charMethodKey, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decoding;
                }
                char[] decoded = new char[valueB];
                int pairLength;
                // With an odd valueB the last char is handled alone by subtracting valueC and only
                // the even prefix is paired: valueB 5 pairs indices 0 to 3 and decodes index 4
                // directly.
                if (valueB % 2 != 0) {
                    flowState = (flowCounter + 67) % 128;
                    pairLength = valueB - 1;
                    decoded[pairLength] = (char) (encodedChars[pairLength] - valueC);
                } else {
                    pairLength = valueB;
                }
                // pairLength is always even, so a value of 0, as from valueB 1, skips the pair
                // loop and leaves only the tail char and the final XOR.
                if (pairLength > 1) {
                    key.position = 0;
                    while (true) {
                        int position = key.position;
                        if (position >= pairLength) {
                            break;
                        }
                        // The parity of next depends only on flowState, which this loop does not
                        // change, so every pair in one call takes the same side of the condition
                        // below.
                        int next = flowState + 101;
                        flowCounter = next % 128;
                        // Odd next compares the char at position with the one at position >>> 1,
                        // even next with its neighbour at position + 1. Equal chars bypass the
                        // grid and are each shifted down by valueC.
                        if (next % 2 != 0 ? (key.first = encodedChars[position]) == (key.second = encodedChars[position >>> 1])
                                : (key.first = encodedChars[position]) == (key.second = encodedChars[position + 1])) {
                            decoded[position] = (char) (key.first - valueC);
                            position++;
                            decoded[position] = (char) (key.second - valueC);
                        } else {
                            Map cache;
                            int computedColumn;
                            try {
                                Object[] args = new Object[13];
                                // key fills eight slots and width four; the parameter types built
                                // below must match this order of Object and int slots for
                                // getMethod to find the helper.
                                args[12] = key;
                                args[11] = (int) width;
                                args[10] = key;
                                args[9] = key;
                                args[8] = (int) width;
                                args[7] = key;
                                args[6] = key;
                                args[5] = (int) width;
                                args[4] = key;
                                args[3] = key;
                                args[2] = (int) width;
                                args[1] = key;
                                args[0] = key;
                                cache = MethodCache.cache;
                                Object method = cache.get(365944657);
                                if (method == null) {
                                    Class helperClass = (Class) MethodCache.resolveClass(ViewConfiguration.getJumpTapTimeout() >> 16,
                                            22 - (android.os.Process.myPid() >> 22), (char) (34585 - Color.blue(0)));
                                    Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intParam = int.class;
                                    parameterTypes[2] = intParam;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intParam;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intParam;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intParam;
                                    parameterTypes[12] = Object.class;
                                    method = helperClass.getMethod("", parameterTypes);
                                    cache.put(365944657, method);
                                }
                                // The returned column is compared with key.secondColumn to choose
                                // which grid case decodes the pair.
                                computedColumn = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            // The row and column fields of key are not assigned by this method
                            // before they are read here, so they come from the helpers that
                            // received key.
                            int secondColumn = key.secondColumn;
                            // Matching column: a second helper supplies the first char's index and
                            // the second is read at secondRow * width + secondColumn, so width 5,
                            // row 2 and column 3 give index 13.
                            if (computedColumn == secondColumn) {
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = key;
                                    args[9] = (int) width;
                                    args[8] = key;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = key;
                                    args[4] = key;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = key;
                                    args[0] = key;
                                    Object method = cache.get(858264160);
                                    if (method == null) {
                                        Class helperClass = (Class) MethodCache.resolveClass(Color.green(0), 22 - TextUtils.getOffsetBefore("", 0),
                                                (char) (34585 - ExpandableListView.getPackedPositionType(0L)));
                                        Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> intParam = int.class;
                                        parameterTypes[2] = intParam;
                                        parameterTypes[3] = intParam;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intParam;
                                        parameterTypes[7] = intParam;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intParam;
                                        parameterTypes[10] = Object.class;
                                        method = helperClass.getMethod("", parameterTypes);
                                        cache.put(858264160, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decoding;
                                }
                                int secondIndex = key.secondRow * width + key.secondColumn;
                                int pos = key.position;
                                // Both indices must fall inside the decoded alphabet, otherwise
                                // the array read throws and leaves through sneakyThrow.
                                decoded[pos] = alphabet[firstIndex];
                                decoded[pos + 1] = alphabet[secondIndex];
                            } else {
                                // Same row: both columns move one step left and wrap, and the
                                // shifted columns are written back into key. Adding width - 1
                                // before the modulo keeps the value non-negative, so with width 5
                                // column 0 becomes 4 and column 3 becomes 2.
                                int firstRow = key.firstRow;
                                int secondRow = key.secondRow;
                                if (firstRow == secondRow) {
                                    int firstColumn = key.firstColumn = (key.firstColumn + width - 1) % width;
                                    int shiftedSecondColumn = key.secondColumn = (secondColumn + width - 1) % width;
                                    int pos = key.position;
                                    decoded[pos] = alphabet[firstRow * width + firstColumn];
                                    decoded[pos + 1] = alphabet[secondRow * width + shiftedSecondColumn];
                                } else {
                                    // Different rows and columns: each char keeps its own row and
                                    // takes the other's column, so with width 5, rows 1 and 3 and
                                    // columns 0 and 4 map to indices 9 and 15.
                                    int secondIndex = secondRow * width + key.firstColumn;
                                    int pos = key.position;
                                    decoded[pos] = alphabet[firstRow * width + secondColumn];
                                    decoded[pos + 1] = alphabet[secondIndex];
                                }
                            }
                        }
                        // Advances by a whole pair; in the equal-chars branch the local position++
                        // only addresses the second slot and does not move key.position.
                        key.position += 2;
                    }
                }
                // The mask is applied after pair decoding and covers the odd tail too, so chars
                // from every branch are masked alike.
                for (int index = 0; index < valueB; index++) {
                    flowCounter = (flowState + 11) % 128;
                    decoded[index] ^= 0x359a;
                }
                output[0] = new String(decoded);
                return;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so the cause
            // is thrown when present, otherwise the lookup or invoke failure itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to an erased T lets any Throwable escape undeclared; the return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
