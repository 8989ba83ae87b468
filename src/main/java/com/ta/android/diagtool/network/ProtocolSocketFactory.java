/*
 * Builds an SSL socket factory from key managers, trust managers and a random source, then passes
 * every socket request to that context's factory and adjusts the socket it returns. Each
 * createSocket overload calls the delegate with its own arguments and sends the result through
 * enableProtocols, which limits SSL sockets to two protocol names made at run time by decode.
 * decode keeps its working state in static fields of BlockCipher, so it holds that class's lock.
 * Cipher suite queries go to the delegate and are answered unchanged.
 */
package com.ta.android.diagtool.network;

import decoder.BlockCipher;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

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

/**
 * SSLSocketFactory that wraps a delegate factory and sets the enabled
 * protocols on each created socket.
 */
class ProtocolSocketFactory extends SSLSocketFactory {

    /**
     * Static counters that the socket methods move on by a fixed step modulo 128; all instances
     * share them, they are updated without locking, and they carry no socket data.
     */
    private static int flowState = 1;
    private static int flowSeed;
    /**
     * Eighteen keys for decode: entries 0 to 15 drive the sixteen rounds and entries 16 and 17 are
     * applied after them.
     */
    private static int[] subkeys = {22049806, -87640276, 411773982, 1169856918, 480674801, 759714292, -211386893,
            2118051109, 1891796253, 1702211882, -1198374377, 681426131, 1309569524, -1968123245, -1095505682,
            -253651151, -363202287, -1498064237};
    private SSLSocketFactory delegate;

    /**
     * Creates a new factory from the given managers.
     */
    ProtocolSocketFactory(KeyManager[] keyManagerArr, TrustManager[] trustManagerArr, SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException {
        // The context's protocol name comes from decode; getAbsoluteGravity(0, 0) returns 0, so
        // the length is 3 and three of the four decoded characters are kept. An unknown name makes
        // getInstance throw NoSuchAlgorithmException.
        SSLContext context = SSLContext.getInstance(decode(new int[]{-1884916178, -1960853728},
                Gravity.getAbsoluteGravity(0, 0) + 3).intern());
        // SSLContext.init accepts null arrays or a null random and then uses the platform
        // defaults.
        context.init(keyManagerArr, trustManagerArr, secureRandom);
        this.delegate = context.getSocketFactory();
    }

    /**
     * Returns the same socket it was given. A null socket and a plain Socket pass through
     * untouched; only an SSLSocket has its enabled protocols replaced, so it can use just the two
     * decoded names.
     */
    private Socket enableProtocols(Socket socket) {
        if (socket != null) {
            int next = flowState + 7;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // Each name is decoded from four ints, which gives eight characters before truncation;
            // the first length is 7 because lastIndexOf finds no '0' in an empty string and
            // returns -1.
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket)
                        .setEnabledProtocols(new String[]{decode(new int[]{-58985325, -7300852, -790877741, -2144831780},
                        TextUtils.lastIndexOf("", '0') + 8).intern(),
                        decode(new int[]{-58985325, -7300852, 761505909, 272881387},
                        (byte) KeyEvent.getModifierMetaStateMask() + 8).intern()});
            }
        }
        flowState = (flowSeed + 31) % 128;
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        flowSeed = (flowState + 83) % 128;
        String[] defaultCipherSuites = this.delegate.getDefaultCipherSuites();
        flowSeed = (flowState + 61) % 128;
        return defaultCipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        int next = flowState + 55;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            this.delegate.getSupportedCipherSuites();
            throw null;
        }
        return this.delegate.getSupportedCipherSuites();
    }

    /**
     * Layers an SSL socket over a socket that is already connected; the boolean tells whether
     * closing the new socket also closes the one beneath it.
     */
    @Override
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        int next = flowState + 11;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            enableProtocols(this.delegate.createSocket(socket, str, i, z));
            throw null;
        }
        return enableProtocols(this.delegate.createSocket(socket, str, i, z));
    }

    @Override
    public Socket createSocket(String str, int i) throws IOException {
        int next = flowState + 7;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            enableProtocols(this.delegate.createSocket(str, i));
            throw null;
        }
        return enableProtocols(this.delegate.createSocket(str, i));
    }

    @Override
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        flowState = (flowSeed + 37) % 128;
        Socket socket = enableProtocols(this.delegate.createSocket(str, i, inetAddress, i2));
        int next = flowSeed + 67;
        flowState = next % 128;
        if (next % 2 == 0) {
            int trap = 18 / 0;
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        flowState = (flowSeed + 87) % 128;
        Socket socket = enableProtocols(this.delegate.createSocket(inetAddress, i));
        flowState = (flowSeed + 71) % 128;
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        int next = flowState + 103;
        flowSeed = next % 128;
        Socket socket;
        if (next % 2 != 0) {
            socket = enableProtocols(this.delegate.createSocket(inetAddress, i, inetAddress2, i2));
            int trap = 7 / 0;
        } else {
            socket = enableProtocols(this.delegate.createSocket(inetAddress, i, inetAddress2, i2));
        }
        int after = flowSeed + 49;
        flowState = after % 128;
        if (after % 2 == 0) {
            int trap = 49 / 0;
        }
        return socket;
    }

    /**
     * Decodes an obfuscated string with a 16-round block cipher.
     */
    private static String decode(int[] data, int length) {
        // The block halves and position live in static BlockCipher fields, so without the lock two
        // concurrent decodes would overwrite each other.
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            // Each int gives two chars, so out holds data.length * 2 characters; data must have an
            // even length because every block also reads data[index + 1].
            char[] out = new char[data.length << 1];
            // swapKeys works on this copy, so the static subkeys table stays the same between
            // calls.
            int[] keys = (int[]) subkeys.clone();
            BlockCipher.index = 0;
            while (true) {
                int index = BlockCipher.index;
                if (index >= data.length) {
                    // Keeps only the first length characters; for example, two ints give four
                    // chars, and a length of 3 drops the last one.
                    return new String(out, 0, length);
                }
                int first = data[index];
                char highFirst = block[0] = (char) (first >> 16);
                char lowFirst = block[1] = (char) first;
                char highSecond = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char lowSecond = block[3] = (char) data[index];
                // One pair of ints makes one 64-bit block, with the first int as the left half and
                // the second as the right.
                BlockCipher.left = (highFirst << 16) + lowFirst;
                BlockCipher.right = (highSecond << 16) + lowSecond;
                BlockCipher.swapKeys(keys);
                // In each round the left half is XORed with that round's key and passed to
                // roundFunction; the result is XORed into the right half, and then the halves
                // swap.
                for (int round = 0; round < 16; round++) {
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= keys[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // This swap undoes the last round's exchange; after it, key 16 is XORed into the
                // right half and key 17 into the left.
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = swap ^ keys[16];
                BlockCipher.left ^= keys[17];
                int left = BlockCipher.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = BlockCipher.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipher.swapKeys(keys);
                int position = BlockCipher.index;
                // Block p writes chars 2p to 2p+3; because the index moves by 2 per block, pair 0
                // fills chars 0 to 3 and pair 2 fills chars 4 to 7.
                out[position << 1] = block[0];
                out[(position << 1) + 1] = block[1];
                out[(position << 1) + 2] = block[2];
                out[(position << 1) + 3] = block[3];
                BlockCipher.index = position + 2;
            }
        }
    }
}
