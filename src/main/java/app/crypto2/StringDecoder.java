/*
 * Builds an exception message by mapping input codes through a character table. decode() calls the
 * five-argument decode with a table offset, and two static flags pick one input source: ISO-8859-1
 * bytes of encode, the characters of defaultKey, or an int array. Each output character is a
 * mapped table entry, chosen by an input code shifted by str, minus a reflected value. The input
 * is read from its last element backwards. Reflected helpers are resolved once into
 * MethodCache.cache under fixed Integer keys, and the static counters seedCounter and cursor steer
 * branches by parity across calls.
 */
package app.crypto2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;
import com.talnora.fpl.ita.secu.bw.client.internal.CharCursor;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Exception whose message comes from decode(); the LogTag argument is not read.
 */
public class StringDecoder extends DecodeException {
    public StringDecoder(LogTag logTag) {
        super(decode());
    }

    /**
     * debuggerCnt goes through a reflected one-int method to give the amount subtracted from every
     * table entry; debuggerArray is the raw table, and each entry passes through another reflected
     * method before use.
     */
    private static int debuggerCnt = -1895116737;
    private static char[] debuggerArray = new char[]{};
    /**
     * The flags are checked in the order isXposedBlock, then isIsVirtualSpace, and neither is
     * assigned anywhere in this class, so with both set to true the byte branch is the one taken.
     */
    private static boolean isIsVirtualSpace = true;
    private static boolean isXposedBlock = true;
    private static int seedCounter = 0;
    private static int cursor = 1;

    // Builds the message that is handed to the superclass constructor.
    private static String decode() {
        // This becomes the str offset for table lookups; for any pid below 2^22 the shift yields
        // 0, so the offset is 127.
        int index = 127 - (android.os.Process.myPid() >> 22);
        Object[] args = new Object[1];
        // The result comes back in slot 0 of args; only encode is given, which suits the byte
        // branch the flags select.
        decode(null,  index, null, "", args);
        final String result = ((String) args[0]).intern();
        return result;
    }

    private static void decode(String defaultKey, int str, int[] result, String encode, Object[] args) {
        try {
            Integer xorMethodKey = -1779963385;
            Integer charMethodKey = -1779903803;
            Integer advanceMethodKey = 2051505213;
            // When step is even, throw null raises a NullPointerException that the catch rethrows,
            // so decoding continues only when seedCounter is even.
            int step = seedCounter + 7;
            cursor = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            // ISO-8859-1 turns each char below 256 into one byte, but Java bytes are signed, so
            // codes 128 to 255 become negative before str is added.
            byte[] bytesKey = (byte[]) (encode != null ? encode.getBytes("ISO-8859-1") : encode);
            char[] charsKey = (char[]) (defaultKey != null ? defaultKey.toCharArray() : defaultKey);
            final CharCursor position = new CharCursor();
            final char[] key;
            final int xor;
            // Each table entry is mapped through the reflected one-int method to build key; when
            // cursor is even the loop starts at 1, leaving key[0] as the char zero.
            if (debuggerArray != null) {
                cursor = (seedCounter + 99) % 128;
                char[] arr;
                int i;
                if (cursor % 2 == 0) {
                    arr = new char[debuggerArray.length];
                    i = 1;
                } else {
                    arr = new char[debuggerArray.length];
                    i = 0;
                }
                while (i < arr.length) {
                    cursor = (seedCounter + 107) % 128;
                    Map methods = MethodCache.cache;
                    Object charMethod = methods.get(charMethodKey);
                    if (charMethod == null) {
                        charMethod = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getEdgeSlop() >> 16), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 70, ViewConfiguration.getTouchSlop() >> 8))
                                .getMethod("", int.class);
                        methods.put(charMethodKey, charMethod);
                    }
                    arr[i] = (Character) ((Method) charMethod).invoke(null, (int) debuggerArray[i]);
                    i ++;
                }
                key = arr;
            } else {
                key = debuggerArray;
            }

            Map methodCache = MethodCache.cache;
            Object xorMethod = methodCache.get(xorMethodKey);
            if (xorMethod == null) {
                xorMethod = ((Class) MethodCache.resolveClass((char) TextUtils.getOffsetAfter("", 0), KeyEvent.getDeadChar(0, 0) + 70, ViewConfiguration.getEdgeSlop() >> 16))
                        .getMethod("", int.class);
                methodCache.put(xorMethodKey, xorMethod);
            }
            // The reflected result of debuggerCnt is subtracted from every looked-up entry.
            xor = (Integer) ((Method) xorMethod).invoke(null, debuggerCnt);
            if(isXposedBlock) {
                seedCounter = (cursor + 121) % 128;
                // limit is assigned in the same expression that sizes the output, so the array and
                // the loop bound always agree.
                final char[] resultXposed = new char[position.limit = bytesKey.length];
                position.index = 0;
                while (position.index < position.limit) {
                    int index = position.index;
                    // Output index i reads input element limit - 1 - i, so the text comes out
                    // reversed: for length 3, output 0 reads input 2 and output 2 reads input 0.
                    // The char cast keeps the low 16 bits, so a result below zero wraps around.
                    resultXposed[index] = (char) (
                            key[(bytesKey[position.limit - 1 - index])
                                    + str] - xor);
                    Map methods = MethodCache.cache;
                    Object advanceMethod = methods.get(advanceMethodKey);
                    if (advanceMethod == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        advanceMethod = ((Class) MethodCache.resolveClass((char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1), ImageFormat.getBitsPerPixel(0) + 71, Color.red(0)))
                                .getMethod("", Object.class, Object.class);
                        methods.put(advanceMethodKey, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, position, position);
                }
                args[0] = new String(resultXposed);
                return;
            }
            if(isIsVirtualSpace) {
                // This is the same reversed walk over the characters of defaultKey, except that
                // str is subtracted from each code instead of added.
                final char[] resultVirtualSpace = new char[position.limit = charsKey.length];
                position.index = 0;
                seedCounter = (cursor + 59) % 128;
                while (position.index < position.limit) {
                    int index = position.index;
                    resultVirtualSpace[index] = (char) (
                            key[(charsKey[position.limit - 1 - index])
                                    - str] - xor);
                    Map methods = MethodCache.cache;
                    Object advanceMethod = methods.get(advanceMethodKey);
                    if (advanceMethod == null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        advanceMethod = ((Class) MethodCache.resolveClass((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), (ViewConfiguration.getLongPressTimeout() >> 16) + 70, ViewConfiguration.getKeyRepeatTimeout() >> 16))
                                .getMethod("", Object.class, Object.class);
                        methods.put(advanceMethodKey, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, position, position);
                }
                args[0] = new String(resultVirtualSpace);
                return;
            }
            // The int-array path advances position itself instead of calling the reflected method,
            // and it subtracts str like the defaultKey path.
            final char[] resultPublic = new char[position.limit = result.length];
            position.index = 0;
            seedCounter = (cursor + 57) % 128;
            while (position.index < position.limit) {
                int index = position.index;
                resultPublic[index] = (char) (
                        key[(result[position.limit - 1 - index])
                                - str] - xor);
                position.index = index + 1;
            }
            args[0] = new String(resultPublic);
        } catch (Throwable e) {
            // Reflective calls wrap errors in InvocationTargetException, so the cause is preferred
            // when present.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable escape without being declared; the method
        // always throws and never returns.
        throw (T) thrown;
    }
}
