/*
 * Builds the SDK responses that a fingerprint decryption listener returns for each outcome. On
 * success, the given string becomes the value of a single data entry whose key comes from
 * decodeString, and the response carries OK. On error, the response carries the fingerprint
 * authentication error code, with the caller's message as its label. On cancel, listening stops
 * and a canceled response goes to the callback at most once. decodeString turns an encoded string
 * into text one character at a time, using two helper methods found by reflection and kept in
 * MethodCache.cache; the counters it and the callbacks update are static, so all instances share
 * them.
 */
package com.alremex.bfi.sea.wrapper.client.manager.biometric;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.cipherKey;
import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import unnamed.MethodCache;

public class BiometricListenerDecryption extends AbstractBiometricListenerDecryption {

    // Control-flow counters used by the string decoder.
    private static int decodeCounter;
    private static int decodeState = 1;

    // Control-flow counters used by the callback methods.
    private static int flowCounter = 1;
    /**
     * Before use, this value is XORed with a second constant, and the result masks every value the
     * transform helper returns.
     */
    private static long xorKey = 6909414878749109748L;
    private static int flowState;

    /**
     * All arguments go to the superclass unchanged; this class adds no instance state.
     */
    public BiometricListenerDecryption(Context context, IFingerprintCallback iFingerprintCallback, Wrapper wrapper, byte[] bytes) {
        super(context, iFingerprintCallback, wrapper, bytes);
    }

    // Decodes an obfuscated string through helper methods resolved by reflection and cached.
    private static void decodeString(String encoded, int seed, Object[] result) {
        try {
            Integer transformKey = 1088627875;
            Integer advanceKey = 1076938702;
            // encoded must not be null: a null here reaches chars.length, and the resulting
            // NullPointerException is rethrown by the outer catch.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // The key object carries the seed and the current index, and both helpers receive it.
            // Nothing in this method moves key.index, so each loop advances only because the
            // advance helper changes it.
            cipherKey key = new cipherKey();
            key.seed = seed;
            int length = chars.length;
            // In the first pass, each transformed and masked value is stored here. The second pass
            // then narrows these values to chars.
            long[] decoded = new long[length];
            key.index = 0;
            Throwable error;
            while (true) {
                int index = key.index;
                if (index >= chars.length) {
                    // The second pass resets the shared index to 0 so the advance helper can walk
                    // the same positions again.
                    char[] output = new char[length];
                    key.index = 0;
                    while (true) {
                        int outIndex = key.index;
                        if (outIndex >= chars.length) {
                            String decodedString = new String(output);
                            int state = decodeState + 37;
                            decodeCounter = state % 128;
                            if (state % 2 != 0) {
                                throw null;
                            }
                            result[0] = decodedString;
                            return;
                        }
                        // Narrowing a long to char keeps only its low 16 bits.
                        output[outIndex] = (char) (int) decoded[outIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = key;
                            args[0] = key;
                            Map cache = MethodCache.cache;
                            // The method is looked up only on a cache miss and then stored under
                            // advanceKey, so later characters, and later calls, reuse the same
                            // Method.
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = ((Class) MethodCache.loadClass(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1,
                                        KeyEvent.keyCodeFromString("") + 22, (char) (View.getDefaultSize(0, 0) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable failure) {
                            // Any failure from lookup or invocation is kept here, and the loop
                            // stops. The code after the loops rethrows it.
                            error = failure;
                            break;
                        }
                    }
                    break;
                }
                decodeState = (decodeCounter + 117) % 128;
                char c = chars[index];
                Map cache;
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = key;
                    args[0] = (int) c;
                    cache = MethodCache.cache;
                    Object method = cache.get(transformKey);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Method transform = ((Class) MethodCache.loadClass(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
                                22 - Color.blue(0), (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 34585)))
                                .getMethod("", int.class, Object.class, Object.class);
                        cache.put(transformKey, transform);
                        method = transform;
                    }
                    // The transform helper receives the char code and the key object twice and
                    // must return a Long; any other type fails the cast.
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable failure) {
                    error = failure;
                    break;
                }
                // Each result is XORed with the combined mask before the second pass narrows it.
                decoded[index] = longValue ^ (xorKey ^ 0xeec7ca2282ff1762L);
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = key;
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass(TextUtils.getOffsetAfter("", 0),
                                (ViewConfiguration.getTapTimeout() >> 16) + 22,
                                (char) (34584 - android.os.Process.getGidForName(""))))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    // On success, the loop moves to the next character; only a caught failure
                    // reaches the break below.
                    continue;
                } catch (Throwable failure) {
                    error = failure;
                }
                break;
            }
            // Method.invoke wraps the helper's own exception in InvocationTargetException, so the
            // cause is rethrown when one exists.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable throwable) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(throwable);
        }
    }

    @Override
    public SdkCommonResponse onSucceeded(String str) {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        ArrayList<SdkDataResponse> arrayList = new ArrayList<>();
        SdkDataResponse sdkDataResponse = new SdkDataResponse();
        // getPackedPositionType(0L) is 0 because the top bit of 0 is clear, so the seed is 52889.
        int seed = 52889 - ExpandableListView.getPackedPositionType(0L);
        Object[] objArr = new Object[1];
        decodeString("", seed, objArr);
        // intern returns the canonical String instance for the decoded key.
        sdkDataResponse.setKey(((String) objArr[0]).intern());
        sdkDataResponse.setValue(str);
        arrayList.add(sdkDataResponse);
        sdkCommonResponse.setSdkDataResponseList(arrayList);
        // The code and the label both come from the same ReturnCodeSDK constant, so they always
        // match.
        ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.OK;
        sdkCommonResponse.setSdkReturnCode(returnCodeSDK.getCode());
        sdkCommonResponse.setSdkReturnLabel(returnCodeSDK.getLabel());
        int next = flowCounter + 81;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sdkCommonResponse;
    }

    @Override
    public SdkCommonResponse onError(String str) {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.AF_05_FINGERPRINT_AUTHENTICATION_ERROR.getCode());
        // The label is the caller's message, not the enum label, so callers can see the platform
        // error text.
        sdkCommonResponse.setSdkReturnLabel(str);
        int next = flowCounter + 47;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sdkCommonResponse;
    }

    @Override
    public void onCanceled() {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        // Listening stops before the callback is notified, even when there is no callback to
        // notify.
        stopListening();
        ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.AF_07_AUTHENT_CANCELED;
        sdkCommonResponse.setSdkReturnCode(returnCodeSDK.getCode());
        sdkCommonResponse.setSdkReturnLabel(returnCodeSDK.getLabel());
        // The callback is cleared after it is notified, so a later onCanceled still stops
        // listening but reports to no one.
        if (callback != null) {
            flowCounter = (flowState + 117) % 128;
            callback.onAuthenticationFinish(sdkCommonResponse);
            callback = null;
            flowState = (flowCounter + 35) % 128;
        }
        flowCounter = (flowState + 101) % 128;
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
     * return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
