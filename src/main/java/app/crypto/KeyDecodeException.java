/*
 * Builds exception messages by putting a fixed prefix, rebuilt at run time, in front of the
 * caller's detail text or a cause's message. Both constructors call a buildMessage overload, which
 * calls decode with an int array and an output length and reads the string back from a one-element
 * array. decode first maps the static encoded table through a reflectively resolved helper to get
 * round keys. It then runs each pair of ints through a 16-round Feistel network, using one
 * FeistelBlock as shared working state. Helper methods are looked up once and kept in
 * MethodCache.methods under fixed Integer keys, so later calls skip the lookup.
 */
package app.crypto;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.FeistelBlock;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

public class KeyDecodeException extends BaseDecodeException {
    /**
     * These counters carry over from one decode call to the next. Every update takes a nonnegative
     * sum modulo 128, so both stay within 0..127. In decode, offsetA decides which branch the key
     * loop takes.
     */
    private static int offsetA;
    private static int offsetB = 1;
    /**
     * Source table for the round keys. The Feistel step reads its copy up to position 17, so it
     * needs at least 18 entries before any block can be processed.
     */
    private static int[] encoded = new int[]{};

    public KeyDecodeException(String message) {
        super(buildMessage(message));
    }

    /**
     * Decodes the fixed prefix and appends detail unchanged. '0' has no mirror form, so getMirror
     * returns '0' (48), and len is 48 - 32 = 16.
     */
    private static String buildMessage(String detail) {
        StringBuilder sb = new StringBuilder();
        int[] data = new int[]{};

        int len = AndroidCharacter.getMirror('0') - 32;
        Object[] out = new Object[1];
        decode(data, len, out);

        // intern() returns the canonical instance of the decoded prefix. If detail is null,
        // StringBuilder appends the text null.
        sb.append(((String) out[0]).intern()).append(detail);
        return sb.toString();
    }

    /**
     * The decoded string goes into out[0] and is not returned. cipher holds two ints per 64-bit
     * block, and outLen sets how many of the produced chars form the string, so it must not exceed
     * cipher.length * 2. Any failure, checked or unchecked, leaves through sneakyThrow without
     * being wrapped.
     */
    private static void decode(int[] cipher, int outLen, Object[] out) {
        try {
            // Helper methods are resolved reflectively once and cached under these keys
            Integer invSubstIdx = -1779725057;
            Integer invSPIdx = -1403168781;
            Integer mainIdx = 1386785092;

            FeistelBlock tweak = new FeistelBlock();
            char[] outWords = new char[4];
            // Each int carries two 16-bit chars, so n ints yield 2n chars, and each pair of ints
            // fills four chars.
            char[] result = new char[cipher.length * 2];

            // Transform the round keys
            int[] subKeys = encoded;
            // Each value goes through the reflected int-to-int helper cached under invSubstIdx.
            // The first pass resolves the helper and stores the Method, and later passes reuse it.
            if (subKeys != null) {
                int n = subKeys.length;
                int[] tmp = new int[n];
                for (int i = 0; i < n; i++) {
                    int v = subKeys[i];
                    try {
                        Object[] args = new Object[1];
                        args[0] = v;
                        Map cache = MethodCache.methods;
                        Object m = cache.get(invSubstIdx);
                        if (m == null) {
                            Class<?> c = (Class<?>) MethodCache.resolveClass(
                                    (char) Color.alpha(0),
                                    (int) 69 - TextUtils.indexOf("", '0', 0),
                                    Color.green(0));
                            m = c.getMethod("", int.class);
                            cache.put(invSubstIdx, m);
                        }
                        // Reflection wraps a helper's exception in InvocationTargetException.
                        // Rethrowing getCause() passes on the helper's own exception instead, and
                        // the outer catch then rethrows it.
                        tmp[i] = (Integer) ((Method) m).invoke(null, args);
                    } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }
                }
                offsetB = (offsetA + 51) % 128;
                subKeys = tmp;
            }

            // expanded takes subKeys' length, and the arraycopy below fills it from enc, so enc
            // must have at least that many entries.
            int[] expanded = new int[subKeys.length];
            int[] enc = encoded;
            if (enc != null) {
                int n = enc.length;
                int[] tmp = new int[n];
                int i = 0;
                // The branch depends on whether offsetA + 97 is even or odd. Only the odd branch
                // moves i forward; the even branch sets i back to 0. Both branches map enc[i]
                // through the same cached helper and differ only in the platform values used to
                // resolve it on first use.
                while (i < n) {
                    int step = offsetA + 97;
                    offsetB = step % 128;
                    int v = enc[i];
                    try {
                        Object[] args;
                        Map cache;
                        Object m;
                        if (step % 2 == 0) {
                            args = new Object[1];
                            args[0] = v;
                            cache = MethodCache.methods;
                            m = cache.get(invSubstIdx);
                            if (m == null) {
                                char cc = (char) KeyEvent.getDeadChar(0, 0);
                                int oc = (int) (70 + (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                long gt = ViewConfiguration.getGlobalActionKeyTimeout();
                                int vc = gt > 0L ? 1 : (gt == 0L ? 0 : -1);
                                Class<?> c = (Class<?>) MethodCache.resolveClass(cc, oc, vc - 1);
                                m = c.getMethod("", int.class);
                                cache.put(invSubstIdx, m);
                            }
                            tmp[i] = (Integer) ((Method) m).invoke(null, args);
                            i = 0;
                        } else {
                            args = new Object[1];
                            args[0] = v;
                            cache = MethodCache.methods;
                            m = cache.get(invSubstIdx);
                            if (m == null) {
                                char cc = (char) TextUtils.getTrimmedLength("");
                                float gs = ViewConfiguration.getScrollFriction();
                                int oc = (int) (69 + (gs > 0.0f ? 1 : (gs == 0.0f ? 0 : -1)));
                                long zt = ViewConfiguration.getZoomControlsTimeout();
                                int vc = 1 - (zt > 0L ? 1 : (zt == 0L ? 0 : -1));
                                Class<?> c = (Class<?>) MethodCache.resolveClass(cc, oc, vc);
                                m = c.getMethod("", int.class);
                                cache.put(invSubstIdx, m);
                            }
                            tmp[i] = (Integer) ((Method) m).invoke(null, args);
                            i++;
                        }
                    } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }
                }
                enc = tmp;
            }

            // expanded now holds the round keys that the Feistel loop reads by position.
            System.arraycopy(enc, 0, expanded, 0, expanded.length);

            // Feistel
            tweak.index = 0;
            // Each pass uses cipher[index] and cipher[index + 1]. The loop never changes
            // tweak.index itself, so moving to the next block depends on the reflected call at the
            // end of the pass, which receives tweak.
            while (tweak.index < cipher.length) {
                int blk = cipher[tweak.index];
                // Splits the two ints into four 16-bit words and joins them back into 32-bit
                // halves. For example, blk = 0x00410042 gives words 0x0041 and 0x0042, and left =
                // (0x0041 << 16) + 0x0042 = 0x00410042 again.
                outWords[0] = (char) (blk >> 16);
                outWords[1] = (char) blk;
                outWords[2] = (char) (cipher[tweak.index + 1] >> 16);
                outWords[3] = (char) cipher[tweak.index + 1];

                tweak.left = (outWords[0] << 16) + outWords[1];
                tweak.right = (outWords[2] << 16) + outWords[3];

                // The array is passed to reverseArray before and after each block's rounds. If
                // that call reverses in place, the second call undoes the first, and every block
                // starts from the same key order.
                FeistelBlock.reverseArray(expanded);

                // In each round, left is XORed with key r and passed through substituteWord. The
                // helper under invSPIdx combines that value with the block state, and its result
                // becomes the new right while the old right moves to left.
                for (int r = 0; r < 16; r++) {
                    tweak.left ^= expanded[r];
                    int f = FeistelBlock.substituteWord(tweak.left);
                    try {
                        Object[] a = new Object[4];
                        a[3] = tweak; a[2] = tweak; a[1] = f; a[0] = tweak;
                        Map m = MethodCache.methods;
                        Object q = m.get(invSPIdx);
                        if (q == null) {
                            char c0 = (char) (ViewConfiguration.getTapTimeout() >> 16);
                            int t1 = 71 + TextUtils.indexOf("", '0', 0, 0);
                            int t2 = KeyEvent.getMaxKeyCode() >> 16;
                            Class<?> c = (Class<?>) MethodCache.resolveClass(c0, t1, t2);
                            q = c.getMethod("", Object.class, int.class, Object.class, Object.class);
                            m.put(invSPIdx, q);
                        }
                        int g = (Integer) ((Method) q).invoke(null, a);
                        tweak.left = tweak.right;
                        tweak.right = g;
                    } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }
                }

                // Undoes the swap made by the last round, then XORs the halves with keys 16 and
                // 17, which the rounds do not use.
                int tmpA = tweak.left, tmpB = tweak.right;
                tweak.left = tmpB;
                tweak.right = tmpA;
                tweak.right ^= expanded[16];
                tweak.left ^= expanded[17];

                // The char cast keeps only the low 16 bits, so >>> and >> give the same word here.
                outWords[0] = (char) (tweak.left >>> 16);
                outWords[1] = (char) tweak.left;
                outWords[2] = (char) (tweak.right >>> 16);
                outWords[3] = (char) tweak.right;

                FeistelBlock.reverseArray(expanded);

                // The block starting at int index i fills chars 2i to 2i+3, since each int
                // supplies two chars.
                result[tweak.index * 2] = outWords[0];
                result[tweak.index * 2 + 1] = outWords[1];
                result[tweak.index * 2 + 2] = outWords[2];
                result[tweak.index * 2 + 3] = outWords[3];
                try {
                    Object[] a = new Object[2];
                    a[1] = tweak; a[0] = tweak;
                    Map m = MethodCache.methods;
                    Object q = m.get(mainIdx);
                    if (q == null) {
                        char c0 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                        int t1 = 70 + View.MeasureSpec.makeMeasureSpec(0, 0);
                        int t2 = ViewConfiguration.getKeyRepeatDelay() >> 16;
                        Class<?> c = (Class<?>) MethodCache.resolveClass(c0, t1, t2);
                        q = c.getMethod("", Object.class, Object.class);
                        m.put(mainIdx, q);
                    }
                    ((Method) q).invoke(null, a);
                } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }
            }

            String res = new String(result, 0, outLen);
            // offsetA is refreshed from offsetB at the end of every call, so the next call's key
            // loop may take a different branch.
            int e = offsetB;
            offsetA = (e + 69) % 128;
            out[0] = res;
        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    /**
     * The prefix comes from the Throwable overload, and the same cause is also passed to the
     * superclass.
     */
    public KeyDecodeException(Throwable cause) {
        super(buildMessage(cause), cause);
    }

    private static String buildMessage(Throwable t) {
        StringBuilder sb = new StringBuilder();
        int[] data = new int[]{};
        float maxVolume = AudioTrack.getMaxVolume();
        // AudioTrack.getMaxVolume() returns 1.0, so the sign term is 1 and len is 16, the same as
        // in the String variant.
        int len = 17 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1));
        Object[] out = new Object[1];
        decode(data, len, out);
        // If the cause has no message, the text null is appended. A null t throws
        // NullPointerException here.
        sb.append(((String) out[0]).intern()).append(t.getMessage());
        return sb.toString();
    }

    /**
     * Rethrows any Throwable without wrapping it: T is erased, so the unchecked cast throws the
     * original object. The RuntimeException return type lets callers write throw sneakyThrow(t),
     * so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
