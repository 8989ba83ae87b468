package com.alremex.bfi.wta.high.client;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.engine.CryptoEngineClient;
import com.cipher.engine.removeIV;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClassResolver;

/**
 * Client in charge of the configuration of a TA, such as the update of its SSE information.<br>
 * @see Client
 */
public class Configuration extends Client {

    // Counters advanced along the decoding control flow
    private static int cipherCounter;

    private static int cipherCounterNext = 1;

    private static short[] shortTable;

    private static int byteKey = -1487181013;

    private static int indexKey = -73319318;

    private static int appendKey = -428783919;

    // Counters advanced along the filtering control flow
    private static int flowState;

    private static int flowStateNext = 1;

    private static int charKey = 9449157;

    private static boolean charInputMode = true;

    private static boolean byteInputMode = true;

    /**
     * Method to filter only the mandatory SSE information.<br>
     * This method will filter and check the mandatory parameters you need to send for the update.<br>
     * @param parameters a List of SdkRequest
     * @return a Map of SSE Key and Value
     * @throws WTAHighException for Filter mandatory list parameters, if client parameters is null or empty, the return result will be {@link ReturnCodeSDK#MISSING_REQUEST_LIST}. Otherwise, for each SdkRequest, if the key is null, that request will be ignored for filtering. if the key is
     * the identifier, the profile name or the device name, the value will be checked with isValidData. If one of these parameter is not valid, the return code will be respectively {@link ReturnCodeSDK#INVALID_IDENTIFIER},
     * {@link ReturnCodeSDK#INVALID_PROFILE_NAME} or {@link ReturnCodeSDK#INVALID_DEVICE_NAME} <br>
     * After the loop filter, if none of identifier, profile name and device name is filled, the result is {@link ReturnCodeSDK#MISSING_DATA}<br>
     */
    private Map<String, Object> filterUpdateSSEInfoParameters(List<? extends SdkRequest> parameters) throws WTAHighException {
        try {
            MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(),
                    Monitor.Method.FILTER_UPDATE_SSE_INFO_PARAMETERS);
            if (parameters == null || parameters.isEmpty()) {
                throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);
            }
            Map<String, Object> result1 = new HashMap<>();
            try {
                String identifier = null;
                String profileName = null;
                String deviceName = null;
                for (SdkRequest request : parameters) {
                    if (request.getKey() == null) {
                        flowState = (flowStateNext + 41) % 128;
                        continue;
                    }
                    String key = request.getKey();
                    int hashCode = key.hashCode();
                    // 0: identifier, 1: profile name, 2: device name, -1: other key
                    int keyType;
                    if (hashCode == -1103319321) {
                        byte xorKey = (byte) (53 - TextUtils.getOffsetBefore("", 0));
                        short shiftOffset = (short) (MotionEvent.axisFromString("") + 1);
                        int encodedKeyOffset = (android.os.Process.myTid() >> 22) - 1559910030;
                        int keySeed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1093283188;
                        int codeLength = TextUtils.indexOf("", '0', 0, 0) - 19;
                        Object[] decoded = new Object[1];
                        decodeBytes(xorKey, shiftOffset, encodedKeyOffset, keySeed, codeLength, decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyType = 1;
                        } else {
                            keyType = -1;
                        }
                    } else if (hashCode == 109309386) {
                        int offset = 127 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        Object[] decoded = new Object[1];
                        decodeChars(null, null, offset, "", decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyType = 0;
                        } else {
                            keyType = -1;
                        }
                    } else if (hashCode == 645325607) {
                        byte xorKey = (byte) (TextUtils.indexOf("", '0', 0) - 61);
                        float maxVolume = AudioTrack.getMaxVolume();
                        short shiftOffset = (short) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        int encodedKeyOffset = -1559910021 - TextUtils.getOffsetAfter("", 0);
                        int keySeed = -1093283184 - TextUtils.indexOf("", "", 0);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int codeLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 18;
                        Object[] decoded = new Object[1];
                        decodeBytes(xorKey, shiftOffset, encodedKeyOffset, keySeed, codeLength, decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            flowStateNext = (flowState + 125) % 128;
                            keyType = 2;
                        } else {
                            keyType = -1;
                        }
                    } else {
                        keyType = -1;
                    }

                    if (keyType == 0) {
                        if (!isValidData(request.getValue())) {
                            throw new WTAHighException(ReturnCodeSDK.INVALID_IDENTIFIER);
                        }
                        identifier = (String) request.getValue();
                        StringBuilder builder = new StringBuilder();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int offset = 128 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] decoded = new Object[1];
                        decodeChars(null, null, offset, "", decoded);
                        event.appendMessage(builder.append(((String) decoded[0]).intern()).append(identifier).toString());
                        result1.put(request.getKey(), request.getValue());
                        flowStateNext = (flowState + 61) % 128;
                        continue;
                    } else if (keyType == 1) {
                        if (!isValidData(request.getValue())) {
                            throw new WTAHighException(ReturnCodeSDK.INVALID_PROFILE_NAME);
                        }
                        profileName = (String) request.getValue();
                        StringBuilder builder = new StringBuilder();
                        int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 127;
                        Object[] decoded = new Object[1];
                        decodeChars(null, null, offset, "", decoded);
                        event.appendMessage(builder.append(((String) decoded[0]).intern()).append(profileName).toString());
                        result1.put(request.getKey(), request.getValue());
                        continue;
                    } else if (keyType == 2) {
                        if (!isValidData(request.getValue())) {
                            throw new WTAHighException(ReturnCodeSDK.INVALID_DEVICE_NAME);
                        }
                        deviceName = (String) request.getValue();
                        StringBuilder builder = new StringBuilder();
                        int offset = KeyEvent.normalizeMetaState(0) + 127;
                        Object[] decoded = new Object[1];
                        decodeChars(null, null, offset, "", decoded);
                        event.appendMessage(builder.append(((String) decoded[0]).intern()).append(deviceName).toString());
                        result1.put(request.getKey(), request.getValue());
                        flowStateNext = (flowState + 99) % 128;
                    }
                    flowState = (flowStateNext + 41) % 128;
                }
                if (identifier == null && profileName == null) {
                    flowState = (flowStateNext + 37) % 128;
                    if (deviceName == null) {
                        throw new WTAHighException(ReturnCodeSDK.MISSING_DATA);
                    }
                }
            } catch (Throwable thrown) {
                event.finish(false);
                throw thrown;
            }
            event.finish(true);
            return result1;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes an obfuscated string from the byte table, or from the short table when the byte table is not set,
     * and stores it in {@code output[0]}.
     */
    private static void decodeBytes(byte xorKey, short shiftOffset, int encodedKeyOffset, int keySeed, int codeLength,
            Object[] output) {
        try {
            CryptoEngineClient engine = new CryptoEngineClient();
            StringBuilder decodedFile = new StringBuilder();
            int currentByteKey = Configuration.byteKey;
            Throwable failure;
            decoding: {
                int length;
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = currentByteKey;
                    arguments[0] = codeLength;
                    Map cache = ClassResolver.methods;
                    Object method = cache.get(2010317239);
                    if (method == null) {
                        int loaderArgument = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                        float minVolume = AudioTrack.getMinVolume();
                        Class resolved = (Class) ClassResolver.resolve(loaderArgument,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22,
                                (char) (KeyEvent.keyCodeFromString("") + 34585));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = resolved.getMethod("", parameterTypes);
                        cache.put(2010317239, method);
                    }
                    length = (Integer) ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decoding;
                }
                int fromTable;
                if (length == -1) {
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    byte[] table = Configuration.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decodedTable = new byte[tableLength];
                        for (int position = 0; position < tableLength; position++) {
                            cipherCounterNext = (cipherCounter + 83) % 128;
                            byte encoded = table[position];
                            byte plain;
                            try {
                                Object[] arguments = {(int) encoded};
                                Map cache = ClassResolver.methods;
                                Object method = cache.get(-1066039539);
                                if (method == null) {
                                    float minVolume = AudioTrack.getMinVolume();
                                    method = ((Class) ClassResolver.resolve(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                            22 - Color.blue(0), (char) (TextUtils.lastIndexOf("", '0', 0) + 34586)))
                                            .getMethod("", int.class);
                                    cache.put(-1066039539, method);
                                }
                                plain = (Byte) ((Method) method).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                            decodedTable[position] = plain;
                        }
                        table = decodedTable;
                    }
                    if (table != null) {
                        byte[] rawTable = Configuration.byteTable;
                        int currentIndexKey = Configuration.indexKey;
                        int tableIndex;
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = currentIndexKey;
                            arguments[0] = encodedKeyOffset;
                            Map cache = ClassResolver.methods;
                            Object method = cache.get(2010317239);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class resolved = (Class) ClassResolver.resolve(1
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22,
                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 34586));
                                Class[] parameterTypes = new Class[2];
                                parameterTypes[1] = parameterTypes[0] = int.class;
                                method = resolved.getMethod("", parameterTypes);
                                cache.put(2010317239, method);
                            }
                            tableIndex = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        length = (byte) ((byte) (int) (rawTable[tableIndex] ^ 0xdb20937aa75b6b35L)
                                + (int) (Configuration.byteKey ^ 0xdb20937aa75b6b35L));
                    } else {
                        length = (short) ((short) (int) (shortTable[encodedKeyOffset
                                + (int) (Configuration.indexKey ^ 0xdb20937aa75b6b35L)]
                                ^ 0xdb20937aa75b6b35L) + (int) (Configuration.byteKey ^ 0xdb20937aa75b6b35L));
                    }
                }
                if (length > 0) {
                    int counter = cipherCounter + 19;
                    cipherCounterNext = counter % 128;
                    int start;
                    int extra;
                    if (counter % 2 == 0) {
                        start = encodedKeyOffset + length - 3 >> (int) (Configuration.indexKey & 0xdb20937aa75b6b35L);
                        if (fromTable == 0) {
                            extra = 0;
                        } else {
                            extra = 1;
                        }
                    } else {
                        start = encodedKeyOffset + length - 2 + (int) (Configuration.indexKey ^ 0xdb20937aa75b6b35L);
                        if (fromTable == 0) {
                            extra = 0;
                        } else {
                            extra = 1;
                        }
                    }
                    engine.index = start + extra;
                    int currentAppendKey = Configuration.appendKey;
                    Object appended;
                    try {
                        Object[] arguments = new Object[4];
                        arguments[3] = decodedFile;
                        arguments[2] = currentAppendKey;
                        arguments[1] = keySeed;
                        arguments[0] = engine;
                        Map cache = ClassResolver.methods;
                        Object method = cache.get(2122718810);
                        if (method == null) {
                            int loaderArgument = ViewConfiguration.getWindowTouchSlop() >> 8;
                            int typeArgument = 22 - TextUtils.getCapsMode("", 0, 0);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class resolved = (Class) ClassResolver.resolve(loaderArgument, typeArgument,
                                    (char) (34585
                                    - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)));
                            Class[] parameterTypes = new Class[4];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            parameterTypes[3] = Object.class;
                            method = resolved.getMethod("", parameterTypes);
                            cache.put(2122718810, method);
                        }
                        appended = ((Method) method).invoke(null, arguments);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decoding;
                    }
                    ((StringBuilder) appended).append(engine.current);
                    engine.previous = engine.current;
                    byte[] table = Configuration.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decodedTable = new byte[tableLength];
                        for (int position = 0; position < tableLength; position++) {
                            decodedTable[position] = (byte) (int) (table[position] ^ 0xdb20937aa75b6b35L);
                        }
                        table = decodedTable;
                    }
                    int hasTable = table != null ? 1 : 0;
                    engine.count = 1;
                    while (engine.count < length) {
                        if ((hasTable ^ 1) != 1) {
                            cipherCounter = (cipherCounterNext + 25) % 128;
                            byte encoded = (byte) (int) (Configuration.byteTable[engine.index--] ^ 0xdb20937aa75b6b35L);
                            engine.current = (char) (engine.previous + ((byte) (encoded + shiftOffset) ^ xorKey));
                        } else {
                            short encoded = (short) (int) (shortTable[engine.index--] ^ 0xdb20937aa75b6b35L);
                            engine.current = (char) (engine.previous + ((short) (encoded + shiftOffset) ^ xorKey));
                        }
                        decodedFile.append(engine.current);
                        engine.previous = engine.current;
                        engine.count++;
                    }
                }
                output[0] = decodedFile.toString();
                return;
            }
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
     * Decodes an obfuscated string through the char table, from the given bytes, ints or chars,
     * and stores it in {@code output[0]}.
     */
    private static void decodeChars(int[] intInput, String charInput, int offset, String byteInput, Object[] output) {
        try {
            Object byteSource = byteInput;
            if (byteInput != null) {
                int counter = cipherCounterNext + 119;
                cipherCounter = counter % 128;
                if (counter % 2 != 0) {
                    byteInput.getBytes("");
                    throw null;
                }
                byteSource = byteInput.getBytes("");
            }
            byte[] bytes = (byte[]) byteSource;
            char[] chars = (char[]) (charInput != null ? charInput.toCharArray() : charInput);
            removeIV state = new removeIV();
            char[] table = Configuration.charTable;
            Throwable failure;
            decoding: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int position = 0; position < tableLength; position++) {
                        cipherCounter = (cipherCounterNext + 91) % 128;
                        char encoded = table[position];
                        char plain;
                        try {
                            Object[] arguments = {(int) encoded};
                            Map cache = ClassResolver.methods;
                            Object method = cache.get(-1065711838);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve((byte) KeyEvent.getModifierMetaStateMask() + 1,
                                        22 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        (char) (34585 - View.resolveSizeAndState(0, 0, 0)))).getMethod("", int.class);
                                cache.put(-1065711838, method);
                            }
                            plain = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        decodedTable[position] = plain;
                    }
                    table = decodedTable;
                }
                int currentCharKey = Configuration.charKey;
                int key;
                try {
                    Object[] arguments = {currentCharKey};
                    Map cache = ClassResolver.methods;
                    Object method = cache.get(-1065622465);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolve(View.MeasureSpec.getSize(0), Color.green(0) + 22,
                                (char) (Color.red(0) + 34585))).getMethod("", int.class);
                        cache.put(-1065622465, method);
                    }
                    key = (Integer) ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decoding;
                }
                if (byteInputMode) {
                    cipherCounterNext = (cipherCounter + 35) % 128;
                    char[] result = new char[state.limit = bytes.length];
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        int limit = state.limit;
                        if (position >= limit) {
                            output[0] = new String(result);
                            return;
                        }
                        limit--;
                        result[position] = (char) (table[bytes[limit - position] + offset] - key);
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = state;
                            arguments[0] = state;
                            Map cache = ClassResolver.methods;
                            Object method = cache.get(-369501692);
                            if (method == null) {
                                int red = Color.red(0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = ((Class) ClassResolver.resolve(red,
                                        23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        (char) ((ViewConfiguration.getTapTimeout() >> 16) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-369501692, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                }
                if (!charInputMode) {
                    char[] result = new char[state.limit = intInput.length];
                    state.position = 0;
                    cipherCounterNext = (cipherCounter + 37) % 128;
                    while (true) {
                        int position = state.position;
                        int limit = state.limit;
                        if (position >= limit) {
                            break;
                        }
                        int counter = cipherCounter + 11;
                        cipherCounterNext = counter % 128;
                        if (counter % 2 == 0) {
                            result[position] = (char) (table[intInput[(limit << 1) * position] >>> offset] >> key);
                            position /= 0;
                        } else {
                            limit--;
                            result[position] = (char) (table[intInput[limit - position] - offset] - key);
                            position++;
                        }
                        state.position = position;
                    }
                    output[0] = new String(result);
                    return;
                }
                char[] result = new char[state.limit = chars.length];
                state.position = 0;
                while (true) {
                    int position = state.position;
                    int limit = state.limit;
                    if (position >= limit) {
                        String decoded = new String(result);
                        int counter = cipherCounter + 3;
                        cipherCounterNext = counter % 128;
                        if (counter % 2 == 0) {
                            throw null;
                        }
                        output[0] = decoded;
                        return;
                    }
                    int counter = cipherCounterNext + 107;
                    cipherCounter = counter % 128;
                    if (counter % 2 != 0) {
                        result[position] = (char) (table[chars[(limit >> 1) + position] * offset] + key);
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = state;
                            arguments[0] = state;
                            Map cache = ClassResolver.methods;
                            Object method = cache.get(-369501692);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(View.MeasureSpec.getSize(0),
                                        22 - TextUtils.indexOf("", "", 0, 0),
                                        (char) (34585 - View.resolveSize(0, 0))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-369501692, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    } else {
                        limit--;
                        result[position] = (char) (table[chars[limit - position] - offset] - key);
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = state;
                            arguments[0] = state;
                            Map cache = ClassResolver.methods;
                            Object method = cache.get(-369501692);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(ViewConfiguration.getMaximumFlingVelocity() >> 16,
                                        (byte) KeyEvent.getModifierMetaStateMask() + 23,
                                        (char) (34585 - (android.os.Process.myTid() >> 22))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-369501692, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
}
