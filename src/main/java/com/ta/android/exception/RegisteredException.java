/*
 * Builds the message for another ManagerException subtype: buildMessage decodes a fixed prefix
 * with decode and appends the caller's action. decode first converts every entry of the static
 * table, and the grid width, through a one-int reflective helper. It then walks the input two
 * chars at a time, mapping each pair through row and column positions in that row-major table. Two
 * larger reflective helpers fill in the row and column fields of a shared CipherChallengeKey. A
 * final pass XORs every char. All helpers are resolved once via ClassRegistry.lookup and cached in
 * ClassRegistry.methodCache.
 */
package com.ta.android.exception;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.decoder.CipherChallengeKey;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.ClassRegistry;

public class RegisteredException extends ManagerException {
    private static int flowCounter;
    private static int flowSeed = 1;
    /**
     * Holds the grid in encoded form. Each call decodes it into a fresh array and leaves this
     * field unchanged.
     */
    private static char[] encodedTable = {};
    /**
     * Holds the row width of the grid in encoded form, and is decoded on every call by the same
     * helper as the table entries.
     */
    private static char encodedWidth = '\uf568';

    public RegisteredException(String action) {
        super(buildMessage(action));
    }

    private static String buildMessage(String action) {
        StringBuilder builder = new StringBuilder();
        // The pair length and the per-char shift are built from platform queries plus constants,
        // and passed straight to decode.
        int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 35;
        byte shift = (byte) (TextUtils.indexOf("", "", 0, 0) + 90);
        Object[] result = new Object[1];
        decode("",
                length, shift, result);
        // The decoded prefix is interned and followed by action; a null action appears as "null".
        return builder.append(((String) result[0]).intern()).append(action).toString();
    }

    /**
     * Decodes an obfuscated string literal with a table based pair cipher and
     * stores the plain text in {@code result[0]}.
     */
    private static void decode(String encoded, int length, byte shift, Object[] result) {
        try {
            Integer lookupKey = -1065801211;
            // input must have at least length chars, because both the pair loop and the odd-tail
            // step index it up to length - 1.
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            CipherChallengeKey key = new CipherChallengeKey();
            char[] table = RegisteredException.encodedTable;
            // Reused as the single parameter type whenever the one-int helper is looked up.
            Class<Integer> intType = int.class;
            Throwable error;
            decoding: {
                // Decodes each table entry by calling the one-int helper, cached under lookupKey,
                // on it. The decoded array only replaces table after every entry has succeeded.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char entry = table[index];
                        char decodedEntry;
                        try {
                            Object[] arguments = {(int) entry};
                            Map cache = ClassRegistry.methodCache;
                            Object method = cache.get(lookupKey);
                            if (method == null) {
                                Method found = ((Class) ClassRegistry.lookup(ViewConfiguration.getEdgeSlop() >> 16,
                                        21 - ExpandableListView.getPackedPositionChild(0L),
                                        (char) (Color.green(0) + 34585))).getMethod("", intType);
                                cache.put(lookupKey, found);
                                method = found;
                            }
                            decodedEntry = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        decodedTable[index] = decodedEntry;
                    }
                    flowCounter = (flowSeed + 13) % 128;
                    table = decodedTable;
                }
                // The decoded width is the number of columns in the grid. Every table index below
                // is row * width + column.
                char encodedChar = RegisteredException.encodedWidth;
                char width;
                try {
                    Object[] arguments = {(int) encodedChar};
                    Map cache = ClassRegistry.methodCache;
                    Object method = cache.get(lookupKey);
                    if (method == null) {
                        int defaultSize = View.getDefaultSize(0, 0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) ClassRegistry.lookup(defaultSize, 23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) (34585 - (android.os.Process.getThreadPriority(0) + 20 >> 6))))
                                .getMethod("", intType);
                        cache.put(lookupKey, method);
                    }
                    width = (Character) ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    error = thrown;
                    break decoding;
                }
                char[] output = new char[length];
                int pairedLength;
                // For an odd length, the last char has no partner and is only reduced by shift.
                // With length 5, pairedLength is 4, output[4] = input[4] - shift, and pairs cover
                // indexes 0-1 and 2-3.
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    output[pairedLength] = (char) (input[pairedLength] - shift);
                } else {
                    pairedLength = length;
                }
                if (pairedLength > 1) {
                    key.position = 0;
                    while (true) {
                        int position = key.position;
                        if (position >= pairedLength) {
                            break;
                        }
                        char first = input[position];
                        key.first = first;
                        char second = input[position + 1];
                        key.second = second;
                        // A pair of identical chars skips the grid: each is reduced by shift, so
                        // 'z','z' (122) with shift 90 gives two chars of 32. The position++ here
                        // only moves the local copy; key.position advances by two at the end of
                        // the pass.
                        if (first == second) {
                            output[position] = (char) (first - shift);
                            position++;
                            output[position] = (char) (second - shift);
                        } else {
                            Map cache;
                            int pairCheck;
                            try {
                                // Argument slots must match parameterTypes one to one: key objects
                                // at 0, 1, 3, 4, 6, 7, 9, 10 and 12, and width at 2, 5, 8 and 11.
                                // Any mismatch makes invoke fail.
                                Object[] arguments = new Object[13];
                                arguments[12] = key;
                                arguments[11] = (int) width;
                                arguments[10] = key;
                                arguments[9] = key;
                                arguments[8] = (int) width;
                                arguments[7] = key;
                                arguments[6] = key;
                                arguments[5] = (int) width;
                                arguments[4] = key;
                                arguments[3] = key;
                                arguments[2] = (int) width;
                                arguments[1] = key;
                                arguments[0] = key;
                                cache = ClassRegistry.methodCache;
                                Object method = cache.get(365944657);
                                if (method == null) {
                                    Class owner = (Class) ClassRegistry.lookup(Color.blue(0), TextUtils.lastIndexOf("", '0', 0, 0) + 23,
                                            (char) (34585 - View.getDefaultSize(0, 0)));
                                    Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intParameter = int.class;
                                    parameterTypes[2] = intParameter;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intParameter;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intParameter;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intParameter;
                                    parameterTypes[12] = Object.class;
                                    method = owner.getMethod("", parameterTypes);
                                    cache.put(365944657, method);
                                }
                                // key's firstRow, secondRow, firstColumn and secondColumn are read
                                // after this call, and this method writes them only in the
                                // same-row branch. The helper result is compared with secondColumn
                                // to pick the next step.
                                pairCheck = (Integer) ((Method) method).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decoding;
                            }
                            int secondColumn = key.secondColumn;
                            if (pairCheck == secondColumn) {
                                int tableIndex;
                                try {
                                    Object[] arguments = new Object[11];
                                    arguments[10] = key;
                                    arguments[9] = (int) width;
                                    arguments[8] = key;
                                    arguments[7] = (int) width;
                                    arguments[6] = (int) width;
                                    arguments[5] = key;
                                    arguments[4] = key;
                                    arguments[3] = (int) width;
                                    arguments[2] = (int) width;
                                    arguments[1] = key;
                                    arguments[0] = key;
                                    // Reuses the cache map fetched for the previous helper. The
                                    // eleven-slot layout must match this lookup's parameter list
                                    // in the same way.
                                    Object method = cache.get(858264160);
                                    if (method == null) {
                                        Class owner = (Class) ClassRegistry.lookup(48 - AndroidCharacter.getMirror('0'),
                                                22 - View.getDefaultSize(0, 0),
                                                (char) (34585 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)));
                                        Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> intParameter = int.class;
                                        parameterTypes[2] = intParameter;
                                        parameterTypes[3] = intParameter;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intParameter;
                                        parameterTypes[7] = intParameter;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intParameter;
                                        parameterTypes[10] = Object.class;
                                        method = owner.getMethod("", parameterTypes);
                                        cache.put(858264160, method);
                                    }
                                    tableIndex = (Integer) ((Method) method).invoke(null, arguments);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decoding;
                                }
                                // Row-major index: with width 5, row 2 and column 3 give 2 * 5 + 3
                                // = 13.
                                int secondIndex = key.secondRow * width + key.secondColumn;
                                int current = key.position;
                                output[current] = table[tableIndex];
                                output[current + 1] = table[secondIndex];
                            } else {
                                int firstRow = key.firstRow;
                                int secondRow = key.secondRow;
                                // When both chars share a row, each column steps left by one and
                                // wraps. Adding width before % keeps the operand non-negative, so
                                // with width 5, column 0 becomes 4 and column 3 becomes 2. The new
                                // columns are also stored back into key.
                                if (firstRow == secondRow) {
                                    flowCounter = (flowSeed + 3) % 128;
                                    int firstColumn = key.firstColumn = (key.firstColumn + width - 1) % width;
                                    int shiftedSecondColumn = key.secondColumn = (secondColumn + width - 1) % width;
                                    int current = key.position;
                                    output[current] = table[firstRow * width + firstColumn];
                                    output[current + 1] = table[secondRow * width + shiftedSecondColumn];
                                } else {
                                    // When the rows differ, each char keeps its own row and takes
                                    // the other char's column. With width 5, (1,2) and (3,4) map
                                    // to indexes 1 * 5 + 4 = 9 and 3 * 5 + 2 = 17.
                                    int secondIndex = secondRow * width + key.firstColumn;
                                    int current = key.position;
                                    output[current] = table[firstRow * width + secondColumn];
                                    output[current + 1] = table[secondIndex];
                                }
                            }
                        }
                        // Moves to the next pair. This is the only place the loop advances
                        // key.position, so every pass consumes exactly two input chars.
                        key.position += 2;
                    }
                }
                // flowSeed is never assigned in this class and stays 1, so next is always 74,
                // which is even. Every char is XORed with 0x359a one index at a time.
                int index = 0;
                while (index < length) {
                    int next = flowSeed + 73;
                    flowCounter = next % 128;
                    if (next % 2 != 0) {
                        output[index] ^= 0x2df1;
                        index += 44;
                        continue;
                    }
                    output[index] ^= 0x359a;
                    index++;
                }
                // Stores the decoded text for buildMessage; any helper failure skips this and
                // jumps past the decoding block.
                result[0] = new String(output);
                return;
            }
            // Unwraps the InvocationTargetException that Method.invoke adds, so the helper's own
            // exception is rethrown. Other failures are rethrown as they are.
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
     * Erasure makes the cast unchecked, so any Throwable escapes without a throws clause, while
     * callers can still write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
