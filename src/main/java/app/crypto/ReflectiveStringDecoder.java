/*
 * Builds an exception whose message is a runtime-decoded prefix followed by the caller's text.
 * buildText derives a key from the thread priority, and decode runs two passes over the input
 * through a CipherState holding that key and the position. The first pass maps each char to a
 * masked long via a cached step helper, and the second narrows those longs to chars. An advance
 * helper moves the position in both passes. Its cache keys match LookupStringDecoder's, so both
 * classes end up calling the same stored methods.
 */
package app.crypto;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.CipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/** Exception whose message is prefixed with a string decoded at runtime. */
public class ReflectiveStringDecoder extends BaseDecodeException
{
    private static int phase = 1;
    private static int prevPhase;
    /**
     * Combined by XOR with the same second constant that LookupStringDecoder uses. Because this
     * field differs, the two classes apply different effective masks.
     */
    private static long mask = 7442403234280930060L;

    public ReflectiveStringDecoder(String message)
    {
        super(buildText(message));
    }

    private static String buildText(String text)
    {
        StringBuilder sb = new StringBuilder();
        // Shift binds more loosely than addition, so this reads as (priority + 20) >> 6. Android
        // thread priorities run from -20 to 19, so the sum is 0 to 39, which shifts to 0 and
        // leaves the key at the base value for any valid priority.
        int a = 62819 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] out = new Object[1];
        decode("", a, out);
        return sb.append(((String) out[0]).intern()).append(text).toString();
    }

    /**
     * Fills outBuf[0] instead of returning. mem is split into chars and processed in order under
     * the state object, which carries key into every step call.
     */
    private static void decode(String mem, int key, Object[] outBuf)
    {
        try
        {
            // cache keys of the reflectively resolved helper methods
            Integer stepKey = 704299450;
            Integer advanceKey = 1145711693;
            phase = (prevPhase + 105) % 128;

            char[] mem1;

            if (mem != null)
            {
                phase = (prevPhase + 23) % 128;
                mem1 = mem.toCharArray();
            }
            else
            {
                mem1 = null;
            }

            CipherState state = new CipherState();
            state.key = key;
            int length = mem1.length;
            long[] n1 = new long[length];
            state.position = 0;

            // the advance method moves state.position forward
            while (state.position < mem1.length)
            {
                int position = state.position;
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
                    // The first miss under stepKey resolves and stores the method. Because
                    // LookupStringDecoder uses the same key, the arguments passed to resolveClass
                    // here matter only if this class misses first.
                    Object method = cache.get(stepKey);
                    if (method == null)
                    {
                        method = ((Class) MethodCache.resolveClass(
                                (char) (ViewConfiguration.getScrollBarSize() >> 8),
                                70 - KeyEvent.normalizeMetaState(0),
                                -1 - TextUtils.lastIndexOf("", '0', 0, 0)))
                                .getMethod("", int.class, Object.class, Object.class);
                        cache.put(stepKey, method);
                    }
                    value = (Long) ((Method) method).invoke(null, args);
                }
                catch (Throwable invocationError)
                {
                    // Unwraps the InvocationTargetException from Method.invoke so callers see the
                    // helper's own exception, and rethrows anything without a cause unchanged.
                    Throwable cause = invocationError.getCause();
                    if (cause != null)
                        throw cause;
                    throw invocationError;
                }

                // XOR with the folded mask. XOR is its own inverse, so applying the same mask
                // again would restore the step value.
                n1[position] = value ^ (ReflectiveStringDecoder.mask ^ 0x1b76284983ad6fa6L);

                try
                {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    // cache comes from the step lookup in this iteration. Any earlier resolution
                    // under advanceKey, from either class, is reused instead of resolving again.
                    Object method = cache.get(advanceKey);
                    if (method == null)
                    {
                        method = ((Class) MethodCache.resolveClass(
                                (char) KeyEvent.normalizeMetaState(0),
                                70 - View.combineMeasuredStates(0, 0),
                                Drawable.resolveOpacity(0, 0)))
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

            char[] chars = new char[length];
            // Rewinds the shared state, which the first pass left at the input length, so the
            // narrowing pass starts at position 0.
            state.position = 0;

            while (state.position < mem1.length)
            {
                int position = state.position;
                prevPhase = (phase + 45) % 128;
                // The cast keeps the low 16 bits of each masked long. A value such as 0x20061
                // becomes 'a' (0x61).
                chars[position] = (char) (int) n1[position];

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
                                (char) (1 - Long.compare(SystemClock.uptimeMillis(), 0L)),
                                118 - AndroidCharacter.getMirror('0'),
                                Color.blue(0)))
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

                prevPhase = (phase + 65) % 128;
            }

            // new String copies the char array, and buildText then interns the result before
            // prefixing the message.
            outBuf[0] = new String(chars);
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException, so the erased cast rethrows any Throwable, checked or
     * not, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
