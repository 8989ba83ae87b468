/*
 * Intercepts each outgoing HTTP request, adds tracing and channel headers, swaps the request body
 * for one wrapped by the secure channel, forwards it, then stores a server seed read from the
 * response and swaps the response body for an unwrapped one. Header values come from fields
 * inherited from SecureChannelInterceptor (seed, handshake, appIdent, encryptionSchemeId) and from
 * a caller-supplied map that setHeaders replaces and removeHeaders clears. Each intercept records
 * its steps in a monitoring event and marks it success or fail, and any failure inside the main
 * block becomes an IOException carrying a network error label. Header names and log prefixes are
 * built at run time by two static decoders, which find helper methods through reflection and keep
 * them in MethodCache. The static counters branchState and branchCounter are shared by all
 * instances and change on nearly every call.
 */
package com.ta.android.network;

import C9.C_2;
import C9.D_2;
import C9.E_2;
import C9.F_2;
import C9.w_2;

import R9.h_2;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.decoder.cipherKey;
import com.strings.decoder.extractIV;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorNetwork;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.ta.android.business.Business;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.business.safe.exception.SafeException;
import com.ta.android.exception.InterceptorException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MethodCache;

public class RequestInterceptor extends SecureChannelInterceptor implements w_2 {

    /**
     * Both ids carry over between requests: intercept passes the previous value to the generator
     * before replacing it. addHeaders reads them, so they must be regenerated before addHeaders
     * runs.
     */
    private String traceId;
    private String spanId;

    /**
     * Null until setHeaders is called with a non-null list. addHeaders copies every entry onto
     * each request. setHeaders replaces the whole map and does not merge into it.
     */
    public HashMap<String, String> netWorkHeader;

    /**
     * Passes business and staticSeed straight to the superclass. IntegrityException and
     * SafeException can only come from that superclass constructor.
     */
    public RequestInterceptor(Business business, byte[] staticSeed) throws IntegrityException, SafeException {
        super(business, staticSeed);
    }

    @Override
    public E_2 intercept(w_2.a_2 interceptorChain) throws IOException {
        // The parity of branchCounter chooses the flag passed to createEvent. For example, a
        // branchCounter of 0 gives 59, which is odd, so the event is created with false; a
        // branchCounter of 1 gives 60, which is even, so it gets true.
        int state = branchCounter + 59;
        branchState = state % 128;
        MonitorEvent event;
        if (state % 2 == 0) {
            event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.INTERCEPT, true);
        } else {
            event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.INTERCEPT, false);
        }
        // A nonzero secureChannelState stops the call before any request work. This throw sits
        // outside the try, so the catch below never relabels it.
        if (secureChannelState != 0) {
            Object[] error = new Object[1];
            decodeChars(new int[]{}, "", false, error);
            String message = ((String) error[0]).intern();
            throw new InterceptorException(message);
        }
        E_2 result;
        try {
            C_2 request = interceptorChain.j();
            String method = request.j();
            D_2 body = request.c();
            C_2.a_2 builder = request.k();
            // Order matters here: the span id is derived from the trace id that was just
            // generated, so these two lines cannot be swapped.
            traceId = RequestInterceptorUtils.generateTraceId(traceId, (byte) 5);
            spanId = RequestInterceptorUtils.generateSpanId(spanId, traceId);
            // The trace and span ids are logged with their decoded prefixes before the headers are
            // built, so the event holds them even if a later step fails.
            StringBuilder sb = new StringBuilder();
            Object[] tracePrefix = new Object[1];
            decodeChars(new int[]{}, "", true, tracePrefix);
            sb.append(((String) tracePrefix[0]).intern());
            sb.append(traceId);
            Object[] spanPrefix = new Object[1];
            decodeString("", 28325 - AndroidCharacter.getMirror('0'), spanPrefix);
            sb.append(((String) spanPrefix[0]).intern());
            sb.append(spanId);
            event.appendMessage(sb.toString());
            // Runs before the header snapshot is logged, so the logged header set already includes
            // both the caller headers and the fixed headers.
            addHeaders(builder);
            StringBuilder sb2 = new StringBuilder();
            Object[] headersPrefix = new Object[1];
            decodeChars(new int[]{}, "", false, headersPrefix);
            sb2.append(((String) headersPrefix[0]).intern());
            sb2.append(builder.e().toString());
            event.appendMessage(sb2.toString());

            // Keeps the method value read from the original request and replaces only the body
            // with the one produced by RequestInterceptorUtils.wrapRequestBody from secureChannel.
            C_2.a_2 securedBuilder = builder.h(method, RequestInterceptorUtils.wrapRequestBody(secureChannel, body));
            // One more header is set on the secured builder after the body swap and before the
            // final request is built.
            Object[] headerName = new Object[1];
            decodeString("", 11617 - (android.os.Process.myPid() >> 22), headerName);
            Object[] headerValue = new Object[1];
            decodeString("", 6449 - TextUtils.indexOf("", "", 0), headerValue);
            C_2 securedRequest = securedBuilder
                    .f(((String) headerName[0]).intern(), ((String) headerValue[0]).intern())
                    .b();

            StringBuilder sb3 = new StringBuilder();
            Object[] bodyPrefix = new Object[1];
            decodeString("", 54869 - View.MeasureSpec.makeMeasureSpec(0, 0), bodyPrefix);
            sb3.append(((String) bodyPrefix[0]).intern());
            // Logs the body of the original request rather than the wrapped one. bodyToString
            // works on a rebuilt copy of that request.
            sb3.append(bodyToString(request));
            event.appendMessage(sb3.toString());

            // Only the secured request is forwarded down the chain; the original request object is
            // used only for logging.
            E_2 response = interceptorChain.a(securedRequest);
            StringBuilder sb4 = new StringBuilder();
            Object[] responsePrefix = new Object[1];
            decodeChars(new int[]{}, "", false, responsePrefix);
            sb4.append(((String) responsePrefix[0]).intern());
            sb4.append(response.toString());
            event.appendMessage(sb4.toString());

            // The seed is stored before the status check, so a non-200 response that carries a
            // seed still changes the seed header on the next request.
            setSeed(RequestInterceptorUtils.getServerSeedFromResponse(response));
            E_2.a_2 responseBuilder = response.w();

            F_2 responseBody = response.g();
            // The response body is replaced by the unwrapped one on a builder. The built response
            // is returned only when the status check passes.
            responseBuilder.b(RequestInterceptorUtils.unwrapResponseBody(secureChannel, responseBody));

            // Any status other than 200 throws with the code as its message. For example, 404
            // gives "404", which the catch below then turns into a labeled IOException.
            if (response.l() != 200) {
                String valueOf = String.valueOf(response.l());
                throw new IOException(valueOf);
            }
            event.success();
            result = responseBuilder.c();
        } catch (Exception e) {
            // Every exception from the try block, including the chain's own IOExceptions, is
            // mapped to a CodeErrorNetwork label. That label is also written into the shared
            // ReturnCodeSDK.ERROR_NETWORK constant, so it stays visible after this call.
            CodeErrorNetwork networkErrorLabel = new CodeErrorGetter().getLabelErrorNetwork(e);
            ReturnCodeSDK.ERROR_NETWORK.setLabel(networkErrorLabel.getLabel());
            event.appendMessage(e.getMessage());
            event.fail();
            String message = networkErrorLabel.getLabel();
            // The new IOException carries only the label, not the original exception as its cause;
            // the original message survives only in the monitoring event.
            throw new IOException(message);
        }
        int exitState = branchCounter + 33;
        branchState = exitState % 128;
        if (exitState % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Caller entries are added first with builder.a, then fixed headers with builder.f. traceId,
     * spanId and the inherited fields must already hold their values for this request.
     */
    private void addHeaders(C_2.a_2 builder) {
        if (netWorkHeader != null) {
            Iterator<String> it = netWorkHeader.keySet().iterator();
            while (it.hasNext()) {
                int state = branchCounter + 27;
                branchState = state % 128;
                if (state % 2 == 0) {
                    String key = it.next();
                    builder.a(key, netWorkHeader.get(key));
                    throw null;
                }
                String key = it.next();
                builder.a(key, netWorkHeader.get(key));
            }
        }
        // The two holders are reused for every header, because each decoder call overwrites index
        // 0 with its result.
        Object[] name = new Object[1];
        Object[] value = new Object[1];

        decodeChars(new int[]{}, "", false, name);
        builder.f(((String) name[0]).intern(), traceId);
        decodeChars(new int[]{}, "", false, name);
        builder.f(((String) name[0]).intern(), spanId);

        decodeChars(new int[]{}, "", false, name);
        decodeString("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6449, value);
        builder.f(((String) name[0]).intern(), ((String) value[0]).intern());

        decodeChars(new int[]{}, "", false, name);
        decodeString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 45943, value);
        builder.f(((String) name[0]).intern(), ((String) value[0]).intern());

        decodeChars(new int[]{}, "", false, name);
        decodeString("", ExpandableListView.getPackedPositionChild(0L) + 41802, value);
        builder.f(((String) name[0]).intern(), ((String) value[0]).intern());

        decodeChars(new int[]{}, "", false, name);
        decodeString("", 57557 - View.getDefaultSize(0, 0), value);
        builder.f(((String) name[0]).intern(), ((String) value[0]).intern());

        // The header values from here on come from inherited state. seed is whatever setSeed last
        // stored, normally the seed read from the previous response.
        decodeChars(new int[]{}, "", true, name);
        builder.f(((String) name[0]).intern(), encryptionSchemeId);

        decodeString("", 37987 - (ViewConfiguration.getEdgeSlop() >> 16), name);
        decodeChars(new int[]{}, "", false, value);
        builder.f(((String) name[0]).intern(), ((String) value[0]).intern());

        decodeString("", 19681 - (ViewConfiguration.getFadingEdgeLength() >> 16), name);
        builder.f(((String) name[0]).intern(), seed);

        decodeString("", 2053 - TextUtils.getCapsMode("", 0, 0), name);
        builder.f(((String) name[0]).intern(), appIdent);

        decodeString("", View.MeasureSpec.getSize(0) + 28949, name);
        builder.f(((String) name[0]).intern(), handshake);

        decodeChars(new int[]{}, "", true, name);
        // The timestamp header takes a constant from RequestInterceptorUtils, so it holds the same
        // value on every request.
        builder.f(((String) name[0]).intern(), RequestInterceptorUtils.TIMESTAMP_VALUE);
        branchState = (branchCounter + 37) % 128;
    }

    /**
     * Builds a fresh map from only the SdkDataRequest elements; other SdkRequest types are
     * skipped. With duplicate keys the later element wins. A value that is not a String makes the
     * cast throw ClassCastException. A null list leaves the current map unchanged, while an empty
     * list installs an empty map.
     */
    public void setHeaders(List<? extends SdkRequest> netWorkHeader) {
        HashMap<String, String> appMap = new HashMap<>();
        if (netWorkHeader != null) {
            int state = branchState + 3;
            branchCounter = state % 128;
            Iterator it2;
            if (state % 2 != 0) {
                it2 = netWorkHeader.iterator();
                int trap = 6 / 0;
            } else {
                it2 = netWorkHeader.iterator();
            }

            while (it2.hasNext()) {
                SdkRequest sdkRequest = (SdkRequest) it2.next();
                // Only this subtype contributes a key and value. Any other element is passed over
                // without error.
                if (sdkRequest instanceof SdkDataRequest) {
                    int dataState = branchState + 55;
                    branchCounter = dataState % 128;
                    SdkDataRequest sdkDataRequest = (SdkDataRequest) sdkRequest;
                    if (dataState % 2 != 0) {
                        appMap.put(sdkDataRequest.getKey(), (String) sdkDataRequest.getValue());
                        throw null;
                    }
                    appMap.put(sdkDataRequest.getKey(), (String) sdkDataRequest.getValue());
                }
            }
            // The field is assigned only after the whole list has been read, so a failure while
            // reading leaves the previous map in place.
            this.netWorkHeader = appMap;
            branchState = (branchCounter + 81) % 128;
        }
    }

    /**
     * Setting the map to null makes addHeaders skip caller headers on later requests, while the
     * fixed headers are still added.
     */
    public void removeHeaders() {
        int state = branchCounter + 9;
        int next = state % 128;
        branchState = next;
        if (state % 2 == 0) {
            this.netWorkHeader = null;
            throw null;
        }
        this.netWorkHeader = null;
        next += 67;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Rebuilds a request from the given one's builder, writes its body into a new h_2 buffer and
     * reads that buffer back as a String. The request passed in is not read from directly.
     */
    private String bodyToString(C_2 request) throws IOException {
        C_2 copy = request.k().b();
        h_2 buffer = new h_2();
        D_2 body = copy.c();
        body.writeTo(buffer);
        String output = buffer.U0();
        int state = branchState + 21;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            int trap = 3 / 0;
        }
        return output;
    }

    // Encoded character table and key used by the string decoders
    private static char[] encodedChars = {};

    /**
     * decodeString XORs each transformed value with this key combined with a fixed constant.
     */
    private static long decodeKey = -3583419257553758079L;

    // Control-flow counters
    private static int decodeCounter;

    private static int decodeState = 1;

    private static int branchState = 1;

    private static int branchCounter;

    // Decodes a string from the character table; params holds offset, length, subtrahend and rotation.
    private static void decodeChars(int[] params, String mask, boolean reverse, Object[] out) {
        try {
            Integer advanceMethodId = 295218429;
            Integer plainMethodId = 520412095;
            Integer maskedMethodId = -367091586;
            Integer tableMethodId = -1066009748;
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            extractIV cursor = new extractIV();
            int index = 0;
            int offset = params[0];
            int length = params[1];
            int subtrahend = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                // Every table char is converted by a reflective method. The Method is looked up
                // once, stored in MethodCache.cache under tableMethodId, and reused on later
                // calls.
                if (source != null) {
                    int sourceLength = source.length;
                    char[] decoded = new char[sourceLength];
                    for (; index < sourceLength; index++) {
                        char current = source[index];
                        char charValue;
                        try {
                            Object[] args = {(int) current};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(tableMethodId);
                            if (method == null) {
                                method = ((Class) MethodCache.get(View.getDefaultSize(0, 0), View.resolveSize(0, 0) + 22,
                                        (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 34585)))
                                        .getMethod("", intType);
                                cache.put(tableMethodId, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        decoded[index] = charValue;
                    }
                    source = decoded;
                }
                char[] chars = new char[length];
                char previous = '\0';
                // Copies length chars starting at offset. offset + length must fit within the
                // table, or arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(source, offset, chars, 0, length);
                // The mask pass walks positions through cursor.index. That index is moved only by
                // the reflective advance method, so the loop ends when that method brings the
                // index to length.
                if (maskBytes != null) {
                    int state = decodeCounter + 83;
                    decodeState = state % 128;
                    char[] result;
                    if (state % 2 == 0) {
                        result = new char[length];
                        cursor.index = 0;
                    } else {
                        result = new char[length];
                        cursor.index = 0;
                        previous = '\0';
                    }
                    while (true) {
                        int position = cursor.index;
                        if (position >= length) {
                            chars = result;
                            break;
                        }
                        // A mask byte of 1 selects the masked helper; any other byte selects the
                        // plain one. Both helpers receive the current char and the previous output
                        // char, so each result depends on the one before it.
                        if (maskBytes[position] == 1) {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(maskedMethodId);
                                if (method == null) {
                                    int classId = ViewConfiguration.getTapTimeout() >> 16;
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    float minVolume = AudioTrack.getMinVolume();
                                    method = ((Class) MethodCache.get(classId,
                                            23 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                            (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 34585)))
                                            .getMethod("", intType, intType);
                                    cache.put(maskedMethodId, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            result[position] = charValue;
                        } else {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(plainMethodId);
                                if (method == null) {
                                    method = ((Class) MethodCache.get(KeyEvent.normalizeMetaState(0),
                                            TextUtils.indexOf("", '0') + 23,
                                            (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 34585)))
                                            .getMethod("", intType, intType);
                                    cache.put(plainMethodId, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            result[position] = charValue;
                        }
                        // Read before the cursor advances, so previous holds the char just
                        // written, and the next position is decoded against it.
                        previous = result[cursor.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(advanceMethodId);
                            if (method == null) {
                                int green = Color.green(0);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) MethodCache.get(green,
                                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21,
                                        (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodId, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                // Rotates left by rotation places. For example, "abcde" with rotation 2 has split
                // 3: "ab" moves to the end and "cde" to the front, giving "cdeab". rotation must
                // not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                    decodeState = (decodeCounter + 61) % 128;
                }
                // Reverses the whole array. For example, "abc" becomes "cba", because position 0
                // takes chars[length - 1].
                if (reverse) {
                    char[] reversed = new char[length];
                    cursor.index = 0;
                    while (true) {
                        int position = cursor.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                        cursor.index = position;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every char, with wraparound modulo 65536. For example,
                // 'd' (100) with a subtrahend of 3 becomes 'a' (97).
                if (subtrahend > 0) {
                    decodeState = (decodeCounter + 79) % 128;
                    cursor.index = 0;
                    while (true) {
                        int position = cursor.index;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= params[2];
                        position++;
                        cursor.index = position;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            // Exceptions thrown inside a helper reach this point wrapped by Method.invoke.
            // Unwrapping with getCause lets the helper's own exception propagate, and rethrow
            // passes checked exceptions through without declaring them.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes an encoded string with the given key into out[0].
    private static void decodeString(String encoded, int keyValue, Object[] out) {
        try {
            Integer transformMethodId = 1088627875;
            Integer advanceMethodId = 1076938702;
            Object source;
            if (encoded != null) {
                decodeCounter = (decodeState + 69) % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            cipherKey key = new cipherKey();
            key.keyValue = keyValue;
            int length = chars.length;
            long[] values = new long[length];
            key.index = 0;
            Throwable failure;
            while (true) {
                int position = key.index;
                if (position < chars.length) {
                    char current = chars[position];
                    Map cache;
                    long longValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = key;
                        args[0] = (int) current;
                        cache = MethodCache.cache;
                        Object method = cache.get(transformMethodId);
                        if (method == null) {
                            int classId = ViewConfiguration.getJumpTapTimeout() >> 16;
                            int nameLength = android.os.Process.getGidForName("") + 23;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Method found = ((Class) MethodCache.get(classId, nameLength,
                                    (char) (34585 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))))
                                    .getMethod("", int.class, Object.class, Object.class);
                            cache.put(transformMethodId, found);
                            method = found;
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // Only the low 16 bits of this XOR result survive, because the second pass
                    // narrows the value to a char.
                    values[position] = longValue ^ (decodeKey ^ 0xeec7ca2282ff1762L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = key;
                        // Reuses the cache map fetched for the transform step. The advance helper
                        // is stored under one id shared by both passes, so whichever pass looks it
                        // up first is the one that caches it.
                        Object method = cache.get(advanceMethodId);
                        if (method == null) {
                            method = ((Class) MethodCache.get(Color.blue(0),
                                    22 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) (View.resolveSizeAndState(0, 0, 0) + 34585)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(advanceMethodId, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    decodeState = (decodeCounter + 113) % 128;
                    continue;
                }
                char[] result = new char[length];
                key.index = 0;
                while (true) {
                    int index = key.index;
                    if (index >= chars.length) {
                        out[0] = new String(result);
                        return;
                    }
                    // Narrowing keeps the low 16 bits. For example, a value of 0x10041 becomes 'A'
                    // (0x41).
                    result[index] = (char) (int) values[index];
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = key;
                        Map cache = MethodCache.cache;
                        Object method = cache.get(advanceMethodId);
                        if (method == null) {
                            int classId = android.os.Process.myPid() >> 22;
                            float minVolume = AudioTrack.getMinVolume();
                            method = ((Class) MethodCache.get(classId, 22 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (char) (Color.rgb(0, 0, 0) + 16811801))).getMethod("", Object.class, Object.class);
                            cache.put(advanceMethodId, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                }
                break;
            }
            // As in decodeChars, the cause wrapped by Method.invoke is unwrapped so that the
            // helper's own exception is what leaves this method.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
