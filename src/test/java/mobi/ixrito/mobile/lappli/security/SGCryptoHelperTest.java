package mobi.ixrito.mobile.lappli.security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import mobi.ixrito.mobile.lappli.security.keychain.SGKey;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.security.random.ActualKeyGenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * Data ciphered with the day's key of the key chain comes back whole with that key, and with no
 * other.
 */
@RunWith(RobolectricTestRunner.class)
public class SGCryptoHelperTest {

    private static final byte[] CLEAR = "{\"action\":\"categorize\",\"amount\":\"12,50\"}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void roundTripWithTheDaysKey() {
        SGKeyChain.getInstance().putKey(ActualKeyGenerator.getInstance().generateKey(32), "J60-1", SGKeyChain.SGKeyType.J60);
        SGKeyChain.getInstance().setTodayJ60KeyId("J60-1");
        SGKey key = SGKeyChain.getInstance().getTodayJ60Key();

        byte[] encrypted = SGCryptoHelper.encrypt(CLEAR, key.getKeyValue());
        byte[] again = SGCryptoHelper.encrypt(CLEAR, key.getKeyValue());

        // a fresh IV each time: the same data never gives the same text
        assertFalse(Arrays.equals(encrypted, again));
        assertArrayEquals(CLEAR, SGCryptoHelper.decrypt(encrypted, SGKeyChain.getInstance().getKey("J60-1", SGKeyChain.SGKeyType.J60).getKeyValue()));
    }

    @Test
    public void anotherKeyIsRefused() {
        byte[] key = ActualKeyGenerator.getInstance().generateKey(32);
        byte[] encrypted = SGCryptoHelper.encrypt(CLEAR, key);

        byte[] otherKey = key.clone();
        otherKey[0] ^= 1;
        try {
            // CBC with PKCS5: a wrong key fails the padding check, or at worst gives other bytes
            assertFalse(Arrays.equals(CLEAR, SGCryptoHelper.decrypt(encrypted, otherKey)));
        } catch (IllegalStateException refused) {
            // the cipher refused the key
        }
        try {
            SGCryptoHelper.decrypt(encrypted, Arrays.copyOf(key, 5));
            fail("a key of no AES length must be refused");
        } catch (IllegalStateException refused) {
            // expected
        }
    }
}
