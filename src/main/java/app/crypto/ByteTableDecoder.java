/*
 * Builds an exception whose message is a string decoded from the static character table, followed
 * by the caller's text. The constructor calls buildText, which runs decodeWithTable and puts its
 * result in front of the text. decodeWithTable maps the table through a cached reflective helper
 * and takes a slice by offset and length. It then optionally passes each char through one of two
 * flag-selected helpers, and rotates, reverses and shifts the slice as the header and flag ask.
 * Helpers are looked up once per key in the shared MethodCache.cache, and the static phase
 * counters are rewritten on every run, so concurrent runs share them.
 */
package app.crypto;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.Counter;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/** Exception whose message is prefixed with a string decoded from a character table. */
public class ByteTableDecoder extends BaseDecodeException
{
    /**
     * Every update takes a non-negative sum mod 128, so both stay in 0..127. prevPhase is derived
     * from phase at the start of each run, and its parity then picks the branches in the flag and
     * shift loops.
     */
    private static int phase = 1;
    private static int prevPhase;
    /**
     * Source characters. decodeWithTable maps a copy and never assigns this field, so every run
     * starts from the same table.
     */
    private static char[] table = {};

    public ByteTableDecoder(String message)
    {
        super(buildText(message));
    }

    /**
     * Decodes the fixed prefix and appends text after it. The prefix is interned, so every
     * exception of this type shares one canonical prefix instance.
     */
    private static String buildText(String text)
    {
        StringBuilder sb = new StringBuilder();
        int[] header = { };
        Object[] out = new Object[1];
        decodeWithTable("", header, false, out);
        return sb.append(((String) out[0]).intern()).append(text).toString();
    }

    /**
     * header holds offset, length, shift amount and rotation in slots 0 to 3. The bytes of text
     * act as per-position flags, xor requests reversal and the String goes into outBuf[0]. Any
     * Throwable, checked ones included, leaves through sneakyThrow.
     */
    private static void decodeWithTable(String text, int[] header, boolean xor, Object[] outBuf)
    {
        try
        {
            // cache keys of the reflectively resolved helper methods
            Integer advanceKey = -1454668715;
            Integer unflaggedKey = 233315347;
            Integer flaggedKey = 1120819028;
            Integer tableKey = -1779397356;
            prevPhase = (phase + 45) % 128;

            // ISO-8859-1 encodes each char as exactly one byte, so stream[i] lines up with
            // position i of the slice. Chars beyond that charset become '?'.
            byte[] stream = text != null ? text.getBytes("ISO-8859-1") : null;
            Counter counter = new Counter();

            int offset = header[0];
            int length = header[1];
            int shiftup = header[2];
            int rotate = header[3];

            char[] table = ByteTableDecoder.table;

            if (table != null)
            {
                int size = table.length;
                char[] mem = new char[size];
                for (int loc0 = 0; loc0 < size; loc0++)
                {
                    char val = table[loc0];
                    char decoded;
                    try
                    {
                        Object[] args = {(int) val};
                        Map cache = MethodCache.cache;
                        // On a miss, the class is resolved through MethodCache.resolveClass and
                        // its one-int method is stored under tableKey. The lookup therefore runs
                        // only until the first success, and every later char and call reuses the
                        // stored method.
                        Object method = cache.get(tableKey);
                        if (method == null)
                        {
                            method = ((Class) MethodCache.resolveClass(
                                    (char) (ViewConfiguration.getScrollBarSize() >> 8),
                                    71 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                                    KeyEvent.getMaxKeyCode() >> 16))
                                    .getMethod("", int.class);
                            cache.put(tableKey, method);
                        }
                        decoded = (Character) ((Method) method).invoke(null, args);
                    }
                    catch (Throwable invocationError)
                    {
                        // Method.invoke wraps the helper's own exception in an
                        // InvocationTargetException. Rethrowing the cause shows callers the
                        // original, while failures with no cause, such as a failed lookup, are
                        // rethrown as they are.
                        Throwable cause = invocationError.getCause();
                        if (cause != null)
                            throw cause;
                        throw invocationError;
                    }
                    mem[loc0] = decoded;
                }
                table = mem;
            }

            char[] mem1 = new char[length];
            // Copies length chars starting at offset. System.arraycopy throws
            // IndexOutOfBoundsException if either value is negative or offset + length exceeds the
            // table size.
            System.arraycopy(table, offset, mem1, 0, length);

            if (stream != null)
            {
                phase = (prevPhase + 25) % 128;
                char[] chars = new char[length];
                counter.index = 0;
                // val1 carries the previous decoded char into each helper call, starting from '\0'
                // at position 0. It is read back before each advance, so every output char depends
                // on all earlier ones.
                char val1 = '\0';
                // the advance method moves counter.index forward
                while (counter.index < length)
                {
                    int loc = counter.index;
                    int step = prevPhase + 103;
                    phase = step % 128;
                    // This loop never changes prevPhase, so the parity of prevPhase + 103 decides
                    // for the whole run whether a 0 byte or a 1 byte selects the flagged helper.
                    // For example, prevPhase 46 gives 149, which is odd, so bytes equal to 1 take
                    // the flagged branch.
                    if (step % 2 == 0 ? stream[loc] == 0 : stream[loc] == 1)
                    {
                        char current = mem1[loc];
                        char decoded;
                        try
                        {
                            Object[] args = new Object[2];
                            args[1] = (int) val1;
                            args[0] = (int) current;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(flaggedKey);
                            if (method == null)
                            {
                                method = ((Class) MethodCache.resolveClass(
                                        (char) (-16777216 - Color.rgb(0, 0, 0)),
                                        71 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L),
                                        -1 - TextUtils.lastIndexOf("", '0', 0)))
                                        .getMethod("", int.class, int.class);
                                cache.put(flaggedKey, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        }
                        catch (Throwable invocationError)
                        {
                            Throwable cause = invocationError.getCause();
                            if (cause != null)
                                throw cause;
                            throw invocationError;
                        }
                        chars[loc] = decoded;
                    }
                    else
                    {
                        char current = mem1[loc];
                        char decoded;
                        try
                        {
                            Object[] args = new Object[2];
                            args[1] = (int) val1;
                            args[0] = (int) current;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(unflaggedKey);
                            if (method == null)
                            {
                                method = ((Class) MethodCache.resolveClass(
                                        (char) (android.os.Process.myPid() >> 22),
                                        TextUtils.indexOf("", '0') + 71,
                                        TextUtils.getOffsetBefore("", 0)))
                                        .getMethod("", int.class, int.class);
                                cache.put(unflaggedKey, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        }
                        catch (Throwable invocationError)
                        {
                            Throwable cause = invocationError.getCause();
                            if (cause != null)
                                throw cause;
                            throw invocationError;
                        }
                        chars[loc] = decoded;
                    }

                    val1 = chars[counter.index];

                    // The loop never assigns counter.index itself, so it ends only if this advance
                    // helper moves the index forward.
                    try
                    {
                        Object[] args = new Object[2];
                        args[1] = counter;
                        args[0] = counter;
                        Map cache = MethodCache.cache;
                        Object method = cache.get(advanceKey);
                        if (method == null)
                        {
                            method = ((Class) MethodCache.resolveClass(
                                    (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    70 - TextUtils.getTrimmedLength(""),
                                    KeyEvent.getDeadChar(0, 0)))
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
                mem1 = chars;
            }

            // Rotates left by rotate places: with length 5 and rotate 2, "abcde" becomes "cdeab",
            // because chars 2..4 move to the front and chars 0..1 move to the end. A rotate larger
            // than length gives a negative copy length, which System.arraycopy rejects.
            if (rotate > 0)
            {
                char[] chars = new char[length];
                System.arraycopy(mem1, 0, chars, 0, length);
                System.arraycopy(chars, 0, mem1, length - rotate, rotate);
                System.arraycopy(chars, rotate, mem1, 0, length - rotate);
            }
            // Despite the flag's name, this step reverses the order, so "abc" becomes "cba". It
            // fills a fresh array because swapping in place with this loop would overwrite chars
            // not yet read.
            if (xor)
            {
                char[] chars = new char[length];
                counter.index = 0;
                while (counter.index < length)
                {
                    int loc = counter.index;
                    chars[loc] = mem1[length - loc - 1];
                    counter.index = loc + 1;
                }
                mem1 = chars;
            }
            // prevPhase + 15 keeps the same parity for the whole loop. In the odd case each char
            // has header[2] subtracted and loc advances; for example, prevPhase 46 gives 61, and
            // 'd' (100) with shift 3 becomes 'a' (97). The even case multiplies and leaves loc
            // unchanged. Compound char arithmetic wraps modulo 65536.
            if (shiftup > 0)
            {
                counter.index = 0;
                while (counter.index < length)
                {
                    int loc = counter.index;
                    int step = prevPhase + 15;
                    phase = step % 128;
                    if (step % 2 == 0)
                    {
                        mem1[loc] *= header[2];
                    }
                    else
                    {
                        mem1[loc] -= header[2];
                        loc++;
                    }
                    counter.index = loc;
                }
            }
            outBuf[0] = new String(mem1);
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so any Throwable can be rethrown without
     * a throws clause; the cast is erased at run time. Because it returns a RuntimeException,
     * callers can write throw in front to end the catch block.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
