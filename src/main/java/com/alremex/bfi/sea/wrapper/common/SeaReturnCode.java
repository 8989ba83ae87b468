/*
 * Holds four string return codes whose text is produced at class load by a character-decoding
 * routine rather than written as literals. The static initializer sets a shared long key, then
 * calls decryptString once per constant with a computed integer and interns each result.
 * decryptString passes the key, the input and that integer to CipherState.prepare, then walks the
 * prepared array from index 4. At each position it replaces the char through one reflectively
 * resolved static method and advances the shared CipherState through a second one. Both Method
 * handles are cached in MethodCache.cache under fixed integer keys, so only the first lookup
 * resolves a class.
 */
package com.alremex.bfi.sea.wrapper.common;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.decoder.core.CipherState;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class SeaReturnCode {

    public static final String OK;
    public static final String TECHNICAL_ERROR;
    public static final String MIGRATION_FAILED;
    public static final String UNKNOWN_ALIAS;
    /**
     * Shared key read by every decoding step; it stays zero until initKey runs.
     */
    private static long xorKey;
    private static int stateFlag;
    /**
     * This and decodeStep are rewritten from each other modulo 128 during decoding, so each stays
     * within 0 to 127 once updated.
     */
    private static int decodeCounter;
    private static int decodeStep = 1;
    private static int stateSeed;

    static void initKey() {
        xorKey = 8212419427626287819L;
    }

    // Decodes an obfuscated string constant and stores it in result[0].
    private static void decryptString(String s, int i, Object[] result) {
        try {
            Integer advanceKey = -128428293;
            Integer decodeKey = 1096631336;
            char[] chars = null;
            if (s != null) {
                chars = s.toCharArray();
                decodeCounter = (decodeStep + 97) % 128;
            }
            char[] input = chars;
            CipherState state = new CipherState();
            char[] decoded = CipherState.prepare(xorKey ^ 0xb0e6fa91a41da5feL, input, i);
            // The first four chars act as a header: the walk starts at 4, each char is mixed with
            // decoded[current % 4], and the result drops them; a prepared length of 10 yields a
            // 6-char string.
            state.index = 4;
            decodeStep = (decodeCounter + 75) % 128;
            while (true) {
                int current = state.index;
                if (current >= decoded.length) {
                    break;
                }
                // Zero-based index within the output, passed as the second argument to the
                // per-char method.
                int position = state.position = current - 4;
                long mixed = decoded[current] ^ decoded[current % 4];
                Map cache;
                try {
                    Object[] args = new Object[3];
                    args[2] = xorKey;
                    args[1] = (long) position;
                    args[0] = mixed;
                    cache = MethodCache.cache;
                    Object obj = cache.get(decodeKey);
                    // On a cache miss the method is looked up once and stored; getMethod needs the
                    // exact signature of three long parameters.
                    if (obj == null) {
                        int mode = View.MeasureSpec.getMode(0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class decoderClass = (Class) MethodCache.resolveClass(mode,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 21,
                                (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 34585));
                        obj = decoderClass.getMethod("", long.class, long.class, long.class);
                        cache.put(decodeKey, obj);
                    }
                    decoded[current] = (Character) ((Method) obj).invoke(null, args);
                } catch (Throwable th) {
                    // Unwraps the exception a reflective invoke wraps around the target's own, so
                    // the underlying failure propagates instead.
                    Throwable cause = th.getCause();
                    throw cause != null ? cause : th;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    // Nothing else in the loop changes state.index, so this call is what moves the
                    // walk toward decoded.length and ends the loop.
                    Object obj = cache.get(advanceKey);
                    if (obj == null) {
                        int offset = -1 - TextUtils.indexOf("", '0');
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        obj = ((Class) MethodCache.resolveClass(offset,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 21,
                                (char) (Color.rgb(0, 0, 0) + 16811801))).getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, obj);
                    }
                    ((Method) obj).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    throw cause != null ? cause : th;
                }
                decodeCounter = (decodeStep + 37) % 128;
            }
            result[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    static {
        stateFlag = 1;
        // Must precede the first decryptString call, since every decoding step reads xorKey.
        initKey();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Each constant's integer argument is derived from a platform value, here mapped to -1, 0
        // or 1 by sign.
        int length = zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1);
        Object[] objArr = new Object[1];
        decryptString("", length, objArr);
        UNKNOWN_ALIAS = ((String) objArr[0]).intern();
        length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1;
        objArr = new Object[1];
        decryptString("", length, objArr);
        TECHNICAL_ERROR = ((String) objArr[0]).intern();
        length = -TextUtils.indexOf("", '0', 0);
        objArr = new Object[1];
        decryptString("", length, objArr);
        MIGRATION_FAILED = ((String) objArr[0]).intern();
        length = Color.rgb(0, 0, 0) + 16777217;
        objArr = new Object[1];
        decryptString("", length, objArr);
        OK = ((String) objArr[0]).intern();
        int parity = stateSeed + 89;
        stateFlag = parity % 128;
        if (parity % 2 == 0) {
            throw null;
        }
    }

    /**
     * Private so the class is never instantiated; it exposes only static constants.
     */
    private SeaReturnCode() {
    }
}
