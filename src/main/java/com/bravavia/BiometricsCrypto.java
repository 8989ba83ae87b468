/*
 * Manages one AES key kept in the Android keystore under the alias "tokenBioSecretKey" and builds
 * AES/CBC/PKCS7 ciphers around it. Encryption goes through getOrCreateSecretKey, which reuses the
 * stored key or generates one bound to user authentication. Decryption loads the same alias and
 * needs the IV that TokenStorage saved when the token was encrypted. Each method opens its own
 * keystore instance, so the class holds no state, and deleteSecretKey lets a later encryption
 * start again with a new key.
 */
package com.bravavia;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

@TargetApi(Build.VERSION_CODES.N)
class BiometricsCrypto {

    /**
     * Returns true when loading and deleting complete, and false with a logged error when either
     * throws. Once the key is deleted, every token encrypted with it can no longer be decrypted.
     */
    static boolean deleteSecretKey() {

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before any other call on it; the Android keystore takes no
            // input stream, hence null.
            keyStore.load(null);
            keyStore.deleteEntry("tokenBioSecretKey");
            return true;
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            Log.e("BiometricsCrypto", "Error when delete bio secret key from keystore", e);
            return false;
        }

    }


    /**
     * getKey returns null when the alias has no entry, and that null is what leads to generating a
     * key.
     */
    private static SecretKey getOrCreateSecretKey() throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException, UnrecoverableKeyException {
        // If Secretkey was previously created for that keyName, then grab and return it.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey("tokenBioSecretKey", null);
        if (key != null) return key;

        // if you reach here, then a new SecretKey must be generated for that keyName
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The block mode and padding here must match the transformation in both cipher factories
        // below, or init rejects the key. Requiring user authentication ties use of the key to a
        // successful prompt, which is why ciphers travel through the biometric prompt as a crypto
        // object.
        KeyGenParameterSpec keyGenParams = new KeyGenParameterSpec.Builder("tokenBioSecretKey",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build();

        // generateKey also stores the new key under the alias, so later getKey calls find it.
        keyGenerator.init(keyGenParams);
        return keyGenerator.generateKey();
    }

    /**
     * Builds a decrypt cipher from the stored key and the IV that getIv returns for the profile,
     * or the single-token IV when profileId is null. No key is generated here, so decryption
     * depends on a key and IV left by an earlier encryption.
     */
    static Cipher createDecryptCipher(SharedPreferences prefs, String profileId) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {

        byte[] encodedIv = TokenStorage.getIv(prefs, profileId);

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey("tokenBioSecretKey", null);
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // CBC decryption must reuse the IV produced at encryption; doFinal runs later in
        // TokenStorage, after authentication.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(encodedIv));
        return cipher;
    }

    /**
     * Encryption init lets the provider choose a random IV, which TokenStorage reads back with
     * getIV and stores beside the ciphertext.
     */
    static Cipher createEncryptCipher() throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, UnrecoverableKeyException, CertificateException, KeyStoreException, IOException {

        try {
            SecretKey key = getOrCreateSecretKey();
            final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        } catch (final KeyPermanentlyInvalidatedException e) {
            Log.w("BiometricsCrypto", "invalid key in keystore, try to generate a new one", e);
            boolean deleted = BiometricsCrypto.deleteSecretKey();
            Log.i("BiometricsCrypto", "secret key deleted ? " + deleted);
            return createEncryptCipher();
        }

    }


}
