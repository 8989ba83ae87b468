/*
 * Base class for managers that holds the shared Business instance and a Network, and turns codes
 * into display strings. formatCode returns the value unchanged unless it is null or a single
 * character. A null value is replaced by decrypted default text, and a single character gets a
 * decrypted prefix. decrypt builds a key schedule from roundKeys by reflection through
 * MethodCache. It then runs each pair of ints through 16 rounds plus two final key XORs and writes
 * four characters per pair. Failures are rethrown unchecked through sneakyThrow.
 */
package com.ta.android.manager;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.crypto.engine.BlockCipher;
import com.ta.android.business.Business;
import com.ta.android.network.Network;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public abstract class Manager {

    // Counters that steer the obfuscated control flow
    private static int flowCounter;
    private static int flowState = 1;
    private static int formatState;
    private static int formatCounter = 1;
    /**
     * Eighteen keys: schedule[0] to schedule[15] feed the 16 rounds, and schedule[16] and
     * schedule[17] are XORed in after the last round. Each value passes through the reflective
     * helper "C" before use.
     */
    private static int[] roundKeys = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    protected Business business;
    protected Network network;

    public Manager(Context context,
                         Network network) {
        // business comes from Business.getInstance rather than from the caller, and the context
        // argument is not stored.
        this.business = Business.getInstance();
        this.network = network;
    }

    // Decrypts the given blocks with the round keys; the result is stored in out[0]
    private static void decrypt(int[] data, int resultLength, Object[] out) {
        try {
            // These keys cache the reflectively loaded helpers "I", "D" and "C" in
            // MethodCache.cache, so each is loaded only while the cache lacks it.
            Integer advanceId = -1523441706;
            Integer roundId = -2058382972;
            Integer keyId = -1067231179;
            BlockCipher cipher = new BlockCipher();
            // block holds the four 16-bit halves of one 64-bit block. chars holds two characters
            // per input int, so a block at offset o writes chars 2o to 2o+3.
            char[] block = new char[4];
            char[] chars = new char[data.length * 2];
            int[] keys = Manager.roundKeys;
            Class<Integer> intType = int.class;
            Throwable error;
            decrypting: {
                // This first pass sets only the size of the schedule; the schedule's contents are
                // copied from the second pass over roundKeys below.
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] decodedKeys = new int[keyCount];
                    for (int position = 0; position < keyCount; position++) {
                        int value = keys[position];
                        int result;
                        try {
                            Object[] args = {value};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(keyId);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(MotionEvent.axisFromString("") + 1,
                                        22 - TextUtils.getCapsMode("", 0, 0),
                                        (char) (34585 - ExpandableListView.getPackedPositionType(0L))))
                                        .getMethod("C", intType);
                                cache.put(keyId, method);
                            }
                            result = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decrypting;
                        }
                        decodedKeys[position] = result;
                    }
                    keys = decodedKeys;
                }
                int keyCount = keys.length;
                int[] schedule = new int[keyCount];
                int[] source = Manager.roundKeys;
                if (source != null) {
                    int counter = flowCounter;
                    flowState = (counter + 39) % 128;
                    int sourceCount = source.length;
                    int[] decodedSource = new int[sourceCount];
                    flowState = (counter + 85) % 128;
                    // Both branches compute the same C(value) for each key. The parity of
                    // flowCounter + 53 only picks which set of arguments is used to load the
                    // class.
                    restart: while (true) {
                        for (int position = 0; position < sourceCount; position++) {
                            int next = flowCounter + 53;
                            flowState = next % 128;
                            if (next % 2 == 0) {
                                int value = source[position];
                                int result;
                                try {
                                    Object[] args = {value};
                                    Map cache = MethodCache.cache;
                                    Object method = cache.get(keyId);
                                    if (method == null) {
                                        float minVolume = AudioTrack.getMinVolume();
                                        method = ((Class) MethodCache.loadClass(
                                                minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                                22 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                                (char) (TextUtils.indexOf("", "", 0, 0) + 34585)))
                                                .getMethod("C", intType);
                                        cache.put(keyId, method);
                                    }
                                    result = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decrypting;
                                }
                                decodedSource[position] = result;
                                continue restart;
                            }
                            int value = source[position];
                            int result;
                            try {
                                Object[] args = {value};
                                Map cache = MethodCache.cache;
                                Object method = cache.get(keyId);
                                if (method == null) {
                                    method = ((Class) MethodCache.loadClass(TextUtils.getOffsetBefore("", 0),
                                            22 - View.MeasureSpec.getSize(0),
                                            (char) (34585 - KeyEvent.getDeadChar(0, 0)))).getMethod("C", intType);
                                    cache.put(keyId, method);
                                }
                                result = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decrypting;
                            }
                            decodedSource[position] = result;
                        }
                        flowState = (flowCounter + 93) % 128;
                        source = decodedSource;
                        break;
                    }
                }
                // Exactly keyCount transformed keys are copied, so the schedule has 18 entries,
                // matching the indexes 0 to 17 used per block.
                System.arraycopy(source, 0, schedule, 0, keyCount);
                cipher.offset = 0;
                blocks: while (true) {
                    int position = cipher.offset;
                    // Each block reads data[position] and data[position + 1], so data needs an
                    // even number of ints; for example, four ints form two blocks.
                    if (position < data.length) {
                        flowState = (flowCounter + 19) % 128;
                        int first = data[position];
                        // Each int is split into high and low chars and then reassembled. A char
                        // is zero-extended, so (high << 16) + low gives back the original int.
                        char leftHigh = block[0] = (char) (first >> 16);
                        char leftLow = block[1] = (char) first;
                        char rightHigh = block[2] = (char) (data[position + 1] >> 16);
                        position++;
                        char rightLow = block[3] = (char) data[position];
                        cipher.left = (leftHigh << 16) + leftLow;
                        cipher.right = (rightHigh << 16) + rightLow;
                        // prepareKeys is called on the schedule before and after every block.
                        BlockCipher.prepareKeys(schedule);
                        for (int round = 0; round < 16; round++) {
                            // Each round XORs left with that round's key and passes it through
                            // feistel. Helper "D" combines the result with the cipher state into
                            // the new right half, and then the halves swap.
                            int mixed = BlockCipher.feistel(cipher.left ^= schedule[round]);
                            int result;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(roundId);
                                if (method == null) {
                                    method = ((Class) MethodCache.loadClass(TextUtils.indexOf("", ""),
                                            22 - Color.green(0),
                                            (char) (TextUtils.indexOf("", "", 0) + 34585)))
                                            .getMethod("D", Object.class, intType, Object.class, Object.class);
                                    cache.put(roundId, method);
                                }
                                result = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break blocks;
                            }
                            cipher.left = cipher.right;
                            cipher.right = result;
                        }
                        // Swapping once more undoes the last round's swap before the two final
                        // keys are XORed in: key 17 goes into the new left and key 16 into the new
                        // right.
                        int left = cipher.left;
                        int right = cipher.left = cipher.right;
                        cipher.right = left;
                        int newRight = left ^ schedule[16];
                        cipher.right = newRight;
                        int newLeft = right ^ schedule[17];
                        cipher.left = newLeft;
                        // The unsigned shift keeps the high half free of sign bits.
                        block[0] = (char) (newLeft >>> 16);
                        block[1] = (char) newLeft;
                        block[2] = (char) (newRight >>> 16);
                        block[3] = (char) newRight;
                        BlockCipher.prepareKeys(schedule);
                        int offset = cipher.offset;
                        chars[offset * 2] = block[0];
                        chars[offset * 2 + 1] = block[1];
                        chars[offset * 2 + 2] = block[2];
                        chars[offset * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(advanceId);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(ViewConfiguration.getMaximumFlingVelocity() >> 16,
                                        21 - TextUtils.indexOf("", '0', 0, 0), (char) (Color.red(0) + 34585)))
                                        .getMethod("I", Object.class, Object.class);
                                cache.put(advanceId, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                    }
                    // Only the first resultLength characters are kept, which drops the padding in
                    // the last block. For example, four ints give eight characters, of which
                    // formatCode's null case keeps a shorter count.
                    out[0] = new String(chars, 0, resultLength);
                    return;
                }
            }
            // Unwrapping one cause level rethrows the helper's own exception instead of the
            // InvocationTargetException from Method.invoke.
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
     * Convert code to String.
     */
    public String formatCode(String valeur) {

        // Values that are neither null nor one character long, including the empty string, are
        // returned untouched.
        String retour = valeur;

        if (retour == null) {
            formatCounter = (formatState + 97) % 128;
            int[] encoded = {634305056, 398566258, 1671947358, -315055314};
            // Four ints decrypt to eight characters, and this computed length picks how many of
            // them form the default text.
            int length = 6 - TextUtils.getCapsMode("", 0, 0);
            Object[] out = new Object[1];
            decrypt(encoded, length, out);
            retour = ((String) out[0]).intern();
        } else if (valeur.length() == 1) {
            StringBuilder builder = new StringBuilder();
            int[] encoded = {-648535153, 798939995};
            // lastIndexOf on an empty string returns -1, so the length is 1: one character out of
            // the four that two ints produce.
            int length = -TextUtils.lastIndexOf("", '0');
            Object[] out = new Object[1];
            decrypt(encoded, length, out);
            // For the input "7", the result is the single decrypted character followed by "7".
            retour = builder.append(((String) out[0]).intern()).append(valeur).toString();
            int next = formatCounter + 59;
            formatState = next % 128;
            if (next % 2 != 0) {
                int crash = 17 / 0;
            }
        }

        return retour;
    }

    /**
     * The cast to T is erased at runtime, so the original throwable escapes unchanged even if it
     * is checked. The return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
