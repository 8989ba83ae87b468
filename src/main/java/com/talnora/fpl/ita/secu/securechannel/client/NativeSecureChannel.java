/*
 * Wraps a native channel handle behind the CipherSession methods. The constructor gets the handle
 * from rcw while holding BlackWhiteAPI.lock, and encrypt, decrypt, the status checks and
 * exportState each pass that handle to an inherited call under the same lock. dispose releases the
 * handle through ojj and sets it to -1. After that, the handle-based methods instead build a
 * message with decodeString and throw ReflectiveStringDecoder. The static counters are shared by
 * every instance and are stepped modulo 128 without a lock, while initialize and
 * registerExceptions forward their arguments to static methods of wjt.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.crypto.ByteTableDecoder;
import app.crypto.CharStringDecoder;
import crypto.CryptoObjectMapper;
import app.crypto.DecodedMessageException;
import app.crypto.KeyDecodeException;
import app.crypto.LongStringDecoder;
import app.crypto.LookupStringDecoder;
import app.crypto.MessageException;
import app.crypto.ReflectiveStringDecoder;
import app.crypto.StateException;
import app.crypto.TextDecodeException;
import app.crypto.WrappedDecodedException;

import com.talnora.fpl.ita.secu.bw.client.exceptions.ConfidentialDataPoolException;
import com.talnora.fpl.ita.secu.bw.client.internal.ArrayList;
import com.talnora.fpl.ita.secu.bw.client.internal.ClassResolver;

import crypto.handshake.CipherSession;
import crypto.handshake.ChannelRole;

import parameters.ChannelParameters;

import java.lang.reflect.Method;
import java.util.Map;

import app.crypto3.wjt;

public class NativeSecureChannel extends wjt implements CipherSession {
    // Native channel handle, -1 once disposed
    private long channelHandle;

    // Control-flow state
    private static int flowState;
    /**
     * Each update sets one counter of a pair from the other counter plus a constant, modulo 128,
     * so the values stay within 0..127 while they start non-negative; flowState and flowIndex form
     * one pair, decodeState and decodeIndex the other.
     */
    private static int flowIndex = 1;
    private static int decodeState;
    private static int decodeIndex = 1;
    /**
     * Inside decodeString, decodeKey, decodeMask and decodeChar are each XORed with the same
     * 64-bit constant before they join the per-character XOR, so changing any of them changes
     * every message decodeString produces.
     */
    private static long decodeKey = 4572716900243336293L;
    private static int decodeMask = 560852069;
    private static char decodeChar = '\u53b8';

    /**
     * The parameters' context and configuration and the role's id are passed to rcw, and the
     * handle it returns is stored; the remaining arguments are fixed.
     */
    public NativeSecureChannel(ChannelParameters parameters, ChannelRole role) throws WrappedDecodedException, TextDecodeException, LongStringDecoder, KeyDecodeException {
        super();
        // The lock is a static field, so channel creation is serialized with the locked native
        // calls that every instance makes.
        synchronized (BlackWhiteAPI.lock) {
            this.channelHandle = rcw(parameters.getContext(), parameters.getConfiguration(), role.getId(), 1L, 1L, true, 1L, null);
        }
    }

    // Decodes an obfuscated string and stores it in result[0]
    private static void decodeString(String key, String table, char keyMask, String data, int offset, Object[] result) {
        // Works one character at a time. Each round calls three reflectively resolved helpers on
        // the shared ArrayList state to get two indices and advance the state, mixes a table char
        // with a key char through a fourth helper, and XORs the data char with state.cancel and
        // the three static keys.
        try {
            // These keys index ClassResolver.methodCache, so each helper Method is resolved once
            // and then reused by later rounds and later calls.
            Integer mixCharKey = -51786871;
            Integer updateStateKey = 2105396794;
            Integer secondIndexKey = -860635944;
            Integer firstIndexKey = -1071986857;
            // When data is null, dataChars stays null, and dataChars.length below throws
            // NullPointerException, which the outer catch passes to rethrow.
            char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
            Object tableValue;
            if (table != null) {
                // For example, decodeState 20 gives step 127 and sets decodeIndex to 127.
                int step = decodeState + 107;
                decodeIndex = step % 128;
                if (step % 2 == 0) {
                    table.toCharArray();
                    throw null;
                }
                tableValue = table.toCharArray();
            } else {
                tableValue = table;
            }
            char[] tableChars = (char[]) tableValue;
            char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
            ArrayList state = new ArrayList();
            // The working copies take keyMask, offset and the per-round writes, which leaves the
            // arrays built from the arguments unchanged.
            int keyLength = keyChars.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            keyCopy[0] ^= keyMask;
            // Indexing table[2] means the table must hold at least three chars; every caller here
            // passes four.
            tableCopy[2] += (char) offset;
            int dataLength = dataChars.length;
            char[] output = new char[dataLength];
            // state.prepare is the current output position, and the helpers receive it through
            // state.
            state.prepare = 0;
            while (state.prepare < dataLength) {
                decodeIndex = (decodeState + 83) % 128;
                Throwable error;
                // When a reflective step fails, the code leaves this block with the Throwable in
                // error. The code after the block throws the cause if there is one, so an
                // InvocationTargetException from Method.invoke surfaces as the helper's own
                // exception.
                round: {
                    Map cache;
                    int firstIndex;
                    int secondIndex;
                    try {
                        Object[] firstArgs = {state};
                        cache = ClassResolver.methodCache;
                        Object firstMethod = cache.get(firstIndexKey);
                        if (firstMethod == null) {
                            // The class is resolved through ClassResolver.resolveClass using
                            // arguments computed from platform calls, and the Method is then
                            // cached under firstIndexKey.
                            firstMethod = ((Class) ClassResolver.resolveClass((char) (TextUtils.lastIndexOf("",
                                    '0', 0) + 1), View.resolveSize(0, 0) + 70,
                                    -1 - TextUtils.lastIndexOf("", '0', 0, 0))).getMethod("", Object.class);
                            cache.put(firstIndexKey, firstMethod);
                        }
                        // The helper is static, which is why invoke gets a null target; the
                        // Integer it returns is unboxed into the table index.
                        firstIndex = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
                        Object[] secondArgs = {state};
                        Object secondMethod = cache.get(secondIndexKey);
                        if (secondMethod == null) {
                            char classMask = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            secondMethod = ((Class) ClassResolver.resolveClass(classMask,
                                    71 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    View.MeasureSpec.makeMeasureSpec(0, 0))).getMethod("", Object.class);
                            cache.put(secondIndexKey, secondMethod);
                        }
                        secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break round;
                    }
                    // Each key char is read by position modulo 4, so the key is used in a cycle of
                    // four.
                    int keyProduct = keyCopy[state.prepare % 4] * 32718;
                    char tableChar = tableCopy[firstIndex];
                    Object[] updateArgs;
                    Object updateMethod;
                    try {
                        updateArgs = new Object[3];
                        updateArgs[2] = (int) tableChar;
                        updateArgs[1] = keyProduct;
                        updateArgs[0] = state;
                        updateMethod = cache.get(updateStateKey);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break round;
                    }
                    // Looking up the method with int.class matches primitive int parameters, and
                    // invoke unboxes the Integer arguments to fit them.
                    Class<Integer> intType = int.class;
                    try {
                        if (updateMethod == null) {
                            updateMethod = ((Class) ClassResolver.resolveClass((char) (-1
                                    - ImageFormat.getBitsPerPixel(0)),
                                    70 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), Drawable.resolveOpacity(0, 0)))
                                    .getMethod("", Object.class, intType, intType);
                            cache.put(updateStateKey, updateMethod);
                        }
                        ((Method) updateMethod).invoke(null, updateArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break round;
                    }
                    // mixProduct uses the key char at secondIndex, read before the key is
                    // overwritten below.
                    int mixProduct = keyCopy[secondIndex] * 32718;
                    char mixTableChar = tableCopy[firstIndex];
                    char mixed;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) mixTableChar;
                        mixArgs[0] = mixProduct;
                        Object mixMethod = cache.get(mixCharKey);
                        if (mixMethod == null) {
                            mixMethod = ((Class) ClassResolver.resolveClass((char) (ViewConfiguration.getTapTimeout()
                                    >> 16), 70 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    TextUtils.getCapsMode("", 0, 0))).getMethod("", intType, intType);
                            cache.put(mixCharKey, mixMethod);
                        }
                        mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break round;
                    }
                    // The mixed char replaces the table entry at secondIndex. state.cancel then
                    // replaces the key char there and also becomes keyChar, so each output char
                    // depends on every earlier round through the working key and table.
                    tableCopy[secondIndex] = mixed;
                    char keyChar = keyCopy[secondIndex] = state.cancel;
                    int position = state.prepare;
                    // Each static key is folded into the XOR chain, and the final (char) cast
                    // keeps only the low 16 bits of the combined value.
                    long value = keyChar ^ dataChars[position] ^ (decodeKey ^ 0x3f758dcb216dec65L);
                    output[position] = (char) (int) ((int) (decodeMask ^ 0x3f758dcb216dec65L) ^ value
                            ^ (char) (int) (decodeChar ^ 0x3f758dcb216dec65L));
                    state.prepare = position + 1;
                    // decodeState advances once per decoded char.
                    decodeState = (decodeIndex + 109) % 128;
                    continue;
                }
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The decoded text is handed back through the one-element result array rather than a
            // return value.
            result[0] = new String(output);
        } catch (Throwable thrown) {
            // Checked throwables from the helpers leave through rethrow without being declared
            // here.
            throw rethrow(thrown);
        }
    }

    /**
     * Passes the context and sysId to wjt.clo with fixed flags and advances the counters around
     * the call; for example, flowState 0 gives flowIndex 109, then step 178 and flowState 50.
     */
    public static void initialize(ChannelParameters channelParameters, byte[] sysId) throws WrappedDecodedException, TextDecodeException, CryptoObjectMapper {
        flowIndex = (flowState + 109) % 128;
        wjt.clo(channelParameters.getContext(), sysId, 1L, true);
        int step = flowIndex + 69;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Hands the listed exception classes to wjt.bsy in one call; with the starting flowIndex of 1,
     * flowState becomes 120 and is then set to 2.
     */
    public static void registerExceptions() {
        flowState = (flowIndex + 119) % 128;
        wjt.bsy(MessageException.class, CharStringDecoder.class, DecodedMessageException.class, KeyDecodeException.class, TextDecodeException.class, StateException.class, CryptoObjectMapper.class, WrappedDecodedException.class, LookupStringDecoder.class, ByteTableDecoder.class, LongStringDecoder.class, ConfidentialDataPoolException.class, true, null);
        int step = flowIndex + 1;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public byte[] encrypt(byte[] bytes) throws ReflectiveStringDecoder, LongStringDecoder, ByteTableDecoder, TextDecodeException, KeyDecodeException, WrappedDecodedException {
        // A handle of -1 means dispose has already run.
        if (this.channelHandle != -1L) {
            byte[] encrypted;
            synchronized(BlackWhiteAPI.lock){
                // The input goes to ply together with the handle, and ply's array is returned as
                // is.
                encrypted = ply(channelHandle, bytes, null, null, null, 1, null, null, true, 1, 1);
            }

            return encrypted;
        } else {
            // Each failure branch calls decodeString with the same empty strings and four-char
            // table, but with its own keyMask and offset taken from platform calls, and interns
            // the result as the exception message.
            char keyMask = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
            int offset = Color.blue(0);
            Object[] decoded = new Object[1];
            decodeString("", "\0\0\0\0", keyMask,
                    "",
                    offset, decoded);
            String message = ((String) decoded[0]).intern();
            throw new ReflectiveStringDecoder(message);
        }
    }

    @Override
    public byte[] decrypt(byte[] bytes) throws ReflectiveStringDecoder, LongStringDecoder, ByteTableDecoder, TextDecodeException, CharStringDecoder, KeyDecodeException, WrappedDecodedException, StateException {
        if (this.channelHandle != -1L) {
            byte[] decrypted;
            synchronized(BlackWhiteAPI.lock){
                // Same pattern as encrypt: the handle and input go to pxd under the lock.
                decrypted = pxd(channelHandle, bytes, 1L, 1, true, 1L, 1, 1L, true);
            }

            return decrypted;
        } else {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // This maps the sign of the thread time to a char after subtracting 1; for example, a
            // time of 5 gives 1 - 1 = 0.
            char keyMask = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
            int offset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
            Object[] decoded = new Object[1];
            decodeString("", "\0\0\0\0", keyMask,
                    "",
                    offset, decoded);
            String message = ((String) decoded[0]).intern();
            throw new ReflectiveStringDecoder(message);
        }
    }

    @Override
    public void dispose() {
        // Reading the handle once and then setting it to -1 means a second dispose skips ojj, and
        // every later handle-based call takes its failure branch.
        long handle = this.channelHandle;
        if (handle != -1L) {
            int step = flowState + 69;
            flowIndex = step % 128;
            if (step % 2 == 0) {
                ojj(handle, null);
                this.channelHandle = -1L;
                throw null;
            }
            ojj(handle, null);
            this.channelHandle = -1L;
        }

        // The counter advances whether or not a handle was released.
        flowIndex = (flowState + 117) % 128;
    }

    protected boolean isInitialized() throws ReflectiveStringDecoder, LongStringDecoder {
        if (this.channelHandle != -1L) {
            synchronized (BlackWhiteAPI.lock) {
                // Returns thx's answer for the live handle.
                return thx(channelHandle, null, true, 1);
            }
        } else {
            char keyMask = (char) View.MeasureSpec.getSize(0);
            // For example, thread priority 0 gives (0 + 20) >> 6 = 0.
            int offset = android.os.Process.getThreadPriority(0) + 20 >> 6;
            Object[] decoded = new Object[1];
            decodeString("", "\0\0\0\0", keyMask,
                    "",
                    offset, decoded);
            String message = ((String) decoded[0]).intern();
            throw new ReflectiveStringDecoder(message);
        }
    }

    protected boolean isConnected() throws ReflectiveStringDecoder, LongStringDecoder {
        if (this.channelHandle != -1L) {
            synchronized(BlackWhiteAPI.lock){
                // Returns fqf's answer for the live handle.
                return fqf(this.channelHandle, 1L, 1L, true, 1L, 1);
            }
        } else {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // A positive timeout gives 1 - 1 = 0.
            char keyMask = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
            int offset = View.combineMeasuredStates(0, 0);
            Object[] decoded = new Object[1];
            decodeString("", "\0\0\0\0", keyMask,
                    "",
                    offset, decoded);
            String message = ((String) decoded[0]).intern();
            throw new ReflectiveStringDecoder(message);
        }
    }

    protected boolean isVerified() throws ReflectiveStringDecoder, LongStringDecoder {
        if (this.channelHandle != -1L) {
            synchronized(BlackWhiteAPI.lock){
                // Returns heu's answer for the live handle.
                return heu(channelHandle, null, null, 1L, 1, true, true);
            }
        } else {
            char keyMask = (char) TextUtils.getTrimmedLength("");
            int offset = -1 - ImageFormat.getBitsPerPixel(0);
            Object[] decoded = new Object[1];
            decodeString("", "\0\0\0\0", keyMask,
                    "",
                    offset, decoded);
            String message = ((String) decoded[0]).intern();
            throw new ReflectiveStringDecoder(message);
        }
    }

    protected byte[] exportState() throws ReflectiveStringDecoder, LongStringDecoder, WrappedDecodedException, KeyDecodeException {
        if (this.channelHandle != -1L) {
            synchronized (BlackWhiteAPI.lock) {
                // Returns the array from jch unchanged.
                return jch(channelHandle, true, 1, true, true, null);
            }
        } else {
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // A positive uptime gives 1 - 1 = 0.
            char keyMask = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
            int offset = KeyEvent.normalizeMetaState(0);
            Object[] decoded = new Object[1];
            decodeString("", "\0\0\0\0", keyMask,
                    "",
                    offset, decoded);
            String message = ((String) decoded[0]).intern();
            throw new ReflectiveStringDecoder(message);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast is not checked at run time. The RuntimeException return
        // type lets callers write throw rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
