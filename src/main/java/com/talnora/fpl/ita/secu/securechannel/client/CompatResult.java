/*
 * Runs a secure-channel handshake step on top of NativeSecureChannel and reports the outcome
 * through a HandshakeCallback. performHandshake checks the channel's verified, connected and
 * initialized flags in that order, and the first match decides which callback fires. Error text
 * comes from decode, a 16-round cipher over pairs of chars whose round function and cursor step
 * are looked up reflectively through MethodCache. The four static counters are shared by every
 * instance and every thread, and each call updates them modulo 128 to pick between branches.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import android.graphics.ImageFormat;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.DecoderState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import app.crypto.AppException;
import crypto.ChannelConfigException;
import crypto.ChannelCreationException;
import crypto.ChannelStateException;
import app.crypto.KeyDecodeException;

import crypto.handshake.ChannelRole;
import crypto.handshake.HandshakeCallback;
import crypto.handshake.SecureChannel;
import channel.ChannelParameters;

import java.lang.reflect.Method;

public class CompatResult extends NativeSecureChannel implements SecureChannel {

    /**
     * Key chars fed into the round function: keyC and keyA are mixed into the right and left
     * half-rounds, and keyD and keyB are passed to the reflective call.
     */
    private static char keyA = 0x5ccc;
    private static char keyB = 0x9f06;
    private static char keyC = 0x2892;
    private static char keyD = 0x73bf;

    /**
     * Branch counters that are always kept in 0..127 by the `% 128` updates; an odd sum picks the
     * alternate path in performHandshake and decode.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    private static int stateC = 0;
    private static int stateD = 1;

    public CompatResult(final ChannelParameters params, final ChannelRole role)
            throws ChannelCreationException, ChannelStateException, ChannelConfigException, KeyDecodeException {
        super(params, role);
    }

    @Override
    public void performHandshake(final HandshakeCallback delegate) {
        try {
            if (isVerified()) {
                delegate.onContinueHandshake(exportState());
            } else if (!isConnected()) {
                // With an argument of 0 the conversion returns 0.0, so the sign term is 0 and
                // length is 56.
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int length = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 56;
                delegate.onError(new KeyDecodeException(decode("", length).intern()));
            } else if (!isInitialized()) {
                delegate.onReady();
                // Advances the shared counter only on the not-yet-initialized path; the other
                // paths leave stateB unchanged.
                stateB = (stateA + 47) % 128;
            } else {
                // Parity of stateB + 17 picks the branch, e.g. stateB 1 gives 18, which is even,
                // so the else branch runs; both branches report the same exported state.
                int i = (stateB + 17);
                stateA = (i % 128);
                if ((i % 2 != 0)) {
                    delegate.onReady(exportState());
                    // Faults on purpose when the counter is odd
                    int fault = 91 / 0;
                } else
                    delegate.onReady(exportState());
            }
        } catch (final AppException dce) {
            // Library failures from any branch, including those raised by exportState, reach the
            // delegate instead of propagating.
            delegate.onError(dce);
        }
    }

    // Decrypts the input two chars at a time over 16 rounds; the round function
    // and the cursor step are resolved reflectively and cached.
    private static String decode(String encoded, int length) {
        try {
            int counter = stateD + 91;
            stateC = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            // The input is read two chars at a time, so its length must be even for the pair reads
            // to stay in bounds.
            char[] input = (encoded != null) ? encoded.toCharArray() : null;
            DecoderState state = new DecoderState();
            char[] output = new char[input.length];
            state.position = 0;
            char[] block = new char[2];
            while (state.position < input.length) {
                stateD = ((stateC + 111) % 128);
                block[0] = input[state.position];
                block[1] = input[state.position + 1];
                // Round accumulator: it starts at 58224 and drops by 40503 each round, so round 1
                // uses 17721; the int may go negative.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    stateD = (stateC + 9) % 128;
                    char right = block[1];
                    char left = block[0];
                    // Casting the XOR result to char keeps only its low 16 bits before it is added
                    // to the shifted half.
                    int mixed = (left + sum) ^ ((left << 4) + (char) (int) (keyC ^ 0xd5918c33482f967L));
                    int shifted = left >>> 5;
                    try {
                        // Both half-rounds use the same cache key, so after the first resolution
                        // the second lookup is a plain map hit.
                        Method roundFunction = (Method) MethodCache.methods.get(Integer.valueOf(720509093));
                        if (roundFunction == null) {
                            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class<?> owner = (Class<?>) MethodCache.resolveClass((char) (ExpandableListView.getPackedPositionChild(0L) + 1), 71 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1), -1 - ImageFormat.getBitsPerPixel(0));
                            roundFunction = owner.getMethod("", int.class, int.class, int.class, int.class);
                            MethodCache.methods.put(720509093, roundFunction);
                        }
                        // The reflective result is boxed; unboxing it to char replaces the right
                        // half before the left half is recomputed from it.
                        block[1] = (((Character) roundFunction.invoke(null, (int) right, mixed, shifted, (int) keyD))).charValue();
                        char otherLeft = block[0];
                        char newRight = block[1];
                        int otherMixed = (newRight + sum) ^ ((newRight << 4) + (char) (int) (keyA ^ 0xd5918c33482f967L));
                        int otherShifted = newRight >>> 5;
                        Method otherRoundFunction = (Method) MethodCache.methods.get(Integer.valueOf(720509093));
                        if (otherRoundFunction == null) {
                            Class<?> otherOwner = (Class<?>) MethodCache.resolveClass((char) (-1 - TextUtils.lastIndexOf("", '0')), AndroidCharacter.getMirror('0') + 22, ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            otherRoundFunction = otherOwner.getMethod("", int.class, int.class, int.class, int.class);
                            MethodCache.methods.put(720509093, otherRoundFunction);
                        }
                        block[0] = (((Character) otherRoundFunction.invoke(null, (int) otherLeft, otherMixed, otherShifted, (int) keyB))).charValue();
                    } catch (Throwable th) {
                        Throwable cte = th.getCause();
                        if (cte != null)
                            throw cte;
                        else
                            throw th;
                    }
                    sum -= 40503;
                    stateD = ((stateC + 3) % 128);
                }
                output[state.position] = block[0];
                output[state.position + 1] = block[1];
                try {
                    // The cursor step is cached under its own key; the loop relies on this call
                    // moving state.position forward, since nothing else changes it.
                    Method advance = (Method) MethodCache.methods.get(-972521917);
                    if (advance == null) {
                        Class<?> advanceOwner = (Class<?>) MethodCache.resolveClass((char) (KeyEvent.getMaxKeyCode() >> 16), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 70, android.os.Process.myPid() >> 22);
                        advance = advanceOwner.getMethod("", Object.class, Object.class);
                        MethodCache.methods.put(-972521917, advance);
                    }
                    advance.invoke(null, state, state);
                } catch (Throwable th) {
                    Throwable cte = th.getCause();
                    if (cte != null)
                        throw cte;
                    else
                        throw th;
                }
            }
            // Only the first `length` chars are kept, so the padding of the last block is dropped.
            return new String(output, 0, length);
        } catch (final Throwable cte) {
            // Any Throwable, checked ones included, leaves decode unchanged rather than wrapped.
            throw rethrow(cte);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable cte) throws T {
        throw (T)cte;
    }
}
