/*
 * Builds a short string one char at a time and hands it to StringHolder: each char is the previous
 * one plus an unmasked step value read backward from the static byte table encoded. decodeString
 * derives five parameters from constants adjusted by platform queries and passes them to
 * decodeChars. decodeChars gets the length through the reflected method "D" and the first char
 * through "I", and produces the rest in its own loop. Reflected targets are resolved once and
 * stored in the shared MethodCache.methods map under Integer keys. Failures leave as unchecked
 * throws, underlying cause first.
 */
package app.crypto2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;
import com.talnora.fpl.ita.secu.bw.client.internal.DecodeState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Décodage d'une chaîne à partir d'une table d'octets (ou de shorts) masquée
 * par XOR ; chaque caractère est obtenu en ajoutant la valeur décodée au
 * caractère précédent.
 *
 * Sous-classe concrète de {@link StringHolder}.
 */
public class ShortTableDecoder extends StringHolder {

    /**
     * Never assigned in this class; it is read only on branches chosen when the byte table is
     * null.
     */
    private static short[] table;
    /**
     * Read from the end back toward the start, one byte for each char after the first, beginning
     * at the position set before the loop.
     */
    private static byte[] encoded = {42, -51, -114, 112, 114, -125, 114, 61, -35, 116, 112, 63, -36, 123, 56, -54,
            -128, 122, 112, -128, 38, -51, -121, 124, 48, -60, 121, 115, -124, 123, 51, -54, -116, 101};
    /**
     * Where these are XORed with the long constant and cast to int, only its low 32 bits take
     * effect. KEY1 and KEY2 are also passed unchanged to "D", and KEY3 to "I".
     */
    private static int KEY1 = -1711522784;
    private static int KEY2 = 1156651190;
    private static int KEY3 = -1080337876;

    private static int flowCounter;
    private static int flowState = 1;

    /**
     * The decoding runs again on each construction; only reflected methods are reused across runs.
     */
    public ShortTableDecoder(LogTag tag) {
        super(decodeString());
    }

    private static String decodeString() {
        // Each value is a fixed constant shifted by the result of a platform query, so the
        // parameters are computed at run time rather than written as literals.
        int offset = TextUtils.getOffsetBefore("", 0) + 76922239;
        byte mask = (byte) (KeyEvent.keyCodeFromString("") - 120);
        int len = (ViewConfiguration.getJumpTapTimeout() >> 16) - 80;
        short seed = (short) (ViewConfiguration.getScrollBarSize() >> 8);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int base = (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)) + 586341158;

        String out = decodeChars(offset, mask, len, seed, base);
        return out.intern();
    }

    private static String decodeChars(int offset, byte mask, int count, short seed, int base) {
        try {
            // These are the MethodCache.methods keys: appendKey for "I", byteKey for "C" and
            // lengthKey for "D". The second "D" call below uses the same key, so once either call
            // has cached the method the other reuses it.
            Integer appendKey = -316188091;
            Integer byteKey = -1780886906;
            Integer lengthKey = -2079699424;
            DecodeState inf = new DecodeState();
            StringBuilder sb = new StringBuilder();
            int key2 = KEY2;
            Throwable failure;
            decode: {
                Object[] lengthArgs;
                Map cache;
                Object method;
                try {
                    // "D" receives count and KEY2, and its int result becomes len, the number of
                    // chars to produce.
                    lengthArgs = new Object[2];
                    lengthArgs[1] = key2;
                    lengthArgs[0] = count;
                    cache = MethodCache.methods;
                    method = cache.get(lengthKey);
                } catch (Throwable th) {
                    failure = th;
                    break decode;
                }
                Class<Integer> intType = int.class;
                int len;
                try {
                    if (method == null) {
                        char classKey = (char) Color.alpha(0);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        method = ((Class) MethodCache.resolveClass(classKey,
                                71 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                -1 - (byte) KeyEvent.getModifierMetaStateMask())).getMethod("D", intType, intType);
                        cache.put(lengthKey, method);
                    }
                    len = (Integer) ((Method) method).invoke(null, lengthArgs);
                } catch (Throwable th) {
                    failure = th;
                    break decode;
                }
                // A result of -1 selects a second way of getting len, from the byte table; adjust
                // then adds 1 to the start position.
                int adjust = (len == -1) ? 1 : 0;
                if (adjust != 0) {
                    byte[] enc = encoded;
                    if (enc != null) {
                        int step = flowCounter + 21;
                        flowState = step % 128;
                        byte[] decoded;
                        int i;
                        int length;
                        if (step % 2 == 0) {
                            length = enc.length;
                            decoded = new byte[length];
                            i = 1;
                        } else {
                            length = enc.length;
                            decoded = new byte[length];
                            i = 0;
                        }
                        for (; i < length; i++) {
                            byte b = enc[i];
                            byte value;
                            try {
                                // Each byte is widened to int for "C", which returns a Byte stored
                                // at the same index.
                                Object[] byteArgs = {(int) b};
                                Map byteCache = MethodCache.methods;
                                Object byteMethod = byteCache.get(byteKey);
                                if (byteMethod == null) {
                                    byteMethod = ((Class) MethodCache.resolveClass((char) (android.os.Process.myTid() >> 22),
                                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 70,
                                            ExpandableListView.getPackedPositionGroup(0L))).getMethod("C", intType);
                                    byteCache.put(byteKey, byteMethod);
                                }
                                value = (Byte) ((Method) byteMethod).invoke(null, byteArgs);
                            } catch (Throwable th) {
                                failure = th;
                                break decode;
                            }
                            decoded[i] = value;
                        }
                        enc = decoded;
                    }
                    if (enc != null) {
                        // The value is taken from the unconverted encoded array at the index "D"
                        // returns for base and KEY1, so that index must fall within its 34 bytes.
                        byte[] source = encoded;
                        int key1 = KEY1;
                        int index;
                        try {
                            Object[] indexArgs = new Object[2];
                            indexArgs[1] = key1;
                            indexArgs[0] = base;
                            Map indexCache = MethodCache.methods;
                            Object indexMethod = indexCache.get(lengthKey);
                            if (indexMethod == null) {
                                indexMethod = ((Class) MethodCache.resolveClass((char) TextUtils.getCapsMode("", 0, 0),
                                        KeyEvent.normalizeMetaState(0) + 70,
                                        TextUtils.indexOf("", '0', 0, 0) + 1)).getMethod("D", intType, intType);
                                indexCache.put(lengthKey, indexMethod);
                            }
                            index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        } catch (Throwable th) {
                            failure = th;
                            break decode;
                        }
                        // The unmasked byte is added to a KEY2-derived value and narrowed back to
                        // a byte, so len here lies between -128 and 127.
                        len = (byte) ((byte) (int) (source[index] ^ 0x282356dd44f118f9L)
                                + (int) (KEY2 ^ 0x282356dd44f118f9L));
                    } else {
                        len = (short) ((short) (int) (table[base + (int) (KEY1 ^ 0x282356dd44f118f9L)]
                                ^ 0x282356dd44f118f9L) + (int) (KEY2 ^ 0x282356dd44f118f9L));
                    }
                }
                // A len of 0 or less produces no chars and returns an empty string.
                if (len > 0) {
                    // The start position combines base, len and a KEY1-derived offset, minus 2,
                    // plus adjust; the loop then moves it down by one for each further char.
                    inf.position = base + len - 2 + (int) (KEY1 ^ 0x282356dd44f118f9L) + adjust;
                    int key3 = KEY3;
                    Object appended;
                    try {
                        // "I" receives the state, offset, KEY3 and the builder, and returns the
                        // builder. The code then appends inf.current, so that field holds the
                        // first char once "I" returns.
                        Object[] appendArgs = new Object[4];
                        appendArgs[3] = sb;
                        appendArgs[2] = key3;
                        appendArgs[1] = offset;
                        appendArgs[0] = inf;
                        Map appendCache = MethodCache.methods;
                        Object appendMethod = appendCache.get(appendKey);
                        if (appendMethod == null) {
                            appendMethod = ((Class) MethodCache.resolveClass((char) View.getDefaultSize(0, 0),
                                    70 - (ViewConfiguration.getTouchSlop() >> 8), Drawable.resolveOpacity(0, 0)))
                                    .getMethod("I", Object.class, intType, intType, Object.class);
                            appendCache.put(appendKey, appendMethod);
                        }
                        appended = ((Method) appendMethod).invoke(null, appendArgs);
                    } catch (Throwable th) {
                        failure = th;
                        break decode;
                    }
                    ((StringBuilder) appended).append(inf.current);
                    inf.previous = inf.current;
                    byte[] enc = encoded;
                    if (enc != null) {
                        int step = flowCounter + 55;
                        flowState = step % 128;
                        byte[] enc2;
                        int length2;
                        if (step % 2 == 0) {
                            length2 = enc.length;
                            enc2 = new byte[length2];
                        } else {
                            length2 = enc.length;
                            enc2 = new byte[length2];
                        }
                        for (int i = 0; i < length2; i++) {
                            int step2 = flowState + 33;
                            flowCounter = step2 % 128;
                            if (step2 % 2 != 0) {
                                enc2[i] = (byte) (int) (enc[i] ^ 0x282356dd44f118f9L);
                            } else {
                                enc2[i] = (byte) (int) (enc[i] ^ 0x282356dd44f118f9L);
                            }
                        }
                        enc = enc2;
                    }
                    int fromBytes;
                    // fromBytes is 1 whenever encoded is non-null, which makes the loop read from
                    // encoded instead of table.
                    if (enc != null) {
                        flowCounter = (flowState + 119) % 128;
                        fromBytes = 1;
                    } else {
                        fromBytes = 0;
                    }
                    // Chaque caractère = caractère précédent + valeur démasquée
                    inf.counter = 1;
                    while (inf.counter < len) {
                        int step = flowCounter + 75;
                        flowState = step % 128;
                        byte byteValue;
                        short shortValue;
                        if (step % 2 == 0) {
                            int divisionTrap = 65 / 0;
                            if (fromBytes == 0) {
                                shortValue = (short) (int) (table[inf.position--] ^ 0x282356dd44f118f9L);
                                inf.current = (char) (inf.previous + ((short) (shortValue + seed) ^ mask));
                            } else {
                                byteValue = (byte) (int) (encoded[inf.position--] ^ 0x282356dd44f118f9L);
                                inf.current = (char) (inf.previous + ((byte) (byteValue + seed) ^ mask));
                            }
                        } else if (fromBytes == 0) {
                            shortValue = (short) (int) (table[inf.position--] ^ 0x282356dd44f118f9L);
                            inf.current = (char) (inf.previous + ((short) (shortValue + seed) ^ mask));
                        } else {
                            byteValue = (byte) (int) (encoded[inf.position--] ^ 0x282356dd44f118f9L);
                            inf.current = (char) (inf.previous + ((byte) (byteValue + seed) ^ mask));
                        }
                        // The new char is appended and becomes previous, so each step builds on
                        // the one before.
                        sb.append(inf.current);
                        inf.previous = inf.current;
                        inf.counter++;
                        flowState = (flowCounter + 69) % 128;
                    }
                }
                return sb.toString();
            }
            // Method.invoke wraps an exception from its target in InvocationTargetException, so a
            // non-null cause is the exception the reflected code raised and is thrown instead.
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
     * The cast to T is erased at runtime, so any Throwable, checked or not, is raised unchanged
     * without a throws clause. The return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
