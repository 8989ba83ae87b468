/*
 * Builds TLS sockets from an SSLContext that the constructor creates with the caller's key
 * managers, trust managers and random source. The constructor takes the context's protocol name
 * from decodeString, and every createSocket overload hands its socket to enableTLSOnSocket, which
 * limits SSL sockets to one protocol, also named through decodeString. decodeString rebuilds each
 * string one character at a time, using helper methods it looks up by reflection and caches in
 * MethodCache.methods. The static counters are updated on every call and are shared by all
 * instances.
 */
package com.alremex.bfi.wta.protocol.network.ta;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.cipher.runtime.decipher;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import unnamed.MethodCache;

/**
 * The cipher-suite queries pass straight through to the wrapped factory; only socket creation adds
 * behaviour.
 */
public class TLSSocketFactory extends SSLSocketFactory
{
    // Counters driving the opaque branch predicates.
    private static int __OBFUSCATION_INDEX;
    /**
     * The counters are kept in 0..127 by the % 128 steps throughout the class, as long as they
     * start non-negative.
     */
    private static int __OBFUSCATION_INDEX_TMP = 1;
    private static int __OBFUSCATION_IDX_STEP = 1;
    // Masks mixed into every decoded character.
    private static char __xkStr_char = '\u5e60';
    /**
     * Each decoded character is XORed with these three fields, each first XORed with the same long
     * constant.
     */
    private static long __xkStr_long = 5097492438063317731L;
    private static int __xkStr_int = -1225499040;
    private static int __OBFUSCATION_IDX_STEP_TMP;
    /**
     * Set once in the constructor, so every socket that this instance creates comes from the same
     * SSLContext and shares its key and trust setup.
     */
    private SSLSocketFactory internalSSLSocketFactory;

    /**
     * SSLContext.getInstance throws NoSuchAlgorithmException if the decoded protocol name is not
     * supported, and init throws KeyManagementException if the managers are rejected; both
     * propagate to the caller.
     */
    public TLSSocketFactory(KeyManager[] keyManagerArr, TrustManager[] trustManagerArr, SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException
    {
        Object[] objArr = new Object[1];
        // decodeString returns its result through objArr[0] instead of a return value, so the
        // caller casts it back to String.
        decodeString(2072041441 - (android.os.Process.myPid() >> 22), (char) (23711 - TextUtils.getOffsetBefore("", 0)), "\uc031\u5b18\u549f", "\u5c83\ud6f5\u73db\u26d1", "\ue129\u80d7\u9f7b\ue35c", objArr);
        // intern() gives the canonical instance of the decoded name, so equal names decoded on
        // different calls are the same object.
        SSLContext instance = SSLContext.getInstance(((String) objArr[0]).intern());
        instance.init(keyManagerArr, trustManagerArr, secureRandom);
        // Only the socket factory is kept; the SSLContext stays reachable through it.
        this.internalSSLSocketFactory = instance.getSocketFactory();
    }

    /**
     * Returns the same socket it was given, null included; only SSLSocket instances are changed.
     */
    private Socket enableTLSOnSocket(Socket socket)
    {
        if (socket != null)
        {
            int i = __OBFUSCATION_IDX_STEP + 27;
            __OBFUSCATION_IDX_STEP_TMP = i % 128;
            if (i % 2 != 0)
            {
                throw null;
            }
            // Plain sockets pass through untouched, so a delegate that returned a non-SSL socket
            // would get no protocol restriction.
            if (socket instanceof SSLSocket)
            {
                Object[] objArr = new Object[1];
                // The enabled protocols become a one-element array holding the decoded name, so
                // every other protocol is switched off and the handshake fails against a peer that
                // lacks it.
                decodeString(View.resolveSize(0, 0) - 1549971392, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), "\u94d2\u9a66\u7ae6\u7d9e\u454e\u5cce\u3046", "\u5c83\ud6f5\u73db\u26d1", "\u4091\u9d50\u07a3\u63a7", objArr);
                ((SSLSocket) socket).setEnabledProtocols(new String[]{((String) objArr[0]).intern()});
                __OBFUSCATION_IDX_STEP = (__OBFUSCATION_IDX_STEP_TMP + 3) % 128;
            }
        }
        return socket;
    }

    /**
     * Decodes an obfuscated string and stores it in result[0].
     */
    private static void decodeString(int offset, char mask, String encrypted, String table, String key, Object[] result)
    {
        // decodeString copies key and table, tweaks the copies with mask and offset, and then
        // produces one output character per input character. It chains state through a decipher
        // object and four reflectively resolved static methods, and returns the result through
        // result[0]. The outer catch sends any throwable on through sneakyThrow, so callers get
        // the original exception unchecked.
        try
        {
            // Cache keys for the four reflective helpers in MethodCache.methods; each key maps to
            // one Method, which is stored after the first lookup.
            Integer charMethodKey = -1682248594;
            Integer updateMethodKey = 1609870369;
            Integer secondIndexMethodKey = -1642215040;
            Integer firstIndexMethodKey = -1219513214;
            int i = __OBFUSCATION_INDEX + 93;
            __OBFUSCATION_INDEX_TMP = i % 128;
            if (i % 2 == 0)
            {
                int trap = 56 / 0;
            }
            // key, table and encrypted must all be non-null, because their char arrays are
            // dereferenced below without a check.
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] tableChars = table != null ? table.toCharArray() : null;
            char[] encryptedChars;
            if (encrypted != null)
            {
                int j = __OBFUSCATION_INDEX + 7;
                __OBFUSCATION_INDEX_TMP = j % 128;
                if (j % 2 == 0)
                {
                    encrypted.toCharArray();
                    throw null;
                }
                encryptedChars = encrypted.toCharArray();
                __OBFUSCATION_INDEX_TMP = (__OBFUSCATION_INDEX + 81) % 128;
            }
            else
            {
                encryptedChars = null;
            }
            // The decipher object carries the running index and value between the helper calls and
            // this loop.
            decipher state = new decipher();
            int keyLength = keyChars.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // Only the copies change, so the caller's key and table strings keep their content.
            keyCopy[0] ^= mask;
            tableCopy[2] += (char) offset;
            int length = encryptedChars.length;
            char[] decoded = new char[length];
            state.index = 0;
            // An empty encrypted string skips the loop, never resolves a helper, and yields an
            // empty string.
            while (state.index < length)
            {
                try
                {
                    // Each Method is resolved the first time it is needed and then read from the
                    // shared map, so later characters and later calls skip getMethod.
                    Map methods = MethodCache.methods;
                    Object firstIndexMethod = methods.get(firstIndexMethodKey);
                    if (firstIndexMethod == null)
                    {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        firstIndexMethod = ((Class) MethodCache.resolveClass(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1,
                                23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 34585)))
                                .getMethod("e", Object.class);
                        methods.put(firstIndexMethodKey, firstIndexMethod);
                    }
                    // firstIndex selects the table character fed to the update helper and is read
                    // again for the char helper below.
                    int firstIndex = (Integer) ((Method) firstIndexMethod).invoke(null, new Object[]{state});
                    Object secondIndexMethod = methods.get(secondIndexMethodKey);
                    if (secondIndexMethod == null)
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float minVolume = AudioTrack.getMinVolume();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        secondIndexMethod = ((Class) MethodCache.resolveClass(1
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22,
                                (char) (34585 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)))).getMethod("c", Object.class);
                        methods.put(secondIndexMethodKey, secondIndexMethod);
                    }
                    int secondIndex = (Integer) ((Method) secondIndexMethod).invoke(null, new Object[]{state});
                    // The key copy is used cyclically by position: at index 5, keyCopy[5 % 4],
                    // that is keyCopy[1], is multiplied by 32718.
                    int keyProduct = keyCopy[state.index % 4] * 32718;
                    char tableChar = tableCopy[firstIndex];
                    Object[] updateArgs = new Object[3];
                    updateArgs[2] = (int) tableChar;
                    updateArgs[1] = keyProduct;
                    updateArgs[0] = state;
                    Object updateMethod = methods.get(updateMethodKey);
                    Class<Integer> intType = int.class;
                    if (updateMethod == null)
                    {
                        updateMethod = ((Class) MethodCache.resolveClass(TextUtils.getOffsetAfter("", 0),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 22,
                                (char) (34584 - ImageFormat.getBitsPerPixel(0))))
                                .getMethod("d", Object.class, intType, intType);
                        methods.put(updateMethodKey, updateMethod);
                    }
                    ((Method) updateMethod).invoke(null, updateArgs);
                    int secondProduct = keyCopy[secondIndex] * 32718;
                    char secondTableChar = tableCopy[firstIndex];
                    Object[] charArgs = new Object[2];
                    charArgs[1] = (int) secondTableChar;
                    charArgs[0] = secondProduct;
                    Object charMethod = methods.get(charMethodKey);
                    if (charMethod == null)
                    {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        charMethod = ((Class) MethodCache.resolveClass(1
                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 22, (char) (Color.red(0) + 34585)))
                                .getMethod("a", intType, intType);
                        methods.put(charMethodKey, charMethod);
                    }
                    char charValue = (Character) ((Method) charMethod).invoke(null, charArgs);
                    // Writing back into tableCopy and keyCopy makes every later character depend
                    // on the earlier ones, so the output is only right when decoding runs in order
                    // from index 0.
                    tableCopy[secondIndex] = charValue;
                    char current = keyCopy[secondIndex] = state.value;
                    int position = state.index;
                    // current is state.value as the helpers left it; XOR with the input character
                    // and the three masks gives the output character, truncated to char.
                    decoded[position] = (char) (int) (current ^ encryptedChars[position] ^ (__xkStr_long ^ 0x606c9d86b6f45e60L)
                            ^ (int) (__xkStr_int ^ 0x606c9d86b6f45e60L)
                            ^ (char) (int) (__xkStr_char ^ 0x606c9d86b6f45e60L));
                    state.index = position + 1;
                }
                catch (Throwable th)
                {
                    // Method.invoke wraps an exception thrown by the helper in
                    // InvocationTargetException, so the cause is rethrown to show the helper's own
                    // exception.
                    Throwable cause = th.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw th;
                }
            }
            // The output string has exactly as many characters as encrypted.
            result[0] = new String(decoded);
        }
        catch (Throwable th)
        {
            // Declared to return RuntimeException so that "throw" here ends the method for the
            // compiler, although sneakyThrow itself always throws.
            throw sneakyThrow(th);
        }
    }

    /**
     * Layers TLS over an already-connected socket; autoClose decides whether closing the TLS
     * socket also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        int step = (__OBFUSCATION_IDX_STEP_TMP + 45) % 128;
        __OBFUSCATION_IDX_STEP = step;
        Socket enableTLSOnSocket = enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(socket, host, port, autoClose));
        __OBFUSCATION_IDX_STEP_TMP = (__OBFUSCATION_IDX_STEP + 15) % 128;
        return enableTLSOnSocket;
    }

    /**
     * The defaults come from the wrapped factory, so they reflect the SSLContext built in the
     * constructor and not the platform default factory.
     */
    @Override
    public String[] getDefaultCipherSuites()
    {
        __OBFUSCATION_IDX_STEP_TMP = (__OBFUSCATION_IDX_STEP + 1) % 128;
        String[] defaultCipherSuites = this.internalSSLSocketFactory.getDefaultCipherSuites();
        int i = __OBFUSCATION_IDX_STEP_TMP + 43;
        __OBFUSCATION_IDX_STEP = i % 128;
        if (i % 2 == 0)
        {
            throw null;
        }
        return defaultCipherSuites;
    }

    /**
     * Both branches read the supported suites from the wrapped factory.
     */
    @Override
    public String[] getSupportedCipherSuites()
    {
        int i = __OBFUSCATION_IDX_STEP_TMP + 59;
        __OBFUSCATION_IDX_STEP = i % 128;
        String[] supportedCipherSuites;
        if (i % 2 == 0)
        {
            supportedCipherSuites = this.internalSSLSocketFactory.getSupportedCipherSuites();
            int trap = 68 / 0;
        }
        else
        {
            supportedCipherSuites = this.internalSSLSocketFactory.getSupportedCipherSuites();
        }
        __OBFUSCATION_IDX_STEP = (__OBFUSCATION_IDX_STEP_TMP + 13) % 128;
        return supportedCipherSuites;
    }

    /**
     * Resolves the host and connects through the wrapped factory, then applies the protocol
     * restriction.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException
    {
        int step = (__OBFUSCATION_IDX_STEP_TMP + 57) % 128;
        __OBFUSCATION_IDX_STEP = step;
        if (step % 2 == 0)
        {
            enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port));
            throw null;
        }
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port));
    }

    /**
     * Binds locally to inetAddress:localPort before connecting; failures from the delegate
     * propagate unchanged.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress inetAddress, int localPort) throws IOException, UnknownHostException
    {
        int step = (__OBFUSCATION_IDX_STEP_TMP + 41) % 128;
        __OBFUSCATION_IDX_STEP = step;
        Socket enableTLSOnSocket = enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port, inetAddress, localPort));
        __OBFUSCATION_IDX_STEP_TMP = (__OBFUSCATION_IDX_STEP + 97) % 128;
        return enableTLSOnSocket;
    }

    /**
     * Same delegation as the other overloads, with no host-name resolution because the address is
     * given.
     */
    @Override
    public Socket createSocket(InetAddress inetAddress, int port) throws IOException
    {
        __OBFUSCATION_IDX_STEP = (__OBFUSCATION_IDX_STEP_TMP + 69) % 128;
        Socket enableTLSOnSocket = enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(inetAddress, port));
        __OBFUSCATION_IDX_STEP = (__OBFUSCATION_IDX_STEP_TMP + 51) % 128;
        return enableTLSOnSocket;
    }

    /**
     * The local bind address and port are passed to the delegate unchanged.
     */
    @Override
    public Socket createSocket(InetAddress inetAddress, int port, InetAddress inetAddress2, int localPort) throws IOException
    {
        int step = (__OBFUSCATION_IDX_STEP_TMP + 111) % 128;
        __OBFUSCATION_IDX_STEP = step;
        Socket enableTLSOnSocket = enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(inetAddress, port, inetAddress2, localPort));
        __OBFUSCATION_IDX_STEP_TMP = (__OBFUSCATION_IDX_STEP + 53) % 128;
        return enableTLSOnSocket;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so checked exceptions get out without a throws
        // clause and callers must expect them even though none are declared.
        throw (T) thrown;
    }
}
