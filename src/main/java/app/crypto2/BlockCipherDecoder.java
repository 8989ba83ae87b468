/*
 * Turns a fixed array of eighteen 32-bit words into a 36-char string and hands it to StringHolder.
 * decodeBlocks first passes each entry of the static table blocks through the reflected method "j"
 * to build an 18-entry round-key array. It then runs every pair of words through 16 Feistel rounds
 * with that array and writes four 16-bit chars per pair. Its three reflected targets are each
 * resolved on first use and kept in the shared MethodCache.methods map. Failures surface as
 * unchecked throws, with the underlying cause preferred.
 */
package app.crypto2;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;
import com.talnora.fpl.ita.secu.bw.client.internal.BlockCipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Décodage d'une chaîne chiffrée par blocs de deux mots de 32 bits, en
 * 16 tours avec la table de clés {@link #blocks}.
 *
 * Sous-classe concrète de {@link StringHolder}.
 */
public class BlockCipherDecoder extends StringHolder {

    // Table de clés (valeurs de remplacement)
    private static int[] blocks = new int[18];

    private static int flowState;
    /**
     * Never assigned in this class, so it stays 1. The schedule pass below computes step = 1 + 7 =
     * 8, which is even, so that pass starts at index 0 and fills every entry.
     */
    private static int flowSeed = 1;

    /**
     * The whole decoding runs again on every construction; only the reflected methods are reused
     * through MethodCache.
     */
    public BlockCipherDecoder(LogTag tag) {
        super(decodeWords());
    }

    private static String decodeWords() {
        int[] words = {749993449, -1243267102, -53616103, 996375483, -1170764337, -226479746, 770283821, 467732691, -87495559, -1687233342, -441432715, -1747751793, 645820597, -1015539118, 685164773, 243539852, 2096686080, -1407967636};
        // Color.argb(0, 0, 0, 0) packs four zero channels into 0, so count is 36. That is two
        // chars for each of the 18 words, the full length of the output buffer.
        int count = 36 - Color.argb(0, 0, 0, 0);

        String out = decodeBlocks(words, count);
        return out.intern();
    }

    private static String decodeBlocks(int[] words, int count) {
        try {
            // Each Integer is the MethodCache.methods key for one reflected target: roundKey for
            // "f", advanceKey for "h" and wordKey for "j". A target is resolved on the first miss
            // and read from the map after that.
            Integer advanceKey = 1386785092;
            Integer roundKey = -1403168781;
            Integer wordKey = -1779725057;
            BlockCipherState cipher = new BlockCipherState();
            char[] buf = new char[4];
            char[] out = new char[words.length * 2];
            int[] decodedKey = blocks;
            Class<Integer> intType = int.class;
            Throwable failure;
            // A failed reflected call records its Throwable in failure and leaves this block,
            // falling through to the rethrow code after it; the normal exit is the return inside
            // the rounds loop.
            decode: {
                if (decodedKey != null) {
                    int length = decodedKey.length;
                    int[] ints = new int[length];
                    for (int i = 0; i < length; i++) {
                        flowState = (flowSeed + 61) % 128;
                        int cur = decodedKey[i];
                        int value;
                        try {
                            Object[] wordArgs = {cur};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(wordKey);
                            // On a cache miss the class is resolved from three values computed
                            // with platform calls. Its static method "j" taking an int is then
                            // stored so later entries skip this step.
                            if (method == null) {
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) MethodCache.resolveClass((char) (complexToFloat
                                        > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        70 - TextUtils.getOffsetAfter("", 0), Gravity.getAbsoluteGravity(0, 0)))
                                        .getMethod("j", intType);
                                cache.put(wordKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, wordArgs);
                        } catch (Throwable th) {
                            failure = th;
                            break decode;
                        }
                        ints[i] = value;
                    }
                    decodedKey = ints;
                }
                // The round-key array is sized from the first pass, 18 entries for the 18-slot
                // blocks table, and is filled by the copy further down.
                int length = decodedKey.length;
                int[] data = new int[length];
                int[] schedule = blocks;
                if (schedule != null) {
                    int step = flowSeed + 7;
                    flowState = step % 128;
                    int i;
                    int scheduleLength;
                    int[] decodedSchedule;
                    if (step % 2 != 0) {
                        scheduleLength = schedule.length;
                        decodedSchedule = new int[scheduleLength];
                        i = 1;
                    } else {
                        scheduleLength = schedule.length;
                        decodedSchedule = new int[scheduleLength];
                        i = 0;
                    }
                    for (; i < scheduleLength; i++) {
                        flowState = (flowSeed + 101) % 128;
                        int cur = schedule[i];
                        int value;
                        try {
                            Object[] wordArgs = {cur};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(wordKey);
                            if (method == null) {
                                Method found = ((Class) MethodCache.resolveClass((char) (Color.rgb(0, 0, 0) + 16777216),
                                        (KeyEvent.getMaxKeyCode() >> 16) + 70,
                                        ViewConfiguration.getJumpTapTimeout() >> 16)).getMethod("j", intType);
                                cache.put(wordKey, found);
                                method = found;
                            }
                            value = (Integer) ((Method) method).invoke(null, wordArgs);
                        } catch (Throwable th) {
                            failure = th;
                            break decode;
                        }
                        decodedSchedule[i] = value;
                    }
                    schedule = decodedSchedule;
                }
                System.arraycopy(schedule, 0, data, 0, length);
                cipher.position = 0;
                rounds: while (true) {
                    int position = cipher.position;
                    // cipher.position is the index of the first word of the current block; once it
                    // reaches words.length the buffer is complete and is returned.
                    if (position < words.length) {
                        int word = words[position];
                        // Each word is split into its high and low 16-bit halves in buf and then
                        // recombined. Because a char is 0..65535, (high << 16) + low rebuilds the
                        // word: 0x00030004 gives 3 and 4, then 196608 + 4.
                        char high1 = buf[0] = (char) (word >> 16);
                        char low1 = buf[1] = (char) word;
                        char high2 = buf[2] = (char) (words[position + 1] >> 16);
                        // Only the local copy moves to the second word; cipher.position is left
                        // unchanged for the output index below.
                        position++;
                        char low2 = buf[3] = (char) words[position];
                        cipher.left = (high1 << 16) + low1;
                        cipher.right = (high2 << 16) + low2;
                        // Reversing the key array makes the rounds apply the schedule last entry
                        // first. The second reversal after the block restores the order, so every
                        // block starts from the same array.
                        BlockCipherState.reverseArray(data);
                        for (int round = 0; round < 16; round++) {
                            flowState = (flowSeed + 111) % 128;
                            // In one round, left is XORed with the round key and run through
                            // substituteWord, and "f" turns that result and the state into a new
                            // word. The old right then becomes left and the new word becomes
                            // right.
                            int substituted = BlockCipherState.substituteWord(cipher.left ^= data[round]);
                            int value;
                            try {
                                Object[] roundArgs = new Object[4];
                                roundArgs[3] = cipher;
                                roundArgs[2] = cipher;
                                roundArgs[1] = substituted;
                                roundArgs[0] = cipher;
                                Map cache = MethodCache.methods;
                                Object method = cache.get(roundKey);
                                if (method == null) {
                                    method = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getMaximumDrawingCacheSize()
                                            >> 24), 70 - TextUtils.indexOf("", ""),
                                            ViewConfiguration.getEdgeSlop() >> 16))
                                            .getMethod("f", Object.class, intType, Object.class, Object.class);
                                    cache.put(roundKey, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, roundArgs);
                            } catch (Throwable th) {
                                failure = th;
                                break rounds;
                            }
                            cipher.left = cipher.right;
                            cipher.right = value;
                        }
                        // After the last round the final shift of halves is undone, then right is
                        // XORed with data[16] and left with data[17].
                        int tmp = cipher.left;
                        int swapped = cipher.left = cipher.right;
                        cipher.right = tmp;
                        int newRight = tmp ^ data[16];
                        cipher.right = newRight;
                        int newLeft = swapped ^ data[17];
                        cipher.left = newLeft;
                        // The result halves go out high 16 bits first, left before right, matching
                        // the order in which the input words were split.
                        buf[0] = (char) (newLeft >>> 16);
                        buf[1] = (char) newLeft;
                        buf[2] = (char) (newRight >>> 16);
                        buf[3] = (char) newRight;
                        BlockCipherState.reverseArray(data);
                        // Chars are written at twice the word index, so a block starting at word 4
                        // fills out[8] to out[11].
                        int index = cipher.position * 2;
                        out[index] = buf[0];
                        out[index + 1] = buf[1];
                        out[index + 2] = buf[2];
                        out[index + 3] = buf[3];
                        try {
                            // Nothing else in this method changes cipher.position, so moving to
                            // the next block, and ending the loop, depends on what "h" does with
                            // the cipher state.
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cipher;
                            advanceArgs[0] = cipher;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) MethodCache.resolveClass((char) (1
                                        - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                        69 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                        TextUtils.lastIndexOf("", '0', 0, 0) + 1))
                                        .getMethod("h", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, advanceArgs);
                            continue;
                        } catch (Throwable th) {
                            failure = th;
                            break;
                        }
                    }
                    // The first count chars of the buffer become the string; decodeWords passes
                    // the full 36.
                    return new String(out, 0, count);
                }
            }
            // Method.invoke wraps an exception thrown by its target in InvocationTargetException.
            // A non-null cause is therefore the exception the reflected code raised, and it is
            // thrown in place of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to T is erased at runtime, so thrown is raised unchanged, checked or not, with no
     * throws clause. The RuntimeException return type only lets callers write throw rethrow(...);
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
