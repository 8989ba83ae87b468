/*
 * Builds an exception that keeps a caller-given label and whose message is a decoded string with
 * that label appended. The constructor calls buildMessage, which passes an encoded word array and
 * a length to decode. decode first turns the static key table into round keys through a method
 * found by reflection. It then runs each pair of encoded words through sixteen XOR-and-swap rounds
 * and two final key XORs, writing four chars per pair. Reflected methods are stored in
 * MethodCache.cache under fixed integer ids, so each is looked up at most once per id; getLabel
 * hands back the stored label.
 */
package com.ta.android.exception;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.crypto.strings.getCipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class NetworkException extends Exception {

    /**
     * Kept exactly as passed to the constructor; the same value is also appended to the message,
     * so both always agree.
     */
    private String label;
    /**
     * The counters below are only advanced modulo 128; in this class both branches that test their
     * parity do the same work, so the decoded text does not depend on them.
     */
    private static int branchSeed = 1;
    private static int[] keyTable = {};
    private static int branchState;
    private static int labelState;
    private static int labelSeed = 1;

    public NetworkException(String label) {
        // The message must exist before super runs, so it is computed in a static call rather than
        // from the instance field.
        super(NetworkException.buildMessage(label));
        this.label = label;
    }

    private static String buildMessage(String label) {
        StringBuilder builder = new StringBuilder();
        int[] encoded = {};
        long threadTime = SystemClock.currentThreadTimeMillis();
        // 16 adjusted by the sign of the thread time relative to -1: any time of 0 or more gives
        // 16 - 1 = 15, exactly -1 gives 16, and below -1 gives 17.
        int length = 16 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        // decode returns void, so this one-slot array carries the decoded string back.
        Object[] result = new Object[1];
        decode(encoded, length, result);
        // The decoded part is interned before the label is appended; the label itself is not
        // interned.
        return builder.append(((String) result[0]).intern()).append(label).toString();
    }

    // Decodes the encoded words with the key table through reflectively resolved helpers.
    private static void decode(int[] encoded, int outputLength, Object[] result) {
        // Every throwable from the steps below ends in the outer catch, which rethrows it
        // unchecked through sneakyThrow.
        try {
            // These ids are the keys under which each reflected method is stored in
            // MethodCache.cache, so the same id must always name the same method.
            Integer advanceMethodId = -1523441706;
            Integer roundMethodId = -2058382972;
            Integer keyMethodId = -1067231179;
            // Holds the left and right halves and the block index; the same object is passed to
            // the reflected round and advance methods, which share this state.
            getCipher cipher = new getCipher();
            char[] block = new char[4];
            // Two chars come out of each encoded int, so the buffer is twice the word count and
            // outputLength may not exceed it.
            char[] output = new char[encoded.length * 2];
            int[] keys = NetworkException.keyTable;
            Class<Integer> intType = int.class;
            Throwable error;
            decoding: {
                if (keys != null) {
                    int branch = branchSeed + 109;
                    branchState = branch % 128;
                    int keyCount;
                    int[] decodedKeys;
                    if (branch % 2 != 0) {
                        keyCount = keys.length;
                        decodedKeys = new int[keyCount];
                    } else {
                        keyCount = keys.length;
                        decodedKeys = new int[keyCount];
                    }
                    for (int k = 0; k < keyCount; k++) {
                        int key = keys[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.cache;
                            // Lookup-then-put caching: only the first call pays for loadClass and
                            // getMethod, and later calls reuse the stored Method.
                            Object method = cache.get(keyMethodId);
                            if (method == null) {
                                int keyCode = KeyEvent.keyCodeFromString("");
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                method = ((Class) MethodCache.loadClass(keyCode,
                                        (degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1) + 22,
                                        (char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                        .getMethod("", intType);
                                cache.put(keyMethodId, method);
                            }
                            // A null receiver is used because the reflected method is invoked as a
                            // static method taking one int.
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            // A failure while decoding keys leaves the block and goes to the
                            // rethrow path below with this error.
                            error = t;
                            break decoding;
                        }
                        decodedKeys[k] = value;
                    }
                    keys = decodedKeys;
                }
                // The first decoded array only supplies the count; the round keys themselves come
                // from decoding the table a second time below.
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                // The key table is read again and decoded on its own, giving a separate array that
                // becomes the working round keys.
                int[] sourceKeys = NetworkException.keyTable;
                if (sourceKeys != null) {
                    int branch = branchState + 59;
                    branchSeed = branch % 128;
                    int sourceCount;
                    int[] decodedSource;
                    if (branch % 2 == 0) {
                        sourceCount = sourceKeys.length;
                        decodedSource = new int[sourceCount];
                    } else {
                        sourceCount = sourceKeys.length;
                        decodedSource = new int[sourceCount];
                    }
                    for (int k = 0; k < sourceCount; k++) {
                        branchState = (branchSeed + 121) % 128;
                        int key = sourceKeys[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(keyMethodId);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(ImageFormat.getBitsPerPixel(0) + 1,
                                        TextUtils.indexOf("", "", 0) + 22,
                                        (char) (TextUtils.indexOf("", "", 0, 0) + 34585))).getMethod("", intType);
                                cache.put(keyMethodId, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decoding;
                        }
                        decodedSource[k] = value;
                    }
                    sourceKeys = decodedSource;
                }
                // Copies keyCount entries; both decoded arrays have the table's length, so the
                // copy fits.
                System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
                // The index starts at zero and is moved only by the reflected advance method at
                // the end of each pass; without that call the loop would not progress.
                cipher.index = 0;
                rounds: while (true) {
                    int index = cipher.index;
                    // Each pass reads encoded[index] and encoded[index + 1], so the words are
                    // consumed in pairs.
                    if (index < encoded.length) {
                        branchState = (branchSeed + 33) % 128;
                        int word = encoded[index];
                        // Each int splits into a high and a low char; (first << 16) + second
                        // rebuilds the original bits, e.g. word 0x00010002 gives first 1, second 2
                        // and left 0x10002.
                        char first = block[0] = (char) (word >> 16);
                        char second = block[1] = (char) word;
                        char third = block[2] = (char) (encoded[index + 1] >> 16);
                        index++;
                        char fourth = block[3] = (char) encoded[index];
                        cipher.left = (first << 16) + second;
                        cipher.right = (third << 16) + fourth;
                        // The round keys go through permuteKey both before and after every block,
                        // so blocks see keys in a changing arrangement.
                        getCipher.permuteKey(roundKeys);
                        for (int round = 0; round < 16; round++) {
                            // cipher.left keeps its XOR with the round key, and that XORed value
                            // is what roundFunction mixes.
                            int mixed = getCipher.roundFunction(cipher.left ^= roundKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(roundMethodId);
                                if (method == null) {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Method found = ((Class) MethodCache.loadClass(1
                                            - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                            22 - (degrees > 0.0 ? 1
                                            : degrees == 0.0 ? 0 : -1),
                                            (char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                            .getMethod("", Object.class, intType, Object.class, Object.class);
                                    cache.put(roundMethodId, found);
                                    method = found;
                                }
                                // The reflected round method gets the cipher state three times
                                // plus the mixed value; its Integer result becomes the new right
                                // half.
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break rounds;
                            }
                            // The old right half moves left, completing the swap that each of the
                            // sixteen rounds performs.
                            cipher.left = cipher.right;
                            cipher.right = value;
                        }
                        // Undoes the last round's swap, then XORs keys 16 and 17 into the halves,
                        // so at least eighteen round keys are required.
                        int left = cipher.left;
                        int swapped = cipher.left = cipher.right;
                        cipher.right = left;
                        int right = left ^ roundKeys[16];
                        cipher.right = right;
                        int finalLeft = swapped ^ roundKeys[17];
                        cipher.left = finalLeft;
                        // Unsigned shifts take the high halves; the char casts keep only the low
                        // sixteen bits of each value.
                        block[0] = (char) (finalLeft >>> 16);
                        block[1] = (char) finalLeft;
                        block[2] = (char) (right >>> 16);
                        block[3] = (char) right;
                        getCipher.permuteKey(roundKeys);
                        int position = cipher.index;
                        // The four chars land at position * 2 onward, where position is
                        // cipher.index for the block just finished.
                        output[position * 2] = block[0];
                        output[position * 2 + 1] = block[1];
                        output[position * 2 + 2] = block[2];
                        output[position * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(advanceMethodId);
                            if (method == null) {
                                int fadeShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                Method found = ((Class) MethodCache.loadClass(fadeShift,
                                        21 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                        (char) (34584 - TextUtils.indexOf("", '0', 0))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodId, found);
                                method = found;
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                    }
                    // Only the first outputLength chars become the result, so any extra chars in
                    // the buffer are dropped.
                    result[0] = new String(output, 0, outputLength);
                    return;
                }
            }
            // Reflection wraps a thrown exception in its cause; unwrapping it means the caller
            // sees the reflected method's own exception.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String getLabel() {
        // Advances the static counters modulo 128 before returning the unchanged label.
        int state = labelState = (labelSeed + 63) % 128;
        String label = this.label;
        labelSeed = (state + 33) % 128;
        return label;
    }

    /**
     * The unchecked cast to T lets any throwable, checked or not, leave the method without a
     * throws clause; the RuntimeException return type only lets callers write throw before the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
