/*
 * Supplies TLS sockets with a fixed pair of protocol versions enabled. The constructor builds an
 * SSLContext from the caller's key managers, trust managers and random source, and keeps that
 * context's socket factory. Each socket overload delegates to that factory and passes the new
 * socket through applyProtocols before returning it. Protocol names are stored enciphered and
 * recovered by decode each time they are used. The static counters flowIndex and flowResult are
 * shared by all instances and are updated by most methods.
 */
package com.ta.android.diagtool.network;

import cipher.CharPairCipher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

class Diagtool extends SSLSocketFactory {
    // Keys passed to the string cipher in decode()
    private static char cipherKey1 = '\u24fb';
    private static char cipherKey2 = '\u96fc';
    private static char cipherKey3 = '\ua14d';
    private static char cipherKey4 = '\udb81';
    // Counters that only drive the branch checks below
    private static int flowIndex = 0;
    private static int flowResult = 1;
    /**
     * Every call is delegated to this factory, and it is set only in the constructor.
     */
    private SSLSocketFactory mInternalSSLSocketFactory;

    Diagtool(KeyManager[] keyManagerArr, TrustManager[] trustManagerArr, SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException {
        // The protocol name is deciphered at construction. getInstance throws
        // NoSuchAlgorithmException if no provider offers it, and init can throw
        // KeyManagementException; both reach the caller.
        SSLContext sSLContext = SSLContext.getInstance(decode("\u664b\u23c1\uc12a\u6cd2").intern());
        sSLContext.init(keyManagerArr, trustManagerArr, secureRandom);
        this.mInternalSSLSocketFactory = sSLContext.getSocketFactory();
    }

    /**
     * Always returns the socket it was given. Only an SSLSocket has its enabled protocols
     * replaced, while null or a plain Socket comes back unchanged.
     */
    private Socket applyProtocols(Socket socket) {
        if (socket != null) {
            int i = flowIndex + 29;
            flowResult = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            // setEnabledProtocols limits the handshake to the two deciphered names. An
            // IllegalArgumentException from it would surface from the createSocket call that made
            // the socket.
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{decode("\u9109\u68e6\uc12a\u6cd2\ub3c4\u0358\u599d\u9478").intern(), decode("\u9109\u68e6\uc12a\u6cd2\ub3c4\u0358\u1c96\u5bd6").intern()});
                flowResult = (flowIndex + 33) % 128;
            }
        }
        return socket;
    }

    // Deciphers the text two chars at a time; the first decoded char holds the length
    private static String decode(String str) {
        Object chars = str;
        int i = flowIndex;
        flowResult = (i + 99) % 128;
        if (str != null) {
            flowResult = (i + 91) % 128;
            chars = str.toCharArray();
        }
        char[] source = (char[]) chars;
        int length = source.length;
        char[] cArr = new char[length];
        int i2 = 0;
        flowResult = (flowIndex + 69) % 128;
        // Each step deciphers the pair at i2 and i2+1 with all four keys, so the input length must
        // be even; with an odd length, source[i3] runs past the end on the last step.
        while (i2 < length) {
            int i3 = i2 + 1;
            char[] cArr2 = {source[i2], source[i3]};
            CharPairCipher.decipher(cArr2, cipherKey2, cipherKey3, cipherKey1, cipherKey4);
            cArr[i2] = cArr2[0];
            cArr[i3] = cArr2[1];
            i2 += 2;
        }
        // The first decoded char is the payload length and is left out of the result. If cArr
        // holds 6 chars and cArr[0] is 4, the string is cArr[1..4] and cArr[5] is dropped. A
        // length above cArr.length - 1 makes the String constructor throw.
        length = cArr[0];
        return new String(cArr, 1, length);
    }

    @Override
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        int i2 = flowIndex + 49;
        flowResult = i2 % 128;
        Socket result;
        if (i2 % 2 == 0) {
            result = applyProtocols(this.mInternalSSLSocketFactory.createSocket(socket, str, i, z));
            int i4 = 78 / 0;
        } else {
            result = applyProtocols(this.mInternalSSLSocketFactory.createSocket(socket, str, i, z));
        }
        int i3 = flowResult + 83;
        flowIndex = i3 % 128;
        if (i3 % 2 != 0) {
            int i5 = 39 / 0;
        }
        return result;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        String[] defaultCipherSuites;
        flowResult = (flowIndex + 71) % 128;
        defaultCipherSuites = this.mInternalSSLSocketFactory.getDefaultCipherSuites();
        flowResult = (flowIndex + 63) % 128;
        return defaultCipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        String[] supportedCipherSuites;
        flowIndex = (flowResult + 49) % 128;
        supportedCipherSuites = this.mInternalSSLSocketFactory.getSupportedCipherSuites();
        flowIndex = (flowResult + 115) % 128;
        return supportedCipherSuites;
    }

    @Override
    public Socket createSocket(String str, int i) throws IOException {
        int i2 = flowIndex + 57;
        flowResult = i2 % 128;
        if (i2 % 2 == 0) {
            applyProtocols(this.mInternalSSLSocketFactory.createSocket(str, i));
            throw null;
        }
        Socket result = applyProtocols(this.mInternalSSLSocketFactory.createSocket(str, i));
        flowIndex = (flowResult + 119) % 128;
        return result;
    }

    @Override
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        flowResult = (flowIndex + 7) % 128;
        Socket result = applyProtocols(this.mInternalSSLSocketFactory.createSocket(str, i, inetAddress, i2));
        flowResult = (flowIndex + 31) % 128;
        return result;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        int i2 = flowIndex + 31;
        flowResult = i2 % 128;
        if (i2 % 2 == 0) {
            applyProtocols(this.mInternalSSLSocketFactory.createSocket(inetAddress, i));
            throw null;
        }
        Socket result = applyProtocols(this.mInternalSSLSocketFactory.createSocket(inetAddress, i));
        int i3 = flowIndex + 49;
        flowResult = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        int i3 = flowResult + 35;
        flowIndex = i3 % 128;
        if (i3 % 2 != 0) {
            applyProtocols(this.mInternalSSLSocketFactory.createSocket(inetAddress, i, inetAddress2, i2));
            throw null;
        }
        Socket result = applyProtocols(this.mInternalSSLSocketFactory.createSocket(inetAddress, i, inetAddress2, i2));
        flowResult = (flowIndex + 83) % 128;
        return result;
    }
}
