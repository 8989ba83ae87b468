/*
 * Produces a device identifier string. getValue decodes a fallback string and a settings name from
 * the static char table, then reads that name from Settings.Secure through the context's
 * ContentResolver. It returns the ADetector hashB64 of the stored value's bytes when that value is
 * non-empty, and otherwise returns the decoded fallback. decodeString runs two passes over the
 * chars and calls three methods resolved by reflection. Each Method is cached in the shared
 * MethodCache.methods map under a fixed Integer key, so only the first call pays for the lookup.
 */
package com.ta.android.business.trc.detector;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.decoder.state.decipherKey;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Implements IDetector through getValue; the Context given to the constructor is used only to
 * reach a ContentResolver.
 */
public class AndroidIdDetector extends ADetector implements IDetector {
    /**
     * These four counters are rewritten modulo 128 in decodeString and getValue, but none of them
     * feeds into a decoded char or a returned value.
     */
    private static int scrambleState;
    private static int scrambleIndex = 1;
    private static int flagState;
    private static int keyState = 1;
    /**
     * decodeString reads encodedChars[offset + index] for index 0 to length-1, so offset + length
     * must not exceed this array's length or an ArrayIndexOutOfBoundsException is thrown.
     */
    private static char[] encodedChars = {};
    /**
     * Passed unchanged as the third argument of the mixing method for every char, so each decoded
     * value depends on this key, the char, its position and the seed.
     */
    private static long xorKey = -65955414865871392L;

    private final Context context;

    public AndroidIdDetector(Context context) {
        this.context = context;
    }

    // Decodes length chars of encodedChars starting at offset into result[0],
    // using helper methods resolved by reflection and cached in MethodCache.
    private static void decodeString(int offset, char seed, int length, Object[] result) {
        // Both passes use decKey.index as their counter and advance it only through the reflected
        // advance call, with decKey passed as both arguments; each loop ends only when that call
        // has moved the index up to length.
        try {
            // Fixed cache keys, one per reflected method; class loading and getMethod run only
            // when MethodCache.methods has no entry for the key.
            Integer longMethodKey = -19695498;
            Integer intMethodKey = -1066188494;
            Integer advanceMethodKey = 959938550;
            decipherKey decKey = new decipherKey();
            long[] intermediate = new long[length];
            // Reset before the first pass, which turns each encoded char into one long in
            // intermediate.
            decKey.index = 0;
            Throwable error;
            while (true) {
                int index = decKey.index;
                if (index >= length) {
                    char[] decodedChars = new char[length];
                    // Reset again because the second pass walks intermediate from the start,
                    // narrowing each long into decodedChars.
                    decKey.index = 0;
                    while (true) {
                        int charIndex = decKey.index;
                        if (charIndex >= length) {
                            String decodedString = new String(decodedChars);
                            scrambleState = (scrambleIndex + 77) % 128;
                            // The string goes back through the one-element array; each caller
                            // interns it.
                            result[0] = decodedString;
                            return;
                        }
                        scrambleState = (scrambleIndex + 117) % 128;
                        // The narrowing cast keeps only the low 16 bits of the long, so an
                        // intermediate value of 0x10041 becomes 'A' (0x41).
                        decodedChars[charIndex] = (char) (int) intermediate[charIndex];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = decKey;
                            advanceArgs[0] = decKey;
                            Map cache = MethodCache.methods;
                            Object advanceMethod = cache.get(advanceMethodKey);
                            if (advanceMethod == null) {
                                int first = -1 - TextUtils.indexOf("", '0', 0);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                advanceMethod = ((Class) MethodCache.loadClass(first,
                                        23 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                        (char) (TextUtils.indexOf("", "") + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodKey, advanceMethod);
                            }
                            ((Method) advanceMethod).invoke(null, advanceArgs);
                        } catch (Throwable caught) {
                            // Any failure leaves both loops, and the error is rethrown after the
                            // outer loop.
                            error = caught;
                            break;
                        }
                    }
                    break;
                }
                scrambleIndex = (scrambleState + 9) % 128;
                // Reads the char at offset + index, so offset selects which slice of the shared
                // table this call decodes.
                char encodedChar = encodedChars[offset + index];
                Object[] charArgs;
                Map cache;
                Object intMethod;
                try {
                    charArgs = new Object[]{(int) encodedChar};
                    cache = MethodCache.methods;
                    intMethod = cache.get(intMethodKey);
                } catch (Throwable caught) {
                    error = caught;
                    break;
                }
                Class<Integer> intType = int.class;
                Long charValue;
                try {
                    if (intMethod == null) {
                        Method method = ((Class) MethodCache.loadClass(ViewConfiguration.getKeyRepeatTimeout() >> 16,
                                22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                (char) (34585 - TextUtils.indexOf("", "", 0)))).getMethod("", intType);
                        cache.put(intMethodKey, method);
                        intMethod = method;
                    }
                    // The reflected method takes the char as an int and returns a boxed Long,
                    // which feeds into the mixing call.
                    charValue = (Long) ((Method) intMethod).invoke(null, charArgs);
                } catch (Throwable caught) {
                    error = caught;
                    break;
                }
                long position = decKey.index;
                long keyValue = xorKey;
                long decoded;
                try {
                    // Argument order is char value, position, xorKey, and seed widened to int,
                    // matching the long, long, long, int parameter types looked up below.
                    Object[] mixArgs = new Object[4];
                    mixArgs[3] = (int) seed;
                    mixArgs[2] = keyValue;
                    mixArgs[1] = position;
                    mixArgs[0] = charValue;
                    Object longMethod = cache.get(longMethodKey);
                    if (longMethod == null) {
                        int first = ViewConfiguration.getWindowTouchSlop() >> 8;
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class loaderClass = (Class) MethodCache.loadClass(first,
                                23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) (-16742631 - Color.rgb(0, 0, 0)));
                        Class[] paramTypes = new Class[4];
                        Class<Long> longType = long.class;
                        paramTypes[0] = longType;
                        paramTypes[1] = longType;
                        paramTypes[2] = longType;
                        paramTypes[3] = intType;
                        longMethod = loaderClass.getMethod("", paramTypes);
                        cache.put(longMethodKey, longMethod);
                    }
                    decoded = (Long) ((Method) longMethod).invoke(null, mixArgs);
                } catch (Throwable caught) {
                    error = caught;
                    break;
                }
                // Stored per position so the second pass can narrow it after all chars are mixed.
                intermediate[index] = decoded;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = decKey;
                    advanceArgs[0] = decKey;
                    Object advanceMethod = cache.get(advanceMethodKey);
                    if (advanceMethod == null) {
                        advanceMethod = ((Class) MethodCache.loadClass(Drawable.resolveOpacity(0, 0),
                                View.getDefaultSize(0, 0) + 22,
                                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 34585)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceMethodKey, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                    // On success the loop goes on to the next char; the break below is reached
                    // only if the advance call failed.
                    continue;
                } catch (Throwable caught) {
                    error = caught;
                }
                break;
            }
            // Method.invoke wraps exceptions from the target in InvocationTargetException, so the
            // cause is rethrown when present; errors without a cause, such as a failed lookup, are
            // rethrown as they are.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables escape without being declared or wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public String getValue() {
        // The three decode arguments are built from platform calls folded into constants; together
        // they must keep offset + length within encodedChars.
        int offset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        char seed = (char) (10383 - (byte) KeyEvent.getModifierMetaStateMask());
        int length = TextUtils.lastIndexOf("", '0', 0) + 6;
        Object[] result = new Object[1];
        decodeString(offset, seed, length, result);
        // Interning returns the canonical String instance; the fallback is kept in value so it can
        // be returned if no stored setting is found.
        String value = ((String) result[0]).intern();
        ContentResolver contentResolver = context.getContentResolver();
        int offset2 = 5 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        char seed2 = (char) (60637 - View.MeasureSpec.getMode(0));
        int length2 = KeyEvent.getDeadChar(0, 0) + 10;
        Object[] result2 = new Object[1];
        decodeString(offset2, seed2, length2, result2);
        // Settings.Secure.getString returns null when no value is stored under the name, and that
        // case keeps the decoded fallback.
        String androidId = Settings.Secure.getString(contentResolver, ((String) result2[0]).intern());
        if (androidId != null) {
            // An empty stored value also keeps the fallback rather than hashing zero bytes.
            if (androidId.isEmpty()) {
                return value;
            }
            flagState = (keyState + 69) % 128;
            // String.getBytes() uses the platform default charset, and the bytes are passed to
            // hashB64 from ADetector.
            value = hashB64(androidId.getBytes());
            keyState = (flagState + 95) % 128;
        }
        return value;
    }

    /**
     * The unchecked cast to T is erased, so the throw passes any Throwable through unchanged; the
     * RuntimeException return type lets callers write throw rethrow(...) so the compiler treats
     * the catch branch as ending there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
