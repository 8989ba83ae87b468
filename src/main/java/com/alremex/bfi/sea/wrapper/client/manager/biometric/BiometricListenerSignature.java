/*
 * Builds the SDK responses that a fingerprint signature listener returns, and removes fingerprint
 * keys when the flow finishes. onFinish asks the wrapper to delete the keys tied to the given
 * string and then to unregister the fingerprint status, turning each failure into a response code.
 * onSucceeded wraps the result string as the value of one data entry whose key comes from
 * decodeString. onError and onCanceled report the authentication error and cancel codes, and the
 * callback is notified once and then cleared. decodeString shifts each input character by an
 * offset and passes it to a transform helper found by reflection. It can then rotate and reverse
 * the result.
 */
package com.alremex.bfi.sea.wrapper.client.manager.biometric;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.cipher;
import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.network.Network;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import unnamed.MethodCache;

public class BiometricListenerSignature extends AbstractBiometricListenerSignature {

    // Control-flow counters used by the string decoder.
    private static int decodeCounter;
    private static int decodeState = 1;

    // Key passed to the character transform of the string decoder.
    private static int charKey = 1847235324;

    // Control-flow counters used by the callback methods.
    private static int flowState;
    /**
     * The callback methods update these static counters, so all instances share them.
     */
    private static int flowCounter = 1;

    /**
     * All arguments go to the superclass unchanged.
     */
    public BiometricListenerSignature(Context context, IFingerprintCallback iFingerprintCallback, Wrapper iWrapperSea, Network network, String str) {
        super(context, iFingerprintCallback, iWrapperSea, network, str);
    }

    // Decodes an obfuscated string: shifts and transforms each char, then optionally rotates and reverses the result.
    private static void decodeString(int rotation, int length, String encoded, boolean reverse, int offset, Object[] result) {
        try {
            Integer transformKey = -794744913;
            Integer advanceKey = 536291828;
            int state = decodeState + 99;
            decodeCounter = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            // encoded must not be null and must have at least length chars, or the first pass
            // fails with an exception that is rethrown unchanged.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            cipher decoder = new cipher();
            // The output size comes from length, not from encoded, so any extra chars in encoded
            // are ignored.
            char[] output = new char[length];
            // Only the advance helper moves decoder.index, and each pass relies on it to progress.
            decoder.index = 0;
            Throwable error;
            outer:
            while (true) {
                int index = decoder.index;
                if (index >= length) {
                    // Rotating left by rotation puts copy[0..rotation) at the end and
                    // copy[rotation..length) at the front. For example, with length 5, rotation 2
                    // and "abcde", the result is "cdeab". A rotation larger than length makes
                    // arraycopy throw.
                    if (rotation > 0) {
                        decoder.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int tail = decoder.rotation;
                        System.arraycopy(copy, 0, output, length - tail, tail);
                        int head = decoder.rotation;
                        System.arraycopy(copy, head, output, 0, length - head);
                    }
                    if (reverse) {
                        // Reversal copies from the end. For example, "cdeab" becomes "baedc". This
                        // step runs after any rotation, so the two steps combine in that order.
                        char[] reversed = new char[length];
                        decoder.index = 0;
                        while (true) {
                            int reverseIndex = decoder.index;
                            if (reverseIndex >= length) {
                                output = reversed;
                                break;
                            }
                            // Both branches copy the same character. They differ only in the
                            // framework calls that feed loadClass when the advance method is not
                            // cached yet.
                            int branch = decodeState + 71;
                            decodeCounter = branch % 128;
                            if (branch % 2 != 0) {
                                reversed[reverseIndex] = output[length - reverseIndex - 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = decoder;
                                    args[0] = decoder;
                                    Map cache = MethodCache.cache;
                                    Object method = cache.get(advanceKey);
                                    if (method == null) {
                                        method = ((Class) MethodCache.loadClass(ViewConfiguration.getScrollBarSize() >> 8,
                                                22 - View.combineMeasuredStates(0, 0),
                                                (char) (34585 - (ViewConfiguration.getTouchSlop() >> 8))))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(advanceKey, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable failure) {
                                    error = failure;
                                    // Labelled break: it leaves both loops and goes straight to
                                    // the exception unwrapping.
                                    break outer;
                                }
                            } else {
                                reversed[reverseIndex] = output[length - reverseIndex - 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = decoder;
                                    args[0] = decoder;
                                    Map cache = MethodCache.cache;
                                    Object method = cache.get(advanceKey);
                                    if (method == null) {
                                        int repeatTimeout = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        method = ((Class) MethodCache.loadClass(repeatTimeout,
                                                22 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                                (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34585)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(advanceKey, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable failure) {
                                    error = failure;
                                    break outer;
                                }
                            }
                        }
                    }
                    result[0] = new String(output);
                    return;
                }
                // The shifted value is offset plus the encoded char, kept in decoder.current as
                // well, and the cast to char wraps it modulo 65536.
                char shifted = output[index] = (char) (offset + (decoder.current = chars[index]));
                int key = charKey;
                Map cache;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) shifted;
                    cache = MethodCache.cache;
                    Object method = cache.get(transformKey);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class decoderClass = (Class) MethodCache.loadClass(1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21,
                                (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34585));
                        Class[] parameterTypes = new Class[2];
                        // Both parameters are int: the shifted char code and charKey.
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        Method transform = decoderClass.getMethod("", parameterTypes);
                        cache.put(transformKey, transform);
                        method = transform;
                    }
                    // The transform must return a Character, and that value replaces the shifted
                    // char in the output.
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable failure) {
                    error = failure;
                    break;
                }
                output[index] = charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = decoder;
                    args[0] = decoder;
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                        int resolvedSize = 22 - View.resolveSize(0, 0);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        method = ((Class) MethodCache.loadClass(packedPositionType, resolvedSize,
                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 34584)))
                                .getMethod("", Object.class, Object.class);
                        // The Method is stored under advanceKey, so only the first character of
                        // the first call pays for the reflective lookup.
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable failure) {
                    error = failure;
                }
                break;
            }
            // InvocationTargetException is unwrapped so callers see the helper's own exception.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable throwable) {
            // rethrow lets checked throwables pass without a throws clause.
            throw rethrow(throwable);
        }
    }

    @Override
    protected SdkCommonResponse onFinish(String str) {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        ReturnCodeSDK returnCodeSDK;
        // A null argument gives ERROR_TECHNICAL, and the wrapper is never called.
        if (str != null) {
            flowCounter = (flowState + 1) % 128;
            try {
                // Keys are deleted before the status is unregistered. If the deletion throws,
                // unregisterFingerprintStatus is skipped.
                wrapperSea.deleteFingerprintKeys(str);
                wrapperSea.unregisterFingerprintStatus();
                returnCodeSDK = ReturnCodeSDK.OK;
                sdkCommonResponse.setSdkReturnCode(returnCodeSDK.getCode());
                sdkCommonResponse.setSdkReturnLabel(returnCodeSDK.getLabel());
            } catch (WTALowException e) {
                returnCodeSDK = ReturnCodeSDK.ERROR_TECHNICAL;
                sdkCommonResponse.setSdkReturnCode(returnCodeSDK.getCode());
                sdkCommonResponse.setSdkReturnLabel(returnCodeSDK.getLabel());
                return sdkCommonResponse;
            } catch (IntegrityException e) {
                sdkCommonResponse.setSdkReturnCode(e.getReturnCodeSDK().getCode());
                sdkCommonResponse.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
                return sdkCommonResponse;
            }
            flowCounter = (flowState + 67) % 128;
        } else {
            returnCodeSDK = ReturnCodeSDK.ERROR_TECHNICAL;
            sdkCommonResponse.setSdkReturnCode(returnCodeSDK.getCode());
            sdkCommonResponse.setSdkReturnLabel(returnCodeSDK.getLabel());
        }
        return sdkCommonResponse;
    }

    @Override
    public SdkCommonResponse onSucceeded(String str) {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        ArrayList<SdkDataResponse> arrayList = new ArrayList<>();
        SdkDataResponse sdkDataResponse = new SdkDataResponse();
        int rotation = -TextUtils.lastIndexOf("", '0', 0, 0);
        int length = 10 - KeyEvent.keyCodeFromString("");
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // currentThreadTimeMillis is never below -1, so the comparison yields 1 whenever it is
        // positive, and the offset is 279 in that case.
        int offset = 280 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] objArr = new Object[1];
        decodeString(rotation, length, "", false, offset, objArr);
        // intern returns the canonical String instance for the decoded key.
        sdkDataResponse.setKey(((String) objArr[0]).intern());
        sdkDataResponse.setValue(str);
        arrayList.add(sdkDataResponse);
        sdkCommonResponse.setSdkDataResponseList(arrayList);
        ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.OK;
        sdkCommonResponse.setSdkReturnCode(returnCodeSDK.getCode());
        sdkCommonResponse.setSdkReturnLabel(returnCodeSDK.getLabel());
        flowState = (flowCounter + 61) % 128;
        return sdkCommonResponse;
    }

    @Override
    public SdkCommonResponse onError(String str) {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.AF_05_FINGERPRINT_AUTHENTICATION_ERROR.getCode());
        // The label is the caller's error text rather than the enum label.
        sdkCommonResponse.setSdkReturnLabel(str);
        int next = flowState + 59;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return sdkCommonResponse;
    }

    @Override
    public void onCanceled() {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        // Listening stops first, whether or not a callback is still set.
        stopListening();
        ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.AF_07_AUTHENT_CANCELED;
        sdkCommonResponse.setSdkReturnCode(returnCodeSDK.getCode());
        sdkCommonResponse.setSdkReturnLabel(returnCodeSDK.getLabel());
        // Clearing the callback after notifying it means a repeated cancel reports nothing more.
        if (callback != null) {
            flowCounter = (flowState + 99) % 128;
            callback.onAuthenticationFinish(sdkCommonResponse);
            callback = null;
            flowState = (flowCounter + 43) % 128;
        }
    }

    /**
     * The unchecked, erased cast throws the original throwable unchanged. The RuntimeException
     * return type exists only so callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
