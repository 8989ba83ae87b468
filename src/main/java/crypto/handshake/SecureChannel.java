/*
 * Extends CipherSession with a handshake step that takes a HandshakeCallback and may throw
 * AppException.
 */
package crypto.handshake;

import app.crypto.AppException;
import app.crypto.KeyDecodeException;
import app.crypto.WrappedDecodedException;

public interface SecureChannel extends CipherSession {

    void handshake(HandshakeCallback callback)
            throws WrappedDecodedException, KeyDecodeException, AppException;
}
