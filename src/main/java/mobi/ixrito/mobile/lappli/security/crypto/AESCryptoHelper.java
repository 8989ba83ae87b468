package mobi.ixrito.mobile.lappli.security.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption and decryption with a given key, IV and transformation.
 * A key or data that the cipher refuses (wrong key, wrong padding) throws an IllegalStateException.
 */
public abstract class AESCryptoHelper {

	private AESCryptoHelper() {
	}

	public static byte[] encrypt(byte[] clearData, byte[] key, byte[] iv, String algorithm) {
		return run(Cipher.ENCRYPT_MODE, clearData, key, iv, algorithm);
	}

	public static byte[] decrypt(byte[] encryptedData, byte[] key, byte[] iv, String algorithm) {
		return run(Cipher.DECRYPT_MODE, encryptedData, key, iv, algorithm);
	}

	private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv, String algorithm) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
		}
	}
}
