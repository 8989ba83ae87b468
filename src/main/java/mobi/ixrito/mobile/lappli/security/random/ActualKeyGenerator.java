/*
 * getInstance lazily creates the single instance under the class lock. Both generateKey and
 * generateLong draw from its one SecureRandom.
 */
package mobi.ixrito.mobile.lappli.security.random;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

/**
 * The app's KeyGenerator: random bytes and ids from a SecureRandom, shared as a single instance.
 */
public final class ActualKeyGenerator implements KeyGenerator {

    private static ActualKeyGenerator sInstance;

    private final SecureRandom mRandom = new SecureRandom();

    private ActualKeyGenerator() {
    }

    public static synchronized ActualKeyGenerator getInstance() {
        if (sInstance == null) {
            sInstance = new ActualKeyGenerator();
        }
        return sInstance;
    }

    @Override
    public byte[] generateKey(int byteLength) {
        byte[] key = new byte[byteLength];
        mRandom.nextBytes(key);
        return key;
    }

    /**
     * Long.BYTES is 8. The 8 random bytes are read big-endian, the ByteBuffer default, into one
     * long, which may be negative.
     */
    public long generateLong() {
        return ByteBuffer.wrap(generateKey(Long.BYTES)).getLong();
    }
}
