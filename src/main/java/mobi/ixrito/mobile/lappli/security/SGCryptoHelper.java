package mobi.ixrito.mobile.lappli.security;

import android.util.Base64;

import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.security.crypto.AESCryptoHelper;
import mobi.ixrito.mobile.lappli.security.random.ActualKeyGenerator;

/**
 * CryptoHelper qui encapsule les fonctions CryptoHelper de l'{@link AESCryptoHelper}
 * Permet d'effectuer des opérations de chiffrement ou déchiffrement dans les cas suivants :
 * - chiffrement avec retour de l'IV dans les données chiffrées
 * - dé chiffrement avec retour de l'IV dans les données chiffrées
 */
public abstract class SGCryptoHelper {

	/**
	 * Longueur de l'IV, 16 * 8 = 128 bits
	 */
	private static final int IV_SIZE = 16;
	/**
	 * Algorithme de chiffrement par défaut
	 */
	private static final String SG_CRYPTO_ALGO = "AES/CBC/PKCS5Padding";
	/**
	 * Taille de l'IV, ne pas changer IV_SIZE manuellement !
	 */
	private static final byte[] IV_SIZE_LENTGH_IN_BYTES = ConversionHelper.intToBytes(IV_SIZE);
	
	/**
	 * Constructeur privé
	 */
    private SGCryptoHelper() {
	}

    /**
     * Chiffre des données avec une clé donnée ainsi qu'un IV aléatoire
     * Format binaire des données chiffrées : SIZE_OF_IV + IV + ENCRYPTED_DATA
     * 
     * @param clearData
     *            Données à chiffrer
     * @param key
     *            Clé de chiffrement
     * @return Données chiffrées
     */
    public static byte[] encrypt(byte[] clearData, byte[] key) {
    	// Génération aléatoire d'un IV avec la taille d'1 bloc AES
    	byte[] iv = ActualKeyGenerator.getInstance().generateKey(IV_SIZE);
    	// Chiffrement des données avec la clé et l'IV choisi
    	byte[] encryptedData = AESCryptoHelper.encrypt(clearData, key, iv, SG_CRYPTO_ALGO);
    	
    	// Construction du tableau binaire retourné
    	
    	// Calcul de la taille du tableau binaire retourné :
    	// 		Taille de l'IV encodée + l'IV + les données chiffrées
    	byte[] encryptedDataAndIV = new byte[encryptedData.length + IV_SIZE_LENTGH_IN_BYTES.length + iv.length];
    	// Remplissage du tableau
    	int i = 0;
		// 1. On écrit la taille de l'IV
    	for (i = 0; i < encryptedDataAndIV.length - encryptedData.length - iv.length; i++) {
    		// The first loop ends at the header length, so the encoded IV size fills the first
    		// bytes of the output.
    		encryptedDataAndIV[i] = IV_SIZE_LENTGH_IN_BYTES[i];
    	}
    	// 2. On écrit l'IV
    	for (i = IV_SIZE_LENTGH_IN_BYTES.length; i < encryptedDataAndIV.length - encryptedData.length; i++) {
    		// Subtracting the header length maps output positions onto IV indexes 0 to 15.
    		encryptedDataAndIV[i] = iv[i - IV_SIZE_LENTGH_IN_BYTES.length];
    	}
    	// 3. On écrit les données chiffrées
    	for (i = IV_SIZE_LENTGH_IN_BYTES.length + iv.length; i < encryptedDataAndIV.length; i++) {
    		// Example with an h-byte header and 32 bytes of ciphertext: the output holds h + 16 +
    		// 32 bytes, the IV starts at h and the ciphertext at h + 16.
    		encryptedDataAndIV[i] = encryptedData[i - IV_SIZE_LENTGH_IN_BYTES.length - iv.length];
    	}
    	
    	// Encode les données chiffrées et l'IV au format Base64
		return Base64.encode(encryptedDataAndIV, 0);
    }
    
    /**
     * Dé chiffre les données avec une clé donnée
     * 
     * @param encryptedData
     *            Données chiffrées
     * @param key
     *            Clé de chiffrement
     * @return Données dé chiffrées
     */
    public static byte[] decrypt(byte[] encryptedData, byte[] key) {
    	// 1. Décode les données depuis le format Base64
		byte[] encryptedDataFromBase64 = Base64.decode(encryptedData, 0);
    	
		// 2. Alloue le tableau des données utiles
		byte[] actualDataToDecrypt = new byte[encryptedDataFromBase64.length - IV_SIZE_LENTGH_IN_BYTES.length - IV_SIZE];
		// 3. Isole les données brut à dé chiffrer dans actualDataToDecrypt[]
		for (int i = IV_SIZE_LENTGH_IN_BYTES.length + IV_SIZE; i < encryptedDataFromBase64.length; i++) {
    		// The stored size header is skipped but never read: the layout is assumed to be header
    		// length plus IV_SIZE bytes. Input shorter than that makes the array size negative and
    		// throws NegativeArraySizeException.
    		actualDataToDecrypt[i - IV_SIZE_LENTGH_IN_BYTES.length - IV_SIZE] = encryptedDataFromBase64[i];
    	}
		
		// 4. Isole l'IV
		// 4.a. Initialise la taille de l'IV qu'il faut extraire
		byte[] iv = new byte[IV_SIZE];
		// 4.b. Isole l'IV du reste des données
		for (int i = IV_SIZE_LENTGH_IN_BYTES.length; i < encryptedDataFromBase64.length - actualDataToDecrypt.length; i++) {
    		// The loop bound equals header length plus IV_SIZE, so exactly the 16 IV bytes are
    		// copied.
    		iv[i - IV_SIZE_LENTGH_IN_BYTES.length] = encryptedDataFromBase64[i];
    	}

		// 5. Dé chiffre les données brutes
		return AESCryptoHelper.decrypt(actualDataToDecrypt, key, iv, SG_CRYPTO_ALGO);
    }
	
}
