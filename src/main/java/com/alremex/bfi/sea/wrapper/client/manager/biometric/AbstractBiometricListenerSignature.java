/*
 * Handles a successful biometric check by signing this terminal's information with the Signature
 * carried in the authentication result, then sending an unregister-action request with that hex
 * signature to the server on a background thread. The success callback fires at once. After that,
 * the server round trip either hands the hex signature to onSucceeded and calls the subclass's
 * onFinish, or writes the error code and label into the shared response field; the handled
 * outcomes end in onAuthenticationFinish. When there is no crypto object or preparing the request
 * throws, a technical-error response is reported instead, on the calling thread. Two private
 * helpers build message and reason strings at run time from static tables and reflectively loaded
 * helpers, cached by integer key in MethodCache.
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

import com.strings.decoding.CharDecodeState;
import com.strings.decoding.CryptoEngineClient;
import com.alremex.bfi.sea.cryptoengine.common.CryptoUtil;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.TermInfosWrapper;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UnregisterAFActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UnregisterAFActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UnregisterAFActionResponse;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.network.Network;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.Signature;
import java.util.Map;
import java.util.concurrent.Executors;

import compat.CompatResult;

import unnamed.MethodCache;

/**
 * Subclasses implement onFinish, which the background task calls with the current identifier only
 * after the server accepts the request.
 */
public abstract class AbstractBiometricListenerSignature extends AbstractBiometricListener {
    /**
     * cursor, phase, sequence and guard are each rewritten as another counter plus a constant,
     * modulo 128, so they stay within 0 to 127.
     */
    private static int cursor;
    private static int phase = 1;
    /**
     * keySalt, xorKey and offsetKey are fixed inputs read only by decryptString, together with
     * byteTable and shortTable.
     */
    private static int keySalt = 407395255;
    private static int xorKey = -1503244082;
    private static short[] shortTable;
    private static int offsetKey = -1487181010;
    private static int sequence;
    private static int guard = 1;
    private static byte[] byteTable = {};
    /**
     * Normalizes the server return code before it is compared with the OK value.
     */
    private final CodeErrorGetter codeErrorGetter;
    private final TermInfosWrapper termInfosWrapper;
    private final Network network;
    /**
     * Shared between the calling thread and the background task: either handler may write code and
     * label into it, and a successful round trip replaces it with onSucceeded's result.
     */
    private SdkCommonResponse response;
    /**
     * Once a default has been filled in for a null value, it is stored back here, so later
     * successes skip building it again.
     */
    private String reason;

    public AbstractBiometricListenerSignature(final Context context, final IFingerprintCallback callback,
            final Wrapper wrapperSea, final Network network, final String reason) {
        super(context, callback, wrapperSea);
        this.response = new SdkCommonResponse();
        this.reason = reason;
        this.codeErrorGetter = new CodeErrorGetter();
        // Built from the same wrapper, so the terminal information it returns matches the
        // identifier read from wrapperSea.
        this.termInfosWrapper = new TermInfosWrapper(wrapperSea);
        this.network = network;
    }

    /**
     * onAuthenticationSucceeded returns as soon as the network task is queued; the finish callback
     * then comes from that task, otherwise from the technical-error lines at the end.
     */
    @Override
    public void onAuthenticationSucceeded(final CompatResult.AuthResultWrapper result) {
        final int i = sequence + 85;
        guard = i % 128;
        if (i % 2 == 0) {
            this.wrapperSea.finishFingerprintListening();
            final Object o = null;
            o.hashCode();
        }
        else {
            this.wrapperSea.finishFingerprintListening();
        }
        // The OK result is reported before any server work, so a caller sees
        // onAuthenticationSucceeded first and onAuthenticationFinish later.
        if (this.callback != null) {
            final SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
            final ReturnCodeSDK ok = ReturnCodeSDK.OK;
            sdkCommonResponse.setSdkReturnCode(ok.getCode());
            sdkCommonResponse.setSdkReturnLabel(ok.getLabel());
            this.callback.onAuthenticationSucceeded(sdkCommonResponse);
        }
        // Without a crypto object there is no Signature to sign with, so control drops straight to
        // the technical-error response.
        if (result.getCryptoObject() != null) {
            try {
                final UnregisterAFActionRequest unregisterAFActionRequest = new UnregisterAFActionRequest();
                final UnregisterAFActionRequestObject unregisterAFActionRequestObject = new UnregisterAFActionRequestObject();
                final SEATerminalInformation seaTerminalInformationWithTRC = this.termInfosWrapper.getSeaTerminalInformationWithTRC();
                // With no terminal information an exception is thrown inside the try, and the
                // catch below turns it into the technical-error response.
                if (seaTerminalInformationWithTRC == null) {
                    // The five decryptString arguments come from platform calls at run time; the
                    // one-slot array receives the built string.
                    final float scrollFriction = ViewConfiguration.getScrollFriction();
                    final byte xorMask = (byte)((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
                    final short shiftMask = (short)View.combineMeasuredStates(0, 0);
                    final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    final int start = 1089261439 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                    final int seed = View.combineMeasuredStates(0, 0) - 20790164;
                    final int mode = -3 - TextUtils.lastIndexOf("", '0');
                    final Object[] decoded = new Object[1];
                    decryptString(xorMask, shiftMask, start, seed, mode, decoded);
                    final String message = ((String)decoded[0]).intern();
                    throw new WTALowException(message);
                }
                // These exact bytes are signed, and the same terminal-information object is put in
                // the request, so the server can check the signature against what it receives.
                final byte[] bytes = seaTerminalInformationWithTRC.toStringForSignature().getBytes();
                final Signature signature = result.getCryptoObject().getSignature();
                // Signature.update and sign throw SignatureException if the Signature was not
                // initialised for signing; the catch below maps that to the technical error.
                signature.update(bytes);
                // The raw signature bytes become a hex string for the request and for onSucceeded.
                final String bytesToHex = CryptoUtil.bytesToHex(signature.sign());
                String reason = this.reason;
                // A null reason is replaced by a string built at run time; a reason set through
                // the constructor is sent unchanged.
                if (reason == null) {
                    sequence = (guard + 7) % 128;
                    final byte xorMask = (byte)View.MeasureSpec.getSize(0);
                    final short shiftMask = (short)KeyEvent.normalizeMetaState(0);
                    final int start = 1089261462 + (ViewConfiguration.getTapTimeout() >> 16);
                    final int seed = -20790185 - TextUtils.getOffsetAfter("", 0);
                    final float complexToFloat = TypedValue.complexToFloat(0);
                    final int mode = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 13;
                    final Object[] decoded = new Object[1];
                    decryptString(xorMask, shiftMask, start, seed, mode, decoded);
                    reason = ((String)decoded[0]).intern();
                }
                else {
                    guard = (sequence + 85) % 128;
                }
                this.reason = reason;
                // The request carries the current identifier, the signed terminal information, the
                // reason and the hex signature.
                unregisterAFActionRequestObject.setSeaId(this.wrapperSea.getCurrentIdentifier());
                unregisterAFActionRequestObject.setSeaTerminalInformation(seaTerminalInformationWithTRC);
                unregisterAFActionRequestObject.setReason(this.reason);
                unregisterAFActionRequestObject.setSignature(bytesToHex);
                unregisterAFActionRequest.setUnregisterAFAction(unregisterAFActionRequestObject);
                // The task runs on a pool thread, so the network call and both later callbacks
                // happen off the calling thread.
                Executors.newCachedThreadPool().execute(new Runnable() {
                    // counter, toggle, state and index are modulo-128 counters; decryptKey is
                    // combined with a fixed mask inside decodeChars.
                    private static int counter;
                    private static int toggle = 1;
                    private static int state;
                    private static long decryptKey = 3937878112937619542L;
                    private static int index = 1;

                    // run performs the server call synchronously and maps each handled failure
                    // into the shared response before reporting finish.
                    public void run() {
                        final int i = state + 123;
                        index = i % 128;
                        try {
                            final UnregisterAFActionResponse unregisterAFActionResponse;
                            try {
                                // execute() blocks this pool thread until the server answers or an
                                // IOException is thrown.
                                unregisterAFActionResponse = (UnregisterAFActionResponse) AbstractBiometricListenerSignature.this.network.getTaService().getApi().revokeFPAction(unregisterAFActionRequest).execute().a();
                                if (i % 2 == 0) {
                                    final int fault = 77 / 0;
                                }
                                // A null body is turned into an IOException so that it shares the
                                // network-error mapping below.
                                if (unregisterAFActionResponse == null) {
                                    final Object[] decoded = new Object[1];
                                    decodeChars("", TextUtils.lastIndexOf("", '0', 0) + 1, decoded);
                                    throw new IOException(((String)decoded[0]).intern());
                                }
                            }
                            catch (IOException ex) {
                                // Both transport failures and a null body end as ERROR_NETWORK,
                                // which the first outer handler copies into the response.
                                throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
                            }
                            final int j = state + 15;
                            index = j % 128;
                            final CommonServerResponse serverResponse = unregisterAFActionResponse.getResponse();
                            // The server code is normalized first, so codes that differ only in
                            // form from the OK value still count as success.
                            final boolean succeeded = AbstractBiometricListenerSignature.this.codeErrorGetter
                                    .uniformCode(serverResponse.getReturnCode())
                                    .equals(CodeErrorServer.OK.getValue());
                            if (j % 2 == 0) {
                                final int fault = 20 / 0;
                            }
                            // A refused request carries the server's own code and label, which the
                            // WTAServerException handler copies into the response.
                            if (!succeeded) {
                                final String returnCode = serverResponse.getReturnCode();
                                final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                final int offset = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
                                final Object[] decoded = new Object[1];
                                decodeChars("", offset, decoded);
                                final String message = ((String)decoded[0]).intern();
                                final String returnLabel = serverResponse.getReturnLabel();
                                throw new WTAServerException(returnCode, message, returnLabel);
                            }
                            // Only on success is the response object replaced; onFinish's return
                            // value is not used.
                            AbstractBiometricListenerSignature.this.response = AbstractBiometricListenerSignature.this.onSucceeded(bytesToHex);
                            AbstractBiometricListenerSignature.this.onFinish(AbstractBiometricListenerSignature.this.wrapperSea.getCurrentIdentifier());
                        }
                        catch (WTAHighException ex) {
                            // Each handler overwrites only code and label on the existing response
                            // object.
                            AbstractBiometricListenerSignature.this.response.setSdkReturnCode(ex.getraison().getCode());
                            AbstractBiometricListenerSignature.this.response.setSdkReturnLabel(ex.getraison().getLabel());
                        }
                        catch (WTAServerException ex) {
                            AbstractBiometricListenerSignature.this.response.setSdkReturnCode(ex.getReturnCode());
                            AbstractBiometricListenerSignature.this.response.setSdkReturnLabel(ex.getLabelServer());
                        }
                        catch (IntegrityException ex) {
                            AbstractBiometricListenerSignature.this.response.setSdkReturnCode(ex.getReturnCodeSDK().getCode());
                            AbstractBiometricListenerSignature.this.response.setSdkReturnLabel(ex.getReturnCodeSDK().getLabel());
                        }
                        // The finish callback receives whichever response the steps above left in
                        // place, and it runs on the pool thread.
                        final AbstractBiometricListenerSignature this$0 = AbstractBiometricListenerSignature.this;
                        final IFingerprintCallback callback4 = this$0.callback;
                        if (callback4 != null) {
                            callback4.onAuthenticationFinish(AbstractBiometricListenerSignature.this.response);
                        }
                        final int k = index + 89;
                        state = k % 128;
                        if (k % 2 != 0) {
                            final int fault = 27 / 0;
                        }
                    }

                    // decodeChars turns the given characters into a scrambled buffer, rewrites
                    // each character from index 4 onward through a cached helper, and returns the
                    // characters after the first four; a null input is passed to unscramble as
                    // null.
                    private static void decodeChars(String encoded, int offset, Object[] result) {
                        final Integer stepKey = -128428293;
                        final Integer charKey = 1096631336;
                        Object chars;
                        if (encoded != null) {
                            chars = encoded.toCharArray();
                            toggle = (counter + 15) % 128;
                        }
                        else {
                            chars = encoded;
                        }
                        final char[] givenBuffer = (char[]) chars;

                        final CharDecodeState decodeObj = new CharDecodeState();
                        // The key is decryptKey XOR a fixed mask, so the decoded output depends on
                        // both.
                        final char[] internalRawBuf = CharDecodeState.unscramble(decryptKey ^ 0xb0e6fa91a41da5feL, givenBuffer, offset);

                        decodeObj.position = 4;
                        // decodeObj.position changes only through the step helper; nothing else in
                        // the loop moves it forward.
                        while (decodeObj.position < internalRawBuf.length) {
                            final int position = decodeObj.position;
                            final int keyIndex = decodeObj.index = position - 4;
                            // Each character is XORed with one of the first four, chosen by
                            // position modulo 4, before the helper rewrites it.
                            final long value = internalRawBuf[position] ^ internalRawBuf[position % 4];
                            final long indexValue = keyIndex;
                            final long key = decryptKey;
                            try {
                                final Map cache = MethodCache.methods;
                                // The per-character and step helpers are resolved once and cached by key.
                                Object charMethod = cache.get(charKey);
                                // On a cache miss the helper class is loaded, the method with
                                // three long parameters is looked up, and the method is stored so
                                // later characters reuse it.
                                if (charMethod == null) {
                                    final float scrollFriction = ViewConfiguration.getScrollFriction();
                                    charMethod = ((Class) MethodCache.loadClass(View.getDefaultSize(0, 0),
                                            ExpandableListView.getPackedPositionChild(0L) + 23,
                                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34584)))
                                            .getMethod("", long.class, long.class, long.class);
                                    cache.put(charKey, charMethod);
                                }
                                internalRawBuf[position] = (Character) ((Method) charMethod).invoke(null, value, indexValue, key);
                                Object stepMethod = cache.get(stepKey);
                                if (stepMethod == null) {
                                    stepMethod = ((Class) MethodCache.loadClass(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                                            22 - (ViewConfiguration.getEdgeSlop() >> 16),
                                            (char) (34585 - (ViewConfiguration.getScrollBarSize() >> 8))))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(stepKey, stepMethod);
                                }
                                ((Method) stepMethod).invoke(null, decodeObj, decodeObj);
                            }
                            catch (Throwable thrown) {
                                final Throwable cause = thrown.getCause();
                                throw sneakyThrow(cause != null ? cause : thrown);
                            }
                            counter = (toggle + 29) % 128;
                        }

                        // The first four characters are a header and are dropped; a buffer shorter
                        // than four makes the String constructor throw.
                        final String finalResultStr = new String(internalRawBuf, 4, internalRawBuf.length - 4);
                        counter = (toggle + 35) % 128;

                        result[0] = finalResultStr;
                    }
                });
                // Returning here skips the technical-error lines, because the task reports the
                // outcome itself.
                return;
            }
            catch (Exception ex6) {
                // Any failure while preparing the request ends in the technical error response below.
            }
        }
        // Reached without a crypto object or after any exception while preparing; the error is
        // written into the shared response and reported on the calling thread.
        this.response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
        this.response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
        if (this.callback != null) {
            this.callback.onAuthenticationFinish(this.response);
        }
    }

    /**
     * Receives the current identifier after the server accepts the unregister request.
     */
    protected abstract SdkCommonResponse onFinish(final String p0);

    /**
     * decryptString builds a string one character at a time, each character being the previous one
     * plus a transformed table entry, and reads the table backwards.
     */
    private static void decryptString(byte xorMask, short shiftMask, int start, int seed, int mode, Object[] result) {
        try {
            final Integer appendKey = 2122718810;
            final Integer byteKey = -1066039539;
            final Integer indexKey = 2010317239;
            final CryptoEngineClient client = new CryptoEngineClient();
            final StringBuilder builder = new StringBuilder();
            final int offset = AbstractBiometricListenerSignature.offsetKey;
            final Map cache = MethodCache.methods;
            Object indexMethod = cache.get(indexKey);
            if (indexMethod == null) {
                indexMethod = ((Class) MethodCache.loadClass(android.os.Process.myTid() >> 22, View.MeasureSpec.getMode(0) + 22,
                        (char) (34585 - (KeyEvent.getMaxKeyCode() >> 16)))).getMethod("", int.class, int.class);
                cache.put(indexKey, indexMethod);
            }
            // A helper result of -1 means the length is read from byteTable or shortTable instead,
            // and extra becomes 1.
            int length = (Integer) ((Method) indexMethod).invoke(null, mode, offset);
            int extra;
            if (length == -1) {
                AbstractBiometricListenerSignature.phase = (AbstractBiometricListenerSignature.cursor + 9) % 128;
                extra = 1;
            }
            else {
                extra = 0;
            }
            if (extra != 0) {
                // Whether byteTable is null decides between the byte-table and short-table
                // formulas below.
                byte[] table = AbstractBiometricListenerSignature.byteTable;
                if (table != null) {
                    final int size = table.length;
                    final byte[] converted = new byte[size];
                    for (int k = 0; k < size; k++) {
                        final Map byteCache = MethodCache.methods;
                        Object byteMethod = byteCache.get(byteKey);
                        if (byteMethod == null) {
                            byteMethod = ((Class) MethodCache.loadClass(Color.red(0), 22 - TextUtils.getCapsMode("", 0, 0),
                                    (char) (34584 - TextUtils.indexOf("", '0')))).getMethod("", int.class);
                            byteCache.put(byteKey, byteMethod);
                        }
                        converted[k] = (Byte) ((Method) byteMethod).invoke(null, (int) table[k]);
                    }
                    table = converted;
                }
                if (table != null) {
                    final byte[] source = AbstractBiometricListenerSignature.byteTable;
                    final int salt = AbstractBiometricListenerSignature.keySalt;
                    final Map positionCache = MethodCache.methods;
                    Object positionMethod = positionCache.get(indexKey);
                    if (positionMethod == null) {
                        positionMethod = ((Class) MethodCache.loadClass(KeyEvent.keyCodeFromString(""),
                                (android.os.Process.myPid() >> 22) + 22,
                                (char) (TextUtils.getOffsetAfter("", 0) + 34585))).getMethod("", int.class, int.class);
                        positionCache.put(indexKey, positionMethod);
                    }
                    final int position = (Integer) ((Method) positionMethod).invoke(null, start, salt);
                    // The length is a table entry at a helper-computed position plus offsetKey;
                    // the narrowing casts keep only the low bits of the long mask.
                    length = (byte) ((byte) (int) (source[position] ^ 0xdb20937aa75b6b35L)
                            + (int) (AbstractBiometricListenerSignature.offsetKey ^ 0xdb20937aa75b6b35L));
                }
                else {
                    length = (short) ((short) (int) (AbstractBiometricListenerSignature.shortTable[start
                            + (int) (AbstractBiometricListenerSignature.keySalt ^ 0xdb20937aa75b6b35L)]
                            ^ 0xdb20937aa75b6b35L)
                            + (int) (AbstractBiometricListenerSignature.offsetKey ^ 0xdb20937aa75b6b35L));
                }
            }
            // A length of zero or less skips the loop, so the result is the empty builder.
            if (length > 0) {
                // Reading starts at start + length - 2 plus the salt-derived term and extra, then
                // moves downward through position--.
                client.position = start + length - 2 + (int) (AbstractBiometricListenerSignature.keySalt ^ 0xdb20937aa75b6b35L)
                        + extra;
                final int mask = AbstractBiometricListenerSignature.xorKey;
                final Map appendCache = MethodCache.methods;
                Object appendMethod = appendCache.get(appendKey);
                if (appendMethod == null) {
                    appendMethod = ((Class) MethodCache.loadClass(-1 - TextUtils.indexOf("", '0', 0), 22 - KeyEvent.getDeadChar(0, 0),
                            (char) ((android.os.Process.myTid() >> 22) + 34585)))
                            .getMethod("", Object.class, int.class, int.class, Object.class);
                    appendCache.put(appendKey, appendMethod);
                }
                // The first character comes from the append helper through client.current; the
                // loop adds the rest.
                final Object appended = ((Method) appendMethod).invoke(null, client, seed, mask, builder);
                ((StringBuilder) appended).append(client.current);
                client.previous = client.current;
                byte[] table = AbstractBiometricListenerSignature.byteTable;
                if (table != null) {
                    AbstractBiometricListenerSignature.phase = (AbstractBiometricListenerSignature.cursor + 15) % 128;
                    final int size = table.length;
                    final byte[] converted = new byte[size];
                    for (int k = 0; k < size; k++) {
                        converted[k] = (byte) (int) (table[k] ^ 0xdb20937aa75b6b35L);
                    }
                    table = converted;
                }
                // The short table is used only when no byte table exists.
                final int useShorts = table != null ? 0 : 1;
                client.count = 1;
                AbstractBiometricListenerSignature.phase = (AbstractBiometricListenerSignature.cursor + 77) % 128;
                // count runs from 1 to length - 1, so with length 3 the loop adds two characters
                // to the first one, three in all.
                while (client.count < length) {
                    if (useShorts == 0) {
                        final byte value = (byte) (int) (AbstractBiometricListenerSignature.byteTable[client.position--]
                                ^ 0xdb20937aa75b6b35L);
                        // For instance, with previous 65, value 3, shiftMask 0 and xorMask 0, the
                        // next character is 68.
                        client.current = (char) (client.previous + ((byte) (value + shiftMask) ^ xorMask));
                        AbstractBiometricListenerSignature.cursor = (AbstractBiometricListenerSignature.phase + 73) % 128;
                    }
                    else {
                        final short value = (short) (int) (AbstractBiometricListenerSignature.shortTable[client.position--]
                                ^ 0xdb20937aa75b6b35L);
                        client.current = (char) (client.previous + ((short) (value + shiftMask) ^ xorMask));
                    }
                    builder.append(client.current);
                    client.previous = client.current;
                    client.count++;
                }
            }
            result[0] = builder.toString();
        }
        catch (Throwable thrown) {
            final Throwable cause = thrown.getCause();
            throw sneakyThrow(cause != null ? cause : thrown);
        }
    }

    /**
     * Because of type erasure the cast to T is not checked, so any Throwable, checked ones
     * included, is rethrown without a throws clause; the RuntimeException return type lets callers
     * write throw sneakyThrow(...), and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
