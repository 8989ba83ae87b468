/*
 * Receives handshake results: ready, ready with data, continuation state, or an error.
 */
package crypto.handshake;

import app.crypto.AppException;

public interface HandshakeCallback {
    void onReady();

    void onContinueHandshake(byte[] state);

    void onReady(byte[] data);

    void onError(AppException e);
}
