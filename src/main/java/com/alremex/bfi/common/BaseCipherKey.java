package com.alremex.bfi.common;

import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Output layout is the first half of the IV, then the ciphertext, then the second half of the IV.
 */
public abstract class BaseCipherKey {

    protected byte[] trcKey;

    protected Cipher cur_cipher = null;
    private String transformationAlgorithm;
    private String provider;

    /**
     * The key array is stored, not copied. Only its first 16 bytes are ever used.
     */
    public BaseCipherKey(byte[] key, String transformationAlgorithm, String provider) {
        this.trcKey = key;
        this.transformationAlgorithm = transformationAlgorithm;
        this.provider = provider;
    }

    public BaseCipherKey(String transformationAlgorithm, String provider) {
        this.transformationAlgorithm = transformationAlgorithm;
        this.provider = provider;
    }

    /**
     * If init or doFinal throws, the failure is logged on the event and encrypted is returned,
     * which is null unless doFinal completed.
     */
    public byte[] cipher(byte[] cipher) {
        MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.CIPHER);

        cur_cipher = getCipher();
        SecretKeySpec secretKeySpec = new SecretKeySpec(getRawKey(), transformationAlgorithm);
        // The IV length follows the block size. A 16-byte block puts 8 bytes before the ciphertext
        // and 8 after it.
        IvParameterSpec ivParameterSpec = getIV(cur_cipher.getBlockSize());

        byte[] encrypted = null;

        try {
            cur_cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            encrypted = cur_cipher.doFinal(cipher);

            // The first half of the IV goes before the encrypted bytes, the second half after them
            ByteArrayOutputStream baos = new ByteArrayOutputStream(encrypted.length + ivParameterSpec.getIV().length);
            baos.write(ivParameterSpec.getIV(), 0, ivParameterSpec.getIV().length / 2);
            baos.write(encrypted, 0, encrypted.length);
            baos.write(ivParameterSpec.getIV(), ivParameterSpec.getIV().length / 2, ivParameterSpec.getIV().length / 2);

            return baos.toByteArray();
        } catch (Exception e) {
            monitorEvent.appendMessage(e.getMessage());
            monitorEvent.fail();
        }

        return encrypted;

    }

    /**
     * Returns null when decryption fails. The event is finished in every case, with success only
     * after doFinal completes.
     */
    public byte[] decipher(byte[] ciphered) {

        byte[] decipher = null;

        MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.TACEC.getTag(), Monitor.Method.DECIPHER);
        boolean success = false;
        try {
            cur_cipher = getCipher();

            SecretKeySpec secretKeySpec = new SecretKeySpec(getRawKey(), transformationAlgorithm);

            try {
                // The IV is split between the start and the end of the encrypted bytes
                IvParameterSpec ivParameterSpec = extractIV(cur_cipher.getBlockSize(), ciphered);
                // For a 48-byte input and a 16-byte block, bytes 8 to 39 are kept, 32 bytes in
                // all.
                decipher = removeIV(cur_cipher.getBlockSize(), ciphered);
                cur_cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                decipher = cur_cipher.doFinal(decipher);
                success = true;
            } catch (Exception e) {
                monitorEvent.appendMessage(e.getMessage());
            }

            return decipher;
        } finally {
            monitorEvent.finish(success);
        }
    }

    /**
     * Strips the IV part from a cipher byte array
     *
     * @param blockSize the size of the block
     * @param cipher    the encrypted bytes to strip the IV from
     * @return the cipher bytes without the IV
     * @throws IOException if writing to the stream fails
     */
    protected byte[] removeIV(int blockSize, byte[] cipher) throws IOException {
        // cipher must be at least blockSize long, or the negative size throws.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(cipher.length - blockSize);
        stream.write(cipher, blockSize / 2, cipher.length - blockSize);
        return stream.toByteArray();
    }

    /**
     * Extract the IV spec from the cipher byte array.
     *
     * @param blockSize the size of the block
     * @param cipher    the cipher bytes including the blockSize of the IV
     * @return an IV using the first half from the start and the second half
     * from the end of the array
     */
    protected IvParameterSpec extractIV(int blockSize, byte[] cipher) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(blockSize);
        stream.write(cipher, 0, blockSize / 2);
        // For a 48-byte input and a 16-byte block, bytes 0 to 7 and 40 to 47 form the IV.
        stream.write(cipher, (cipher.length) - blockSize / 2, blockSize / 2);
        return new IvParameterSpec(stream.toByteArray());
    }

    /**
     * Creates the cipher instance.
     *
     * @return an instance of the cipher, or null if it cannot be created
     */
    public Cipher getCipher() {
        // The cipher is created once and reused. A failed lookup returns null, and the next call
        // tries again.
        if (cur_cipher == null) {
            try {
                cur_cipher = Cipher.getInstance(transformationAlgorithm, provider);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException e) {
                // ignore this
            }
        }
        return cur_cipher;
    }

    public void setTrcKey(byte[] trcKey) {
        // The new key is not copied and takes effect on the next cipher or decipher call.
        this.trcKey = trcKey;
    }

    /**
     * Creates a random init vector of the size of the encryption block
     */
    protected IvParameterSpec getIV(int blockSize) {
        // A fresh random IV on each call makes the same plaintext encrypt differently each time.
        byte[] seed = SecureRandom.getSeed(blockSize);
        return new IvParameterSpec(seed);
    }

    protected byte[] getRawKey() {
        // The key is always 16 bytes. A shorter trcKey throws ArrayIndexOutOfBoundsException, and
        // a longer one is truncated.
        byte[] raw = new byte[16];

        for (int i = 0; i < 16; i++) {
            raw[i] = trcKey[i];  // already byte
        }

        return raw;
    }



}
