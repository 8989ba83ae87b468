/*
 * Helpers for an OkHttp request pipeline. wrapRequestBody encrypts an outgoing body through a
 * SecureChannel and sends the ciphertext, Base64-encoded by the CryptoEngineComponent, as one
 * property of a JSON object with REQUEST_MEDIA_TYPE. unwrapResponseBody decrypts a response body
 * through the same kind of channel, getServerSeedFromResponse Base64-decodes a seed header, and
 * generateTraceId and generateSpanId build hex identifiers through bytesToHex. The header names
 * and values, the media type and the hex digit table are all produced once in the static
 * initializer by the two private decoders. These decoders read the key fields, so initKeys must
 * run before them. Four static counters are rewritten modulo 128 on most calls, and their parity
 * picks between branches, so they are unsynchronized state shared by every method.
 */
package com.ta.android.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.state.cipher;
import com.strings.state.decipher;
import com.google.gson.JsonObject;
import com.ta.android.business.cec.CryptoEngineComponent;
import com.ta.android.exception.InterceptorException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Random;

import app.crypto2.DecodeException;

import crypto.handshake.SecureChannel;

import unnamed.MethodCache;

/**
 * Every member is static, so the class is used only through its name, and all methods share the
 * counter fields declared in it.
 */
@SuppressWarnings({"PointlessArithmeticExpression","PointlessBitwiseExpression","RedundantCast","ConstantIfStatement"})
public class RequestInterceptorUtils {

    // Only the two decoders update opCounter and opIndex. Each update takes the other counter plus
    // a constant, modulo 128, so both stay in 0..127 and the parity of the intermediate sum
    // chooses a branch.
    private static int opCounter = 1;
    private static int opIndex;

    public static final String BW3_SC_NEW_SEED_HEADER;
    // Compile-time byte constants, unlike the string constants below, which get their values at
    // class initialization.
    public static final byte ANDROID_V1 = (byte)2;
    public static final byte ANDROID_V2 = (byte)5;
    public static final String TIMESTAMP;
    public static final String HANDSHAKE;
    // Created at the end of the static initializer; wrapRequestBody uses its encodeB64 to turn
    // ciphertext into text for the JSON property.
    private static CryptoEngineComponent cec;
    public static final String APPIDENT;
    public static final String SEED;
    public static final String CIPHER_SUITE_VALUE;
    public static final String CIPHER_SUITE;
    public static final String ENCRYPTIONSCHEME_ID;
    public static final String ENCRYPTIONSCHEME_VALUE;
    public static final String ENCRYPTIONSCHEME;
    public static final String CACHE_CONTROL_VALUE;
    public static final String CACHE_CONTROL;
    public static final String ACCEPT_ENCODING_VALUE;
    public static final String ACCEPT_ENCODING;
    public static final String ACCEPT_VALUE;
    public static final String ACCEPT;
    public static final String SPAN_ID;
    public static final String TRACE_ID;
    public static final String TIMESTAMP_VALUE;

    public static final String REQUEST_ELEMENT;
    public static final MediaType REQUEST_MEDIA_TYPE;
    // bytesToHex indexes this table with nibble values from 0 to 15, so it must hold at least
    // sixteen chars.
    public static final char[] HEX_ARRAY;
    // Counters shared by bytesToHex and the public methods; each update has the form (other +
    // constant) % 128, which keeps both in 0..127.
    private static int stateD;
    private static int stateG = 1;

    // Allocates two output chars per input byte, and an empty array yields an empty string. stateG
    // does not change inside the loop, so the parity of stateG + 83 sends every pass down the same
    // branch. On the nibble branch, byte i is written at 2i and 2i+1: for example, byte -1 masks
    // to 255, 255 >>> 4 = 15 and 255 & 15 = 15, so both chars come from HEX_ARRAY[15]. The string
    // is lowercased before it is returned.
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        stateG = (stateD + 7) % 128;
        int i = 0;
        while (i < bytes.length) {
            int step = stateG + 83;
            stateD = step % 128;
            if (step % 2 != 0) {
                byte v = bytes[i];
                hexChars[i] = HEX_ARRAY[(v & 0x1617) + 2];
                hexChars[i] = HEX_ARRAY[v & 0x12];
                i += 63;
            } else {
                // The & 255 is needed because Java bytes are signed; without it a negative byte
                // would widen to a negative int and index outside the table.
                int v3 = bytes[i] & 255;
                hexChars[i * 2] = HEX_ARRAY[v3 >>> 4];
                hexChars[(i * 2) + 1] = HEX_ARRAY[v3 & 15];
                i++;
            }
        }
        // Lowercasing makes any letter entries in HEX_ARRAY appear in lower case, whatever case
        // the decoded table holds.
        String str = new String(hexChars).toLowerCase();
        int step = stateD + 71;
        stateG = step % 128;
        if (step % 2 == 0) {
            int trap = 97 / 0;
        }
        return str;
    }

    // decodeString XORs keyLong, keyIntTwo and keyChar with a single long mask, and
    // decodeStringAlt passes keyInt to a reflected method, so both decoders give garbage until
    // initKeys has set these fields.
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;
    private static int keyIntTwo;

    // Sets the four key fields. The static initializer calls it first, before any decoder call.
    static void initKeys() {
        keyLong    = 6948101527046479456L;
        keyIntTwo  = -1225499040;
        keyChar    = 0x8C3F;
        keyInt     = 1847235096;
    }

    static {
        initKeys();
        // Most constants follow the same pattern: a one-element Object array receives the
        // decoder's output through outHolder[0], and the result is cast to String and interned.
        // The arguments combine literals with the results of platform calls.
        Object[] holder = new Object[1];
        decodeString(KeyEvent.normalizeMetaState(0) + 0, (char)(54952 - Color.argb(0, 0, 0, 0)), "", "", "", holder);
        BW3_SC_NEW_SEED_HEADER = ((String) holder[0]).intern();
        Object[] holder32 = new Object[1];
        decodeStringAlt(View.MeasureSpec.getSize(0) + 14, (ViewConfiguration.getTouchSlop() >> 8) + 14, "", false, TextUtils.indexOf("", '0', 0) + 178, holder32);
        TIMESTAMP = ((String) holder32[0]).intern();
        Object[] holder33 = new Object[1];
        // The nested conditional turns the packed position into its sign, -1, 0 or 1, which is
        // then added to the literal; several arguments below use the same sign pattern on clocks
        // and floats.
        decodeStringAlt(((ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1)) + 12), (android.os.Process.myPid() >> 22) + 19, "", true, Color.argb(0, 0, 0, 0) + 167, holder33);
        HANDSHAKE = ((String) holder33[0]).intern();

        Object[] holder34 = new Object[1];
        decodeStringAlt(TextUtils.getCapsMode("", 0, 0) + 5, TextUtils.indexOf("", "", 0) + 11, "", true, 174 - TextUtils.lastIndexOf("", '0'), holder34);
        APPIDENT = ((String) holder34[0]).intern();
        Object[] holder35 = new Object[1];
        decodeString(TextUtils.indexOf("", '0', 0, 0) + 1, (char)(60214 + (KeyEvent.normalizeMetaState(0) + 0)), "", "", "", holder35);
        SEED = ((String) holder35[0]).intern();
        Object[] holder36 = new Object[1];
        decodeStringAlt(39 - TextUtils.getOffsetAfter("", 0), 42 - Color.red(0), "", false, ((PointF.length(0.0f, 0.0f) > 0.0f ? 1 : (PointF.length(0.0f, 0.0f) == 0.0f ? 0 : -1)) + 166), holder36);
        CIPHER_SUITE_VALUE = ((String) holder36[0]).intern();
        Object[] holder37 = new Object[1];
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        decodeStringAlt(((elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 10), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 21, "", false, (android.os.Process.myTid() >> 22) + 169, holder37);
        CIPHER_SUITE = ((String) holder37[0]).intern();
        Object[] holder38 = new Object[1];
        decodeString(((TypedValue.complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 : -1)) + 0), (char)(0 + View.resolveSize(0, 0)), "", "", "", holder38);
        ENCRYPTIONSCHEME_ID = ((String) holder38[0]).intern();
        Object[] holder39 = new Object[1];
        decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 0, (char)((android.os.Process.myPid() >> 22) + 32344), "", "", "", holder39);
        ENCRYPTIONSCHEME_VALUE = ((String) holder39[0]).intern();
        Object[] holder310 = new Object[1];
        decodeStringAlt(View.MeasureSpec.getSize(0) + 18, 20 - ((ViewConfiguration.getScrollFriction() > 0.0f ? 1 : (ViewConfiguration.getScrollFriction() == 0.0f ? 0 : -1))), "", true, 183 - View.MeasureSpec.getMode(0), holder310);
        ENCRYPTIONSCHEME = ((String) holder310[0]).intern();
        Object[] holder311 = new Object[1];
        long elapsedRealtime = SystemClock.elapsedRealtime();
        decodeString(Color.red(0) + 0, (char)(((elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) - 1)), "", "", "", holder311);
        CACHE_CONTROL_VALUE = ((String) holder311[0]).intern();
        Object[] holder312 = new Object[1];
        long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
        decodeStringAlt(12 - (ViewConfiguration.getTapTimeout() >> 16), ((elapsedCpuTime2 < 0L ? -1 : (elapsedCpuTime2 == 0L ? 0 : 1)) + 12), "", true, View.MeasureSpec.getSize(0) + 182, holder312);
        CACHE_CONTROL = ((String) holder312[0]).intern();
        Object[] holder313 = new Object[1];
        decodeString((KeyEvent.getMaxKeyCode() >> 16) + -1220053150, (char)(Drawable.resolveOpacity(0, 0) + 26279), "", "", "", holder313);
        ACCEPT_ENCODING_VALUE = ((String) holder313[0]).intern();
        Object[] holder314 = new Object[1];
        decodeStringAlt(7 - Color.argb(0, 0, 0, 0), 15 - View.MeasureSpec.getSize(0), "", true, 182 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), holder314);
        ACCEPT_ENCODING = ((String) holder314[0]).intern();
        Object[] holder315 = new Object[1];
        decodeString(ViewConfiguration.getMaximumDrawingCacheSize() >> 24, (char)(32650 - Color.blue(0)), "", "", "", holder315);
        ACCEPT_VALUE = ((String) holder315[0]).intern();
        Object[] holder316 = new Object[1];
        long uptimeMillis = SystemClock.uptimeMillis();
        decodeString(((uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) - 1), (char)(17165 + (ViewConfiguration.getFadingEdgeLength() >> 16)), "", "", "", holder316);
        ACCEPT = ((String) holder316[0]).intern();
        Object[] holder317 = new Object[1];
        decodeString((ViewConfiguration.getEdgeSlop() >> 16) + -521272181, (char)(ViewConfiguration.getTouchSlop() >> 8), "", "", "", holder317);
        SPAN_ID = ((String) holder317[0]).intern();
        Object[] holder318 = new Object[1];
        decodeStringAlt(TextUtils.lastIndexOf("", '0', 0, 0) + 13, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12, "", false, 165 - ((byte)KeyEvent.getModifierMetaStateMask()), holder318);
        TRACE_ID = ((String) holder318[0]).intern();
        Object[] holder319 = new Object[1];
        long uptimeMillis2 = SystemClock.uptimeMillis();
        decodeStringAlt(9 - ((uptimeMillis2 < 0L ? -1 : (uptimeMillis2 == 0L ? 0 : 1))), ExpandableListView.getPackedPositionChild(0L) + 9, "", false, View.combineMeasuredStates(0, 0) + 179, holder319);
        REQUEST_ELEMENT = ((String) holder319[0]).intern();
        Object[] holder320 = new Object[1];
        decodeString(ExpandableListView.getPackedPositionType(0L), (char)(32650 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), "", "", "", holder320);
        // The decoded text goes through MediaType.e, and wrapRequestBody attaches the resulting
        // MediaType to every wrapped body.
        REQUEST_MEDIA_TYPE = MediaType.e(((String) holder320[0]).intern());

        Object[] holder321 = new Object[1];
        decodeString((CdmaCellLocation.convertQuartSecToDecDegrees(0) > 0 ? 1 : (CdmaCellLocation.convertQuartSecToDecDegrees(0) == 0 ? 0 : -1)), (char)(47277 - Drawable.resolveOpacity(0, 0)), "", "", "", holder321);
        // The decoded string is split into chars to form the lookup table used by bytesToHex.
        HEX_ARRAY = ((String) holder321[0]).intern().toCharArray();

        // Taken once from the wall clock when the class initializes, so the value stays fixed for
        // the rest of the process rather than tracking each request. Timestamp.toString formats it
        // as yyyy-mm-dd hh:mm:ss with fractional seconds.
        TIMESTAMP_VALUE = new Timestamp(System.currentTimeMillis()).toString();

        // This must stay in the static block: wrapRequestBody dereferences cec without a null
        // check.
        cec = new CryptoEngineComponent();


            stateG = (stateD + 27) % 128;
    }

    // Copies str3 into a salt buffer and str2 into a key buffer, mixes key into salt[0] and index
    // into key[2], and then decodes str1 one char at a time. For each char it calls four reflected
    // methods, looked up in MethodCache.methods under fixed integer keys and cached there on first
    // use. These methods update the decipher context and choose buffer positions. Each output char
    // is the context's current value XOR the data char XOR values formed from the key fields and a
    // shared mask. The result is stored in outHolder[0], and any throwable, or its cause when one
    // is present, is rethrown unchecked.
    private static void decodeString(int index, char key, String str1, String str2, String str3, Object[] outHolder) {
        try {
            char[] saltChars;
            // A null str3 leaves saltChars null, and a null str2 or str1 does the same for its
            // array.
            if (str3 != null) {
                saltChars = str3.toCharArray();
                opCounter = (opIndex + 63) % 128;
            } else {
                saltChars = null;
            }

            char[] keyChars = str2 != null ? str2.toCharArray() : null;

            char[] dataChars;
            if (str1 != null) {
                int step = opCounter + 15;
                opIndex = step % 128;
                if (step % 2 != 0) {
                    str1.toCharArray();
                    throw null;
                }
                dataChars = str1.toCharArray();
            } else {
                dataChars = null;
            }

            // The context object carries the loop index and the current value between the
            // reflected calls, which receive it as an argument and can modify it.
            decipher decipherCtx = new decipher();
            int saltLen = saltChars.length;
            char[] saltBuffer = new char[saltLen];
            int keyLen = keyChars.length;
            char[] keyBuffer = new char[keyLen];
            System.arraycopy(saltChars, 0, saltBuffer, 0, saltLen);
            System.arraycopy(keyChars, 0, keyBuffer, 0, keyLen);

            // These two lines are the only places where the key and index parameters enter the
            // computation; everything after them depends on the altered buffers.
            saltBuffer[0] ^= key;
            keyBuffer[2] = (char) (keyBuffer[2] + index);

            int dataLen = dataChars.length;
            char[] outputBuffer = new char[dataLen];

            for (decipherCtx.index = 0; decipherCtx.index < dataLen; decipherCtx.index++) {
                // The map is checked on every pass, but each method is loaded and stored only on
                // its first miss. decodeStringAlt shares the same map, including the key
                // 536291828.
                Map cache = MethodCache.methods;
                Method getReverseConstructionPath = (Method) cache.get(-1219513214);
                if (getReverseConstructionPath == null) {
                    getReverseConstructionPath = ((Class) MethodCache.loadClass(
                            ViewConfiguration.getPressedStateDuration() >> 16,
                            21 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (char) (34585 - View.resolveSizeAndState(0, 0, 0))
                    )).getMethod("", Object.class);
                    cache.put(-1219513214, getReverseConstructionPath);
                }
                // The returned int is used as an index into keyBuffer, just as saltIndex below
                // indexes both buffers, so the reflected results must fall within those arrays.
                int xorValue = ((Integer) getReverseConstructionPath.invoke(null, decipherCtx)).intValue();

                Method k = (Method) cache.get(-1642215040);
                if (k == null) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    k = ((Class) MethodCache.loadClass(1 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), Color.alpha(0) + 22, (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 34585))).getMethod("", Object.class);
                    cache.put(-1642215040, k);
                }
                int saltIndex = ((Integer) k.invoke(null, decipherCtx)).intValue();

                Method getSquare = (Method) cache.get(1609870369);
                if (getSquare == null) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    getSquare = ((Class) MethodCache.loadClass(1 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), Color.red(0) + 22, (char) (34586 - (elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1))))).getMethod("", Object.class, Integer.TYPE, Integer.TYPE);
                    cache.put(1609870369, getSquare);
                }
                // The salt is read at index % 4 and cycles through its first four chars, so index
                // 5 reads saltBuffer[1]. Each salt char is scaled by 32718 before it is passed in.
                getSquare.invoke(null, decipherCtx, Integer.valueOf(saltBuffer[decipherCtx.index % 4] * 32718), Integer.valueOf(keyBuffer[xorValue]));

                Method m = (Method) cache.get(-1682248594);
                if (m == null) {
                    m = ((Class) MethodCache.loadClass(KeyEvent.getMaxKeyCode() >> 16, MotionEvent.axisFromString("") + 23, (char) (34585 - ExpandableListView.getPackedPositionGroup(0L)))).getMethod("", Integer.TYPE, Integer.TYPE);
                    cache.put(-1682248594, m);
                }
                keyBuffer[saltIndex] = ((Character) m.invoke(null, Integer.valueOf(saltBuffer[saltIndex] * 32718), Integer.valueOf(keyBuffer[xorValue]))).charValue();

                // The context's current value is written back into the salt at saltIndex, so later
                // iterations see the updated salt.
                char current = saltBuffer[saltIndex] = decipherCtx.current;
                long decryptionStep1 = current ^ dataChars[decipherCtx.index];
                long decryptionStep2 = decryptionStep1 ^ (keyLong ^ 0x606c9d86b6f45e60L);
                // All three key fields are XORed with the same 64-bit mask; the char casts keep
                // only the low 16 bits of each value and of the final result.
                outputBuffer[decipherCtx.index] = (char) (int) ((int) (keyIntTwo ^ 0x606c9d86b6f45e60L) ^ decryptionStep2 ^ (char) (int) (keyChar ^ 0x606c9d86b6f45e60L));
            }
            String decrypted = new String(outputBuffer);

            // Advances the shared counter once per successful decode, after the loop and before
            // the result is published.
            opCounter = (opIndex + 115) % 128;


            outHolder[0] = decrypted;
        } catch (Throwable exception) {
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException;
            // taking getCause surfaces the original throwable to the caller.
            Throwable cause = exception.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(exception);
        }
    }

    // Fills a buffer of length chars. Each char is key plus the data char, passed together with
    // keyInt through a reflected two-int method whose char result replaces it. A second reflected
    // call on the cipher object moves the loop forward. The buffer is then rotated left by
    // rotationAmount when that is positive, and reversed when doReverse is set, before the text
    // goes to outHolder[0]. The loop reads dataChars at positions up to length - 1, so str1 must
    // be at least length chars long.
    private static void decodeStringAlt(int rotationAmount, int length, String str1, boolean doReverse, int key, Object[] outHolder) {
        try {
            int step = opIndex + 27;
            opCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            char[] dataChars;
            if (str1 != null) {
                dataChars = str1.toCharArray();
                opCounter = (opIndex + 115) % 128;
            } else {
                dataChars = null;
            }

            cipher algorithm = new cipher();
            char[] scrambledBuffer = new char[length];

            // the reflective step advances algorithm.index
            algorithm.index = 0;
            while (algorithm.index < length) {
                int position = algorithm.index;
                // The sum is truncated to a char: for example, key 100 plus data char 65 stores
                // 165 before the reflected step replaces it.
                char shifted = scrambledBuffer[position] = (char) (key + (algorithm.current = dataChars[position]));
                try {
                    Map cache = MethodCache.methods;
                    Method m = (Method) cache.get(-794744913);
                    if (m == null) {
                        m = ((Class) MethodCache.loadClass(
                                TextUtils.indexOf("", "", 0),
                                (TextUtils.getOffsetBefore("", 0) + 22),
                                (char) ((-16742631 - Color.rgb(0, 0, 0)))
                        )).getMethod("", Integer.TYPE, Integer.TYPE);
                        cache.put(-794744913, m);
                    }
                    scrambledBuffer[position] = ((Character) m.invoke(null, Integer.valueOf((int) shifted), Integer.valueOf(RequestInterceptorUtils.keyInt))).charValue();
                    Method situation = (Method) cache.get(536291828);
                    if (situation == null) {
                        situation = ((Class) MethodCache.loadClass((TextUtils.indexOf("", '0', 0, 0) + 1), (22 - View.MeasureSpec.getSize(0)), (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 34585))).getMethod("", Object.class, Object.class);
                        cache.put(536291828, situation);
                    }
                    // The method receives the cipher object as both arguments. Because nothing
                    // else in this loop changes algorithm.index, the while condition depends
                    // entirely on this call.
                    situation.invoke(null, algorithm, algorithm);
                } catch (Throwable exception) {
                    Throwable cause = exception.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw exception;
                }
            }

            // Rotates left by rotationAmount. With length 5, rotation 2 and buffer abcde, the
            // first copy puts a and b at positions 3 and 4, the second copy puts cde at 0..2, and
            // the result is cdeab. The rotation must not exceed length, or System.arraycopy
            // throws.
            if (rotationAmount > 0) {
                algorithm.rotation = rotationAmount;
                char[] buffer = new char[length];
                // A separate copy is needed because rotating in place would overwrite source chars
                // before they are read.
                System.arraycopy(scrambledBuffer, 0, buffer, 0, length);
                System.arraycopy(buffer, 0, scrambledBuffer, length - algorithm.rotation, algorithm.rotation);
                System.arraycopy(buffer, algorithm.rotation, scrambledBuffer, 0, length - algorithm.rotation);
            }

            // The parity of opCounter + 83 decides whether the reversed fill starts at index 0 or
            // 1. Index 0 is then left at its default value when the start index is 1.
            if (doReverse) {
                int reverseStep = opCounter + 83;
                opIndex = reverseStep % 128;
                char[] reversedBuffer;
                if (reverseStep % 2 != 0) {
                    reversedBuffer = new char[length];
                    algorithm.index = 1;
                } else {
                    reversedBuffer = new char[length];
                    algorithm.index = 0;
                }
                // the reflective step advances algorithm.index
                while (algorithm.index < length) {
                    int position = algorithm.index;
                    int branch = opIndex + 55;
                    opCounter = branch % 128;
                    if (branch % 2 == 0) {
                        reversedBuffer[position] = scrambledBuffer[length << position >> 1];
                        try {
                            Map cache = MethodCache.methods;
                            Method m = (Method) cache.get(536291828);
                            if (m == null) {
                                int first = -1 - TextUtils.indexOf("", '0', 0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                m = ((Class) MethodCache.loadClass(first, 23 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), (char) (34584 - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1))))).getMethod("", Object.class, Object.class);
                                cache.put(536291828, m);
                            }
                            Object[] operation = {algorithm, algorithm};
                            m.invoke(null, operation);
                        } catch (Throwable exception) {
                            Throwable cause = exception.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw exception;
                        }
                    } else {
                        // Mirrors the position: position p takes the char at length - p - 1, so
                        // cdeab becomes baedc.
                        reversedBuffer[position] = scrambledBuffer[length - position - 1];
                        try {
                            Map cache = MethodCache.methods;
                            Method m = (Method) cache.get(536291828);
                            if (m == null) {
                                m = ((Class) MethodCache.loadClass(ViewConfiguration.getLongPressTimeout() >> 16, 22 - Color.blue(0), (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 34585))).getMethod("", Object.class, Object.class);
                                cache.put(536291828, m);
                            }
                            m.invoke(null, algorithm, algorithm);
                        } catch (Throwable exception) {
                            Throwable cause = exception.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw exception;
                        }
                    }
                }
                // The reversed array replaces the scrambled one, so the rotation applied above
                // survives in mirrored order.
                scrambledBuffer = reversedBuffer;
            }
            String resultString = new String(scrambledBuffer);

            outHolder[0] = resultString;
        } catch (Throwable exception) {
            // The inner catches have already unwrapped reflection causes, so the throwable is
            // rethrown here unchecked without any further unwrapping.
            throw sneakyThrow(exception);
        }
    }

    // If traceId is non-null, creates a new span id from eight bytes of java.util.Random, which
    // gives sixteen hex chars when bytesToHex takes its nibble branch. If traceId is null, returns
    // spanId unchanged, even when spanId is itself null. The contents of traceId are never read,
    // only whether it is null.
    public static String generateSpanId(String traceId, String spanId) {

            stateG = (stateD + 65) % 128;

        String finalSpanId;
        if (traceId != null) {
            Random random = new Random();
            byte[] bytes = new byte[8];
            random.nextBytes(bytes);
            finalSpanId = bytesToHex(bytes);
        } else {
            finalSpanId = spanId;
        }

        int step = stateD + 109;
        stateG = step % 128;
        if (step % 2 == 0) {
            throw null;
        }

        return finalSpanId;
    }

    // Returns existingTraceId unchanged when one is given. Otherwise it builds eight bytes with
    // systemByte at index 0 and six random bytes at indexes 1 to 6; index 7 keeps its default of
    // 0. For example, systemByte 5 gives hex that starts with HEX_ARRAY[0] then HEX_ARRAY[5].
    public static String generateTraceId(String existingTraceId, byte systemByte) {

            stateD = (stateG + 35) % 128;

        String finalTraceId;
        if (existingTraceId != null) {
            finalTraceId = existingTraceId;
        } else {
            Random random = new Random();
            byte[] randomBytes = new byte[7];
            random.nextBytes(randomBytes);

            byte[] fullBytes = new byte[8];
            fullBytes[0] = systemByte;
            // Only six of the seven random bytes are copied, because the destination has room for
            // six bytes after the leading systemByte.
            System.arraycopy(randomBytes, 0, fullBytes, 1, 6);

            finalTraceId = bytesToHex(fullBytes);

            stateG = (stateD + 33) % 128;

        }



        return finalTraceId;
    }

    /**
     * Reads the server seed header from the response and Base64-decodes it.
     *
     * @param response the HTTP response.
     * @return the decoded byte array or null if header not present.
     */
    public static byte[] getServerSeedFromResponse(Response response) {
        // The parity of stateG + 67 picks one of two branches. Both decode a header name at call
        // time, read that header from the response, and return null when it is absent.
        int step = stateG + 67;
        stateD = step % 128;

        String base64Seed;

        if (step % 2 != 0) {
            Object[] objArr = new Object[1];
            // Java masks int shift distances to five bits, so >>> 78 shifts by 14.
            decodeString(ViewConfiguration.getMinimumFlingVelocity() >>> 78, (char) (54952 / (ViewConfiguration.getMaximumDrawingCacheSize() + 91)), "", "", "", objArr);
            base64Seed = response.header(((String) objArr[0]).intern());
            if (base64Seed == null) {
                return null;
            }
        } else {
            Object[] objArr = new Object[1];
            decodeString(ViewConfiguration.getMinimumFlingVelocity() >> 16, (char) (54952 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "", "", "", objArr);
            base64Seed = response.header(((String) objArr[0]).intern());
            if (base64Seed == null) {
                return null;
            }
        }

            stateD = (stateG + 125) % 128;

        // Flag 0 is Base64.DEFAULT; input that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException, which propagates to the caller.
        byte[] decryptedSeed = Base64.decode(base64Seed, 0);


        return decryptedSeed;
    }

    // Reads the whole encrypted body with bytes(), which consumes the original body, decrypts it
    // through the channel, and builds a new body with the original content type. A DecodeException
    // becomes an InterceptorException whose message is a decoded prefix followed by the cause's
    // message; an IOException from reading the body propagates unchanged.
    public static ResponseBody unwrapResponseBody(SecureChannel secureChannel, ResponseBody originalBody) throws IOException {
            stateG = (stateD + 101) % 128;
        ResponseBody decryptedBody;

        try {
            byte[] encryptedBytes = originalBody.bytes();
            byte[] decryptedBytes = secureChannel.decrypt(encryptedBytes);
            decryptedBody = ResponseBody.create(decryptedBytes, originalBody.contentType());
        } catch (DecodeException e) {
            StringBuilder sb = new StringBuilder();
            int index = Gravity.getAbsoluteGravity(0, 0) + 320814593;
            long threadTime = SystemClock.currentThreadTimeMillis();
            Object[] objArr = new Object[1];
            // The conditional compares the thread CPU time with -1 and yields -1, 0 or 1, which is
            // added to the char literal.
            decodeString(index, (char) ((threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1)) + 35400), "", "", "", objArr);
            sb.append(((String) objArr[0]).intern());
            sb.append(e.getMessage());
            throw new InterceptorException(sb.toString());
        }


        int step = stateD + 13;
        stateG = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return decryptedBody;
    }


    // Returns null when there is no body. Otherwise it serializes the body into an okio Buffer,
    // encrypts the bytes, Base64-encodes them through cec, and stores them under a decoded
    // property name in a new JSON object. The object is sent as UTF-8 with REQUEST_MEDIA_TYPE, so
    // the original body's content type is not carried over. A DecodeException becomes an
    // InterceptorException with a decoded message prefix.
    public static RequestBody wrapRequestBody(SecureChannel secureChannel, RequestBody originalBody) throws IOException {
        RequestBody modifiedBody;

            stateD = (stateG + 49) % 128;

        if (originalBody != null) {
            try {
                Buffer buffer = new Buffer();
                originalBody.writeTo(buffer);
                // readByteArray drains the buffer, so these bytes are the complete serialized form
                // of the original body.
                byte[] encryptedBytes = secureChannel.encrypt(buffer.readByteArray());
                JsonObject body = new JsonObject();
                Object[] objArr = new Object[1];
                // The property name is decoded again on each call instead of being read from a
                // constant.
                decodeStringAlt(7 - TextUtils.lastIndexOf("", '0', 0), 8 - KeyEvent.keyCodeFromString(""), "", false, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 179, objArr);
                body.addProperty(((String) objArr[0]).intern(), cec.encodeB64(encryptedBytes));
                // The JSON text is encoded explicitly as UTF-8 bytes, so the result does not
                // depend on the platform's default charset.
                modifiedBody = RequestBody.create(body.toString().getBytes(StandardCharsets.UTF_8), REQUEST_MEDIA_TYPE);
            } catch (DecodeException e) {
                StringBuilder sb = new StringBuilder();
                int rotation = 34 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int length = 34 - KeyEvent.normalizeMetaState(0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Object[] objArr2 = new Object[1];
                decodeStringAlt(rotation, length, "", false, ((elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) + 183), objArr2);
                sb.append(((String) objArr2[0]).intern());
                sb.append(e.getMessage());
                throw new InterceptorException(sb.toString());
            }

                stateG = (stateD + 37) % 128;

        } else {

            modifiedBody = null;
        }

            stateD = (stateG + 103) % 128;

        return modifiedBody;
    }

    // Because generics are erased, the cast to T is unchecked at runtime, and checked throwables
    // escape without a throws clause. The RuntimeException return type lets callers write throw
    // sneakyThrow(...), so the compiler treats the call as ending the method; in fact the method
    // never returns normally.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
