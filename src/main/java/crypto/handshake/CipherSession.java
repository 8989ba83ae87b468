/*
 * Declares the byte-array encryption contract that SecureChannel builds on. Encrypt and decrypt
 * each map one array to another, and dispose ends the session. Decrypt declares two exception
 * types that encrypt does not: CharStringDecoder and StateException.
 */
package crypto.handshake;

import app.crypto.ByteTableDecoder;
import app.crypto.CharStringDecoder;
import app.crypto.KeyDecodeException;
import app.crypto.LongStringDecoder;
import app.crypto.ReflectiveStringDecoder;
import app.crypto.StateException;
import app.crypto.TextDecodeException;
import app.crypto.WrappedDecodedException;

public interface CipherSession {

    byte[] encrypt(byte[] data)
            throws ReflectiveStringDecoder, LongStringDecoder, ByteTableDecoder, TextDecodeException, KeyDecodeException, WrappedDecodedException;


    byte[] decrypt(byte[] data)
            throws ReflectiveStringDecoder, LongStringDecoder, ByteTableDecoder, TextDecodeException, CharStringDecoder, KeyDecodeException, WrappedDecodedException, StateException;

    void dispose();
}
