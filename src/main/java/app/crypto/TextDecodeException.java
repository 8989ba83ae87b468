/*
 * Builds exception messages from a format pattern rebuilt at run time, fills it with a tag and
 * then appends a detail. decode maps the static cipherChars through a reflectively resolved helper
 * into a character grid, and maps sentinel the same way to get the grid's row width. It then reads
 * its input string two chars at a time and rewrites each pair by grid rules, with the pair's state
 * held in a DigraphBlock. Equal chars are shifted, same-row pairs take their left neighbours, and
 * other pairs follow reflected helpers or swap columns. Helpers are resolved once and cached in
 * MethodCache.methods, and every output char is XORed with a constant before the string is
 * returned through out[0].
 */
package app.crypto;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.DigraphBlock;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

public class TextDecodeException extends BaseDecodeException {
    /**
     * Counters kept within 0..127 by taking modulo 128. Nothing in decode's output depends on
     * them.
     */
    private static int offsetA;
    private static int offsetB = 1;
    /**
     * Source of the grid. Each char is mapped by the cached helper before use, and pair lookups
     * index the result as row * width + column.
     */
    private static char[] cipherChars = new char[]{};
    /**
     * Mapped by the same helper to give the grid width used in every row and column calculation.
     */
    private static char sentinel = 41360;

    public TextDecodeException(String message) {
        // Passes the message through unchanged, unlike the two-argument constructor.
        super(message);
    }

    public TextDecodeException(String tag, String detail) {
        super(buildMessage(tag, detail));
    }

    /**
     * The decoded text is used as a format pattern with two arguments, the empty string and key,
     * so its specifiers decide where key appears. detail is then appended as it is.
     */
    private static String buildMessage(String key, String detail) {
        StringBuilder sb = new StringBuilder();
        // writeCursor sets the decoded length, and readCursor sets the shift applied to equal
        // pairs and to an unpaired last char. Both come from platform values at run time.
        int writeCursor = (ViewConfiguration.getWindowTouchSlop() >> 8) + 32;
        byte readCursor = (byte) (69 + (KeyEvent.getMaxKeyCode() >> 16));
        Object[] out = new Object[1];
        decode(writeCursor, "", readCursor, out);
        sb.append(String.format(((String) out[0]).intern(), "", key)).append(detail);
        return sb.toString();
    }

    /**
     * out[0] receives exactly writeCursor chars. The input must hold at least writeCursor chars
     * whenever writeCursor is positive, because pairs and the odd tail read keyChars directly. A
     * null input then fails.
     */
    private static void decode(int writeCursor, String key, byte readCursor, Object[] out) {
        try {
            // Helper methods are resolved reflectively once and cached under these keys
            Integer remoteIdx = -1735641442;
            Integer modeIdx = -1779427147;

            char[] keyChars;
            if (key != null) {
                keyChars = key.toCharArray();
                offsetB = (offsetA + 73) % 128;
            } else {
                keyChars = null;
            }
            DigraphBlock st = new DigraphBlock();
            char[] deciphered = cipherChars;

            // Each grid char is widened to int, mapped by the helper under modeIdx and read back
            // as a Character. The first use resolves the helper and caches the Method.
            if (deciphered != null) {
                int n = deciphered.length;
                char[] tmp = new char[n];
                for (int i = 0; i < n; i++) {
                    char v = deciphered[i];
                    try {
                        Object[] a = new Object[1];
                        a[0] = (int) v;
                        Map m = MethodCache.methods;
                        Object q = m.get(modeIdx);
                        if (q == null) {
                            char c0 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            int t1 = 70 + Color.blue(0);
                            int t2 = ~android.os.Process.getGidForName("");
                            Class<?> c = (Class<?>) MethodCache.resolveClass(c0, t1, t2);
                            q = c.getMethod("", int.class);
                            m.put(modeIdx, q);
                        }
                        // Reflection wraps exceptions thrown inside the helper. Rethrowing the
                        // cause passes them on directly.
                        tmp[i] = (Character) ((Method) q).invoke(null, a);
                    } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }
                }
                deciphered = tmp;
            }

            // Uses the same cache key as the grid loop, so whichever lookup runs first supplies
            // the Method for both.
            char whitespace = sentinel;
            try {
                Object[] a = new Object[1];
                a[0] = (int) whitespace;
                Map m = MethodCache.methods;
                Object q = m.get(modeIdx);
                if (q == null) {
                    char c0 = (char) TextUtils.getTrimmedLength("");
                    int t1 = KeyEvent.getMaxKeyCode() >> 16;
                    int t2 = ViewConfiguration.getLongPressTimeout() >> 16;
                    Class<?> c = (Class<?>) MethodCache.resolveClass(c0, 70 + t1, t2);
                    q = c.getMethod("", int.class);
                    m.put(modeIdx, q);
                }
                whitespace = (Character) ((Method) q).invoke(null, a);
            } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }

            // An odd length leaves the last char unpaired, and it is shifted by readCursor like
            // equal pairs. For writeCursor = 7, chars 0..5 form three pairs and char 6 is handled
            // on its own.
            char[] result = new char[writeCursor];
            int len = writeCursor;
            if (writeCursor % 2 != 0) {
                len--;
                result[len] = (char) (keyChars[len] - readCursor);
            }
            // Skipped when fewer than two chars are left to pair.
            if (len > 1) {
                st.index = 0;
                while (st.index < len) {
                    st.firstChar = keyChars[st.index];
                    st.secondChar = keyChars[st.index + 1];
                    // A doubled pair skips the grid, and both chars are lowered by readCursor. For
                    // example, 'z','z' with readCursor 1 become 'y','y'.
                    if (st.firstChar == st.secondChar) {
                        int o = offsetB;
                        offsetA = (o + 63) % 128;
                        result[st.index] = (char) (st.firstChar - readCursor);
                        result[st.index + 1] = (char) (st.secondChar - readCursor);
                        offsetA = (o + 67) % 128;
                    } else {
                        // The row and column fields of st are read below but not set in this
                        // method. The helper under remoteIdx receives st in several argument slots
                        // along with the width, and returns the value compared with secondColumn.
                        int rIdx;
                        char sent = whitespace;
                        try {
                            Object[] a = new Object[13];
                            a[12] = st; a[11] = (int) sent; a[10] = st; a[9] = st;
                            a[8] = (int) sent; a[7] = st; a[6] = st; a[5] = (int) sent;
                            a[4] = st; a[3] = st; a[2] = (int) sent; a[1] = st; a[0] = st;
                            Map m = MethodCache.methods;
                            Object q = m.get(remoteIdx);
                            if (q == null) {
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                char c0 = (char) (1 - (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1)));
                                float maxVolume = AudioTrack.getMaxVolume();
                                int t1 = (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)) + 69;
                                int t2 = TextUtils.lastIndexOf("", '0', 0) + 1;
                                Class<?> c = (Class<?>) MethodCache.resolveClass(c0, t1, t2);
                                q = c.getMethod("", Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class);
                                m.put(remoteIdx, q);
                            }
                            rIdx = (Integer) ((Method) q).invoke(null, a);
                        } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }

                        // When that value equals secondColumn, a second helper gives the index of
                        // the first output char. The second output char comes from the second
                        // char's own grid cell.
                        if (rIdx == st.secondColumn) {
                            int cIdx;
                            try {
                                Object[] a = new Object[11];
                                a[10] = st; a[9] = (int) sent; a[8] = st; a[7] = (int) sent;
                                a[6] = (int) sent; a[5] = st; a[4] = st; a[3] = (int) sent;
                                a[2] = (int) sent; a[1] = st; a[0] = st;
                                Map m = MethodCache.methods;
                                Object q = m.get(-676302221);
                                if (q == null) {
                                    char c0 = (char) Color.alpha(0);
                                    int t1 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 70;
                                    int t2 = 1 + TextUtils.lastIndexOf("", '0', 0, 0);
                                    Class<?> c = (Class<?>) MethodCache.resolveClass(c0, t1, t2);
                                    q = c.getMethod("", Object.class, Object.class, int.class, int.class, Object.class, Object.class, int.class, int.class, Object.class, int.class, Object.class);
                                    m.put(-676302221, q);
                                }
                                cIdx = (Integer) ((Method) q).invoke(null, a);
                            } catch (Throwable t) { throw t.getCause() != null ? t.getCause() : t; }
                            int idx = (st.secondRow * (int) sent) + st.secondColumn;
                            result[st.index] = deciphered[cIdx];
                            result[st.index + 1] = deciphered[idx];
                        } else if (st.firstRow == st.secondRow) {
                            offsetB = (offsetA + 65) % 128;
                            int col1 = st.firstColumn = (st.firstColumn + (int) sent - 1) % (int) sent;
                            int col2 = st.secondColumn = (st.secondColumn + (int) sent - 1) % (int) sent;
                            result[st.index] = deciphered[st.firstRow * (int) sent + col1];
                            result[st.index + 1] = deciphered[st.secondRow * (int) sent + col2];
                        } else {
                            char remote = deciphered[(st.firstRow * (int) sent) + st.secondColumn];
                            int cIdx = (st.secondRow * (int) sent) + st.firstColumn;
                            result[st.index] = remote;
                            result[st.index + 1] = deciphered[cIdx];
                        }
                    }
                    // len is even here, so index lands exactly on len and never reads past the
                    // last pair.
                    st.index += 2;
                }
            }

            // Output whitening
            for (int i = 0; i < writeCursor; i++) {
                // Every output char, including the odd tail, is XORed with the same constant.
                // Applying it twice gives the original char back.
                result[i] ^= 13722;
            }

            out[0] = new String(result);
        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    /**
     * Rethrows the Throwable unwrapped, as in the other exception class; the return type exists
     * only so callers can write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
