/*
 * Passes the concatenated bytes of three asset files to hashB64 and returns its result. The asset
 * names are produced at run time by decrypt. If reading any of them throws IOException, the
 * message is recorded on a monitoring event, the event is marked failed, and another decrypted
 * string is returned instead. decrypt gets a length and a start position from reflectively
 * resolved methods, then builds its string one character at a time, each as the previous character
 * plus a masked value read backwards from encodedBytes. Resolved Method objects are cached in the
 * shared MethodCache.methods map.
 */
package com.ta.android.business.trc.detector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.decoding.runtime.CryptoEngineClient;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

@SuppressWarnings("ALL")
public class HashOfJSCDetector extends ADetector implements IDetector {
    private static int rotatingIndex;
    private static int rotatingIndexPrev = 1;
    /**
     * Used by decrypt only in place of encodedBytes when that array is null.
     */
    private static short[] shortTable;
    /**
     * Passed as an argument to the reflective method m, which produces the first character of each
     * decoded string.
     */
    private static int xorKey = 1846545568;
    private static int keyC = -1487180963;
    private static int keyD = 1988218817;
    private static int lastState;
    private static int nextState3 = 1;
    /**
     * Source of every character decrypt builds: bytes are read backwards from a computed position
     * and XOR-ed with 0x35, the low byte of the 64-bit mask, because the result is narrowed back
     * to a byte.
     */
    private static byte[] encodedBytes = {-127, 36, 113, -15, 32, 51, 59, -50, 32, -55, 35, -52, 50, 59, -56, 44, 63, 15, -16, 32,
            51, 59, -50, 32, -55, 115, -15, 36, -128, -96, -3, 125, -84, -65, -89, 74, -84, -75, -81, -77, -65, -89, 79,
            -71, -81, -79, -1, 124, -84, -65, -89, 74, -84, -75, -1, 125, -96, -115, 126, 75, 53, 11, 119, 123, 126, 26,
            122, 2, 119, 100, 4, 8, -65, 52, 11, 119, 123, 78, 48, 10, 123, 3, 8, 114, 10, 113, -74, -53, 126, -88, -29,
            -27, -26, 53};
    /**
     * Used only to read the asset files whose names are decoded in getValue.
     */
    private final Context context;

    public HashOfJSCDetector(Context context) {
        this.context = context;
    }

    // Decodes a string from the encoded byte table, each character derived from the previous one
    private static void decrypt(byte xorMask, short addend, int start, int firstCharSeed, int lengthSeed, Object[] result) {
        try {
            Integer firstCharMethodId = 2122718810;
            Integer byteMethodId = -1066039539;
            Integer lengthMethodId = 2010317239;
            // decoder carries position, count, previous and current across the steps below; each
            // character is derived from the one before it through previous.
            CryptoEngineClient decoder = new CryptoEngineClient();
            StringBuilder builder = new StringBuilder();
            int lengthKey = keyC;
            Throwable failure;
            decode: {
                Object[] args;
                Map methods;
                Object method;
                // The reflective method j combines lengthSeed with keyC into the string length;
                // when it returns -1 the length is read from the byte table instead.
                try {
                    args = new Object[2];
                    args[1] = lengthKey;
                    args[0] = lengthSeed;
                    methods = MethodCache.methods;
                    method = methods.get(lengthMethodId);
                } catch (Throwable t) {
                    failure = t;
                    break decode;
                }
                Class<Integer> intType = int.class;
                int length;
                try {
                    if (method == null) {
                        int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                        int nameLength = 22 - Color.red(0);
                        float pointLength = PointF.length(0.0F, 0.0F);
                        method = ((Class) MethodCache.loadClass(resolveSizeAndState, nameLength,
                                (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 34585))).getMethod("j", intType, intType);
                        methods.put(lengthMethodId, method);
                    }
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    failure = t;
                    break decode;
                }
                int fromTable;
                if (length == -1) {
                    rotatingIndex = (rotatingIndexPrev + 83) % 128;
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    rotatingIndex = (rotatingIndexPrev + 73) % 128;
                    byte[] bytes = encodedBytes;
                    // Maps each byte of encodedBytes through the reflective method k into a new
                    // array; a non-null result selects the byte-table branch for the length.
                    if (bytes != null) {
                        int count = bytes.length;
                        byte[] decoded = new byte[count];
                        for (int position = 0; position < count; position++) {
                            byte encoded = bytes[position];
                            byte value;
                            try {
                                Object[] byteArgs = {(int) encoded};
                                Map byteMethods = MethodCache.methods;
                                Object byteMethod = byteMethods.get(byteMethodId);
                                if (byteMethod == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    byteMethod = ((Class) MethodCache.loadClass((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
                                            - 1, TextUtils.lastIndexOf("", '0', 0) + 23,
                                            (char) (View.getDefaultSize(0, 0) + 34585))).getMethod("k", intType);
                                    byteMethods.put(byteMethodId, byteMethod);
                                }
                                value = (Byte) ((Method) byteMethod).invoke(null, byteArgs);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            decoded[position] = value;
                        }
                        bytes = decoded;
                    }
                    if (bytes != null) {
                        byte[] table = encodedBytes;
                        int indexKey = keyD;
                        int index;
                        try {
                            Object[] indexArgs = new Object[2];
                            indexArgs[1] = indexKey;
                            // The table index comes from j applied to start and keyD.
                            indexArgs[0] = start;
                            Map indexMethods = MethodCache.methods;
                            Object indexMethod = indexMethods.get(lengthMethodId);
                            if (indexMethod == null) {
                                int classId = ViewConfiguration.getJumpTapTimeout() >> 16;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                float pointLength = PointF.length(0.0F, 0.0F);
                                indexMethod = ((Class) MethodCache.loadClass(classId,
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 21,
                                        (char) (34585 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1))))
                                        .getMethod("j", intType, intType);
                                indexMethods.put(lengthMethodId, indexMethod);
                            }
                            index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        // The length is the XOR-ed table byte plus the XOR-ed keyC, truncated to a
                        // byte, so a table-derived length lies between -128 and 127.
                        length = (byte) ((byte) (int) (table[index] ^ 0xdb20937aa75b6b35L)
                                + (int) (keyC ^ 0xdb20937aa75b6b35L));
                    } else {
                        length = (short) ((short) (int) (shortTable[start + (int) (keyD ^ 0xdb20937aa75b6b35L)]
                                ^ 0xdb20937aa75b6b35L) + (int) (keyC ^ 0xdb20937aa75b6b35L));
                    }
                }
                // A length of zero or less skips decoding entirely, so result[0] becomes the empty
                // string.
                if (length > 0) {
                    // Start of the backward read: start plus length minus 2 plus keyD XOR the
                    // mask, plus one more when the length came from the table; position then moves
                    // down one per character.
                    decoder.position = start + length - 2 + (int) (keyD ^ 0xdb20937aa75b6b35L) + (fromTable != 1 ? 0 : 1);
                    int firstKey = xorKey;
                    Object appended;
                    try {
                        // The reflective call m receives the decoder, firstCharSeed, xorKey and
                        // the builder. Its return value is used as the StringBuilder, and
                        // decoder.current is appended to it as the first character.
                        Object[] firstArgs = new Object[4];
                        firstArgs[3] = builder;
                        firstArgs[2] = firstKey;
                        firstArgs[1] = firstCharSeed;
                        firstArgs[0] = decoder;
                        Map firstMethods = MethodCache.methods;
                        Object firstMethod = firstMethods.get(firstCharMethodId);
                        if (firstMethod == null) {
                            firstMethod = ((Class) MethodCache.loadClass(View.MeasureSpec.getSize(0), 21 - TextUtils.indexOf("", '0', 0, 0),
                                    (char) (MotionEvent.axisFromString("") + 34586)))
                                    .getMethod("m", Object.class, intType, intType, Object.class);
                            firstMethods.put(firstCharMethodId, firstMethod);
                        }
                        appended = ((Method) firstMethod).invoke(null, firstArgs);
                    } catch (Throwable t) {
                        failure = t;
                        break decode;
                    }
                    ((StringBuilder) appended).append(decoder.current);
                    // Each later character is an offset from this one, so it must be copied before
                    // the loop starts.
                    decoder.previous = decoder.current;
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        int count = bytes.length;
                        byte[] decoded = new byte[count];
                        for (int position = 0; position < count; position++) {
                            int state = rotatingIndex + 49;
                            rotatingIndexPrev = state % 128;
                            if (state % 2 == 0) {
                                decoded[position] = (byte) (int) (bytes[position] - -2656961625145513163L);
                            } else {
                                decoded[position] = (byte) (int) (bytes[position] ^ 0xdb20937aa75b6b35L);
                            }
                        }
                        bytes = decoded;
                    }
                    // useBytes is 1 whenever encodedBytes is non-null, choosing the byte table
                    // over shortTable.
                    int useBytes;
                    if (bytes != null) {
                        rotatingIndexPrev = (rotatingIndex + 33) % 128;
                        useBytes = 1;
                    } else {
                        useBytes = 0;
                    }
                    // count starts at 1 because the first character is already appended, so
                    // exactly length characters are built. For example, a length of 3 runs the
                    // loop for counts 1 and 2, reading position p and then p-1.
                    decoder.count = 1;
                    while (decoder.count < length) {
                        if (useBytes != 0) {
                            byte value = (byte) (int) (encodedBytes[decoder.position--] ^ 0xdb20937aa75b6b35L);
                            // Adds to previous the XOR of the sign-extended byte (value + addend)
                            // with xorMask, a step between -128 and 127, and wraps the sum modulo
                            // 65536 as a char.
                            decoder.current = (char) (decoder.previous + ((byte) (value + addend) ^ xorMask));
                        } else {
                            short value = (short) (int) (shortTable[decoder.position--] ^ 0xdb20937aa75b6b35L);
                            decoder.current = (char) (decoder.previous + ((short) (value + addend) ^ xorMask));
                        }
                        builder.append(decoder.current);
                        decoder.previous = decoder.current;
                        decoder.count++;
                    }
                }
                result[0] = builder.toString();
                return;
            }
            // Method.invoke wraps errors from the called method, so the cause is rethrown when
            // present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getValue() {
        // lastState is only written and nextState3 only read in this class, so neither changes the
        // returned value.
        lastState = (nextState3 + 107) % 128;
        // The event is created before any decoding and is marked failed only when reading an asset
        // throws IOException.
        MonitorEvent target = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.HASH_OF_JSC_DETECTOR, false);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        byte firstMask = (byte) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        short firstAddend = (short) (View.resolveSizeAndState(0, 0, 0) - 8);
        // View.MeasureSpec.getSize(0) is 0, so the first decode starts from 774200076.
        int firstStart = View.MeasureSpec.getSize(0) + 774200076;
        int firstSeed = 917805270 + (byte) KeyEvent.getModifierMetaStateMask();
        int firstLengthSeed = -105 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] firstResult = new Object[1];
        // All three asset names are decoded before any file is read, so a decoding failure ends
        // the method before the monitoring event records anything.
        decrypt(firstMask, firstAddend, firstStart, firstSeed, firstLengthSeed, firstResult);
        String firstAsset = ((String) firstResult[0]).intern();
        byte secondMask = (byte) (-1 - TextUtils.lastIndexOf("", '0', 0));
        short secondAddend = (short) (116 - Color.argb(0, 0, 0, 0));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // TypedValue.complexToFraction(0, 0, 0) is 0, whose sign is 0, so secondStart is
        // 774200104.
        int secondStart = 774200104 + (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int secondSeed = 917805269 - (ViewConfiguration.getTapTimeout() >> 16);
        int secondLengthSeed = -105 - TextUtils.indexOf("", "");
        Object[] secondResult = new Object[1];
        decrypt(secondMask, secondAddend, secondStart, secondSeed, secondLengthSeed, secondResult);
        String secondAsset = ((String) secondResult[0]).intern();
        // Color.green(0) is 0, so the third string is decoded with a zero XOR mask.
        byte thirdMask = (byte) Color.green(0);
        short thirdAddend = (short) (View.resolveSize(0, 0) - 66);
        int thirdStart = 774200133 + (ViewConfiguration.getLongPressTimeout() >> 16);
        int thirdSeed = 917805268 - TextUtils.lastIndexOf("", '0', 0, 0);
        int thirdLengthSeed = -105 - View.MeasureSpec.getSize(0);
        Object[] thirdResult = new Object[1];
        decrypt(thirdMask, thirdAddend, thirdStart, thirdSeed, thirdLengthSeed, thirdResult);
        String thirdAsset = ((String) thirdResult[0]).intern();
        String hash;
        try {
            byte[] firstFile = getAssetsFile(context, firstAsset);
            byte[] secondFile = getAssetsFile(context, secondAsset);
            byte[] thirdFile = getAssetsFile(context, thirdAsset);
            // Files are joined in first, second, third order, and changing that order changes the
            // hashed input. For example, lengths 10, 20 and 5 give 35 bytes, with the second file
            // at offset 10 and the third at 30.
            byte[] combined = new byte[firstFile.length + secondFile.length + thirdFile.length];
            System.arraycopy(firstFile, 0, combined, 0, firstFile.length);
            System.arraycopy(secondFile, 0, combined, firstFile.length, secondFile.length);
            System.arraycopy(thirdFile, 0, combined, firstFile.length + secondFile.length, thirdFile.length);
            hash = hashB64(combined);
        } catch (IOException iOException) {
            // Any IOException from the three reads ends here; the message goes on the event and
            // the return value is a fixed decoded string in place of a hash.
            target.appendMessage(iOException.getMessage());
            target.fail();
            byte fallbackMask = (byte) View.getDefaultSize(0, 0);
            short fallbackAddend = (short) (44 - TextUtils.indexOf("", '0', 0, 0));
            int fallbackStart = TextUtils.getOffsetAfter("", 0) + 774200165;
            int fallbackSeed = 917805232 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            int fallbackLengthSeed = (KeyEvent.getMaxKeyCode() >> 16) - 105;
            Object[] fallbackResult = new Object[1];
            // The fallback uses its own start and seeds, so it decodes a string separate from the
            // three asset names.
            decrypt(fallbackMask, fallbackAddend, fallbackStart, fallbackSeed, fallbackLengthSeed, fallbackResult);
            hash = ((String) fallbackResult[0]).intern();
        }
        int state = nextState3 + 7;
        lastState = state % 128;
        if (state % 2 != 0) {
            int unused = 35 / 0;
        }
        return hash;
    }

    /**
     * The unchecked cast lets checked throwables propagate from decrypt without a throws clause,
     * and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
