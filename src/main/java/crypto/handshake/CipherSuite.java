/*
 * Describes the one supported cipher suite as a fixed bundle of a key agreement mode and four
 * algorithms, for key derivation, encryption, signing and hashing. fromId turns a numeric id back
 * into the suite and getId gives the id; both depend on the value 1.
 */
package crypto.handshake;

import algorithms.CryptoAlgorithm;

import app.crypto.DataException;

import keyagreement.KeyAgreementMode;

public enum CipherSuite {
    /**
     * Arguments follow the constructor order derivation, encryption, signature, hash, so
     * HMAC_SHA_256 becomes the signature algorithm and SHA_256 the hash algorithm.
     */
    BW__FAST__KDF2__AES_CBC_PKCS7__HMAC__SHA256(KeyAgreementMode.FAST,
            CryptoAlgorithm.KDF2_SHA_256,
            CryptoAlgorithm.AES_CBC_PKCS7PADDING_256,
            CryptoAlgorithm.HMAC_SHA_256,
            CryptoAlgorithm.SHA_256);

    private final KeyAgreementMode keyAgreement;
    /**
     * The constructor does not set this, so every constant gets 1, which is the one id fromId
     * accepts.
     */
    private int id = 1;
    private CryptoAlgorithm derivationKeyAlgorithm;
    private CryptoAlgorithm hashAlgorithm;
    private CryptoAlgorithm encryptionAlgorithm;
    private CryptoAlgorithm signatureAlgorithm;

    CipherSuite(KeyAgreementMode keyAgreement, CryptoAlgorithm derivationAlgorithm, CryptoAlgorithm encryptionAlgorithm, CryptoAlgorithm signatureAlgorithm, CryptoAlgorithm hashAlgorithm) {
        this.keyAgreement = keyAgreement;
        this.derivationKeyAlgorithm = derivationAlgorithm;
        this.hashAlgorithm = hashAlgorithm;
        this.signatureAlgorithm = signatureAlgorithm;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    /**
     * Any id other than 1, for example 2, throws DataException with the id as its message text,
     * "2".
     */
    public static CipherSuite fromId(int id) throws DataException {
        if (id == 1) {
            return BW__FAST__KDF2__AES_CBC_PKCS7__HMAC__SHA256;
        }
        throw new DataException(String.valueOf(id));
    }

    public final CryptoAlgorithm getDerivationKeyAlgorithm() {
        return derivationKeyAlgorithm;
    }

    public final CryptoAlgorithm getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public final CryptoAlgorithm getHashAlgorithm() {
        return hashAlgorithm;
    }

    public final int getId() {
        return id;
    }

    public final CryptoAlgorithm getSignatureAlgorithm() {
        return signatureAlgorithm;
    }
}
