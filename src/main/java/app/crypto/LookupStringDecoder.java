/*
 * Builds an exception whose message is a prefix decoded at run time, followed by the caller's
 * text. buildText computes a numeric key, and decode walks the input twice through a CipherState
 * that carries the key and the current position. The first pass turns each char into a long
 * through a cached reflective step helper and masks it, and the second pass narrows each long back
 * to a char. Both passes depend on a cached advance helper to move the position. Both cache keys
 * are shared with ReflectiveStringDecoder, so the method first stored under a key serves both
 * classes.
 */
package app.crypto;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.CipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/** Exception whose message is prefixed with a string decoded at runtime. */
public class LookupStringDecoder extends BaseDecodeException
{
    private static int phase = 1;
    private static int prevPhase;

    /**
     * Folded with a second constant by XOR before use. The field is not final, so assigning it
     * would change every value decoded afterwards.
     */
    private static long mask = 5385380303870801059L;

    public LookupStringDecoder(String message)
    {
        super(buildText(message));
    }

    private static String buildText(String text)
    {
        StringBuilder sb = new StringBuilder();
        // The key is recomputed on every call and reaches the step helper only through
        // CipherState.key.
        int a = ExpandableListView.getPackedPositionGroup(0L) + 27431;
        Object[] out = new Object[1];
        LookupStringDecoder.decode("", a, out);
        return sb.append(((String) out[0]).intern()).append(text).toString();
    }

    /**
     * Each char of mem is sent, together with the shared state object, to the step helper. The
     * output string is delivered through outBuf[0] because the method returns nothing.
     */
    private static void decode(String mem, int key, Object[] outBuf)
    {
        try
        {
            // cache keys of the reflectively resolved helper methods
            Integer stepKey = 704299450;
            Integer advanceKey = 1145711693;
            char[] mem1;

            if (mem != null)
            {
                mem1 = mem.toCharArray();
                prevPhase = (phase + 107) % 128;
            }
            else
            {
                mem1 = null;
            }

            CipherState state = new CipherState();
            state.key = key;
            int length = mem1.length;
            long[] values = new long[length];
            state.position = 0;

            // the advance method moves state.position forward
            while (state.position < mem1.length)
            {
                int position = state.position;
                phase = (prevPhase + 87) % 128;
                char current = mem1[position];
                Map cache;
                long value;

                try
                {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    cache = MethodCache.cache;
                    // On a miss, the class is resolved and its (int, Object, Object) method is
                    // cached under stepKey. Later chars, later calls and ReflectiveStringDecoder
                    // all reuse that one method.
                    Object method = cache.get(stepKey);
                    if (method == null)
                    {
                        method = ((Class) MethodCache.resolveClass(
                                (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 70,
                                View.MeasureSpec.getSize(0)))
                                .getMethod("", int.class, Object.class, Object.class);
                        cache.put(stepKey, method);
                    }
                    value = (Long) ((Method) method).invoke(null, args);
                }
                catch (Throwable invocationError)
                {
                    Throwable cause = invocationError.getCause();
                    if (cause != null)
                        throw cause;
                    throw invocationError;
                }

                // The two 64-bit constants collapse into a single mask, so each step value is
                // XORed with one fixed pattern.
                values[position] = value ^ (LookupStringDecoder.mask ^ 0x1b76284983ad6fa6L);

                try
                {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    // cache was already fetched by the step lookup above. The second loop uses the
                    // same advanceKey, so whichever lookup misses first stores the method used by
                    // every later one.
                    Object method = cache.get(advanceKey);
                    if (method == null)
                    {
                        method = ((Class) MethodCache.resolveClass(
                                (char) (KeyEvent.getMaxKeyCode() >> 16),
                                Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 69,
                                ViewConfiguration.getEdgeSlop() >> 16))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                }
                catch (Throwable invocationError)
                {
                    Throwable cause = invocationError.getCause();
                    if (cause != null)
                        throw cause;
                    throw invocationError;
                }

                phase = (prevPhase + 115) % 128;
            }

            // Each long is cast to int and then to char, which keeps only its low 16 bits. For
            // example, 0x10041 becomes 'A' (0x41).
            char[] chars = new char[length];
            // The reset is required because the first pass leaves the position at the end of the
            // input, which would skip this loop entirely.
            state.position = 0;

            while (state.position < mem1.length)
            {
                int position = state.position;
                chars[position] = (char) (int) values[position];

                try
                {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Map cache = MethodCache.cache;
                    Object method = cache.get(advanceKey);
                    if (method == null)
                    {
                        method = ((Class) MethodCache.resolveClass(
                                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                71 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                                -1 - (byte) KeyEvent.getModifierMetaStateMask()))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                }
                catch (Throwable invocationError)
                {
                    Throwable cause = invocationError.getCause();
                    if (cause != null)
                        throw cause;
                    throw invocationError;
                }
            }

            outBuf[0] = new String(chars);
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast lets checked throwables escape decode without a throws clause, and the
     * RuntimeException return type allows the throw at the call site to compile.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
