/*
 * Builds a manager exception whose message is a decoded prefix, the given version number and a
 * decoded suffix. buildMessage calls decode twice, once for each encoded word array, and joins the
 * pieces. decode turns the static key table into round keys through a reflected method. It then
 * runs each pair of words through sixteen rounds of XOR with a round key, mixing and swapping,
 * ends with two more key XORs, and writes four chars per pair. Reflected methods are cached in
 * MethodCache.cache under fixed ids shared with the other decoders.
 */
package com.ta.android.exception;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.crypto.strings.getCipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class OSVersionException extends ManagerException {

    private static int branchSeed = 1;
    private static int[] keyTable = {};
    private static int branchState;

    public OSVersionException(int version) {
        // The message must be complete before super runs, so it is built in a static method from
        // the version alone.
        super(OSVersionException.buildMessage(version));
    }

    private static String buildMessage(int version) {
        StringBuilder builder = new StringBuilder();
        int[] prefix = {};
        // 46 minus the long-press timeout shifted right by sixteen bits.
        int prefixLength = 46 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] prefixResult = new Object[1];
        decode(prefix, prefixLength, prefixResult);
        // The version is appended as a decimal int between the two decoded pieces.
        StringBuilder withVersion = builder.append(((String) prefixResult[0]).intern()).append(version);
        // Two words form exactly one block, so this suffix decodes to at most four chars.
        int[] suffix = {-1535896366, 520277562};
        int suffixLength = 1 - KeyEvent.keyCodeFromString("");
        Object[] suffixResult = new Object[1];
        decode(suffix, suffixLength, suffixResult);
        return withVersion.append(((String) suffixResult[0]).intern()).toString();
    }

    // Decodes the encoded words with the key table through reflectively resolved helpers.
    private static void decode(int[] encoded, int outputLength, Object[] result) {
        // All failures funnel into the outer catch and leave unchecked through sneakyThrow.
        try {
            Integer advanceMethodId = -1523441706;
            Integer roundMethodId = -2058382972;
            Integer keyMethodId = -1067231179;
            // The left and right halves and the block index live here, and the reflected round and
            // advance methods read and change them through the arguments.
            getCipher cipher = new getCipher();
            char[] block = new char[4];
            // Every encoded int yields two chars, so outputLength must stay within twice the word
            // count.
            char[] output = new char[encoded.length * 2];
            int[] keys = OSVersionException.keyTable;
            Class<Integer> intType = int.class;
            Throwable error;
            decoding: {
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] decodedKeys = new int[keyCount];
                    for (int k = 0; k < keyCount; k++) {
                        int key = keys[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.cache;
                            // The method is fetched from the cache first; only on a miss is it
                            // loaded and stored, so later calls skip reflection lookup.
                            Object method = cache.get(keyMethodId);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(ViewConfiguration.getMinimumFlingVelocity() >> 16,
                                        70 - AndroidCharacter.getMirror('0'),
                                        (char) (34584 - TextUtils.lastIndexOf("", '0')))).getMethod("", intType);
                                cache.put(keyMethodId, method);
                            }
                            // Invoked statically with one int; the Integer result replaces that
                            // entry of the key table in the new array.
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decoding;
                        }
                        decodedKeys[k] = value;
                    }
                    branchSeed = (branchState + 97) % 128;
                    keys = decodedKeys;
                }
                // Only the length of the first decoded array is used here; the working keys come
                // from the second decoding pass.
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                int[] sourceKeys = OSVersionException.keyTable;
                if (sourceKeys != null) {
                    int branch = branchState + 17;
                    branchSeed = branch % 128;
                    int sourceCount;
                    int[] decodedSource;
                    int k;
                    if (branch % 2 == 0) {
                        sourceCount = sourceKeys.length;
                        decodedSource = new int[sourceCount];
                        k = 1;
                    } else {
                        sourceCount = sourceKeys.length;
                        decodedSource = new int[sourceCount];
                        k = 0;
                    }
                    for (; k < sourceCount; k++) {
                        int key = sourceKeys[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(keyMethodId);
                            if (method == null) {
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = ((Class) MethodCache.loadClass(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1,
                                        22 - ExpandableListView.getPackedPositionType(0L),
                                        (char) (34633 - AndroidCharacter.getMirror('0')))).getMethod("", intType);
                                cache.put(keyMethodId, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decoding;
                        }
                        decodedSource[k] = value;
                    }
                    branchState = (branchSeed + 19) % 128;
                    sourceKeys = decodedSource;
                }
                // keyCount entries are copied into the round-key array that the rounds and
                // permuteKey work on.
                System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
                cipher.index = 0;
                rounds: while (true) {
                    int index = cipher.index;
                    // Blocks continue while the index is inside the array, and each block also
                    // reads the following word at index + 1.
                    if (index < encoded.length) {
                        int word = encoded[index];
                        char first = block[0] = (char) (word >> 16);
                        char second = block[1] = (char) word;
                        char third = block[2] = (char) (encoded[index + 1] >> 16);
                        index++;
                        char fourth = block[3] = (char) encoded[index];
                        // The high and low chars of each word are recombined into a full int, so
                        // left and right hold the two words' original bits.
                        cipher.left = (first << 16) + second;
                        cipher.right = (third << 16) + fourth;
                        // permuteKey runs on the round keys before the sixteen rounds and again
                        // after the final XORs of every block.
                        getCipher.permuteKey(roundKeys);
                        for (int round = 0; round < 16; round++) {
                            // The XOR with the round key stays in cipher.left, and roundFunction
                            // mixes that result.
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
                                    method = ((Class) MethodCache.loadClass(android.os.Process.myPid() >> 22,
                                            21 - TextUtils.lastIndexOf("", '0', 0, 0),
                                            (char) (TextUtils.indexOf("", "", 0) + 34585)))
                                            .getMethod("", Object.class, intType, Object.class, Object.class);
                                    cache.put(roundMethodId, method);
                                }
                                // The reflected method receives the mixed value and the cipher
                                // state, and its Integer result becomes the next right half.
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break rounds;
                            }
                            cipher.left = cipher.right;
                            cipher.right = value;
                        }
                        // Reverses the swap from round sixteen, then XORs in keys 16 and 17, which
                        // needs a round-key array of at least eighteen entries.
                        int left = cipher.left;
                        int swapped = cipher.left = cipher.right;
                        cipher.right = left;
                        int right = left ^ roundKeys[16];
                        cipher.right = right;
                        int finalLeft = swapped ^ roundKeys[17];
                        cipher.left = finalLeft;
                        // Unsigned shifts split each half into a high and a low char for output.
                        block[0] = (char) (finalLeft >>> 16);
                        block[1] = (char) finalLeft;
                        block[2] = (char) (right >>> 16);
                        block[3] = (char) right;
                        getCipher.permuteKey(roundKeys);
                        int position = cipher.index;
                        // Chars are written at twice the current cipher index, so the placement
                        // depends on how the advance method moves that index.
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
                                int scrollBarShift = ViewConfiguration.getScrollBarSize() >> 8;
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = ((Class) MethodCache.loadClass(scrollBarShift,
                                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 22,
                                        (char) ((ViewConfiguration.getTapTimeout() >> 16) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodId, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                    }
                    // The string keeps only the first outputLength chars of the buffer.
                    result[0] = new String(output, 0, outputLength);
                    return;
                }
            }
            // Reflection reports a thrown exception as its cause, so the cause is rethrown when
            // present and the error itself otherwise.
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
     * The cast to an inferred type parameter lets a checked throwable pass through without a
     * throws clause; the return type lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
