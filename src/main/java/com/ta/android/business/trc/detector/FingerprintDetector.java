/*
 * Returns the device build fingerprint from Build.FINGERPRINT. When that value is null or empty,
 * it returns a string built by the private decrypt routine from a short encoded byte string
 * instead. decrypt first maps each entry of the static encodedChars table through a reflectively
 * resolved method. It then gets an integer key the same way and builds the output by reading the
 * chosen input from its end toward its start, looking up table entries and subtracting the key.
 * Resolved Method objects are stored in the shared MethodCache.methods map under fixed integer
 * ids, so later calls reuse them.
 */
package com.ta.android.business.trc.detector;

import android.os.Build;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoding.runtime.removeIV;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Detector that returns the device's fingerprint
 */
@SuppressWarnings("ALL")
public class FingerprintDetector extends ADetector implements IDetector {
    private static int rotatingIndex;
    /**
     * Starting value 1 decides branch parity in decrypt: 1 + 71 = 72 and 1 + 63 = 64 are both
     * even. Only the char-input path writes it back.
     */
    private static int rotatingIndexPrev = 1;
    private static int cachedState;
    private static int nextState2 = 1;
    /**
     * Encoded table that decrypt passes entry by entry through a reflective call before indexing
     * it, so its length bounds every table index used when decoding.
     */
    private static char[] encodedChars = {'\u2eb7', '\u2e44', '\u2e41'};
    /**
     * Argument to the reflective method y, whose result is the key subtracted from every decoded
     * character.
     */
    private static int lookupKey = 9449202;
    /**
     * The byte path is checked first and returns when it completes, so while useByteDecode is true
     * the char and int-array paths below it are never reached.
     */
    private static boolean useCharDecode = true;
    private static boolean useByteDecode = true;

    // Decodes a string from the byte, char or int input through the decoded character table
    private static void decrypt(int[] codes, String chars, int offset, String bytes, Object[] result) {
        try {
            // Keys under which resolved Method objects are cached in MethodCache.methods; each id
            // is used at every resolution site of its method, so whichever site runs first fills
            // the cache for the others.
            Integer keyMethodId = -1065622465;
            Integer advanceMethodId = -369501692;
            Integer charMethodId = -1065711838;
            rotatingIndex = (rotatingIndexPrev + 113) % 128;
            // ISO-8859-1 maps each char from 0 to 255 to one byte of the same value, so chars
            // above 0x7F become negative bytes, which the added offset later shifts into the
            // table's index range.
            byte[] byteInput = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charInput = chars != null ? chars.toCharArray() : null;
            // The byte and char loops never change cursor.index themselves, so they end only if
            // the reflective w call, which receives this cursor, changes it.
            removeIV cursor = new removeIV();
            char[] table = encodedChars;
            Class<Integer> intType = int.class;
            Throwable failure;
            // Any failure of a reflective step leaves this block with the throwable in failure;
            // the code after the block then rethrows that throwable's cause when present,
            // otherwise the throwable itself.
            decode: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    int position = 0;
                    // Decodes into a new array and replaces the local table reference only after
                    // the loop finishes, so the static encodedChars array is never modified.
                    while (position < tableLength) {
                        // With rotatingIndexPrev at 1, state is 72, which is even, so the else
                        // branch runs and position moves up by one each pass.
                        int state = rotatingIndexPrev + 71;
                        rotatingIndex = state % 128;
                        if (state % 2 != 0) {
                            char encoded = table[position];
                            char decoded;
                            try {
                                Object[] args = {(int) encoded};
                                Map methods = MethodCache.methods;
                                Object method = methods.get(charMethodId);
                                // The Method is resolved at most once, through
                                // MethodCache.loadClass with arguments computed from platform
                                // calls, and then cached; invoke(null, ...) means it is a static
                                // method taking one int.
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Method found = ((Class) MethodCache.loadClass(1
                                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                            22 - View.combineMeasuredStates(0, 0),
                                            (char) (34585 - (ViewConfiguration.getScrollDefaultDelay() >> 16))))
                                            .getMethod("v", intType);
                                    methods.put(charMethodId, found);
                                    method = found;
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            decodedTable[position] = decoded;
                            position--;
                        } else {
                            char encoded = table[position];
                            char decoded;
                            try {
                                Object[] args = {(int) encoded};
                                Map methods = MethodCache.methods;
                                Object method = methods.get(charMethodId);
                                if (method == null) {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    int classId = 1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                    int nameLength = 22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    method = ((Class) MethodCache.loadClass(classId, nameLength,
                                            (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 34585))).getMethod("v", intType);
                                    methods.put(charMethodId, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            decodedTable[position] = decoded;
                            position++;
                        }
                    }
                    table = decodedTable;
                }
                // Every decoded character below is a table entry minus this key, with the
                // subtraction wrapping modulo 65536 when cast to char.
                int seed = lookupKey;
                int key;
                try {
                    Object[] args = {seed};
                    Map methods = MethodCache.methods;
                    Object method = methods.get(keyMethodId);
                    if (method == null) {
                        int trimmedLength = TextUtils.getTrimmedLength("");
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        method = ((Class) MethodCache.loadClass(trimmedLength,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 23,
                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 34584)))
                                .getMethod("y", intType);
                        methods.put(keyMethodId, method);
                    }
                    key = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    failure = t;
                    break decode;
                }
                // Reads byteInput backwards: with limit n and index i it reads element n-1-i into
                // output[i]. For example, with five bytes, output[0] comes from byteInput[4].
                if (useByteDecode) {
                    int state = rotatingIndexPrev + 63;
                    rotatingIndex = state % 128;
                    char[] output;
                    if (state % 2 != 0) {
                        // byteInput is null when no byte string was passed, so this path needs a
                        // non-null bytes argument, which getValue supplies.
                        output = new char[cursor.limit = byteInput.length];
                        cursor.index = 1;
                    } else {
                        output = new char[cursor.limit = byteInput.length];
                        cursor.index = 0;
                    }
                    while (true) {
                        int index = cursor.index;
                        int remaining = cursor.limit;
                        if (index >= remaining) {
                            result[0] = new String(output);
                            return;
                        }
                        rotatingIndex = (rotatingIndexPrev + 89) % 128;
                        remaining--;
                        // Example: with an offset of 127, a byte of -127 selects table[0], and the
                        // key is subtracted from that char.
                        output[index] = (char) (table[byteInput[remaining - index] + offset] - key);
                        try {
                            // Both argument slots hold the same cursor object.
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map methods = MethodCache.methods;
                            Object method = methods.get(advanceMethodId);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                                        Gravity.getAbsoluteGravity(0, 0) + 22,
                                        (char) (34584 - (byte) KeyEvent.getModifierMetaStateMask())))
                                        .getMethod("w", Object.class, Object.class);
                                methods.put(advanceMethodId, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                    }
                }
                // Reads charInput in reverse like the byte path, but subtracts the offset from
                // each char instead of adding it.
                if (useCharDecode) {
                    int state = rotatingIndex + 55;
                    // This path is the only writer of rotatingIndexPrev, so it changes which
                    // branches the loops above take on later calls.
                    rotatingIndexPrev = state % 128;
                    char[] output;
                    if (state % 2 == 0) {
                        output = new char[cursor.limit = charInput.length];
                        cursor.index = 1;
                    } else {
                        output = new char[cursor.limit = charInput.length];
                        cursor.index = 0;
                    }
                    while (true) {
                        int index = cursor.index;
                        int remaining = cursor.limit;
                        if (index >= remaining) {
                            result[0] = new String(output);
                            return;
                        }
                        remaining--;
                        output[index] = (char) (table[charInput[remaining - index] - offset] - key);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map methods = MethodCache.methods;
                            Object method = methods.get(advanceMethodId);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = ((Class) MethodCache.loadClass(1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                        (KeyEvent.getMaxKeyCode() >> 16) + 22,
                                        (char) (34585 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))))
                                        .getMethod("w", Object.class, Object.class);
                                methods.put(advanceMethodId, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                    }
                }
                // Runs only when both flags are false; it decodes the int array codes with the
                // same reversed table-minus-key rule, and unlike the other loops it advances
                // cursor.index itself.
                char[] output = new char[cursor.limit = codes.length];
                while (true) {
                    cursor.index = 0;
                    while (true) {
                        int index = cursor.index;
                        int remaining = cursor.limit;
                        if (index < remaining) {
                            int state = rotatingIndexPrev + 59;
                            rotatingIndex = state % 128;
                            if (state % 2 != 0) {
                                output[index] = (char) (table[codes[(remaining >> 1) - index] >> offset] * key);
                                break;
                            }
                            remaining--;
                            output[index] = (char) (table[codes[remaining - index] - offset] - key);
                            index++;
                            cursor.index = index;
                            continue;
                        }
                        String decoded = new String(output);
                        int state = rotatingIndexPrev + 95;
                        rotatingIndex = state % 128;
                        if (state % 2 != 0) {
                            int unused = 27 / 0;
                            result[0] = decoded;
                            return;
                        }
                        result[0] = decoded;
                        return;
                    }
                }
            }
            // Method.invoke wraps exceptions thrown by the called method in
            // InvocationTargetException, so its cause is rethrown to surface the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Passes every throwable through rethrow, so checked exceptions leave decrypt without
            // a throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public String getValue() {
        String fingerprint = Build.FINGERPRINT;
        // fallback in case FINGERPRINT is missing
        if (fingerprint == null || fingerprint.isEmpty()) {
            // View.combineMeasuredStates(0, 0) returns 0 | 0, so offset is 127.
            int offset = 127 - View.combineMeasuredStates(0, 0);
            Object[] result = new Object[1];
            // chars and codes are null here, so decoding depends on the byte path being enabled by
            // useByteDecode.
            decrypt(null, null, offset, "\u0082\u0083\u0082\u0082\u0081", result);
            // intern returns the canonical pooled instance of the decoded string.
            fingerprint = ((String) result[0]).intern();
            // cachedState and nextState2 are read and written only in getValue and never affect
            // the returned fingerprint.
            cachedState = (nextState2 + 39) % 128;
        }
        nextState2 = (cachedState + 1) % 128;
        return fingerprint;
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable be thrown without
     * declaring it. The method never returns normally; its RuntimeException return type only lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
