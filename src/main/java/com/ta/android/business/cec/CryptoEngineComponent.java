package com.ta.android.business.cec;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.cursor.CharCursor;
import com.strings.cursor.ReverseCursor;
import com.alremex.ta.security.blackandwhite.BlackAndWhiteAPIManager;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import app.crypto2.DecodeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import derivation.KeyDerivationAlgorithm;

import keys.ChannelKey;

import usage.KeyUsage;

import unnamed.MethodCache;

/**
 * Basic cryptographic elements needed by the engine
 *
 */
public final class CryptoEngineComponent {
	
	public final int WRAP;

	public static final int DEFAULT = 2;
	
	
	private final String PROVIDER;
    private final String AES_ALGORITHM;
    private final String SHA_256;
    private final String SHA_1;
    private final String HMAC;
    private final char[] DIGITS;
    private BlackAndWhiteAPIManager blackAndWhiteManager;
    
    public CryptoEngineComponent() {
    	WRAP = 0;
        Object[] result = new Object[1];
        decryptString(new int[]{}, "", true, result);
        PROVIDER = ((String) result[0]).intern();
        result = new Object[1];
        decryptTextWithOffset(null, null, 127 - View.combineMeasuredStates(0, 0), "", result);
        AES_ALGORITHM = ((String) result[0]).intern();
        result = new Object[1];
        decryptTextWithOffset(null, null, 175 - AndroidCharacter.getMirror('0'), "", result);
        SHA_256 = ((String) result[0]).intern();
        result = new Object[1];
        decryptTextWithOffset(null, null, 127 - Color.alpha(0), "", result);
        SHA_1 = ((String) result[0]).intern();
        result = new Object[1];
        decryptString(new int[]{}, "", true, result);
        HMAC = ((String) result[0]).intern();
        DIGITS = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
    }

    public CryptoEngineComponent(BlackAndWhiteAPIManager blackAndWhiteAPIManager) {
    	WRAP = 0;
        Object[] result = new Object[1];
        decryptString(new int[]{}, "", true, result);
        PROVIDER = ((String) result[0]).intern();
        result = new Object[1];
        decryptTextWithOffset(null, null, 127 - View.resolveSize(0, 0), "", result);
        AES_ALGORITHM = ((String) result[0]).intern();
        result = new Object[1];
        decryptTextWithOffset(null, null, 127 - View.combineMeasuredStates(0, 0), "", result);
        SHA_256 = ((String) result[0]).intern();
        result = new Object[1];
        decryptTextWithOffset(null, null, 126 - TextUtils.indexOf("", '0'), "", result);
        SHA_1 = ((String) result[0]).intern();
        result = new Object[1];
        decryptString(new int[]{}, "", true, result);
        HMAC = ((String) result[0]).intern();
        DIGITS = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        this.blackAndWhiteManager = blackAndWhiteAPIManager;
    }

    private static int flowStateA = 0;
    private static int flowStateB = 1;
    private static int flowStateC = 1;
    private static int flowStateD = 0;
    private static char[] encodedChars = new char[0];
    private static int keyOffset = 9449046;
    private static boolean reverseFlag = true;
    private static boolean transformFlag = true;
    private static char[] decodeTable = new char[0];

    // Decodes a protected string: table lookup, per-character masking, rotation, optional reversal and shift
    private static void decryptString(int[] indices, String encoded, boolean flagA, Object[] result) {
        try {
            Object objectedText = encoded;
            Integer stepKey = 295218429;
            Integer plainMaskKey = 520412095;
            Integer flaggedMaskKey = -367091586;
            Integer tableKey = -1066009748;
            int next = flowStateA + 89;
            flowStateB = next % 128;
            if (next % 2 == 0) {
                int unused = 28 / 0;
                if (encoded != null) {
                    objectedText = encoded.getBytes("");
                }
            } else if (encoded != null) {
                objectedText = encoded.getBytes("");
            }

            byte[] bytes = (byte[]) objectedText;

            CharCursor processor = new CharCursor();

            int baseOffset = indices[0];
            int padSize = indices[1];
            int padStart = indices[2];
            int rotate = indices[3];

            char[] encodedArray = encodedChars;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                if (encodedArray != null) {
                    int len = encodedArray.length;
                    char[] cloned = new char[len];
                    for (int i = 0; i < len; i++) {
                        flowStateB = (flowStateA + 99) % 128;
                        char value;
                        try {
                            Object[] args = {(int) encodedArray[i]};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(tableKey);
                            if (method == null) {
                                int green = Color.green(0);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                method = ((Class) MethodCache.resolveClass(green,
                                        23 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                        (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 34585)))
                                        .getMethod("", intType);
                                cache.put(tableKey, method);
                            }
                            value = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        cloned[i] = value;
                    }
                    encodedArray = cloned;
                }

                char[] trimmed = new char[padSize];
                System.arraycopy(encodedArray, baseOffset, trimmed, 0, padSize);

                if (bytes != null) {
                    next = flowStateA + 67;
                    flowStateB = next % 128;
                    char[] maskBuffer;
                    char mask;
                    if (next % 2 == 0) {
                        maskBuffer = new char[padSize];
                        processor.index = 0;
                        mask = '\u0001';
                    } else {
                        maskBuffer = new char[padSize];
                        processor.index = 0;
                        mask = '\0';
                    }
                    while (true) {
                        int position = processor.index;
                        if (position >= padSize) {
                            flowStateB = (flowStateA + 79) % 128;
                            trimmed = maskBuffer;
                            break;
                        }
                        if (bytes[position] == 1) {
                            char current = trimmed[position];
                            char value;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) mask;
                                args[0] = (int) current;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(flaggedMaskKey);
                                if (method == null) {
                                    int tidPart = android.os.Process.myTid() >> 22;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    method = ((Class) MethodCache.resolveClass(tidPart,
                                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21,
                                            (char) (34586 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))))
                                            .getMethod("", intType, intType);
                                    cache.put(flaggedMaskKey, method);
                                }
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            maskBuffer[position] = value;
                        } else {
                            char current = trimmed[position];
                            char value;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) mask;
                                args[0] = (int) current;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(plainMaskKey);
                                if (method == null) {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    method = ((Class) MethodCache.resolveClass((zoomControlsTimeout < 0L ? -1
                                            : zoomControlsTimeout == 0L ? 0 : 1) - 1,
                                            22 - ExpandableListView.getPackedPositionGroup(0L),
                                            (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 34585)))
                                            .getMethod("", intType, intType);
                                    cache.put(plainMaskKey, method);
                                }
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            maskBuffer[position] = value;
                        }
                        mask = maskBuffer[processor.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = processor;
                            args[0] = processor;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(stepKey);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                method = ((Class) MethodCache.resolveClass(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22,
                                        (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(stepKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                }

                if (rotate > 0) {
                    char[] shifted = new char[padSize];
                    System.arraycopy(trimmed, 0, shifted, 0, padSize);
                    int shiftPoint = padSize - rotate;
                    System.arraycopy(shifted, 0, trimmed, shiftPoint, rotate);
                    System.arraycopy(shifted, rotate, trimmed, 0, shiftPoint);
                }

                if (flagA) {
                    char[] reversed = new char[padSize];
                    processor.index = 0;
                    while (processor.index < padSize) {
                        reversed[processor.index] = trimmed[padSize - processor.index - 1];
                        processor.index++;
                    }
                    trimmed = reversed;
                }

                if (padStart > 0) {
                    processor.index = 0;
                    while (processor.index < padSize) {
                        next = flowStateB + 49;
                        flowStateA = next % 128;
                        int adjusted = trimmed[processor.index] - indices[2];
                        trimmed[processor.index] = (char) adjusted;
                        processor.index++;
                    }
                }

                result[0] = new String(trimmed);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a protected string through the substitution table, walking the source from its end
    private static void decryptTextWithOffset(int[] indices, String text, int delta, String encoded, Object[] result) {
        try {
            Object byteSource = encoded;
            Integer tableKey = -1065711838;
            Integer keyShiftKey = -1065622465;
            Integer stepKey = -369501692;
            int next = flowStateA + 17;
            flowStateB = next % 128;
            if (next % 2 == 0) {
                int unused = 63 / 0;
                if (encoded != null) {
                    byteSource = encoded.getBytes("");
                }
            } else if (encoded != null) {
                byteSource = encoded.getBytes("");
            }

            byte[] rawBytes = (byte[]) byteSource;

            char[] source = text != null ? text.toCharArray() : null;

            ReverseCursor iterator = new ReverseCursor();
            char[] sub = decodeTable;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                if (sub != null) {
                    int len = sub.length;
                    char[] replacement = new char[len];
                    for (int i = 0; i < len; i++) {
                        flowStateA = (flowStateB + 101) % 128;
                        char value;
                        try {
                            Object[] args = {(int) sub[i]};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(tableKey);
                            if (method == null) {
                                int start = TextUtils.indexOf("", '0', 0, 0) + 1;
                                float maxVolume = AudioTrack.getMaxVolume();
                                method = ((Class) MethodCache.resolveClass(start,
                                        23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        (char) (34585 - Color.blue(0)))).getMethod("", intType);
                                cache.put(tableKey, method);
                            }
                            value = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        replacement[i] = value;
                    }
                    sub = replacement;
                }

                int keyShift;
                try {
                    Object[] args = {keyOffset};
                    Map cache = MethodCache.cache;
                    Object method = cache.get(keyShiftKey);
                    if (method == null) {
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int first = degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1;
                        int second = (ViewConfiguration.getWindowTouchSlop() >> 8) + 22;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) MethodCache.resolveClass(first, second,
                                (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 34585)))
                                .getMethod("", intType);
                        cache.put(keyShiftKey, method);
                    }
                    keyShift = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }

                if (!transformFlag) {
                    int index = 0;
                    if (reverseFlag) {
                        char[] reversedOut = new char[iterator.length = source.length];
                        iterator.index = 0;
                        while (true) {
                            int position = iterator.index;
                            int last = iterator.length;
                            if (position >= last) {
                                result[0] = new String(reversedOut);
                                return;
                            }
                            last--;
                            reversedOut[position] = (char) (sub[source[last - position] - delta] - keyShift);
                            try {
                                Object[] args = new Object[2];
                                args[1] = iterator;
                                args[0] = iterator;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(stepKey);
                                if (method == null) {
                                    method = ((Class) MethodCache.resolveClass((byte) KeyEvent.getModifierMetaStateMask() + 1,
                                            (ViewConfiguration.getScrollBarSize() >> 8) + 22,
                                            (char) (34584 - TextUtils.lastIndexOf("", '0', 0))))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(stepKey, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        }
                    }

                    char[] straightOut = new char[iterator.length = indices.length];
                    while (true) {
                        iterator.index = index;
                        index = iterator.index;
                        int last = iterator.length;
                        if (index >= last) {
                            break;
                        }
                        next = flowStateA + 17;
                        flowStateB = next % 128;
                        last--;
                        straightOut[index] = (char) (sub[indices[last - index] - delta] - keyShift);
                        index++;
                    }
                    result[0] = new String(straightOut);
                    return;
                }

                char[] output = new char[iterator.length = rawBytes.length];
                iterator.index = 0;
                while (true) {
                    int position = iterator.index;
                    int last = iterator.length;
                    if (position >= last) {
                        result[0] = new String(output);
                        return;
                    }
                    next = flowStateB + 25;
                    flowStateA = next % 128;

                    if (next % 2 != 0) {
                        output[position] = (char) (sub[rawBytes[last >>> position] >>> delta] * keyShift);
                        try {
                            Object[] args = new Object[2];
                            args[1] = iterator;
                            args[0] = iterator;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(stepKey);
                            if (method == null) {
                                method = ((Class) MethodCache.resolveClass(ViewConfiguration.getLongPressTimeout() >> 16,
                                        22 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                        (char) (KeyEvent.normalizeMetaState(0) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(stepKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    } else {
                        last--;
                        output[position] = (char) (sub[rawBytes[last - position] + delta] - keyShift);
                        try {
                            Object[] args = new Object[2];
                            args[1] = iterator;
                            args[0] = iterator;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(stepKey);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                int first = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                                int second = (KeyEvent.getMaxKeyCode() >> 16) + 22;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = ((Class) MethodCache.resolveClass(first, second,
                                        (char) (34586 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(stepKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

	/**
	 * Generate a random initialization vector of the given length
	 * @return random IV
	 */
	private IvParameterSpec generateIV(int length) {
		flowStateD = (flowStateC + 85) % 128;
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.GENERATE_IV);
        byte[] seed = SecureRandom.getSeed(length);
        if (seed == null) {
            flowStateD = (flowStateC + 5) % 128;
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        return new IvParameterSpec(seed);
    }

	/**
	 * Take the first bytes of key data
	 * @param bytes key data
	 * @param size length
	 * @return result
	 */
	private byte[] getKey(byte[] bytes, int size) {
		flowStateD = (flowStateC + 61) % 128;
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.GET_KEY);
        if (bytes == null) {
            flowStateD = (flowStateC + 93) % 128;
            Object[] message = new Object[1];
            decryptString(new int[]{}, "", true, message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if (bytes.length < size) {
            Object[] prefix = new Object[1];
            decryptString(new int[]{}, "", true, prefix);
            StringBuilder builder = new StringBuilder().append(((String) prefix[0]).intern()).append(bytes.length);
            Object[] infix = new Object[1];
            decryptString(new int[]{}, "", true, infix);
            event.appendMessage(builder.append(((String) infix[0]).intern()).append(size).toString());
            event.fail();
            return null;
        }
        byte[] result = new byte[size];
        for (int i = 0; i < size; ++i) {
            result[i] = bytes[i];
        }
        event.appendMessage(String.valueOf(size));
        event.success();
        return result;
    }

	/**
	 * Add IV to cipher
	 * @param cipher encrypted data
	 * @param spec IV spec
	 * @return cipher with the first half of the IV before it and the second half after it
	 */
	private byte[] addIV(byte[] cipher, IvParameterSpec spec) {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.ADD_IV);
        if (cipher == null) {
            int i = flowStateC + 107;
            flowStateD = i % 128;
            Object[] message = new Object[1];
            if (i % 2 != 0) {
                long nanos = SystemClock.elapsedRealtimeNanos();
                decryptTextWithOffset(null, null, (nanos < 1L ? -1 : nanos == 1L ? 0 : 1) * 109, "", message);
            } else {
                long nanos = SystemClock.elapsedRealtimeNanos();
                decryptTextWithOffset(null, null, (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 126, "", message);
            }
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if (spec == null) {
            flowStateC = (flowStateD + 19) % 128;
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, (ViewConfiguration.getTapTimeout() >> 16) + 127, "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if (spec.getIV() == null) {
            flowStateD = (flowStateC + 63) % 128;
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 126, "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        byte[] extracted = spec.getIV();
        ByteArrayOutputStream stream = new ByteArrayOutputStream(cipher.length + extracted.length);
        stream.write(extracted, 0, extracted.length / 2);
        stream.write(cipher, 0, cipher.length);
        stream.write(extracted, extracted.length / 2, extracted.length / 2);
        return stream.toByteArray();
    }

	/**
	 * Extract IV from cipher
	 * @param cipher cipher data
	 * @param size IV size
	 * @return extracted IV
	 */
	private IvParameterSpec extractIV(byte[] cipher, int size) {
            int i = flowStateD + 15;
            flowStateC = i % 128;
            if (i % 2 == 0) {
                Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.EXTRACT_IV);
                throw null;
            }
            MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.EXTRACT_IV);
            if (cipher == null) {
                flowStateD = (flowStateC + 15) % 128;
                float maxVolume = AudioTrack.getMaxVolume();
                Object[] message = new Object[1];
                decryptTextWithOffset(null, null, (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)) + 126, "", message);
                event.appendMessage(((String) message[0]).intern());
                event.fail();
                flowStateD = (flowStateC + 103) % 128;
                return null;
            }
            if (cipher.length < size) {
                Object[] prefix = new Object[1];
                decryptString(new int[]{}, "", false, prefix);
                StringBuilder builder = new StringBuilder().append(((String) prefix[0]).intern()).append(cipher.length);
                Object[] infix = new Object[1];
                decryptString(new int[]{}, "", true, infix);
                event.appendMessage(builder.append(((String) infix[0]).intern()).append(size).toString());
                event.fail();
                return null;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream(size);
            stream.write(cipher, 0, size / 2);
            stream.write(cipher, cipher.length - (size / 2), size / 2);
            byte[] ivarr = stream.toByteArray();
            IvParameterSpec spec = new IvParameterSpec(ivarr);
            event.appendMessage(encodeB64(ivarr));
            event.success();
            return spec;
    }

	/**
	 * Remove IV from cipher
	 * @param cipherText cipher data
	 * @param size IV size
	 * @return cipher without the IV
	 */
	private byte[] removeIV(byte[] cipherText, int size) {
                int i = flowStateD + 61;
                flowStateC = i % 128;
                byte[] result = null;
                if (i % 2 == 0) {
                    Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.REMOVE_IV);
                    throw null;
                }
                MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.REMOVE_IV);
                if (cipherText == null) {
                    i = flowStateC + 45;
                    flowStateD = i % 128;
                    Object[] message = new Object[1];
                    if (i % 2 != 0) {
                        float fraction = TypedValue.complexToFraction(1, 0.0F, 0.0F);
                        decryptTextWithOffset(null, null, 93 / (fraction > 2.0F ? 1 : fraction == 2.0F ? 0 : -1), "", message);
                    } else {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        decryptTextWithOffset(null, null, 127 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), "", message);
                    }
                    event.appendMessage(((String) message[0]).intern());
                    event.fail();
                } else if (cipherText.length < size) {
                    Object[] prefix = new Object[1];
                    decryptString(new int[]{}, "", false, prefix);
                    StringBuilder builder = new StringBuilder().append(((String) prefix[0]).intern()).append(cipherText.length);
                    Object[] infix = new Object[1];
                    decryptString(new int[]{}, "", true, infix);
                    event.appendMessage(builder.append(((String) infix[0]).intern()).append(size).toString());
                    event.fail();
                } else {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(cipherText.length - size);
                    stream.write(cipherText, size / 2, cipherText.length - size);
                    result = stream.toByteArray();
                    flowStateD = (flowStateC + 59) % 128;
                }
                i = flowStateC + 23;
                flowStateD = i % 128;
                if (i % 2 != 0) {
                    int unused = 62 / 0;
                }
            return result;
        }

	/**
	 * Get cipher instance
	 * @return cipher object
	 */
	public final Cipher getCipher() {
		Cipher cipher;
            flowStateC = (flowStateD + 121) % 128;
            MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.GET_CIPHER);
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] first = new Object[1];
            decryptTextWithOffset(null, null, (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)) + 126, "", first);
            event.appendMessage(((String) first[0]).intern());
            Object[] second = new Object[1];
            decryptString(new int[]{}, "", true, second);
            event.appendMessage(((String) second[0]).intern());
            try {
                Object[] transformation = new Object[1];
                decryptTextWithOffset(null, null, 127 - TextUtils.getTrimmedLength(""), "", transformation);
                String name = ((String) transformation[0]).intern();
                Object[] provider = new Object[1];
                decryptString(new int[]{}, "", true, provider);
                cipher = Cipher.getInstance(name, ((String) provider[0]).intern());
            } catch(NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException e) {
                event.appendMessage(e.getMessage());
                event.fail();
                return null;
            }
            flowStateC = (flowStateD + 107) % 128;
            return cipher;
    }

	/**
         * Encrypt a seed with the public key of a certificate
         */
        public final byte[] getEncryptedSeed(byte[] certBytes, byte[] seedBytes) throws CertificateException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException {
            byte[] result;
            try {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] type = new Object[1];
                decryptTextWithOffset(null, null, 127 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), "", type);
                CertificateFactory certFactory = CertificateFactory.getInstance(((String) type[0]).intern());
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(certBytes));
                PublicKey key = cert.getPublicKey();
                Object[] transformation = new Object[1];
                decryptString(new int[]{}, "", true, transformation);
                String name = ((String) transformation[0]).intern();
                Object[] provider = new Object[1];
                decryptString(new int[]{}, "", true, provider);
                Cipher cipher = Cipher.getInstance(name, ((String) provider[0]).intern());
                cipher.init(Cipher.ENCRYPT_MODE, key);
                result = cipher.doFinal(seedBytes);
            } catch(CertificateException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
                return null;
            }
            int i = flowStateD + 101;
            flowStateC = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return result;
        }
	
	/**
	 * Returns a random 32-byte seed
	 */
	public final byte[] generateSeed() throws Exception {
		int state = flowStateC;
		byte[] seed = new byte[32];
		new SecureRandom().nextBytes(seed);
		int i = state + 81;
		flowStateD = i % 128;
		if (i % 2 != 0) {
			int unused = 38 / 0;
		}
		return seed;
    }

	/**
	 * Sign data with key
	 * @param data data
	 * @param key key data
	 * @return Base64 encoded MAC of the data
	 */
	public final String sign(byte[] data, byte[] key) {
	    
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.SIGN);
        if (data == null) {
            int i = flowStateC + 91;
            flowStateD = i % 128;
            Object[] message = new Object[1];
            if (i % 2 != 0) {
                float minVolume = AudioTrack.getMinVolume();
                decryptTextWithOffset(null, null, (minVolume > 2.0f ? 1 : (minVolume == 2.0f ? 0 : -1)) * 117, "", message);
            } else {
                float minVolume = AudioTrack.getMinVolume();
                decryptTextWithOffset(null, null, 127 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)), "", message);
            }
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if (key == null) {
            Object[] message = new Object[1];
            decryptString(new int[]{}, "", true, message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            flowStateC = (flowStateD + 117) % 128;
            return null;
        }
        try {
            Object[] keyAlgorithm = new Object[1];
            decryptString(new int[]{}, "", true, keyAlgorithm);
            SecretKeySpec spec = new SecretKeySpec(key, ((String) keyAlgorithm[0]).intern());
            Object[] macAlgorithm = new Object[1];
            decryptString(new int[]{}, "", true, macAlgorithm);
            Mac mac = Mac.getInstance(((String) macAlgorithm[0]).intern());
            mac.init(spec);
            byte[] rawHmac = mac.doFinal(data);
            String result = android.util.Base64.encodeToString(rawHmac, android.util.Base64.DEFAULT);
            event.appendMessage(result);
            event.success();
            return result;
        } catch(NoSuchAlgorithmException | InvalidKeyException e) {
            event.appendMessage(e.getMessage());
            event.fail();
            return null;
        }
    }

	/**
	 * Hex encode data - e.g. byte[] {0xEF,0xA0,0x9F} -> new char[] {e,f,a,0,9,f}
	 * @param data data to encode
	 * @return encoded data
	 */
	public final char[] encodeHex(byte[] data) {
        MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.ENCODE_HEX, false);
        char[] output;
        if (data == null) {
            flowStateD = (flowStateC + 85) % 128;
            Object[] message = new Object[1];
            output = null;
            decryptTextWithOffset(null, null, KeyEvent.getDeadChar(0, 0) + 127, "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
        } else {
            int len = data.length;
            output = new char[len << 1];
            int a = 0;
            for (int i = 0; i < len; i++)
            {
                flowStateD = (flowStateC + 107) % 128;
                output[a++] = DIGITS[(0xF0 & data[i]) >>> 4];
                output[a++] = DIGITS[0x0F & data[i]];
            }
        }
        flowStateC = (flowStateD + 117) % 128;
        return output;
    }

	/**
	 * Decode hex - e.g. new char[]{e,f,a,0,9,f} -> byte[] {0xEF,0xA0,0x9F}
	 * @param data data to decode
	 * @return decoded data
	 */
	public final byte[] decodeHex(char[] data) {
        flowStateC = (flowStateD + 67) % 128;
        MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.DECODE_HEX, false);
        if (data == null) {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, 128 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)), "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        int len = data.length;
        if((len & 0x01) == 0) {
            byte[] out = new byte[len >> 1];
            flowStateC = (flowStateD + 93) % 128;
            // two characters form the hex value.
            for(int i = 0, j = 0; j < len; i++) {
                int f = Character.digit(data[j], 16) << 4;
                j++;
                f = f | Character.digit(data[j], 16);
                j++;
                out[i] = (byte)(f & 0xFF);
            }
            return out;
        }
        Object[] message = new Object[1];
        decryptString(new int[]{}, "", false, message);
        throw new IllegalArgumentException(((String) message[0]).intern());
    }

	/**
	 * B64 encode
	 * @param data data to encode
	 * @return encoded data
	 */
	public final String encodeB64(byte[] data) {
        int i = flowStateD + 5;
        flowStateC = i % 128;
        int branch = i % 2;
        return encodeB64(data, 2);
    }

	/**
	 * B64 decode
	 * @param in data to decode
	 * @return decoded data
	 */
	public final byte[] decodeB64(String in) {
        int i = flowStateC + 37;
        flowStateD = i % 128;
        if (i % 2 != 0)
            return decodeB64(in, 4);
        return decodeB64(in, 2);
    }

	/**
	 * B64 decode with the given flags
	 * @param in data to decode
	 * @param flags Base64 flags
	 * @return decoded data
	 */
	public final byte[] decodeB64(String in, int flags) {
        MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.DECODE_B64, false);
        if (in == null) {
            int i = flowStateC + 79;
            flowStateD = i % 128;
            Object[] message = new Object[1];
            if (i % 2 != 0) {
                decryptTextWithOffset(null, null, Color.argb(0, 1, 1, 0) + 16, "", message);
            } else {
                decryptTextWithOffset(null, null, 127 - Color.argb(0, 0, 0, 0), "", message);
            }
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            flowStateD = (flowStateC + 113) % 128;
            return null;
        }
        return Base64.decode(in, flags);
    }

	/**
	 * B64 encode with the given flags
	 * @param data data to encode
	 * @param flags Base64 flags
	 * @return encoded data
	 */
	public final String encodeB64(byte[] data, int flags) {
        flowStateC = (flowStateD + 21) % 128;
        MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.ENCODE_B64, false);
        String result;
        if (data == null) {
            int i = flowStateC + 123;
            flowStateD = i % 128;
            result = null;
            Object[] message = new Object[1];
            if (i % 2 != 0) {
                decryptTextWithOffset(null, null, 30 >>> TextUtils.indexOf("", "", 0), "", message);
            } else {
                decryptTextWithOffset(null, null, 127 - TextUtils.indexOf("", "", 0), "", message);
            }
            event.appendMessage(((String) message[0]).intern());
            event.fail();
        } else {
            result = Base64.encodeToString(data, flags);
        }
        flowStateD = (flowStateC + 63) % 128;
        return result;
    }

	/**
	 * Format hash bytes as a string
	 * @param input hash bytes
	 * @return hash bytes as string
	 */
	public final String formatHash(byte[] input) {
        String result = null;
            int i = flowStateD + 31;
            flowStateC = i % 128;
            if (i % 2 == 0) {
                Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.FORMAT_HASH);
                throw null;
            }
            MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.FORMAT_HASH);
            if (input == null) {
                Object[] message = new Object[1];
                decryptTextWithOffset(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "", message);
                event.appendMessage(((String) message[0]).intern());
                event.fail();
                flowStateC = (flowStateD + 35) % 128;
            } else {
                StringBuilder builder = new StringBuilder(input.length * 2);
                int j = input.length;
                int k = 0;
                while (k < j) {
                    i = flowStateD + 7;
                    flowStateC = i % 128;
                    if (i % 2 == 0) {
                        byte b = input[k];
                        Object[] format = new Object[1];
                        decryptString(new int[]{}, "", true, format);
                        Object[] args = new Object[0];
                        args[1] = b & 0x417F;
                        builder.append(String.format(((String) format[0]).intern(), args));
                        k += 68;
                    } else {
                        Object[] args = new Object[1];
                        byte b = input[k];
                        Object[] format = new Object[1];
                        decryptString(new int[]{}, "", true, format);
                        args[0] = b & 0xFF;
                        builder.append(String.format(((String) format[0]).intern(), args));
                        k ++;
                    }
                }
                result = builder.toString();
            }
            flowStateD = (flowStateC + 117) % 128;
            return result;
        }

	/**
	 * Hash data
	 * @param data data to hash
	 * @return hash
	 */
	public final byte[] hash(byte[] data) {
		int i = flowStateC + 91;
		flowStateD = i % 128;
        return hash(data, i % 2 != 0);
    }

	/**
	 * Hash data
	 * @param data data to hash
	 * @param sha1 selects which of the two digest algorithms is used
	 * @return data hash
	 */
	public final byte[] hash(byte[] data, boolean sha1) {
		flowStateD = (flowStateC + 67) % 128;
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.HASH, false);
        if(data == null) {
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        MessageDigest md;
        if(!!sha1) {
            int i = flowStateC + 1;
            flowStateD = i % 128;
            try {
                Object[] name = new Object[1];
                if (i % 2 != 0) {
                    decryptTextWithOffset(null, null, 54 / (ViewConfiguration.getEdgeSlop() / 39), "", name);
                } else {
                    decryptTextWithOffset(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, "", name);
                }
                String algo = ((String) name[0]).intern();
                md = java.security.MessageDigest.getInstance(algo);
            } catch(NoSuchAlgorithmException e) {
                event.appendMessage(e.getMessage());
                event.fail();
                return null;
            }
        } else {
            try {
                Object[] name = new Object[1];
                decryptTextWithOffset(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "", name);
                md = MessageDigest.getInstance(((String) name[0]).intern());
            } catch(NoSuchAlgorithmException e) {
                event.appendMessage(e.getMessage());
                event.fail();
                return null;
            }
        }
        return md.digest(data);
    }

	/**
	 * Encrypt data with key
	 * @param plaindata data to encrypt
	 * @param key key to encrypt with
	 * @return encrypted data
	 */
	public final byte[] encryptWithKey(byte[] plaindata, byte[] key) {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.ENCRYPT_WITH_KEY);
        Cipher cipher = getCipher();
        if(plaindata == null) {
            int i = flowStateD + 59;
            flowStateC = i % 128;
            Object[] message = new Object[1];
            if (i % 2 == 0) {
                decryptTextWithOffset(null, null, 41 >> TextUtils.getOffsetAfter("", 1), "", message);
            } else {
                decryptTextWithOffset(null, null, TextUtils.getOffsetAfter("", 0) + 127, "", message);
            }
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if(key == null) {
            flowStateD = (flowStateC + 47) % 128;
            Object[] message = new Object[1];
            decryptString(new int[]{}, "", true, message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if(cipher == null) {
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, 127 - Color.blue(0), "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            flowStateD = (flowStateC + 67) % 128;
            return null;
        }
        key = getKey(key, 16);
        if (key == null) {
            Object[] message = new Object[1];
            decryptString(new int[]{}, "", true, message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        Object[] algorithm = new Object[1];
        decryptTextWithOffset(null, null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, "", algorithm);
        SecretKeySpec skc = new SecretKeySpec(key, ((String) algorithm[0]).intern());
        IvParameterSpec ivSpec = generateIV(cipher.getBlockSize());
        if(ivSpec == null) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)) + 126, "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            flowStateD = (flowStateC + 61) % 128;
            return null;
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, skc, ivSpec);
            byte[] encrypted = cipher.doFinal(plaindata);
            encrypted = addIV(encrypted, ivSpec);
            return encrypted;
        } catch(Exception e) {
            event.appendMessage(e.getMessage());
            event.fail();
        }
        return null;
    }

	/**
	 * Decrypt data with key
	 * @param encrypted encrypted data
	 * @param key key to decrypt with
	 * @return decrypted data
	 */
	public final byte[] decryptWithKey(byte[] encrypted, byte[] key) {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.DECRYPT_WITH_KEY);
		Cipher cipher = getCipher();
        if(encrypted == null) {
            int i = flowStateD + 91;
            flowStateC = i % 128;
            Object[] message = new Object[1];
            if (i % 2 == 0) {
                decryptTextWithOffset(null, null, 103 % (ViewConfiguration.getMaximumFlingVelocity() >>> 44), "", message);
            } else {
                decryptTextWithOffset(null, null, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, "", message);
            }
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if(key == null) {
            int i = flowStateC + 57;
            flowStateD = i % 128;
            Object[] message = new Object[1];
            decryptString(new int[]{}, "", true, message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        if(cipher == null) {
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127, "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            flowStateC = (flowStateD + 29) % 128;
            return null;
        }
        key = getKey(key, 16);
        if(key == null) {
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, 127 - (ViewConfiguration.getTapTimeout() >> 16), "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        Object[] algorithm = new Object[1];
        decryptTextWithOffset(null, null, 127 - View.MeasureSpec.getSize(0), "", algorithm);
        SecretKeySpec skc = new SecretKeySpec(key, ((String) algorithm[0]).intern());
        IvParameterSpec ivSpec = extractIV(encrypted, cipher.getBlockSize());
        encrypted = removeIV(encrypted, cipher.getBlockSize());
        if(ivSpec == null) {
            flowStateC = (flowStateD + 113) % 128;
            Object[] message = new Object[1];
            decryptTextWithOffset(null, null, 127 - (android.os.Process.myPid() >> 22), "", message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            flowStateC = (flowStateD + 67) % 128;
            return null;
        }
        if(encrypted == null) {
            Object[] message = new Object[1];
            decryptString(new int[]{}, "", true, message);
            event.appendMessage(((String) message[0]).intern());
            event.fail();
            return null;
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, skc, ivSpec);
            byte[] decrypted = cipher.doFinal(encrypted);
            return decrypted;
        } catch(Exception e) {
            event.appendMessage(e.getMessage());
            event.fail();
        }
        return null;
    }

	/**
	 * Get version string
	 * @return version string
	 */
	public final String getVersion() {
		flowStateC = (flowStateD + 37) % 128;
		Object[] result = new Object[1];
		decryptTextWithOffset(null, null, 127 - TextUtils.indexOf("", "", 0), "", result);
		String version = ((String) result[0]).intern();
        int i = flowStateD + 37;
        flowStateC = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return version;
    }

	/**
	 * Get white box version
	 * @return version string
	 */
	public final String getWhiteBoxVersion() {
		flowStateD = (flowStateC + 25) % 128;
		Object[] result = new Object[1];
		decryptString(new int[]{}, "", false, result);
		String version = ((String) result[0]).intern();
        flowStateD = (flowStateC + 99) % 128;
        return version;
    }

	/**
	 * Derive a key from the given key material through the crypto API
	 * @param c2gKey key material
	 * @return derived key
	 * @throws IntegrityException when the key material is missing or the derivation fails
	 */
	public final ChannelKey generateDerivationKey(byte[] c2gKey) throws IntegrityException {
		flowStateC = (flowStateD + 99) % 128;
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.DECODE_HEX, false);
		if(c2gKey != null) {
			ChannelKey key;
			if (blackAndWhiteManager == null) {
				blackAndWhiteManager = new BlackAndWhiteAPIManager();
			}
			try {
				key = blackAndWhiteManager.getCryptoAPI().deriveKey(KeyDerivationAlgorithm.KDF2_SHA_256, 256,
						false, KeyUsage.KEY_DERIVATION, c2gKey);
				event.success();
			} catch (DecodeException e) {
				event.appendMessage(e.getClass().getName());
				event.appendMessage(e.getMessage());
				event.fail();
				throw new IntegrityException(e.getMessage(), Monitor.Method.GENERATE_DERIVATION_KEY, null);
			}
			flowStateD = (flowStateC + 53) % 128;
			return key;
		}

		Object[] message = new Object[1];
		decryptTextWithOffset(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, "", message);
		event.appendMessage(((String) message[0]).intern());
		event.fail();

		Object[] error = new Object[1];
		decryptTextWithOffset(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "", error);
		throw new IntegrityException(((String) error[0]).intern(), Monitor.Method.GENERATE_DERIVATION_KEY, null);
	}

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
