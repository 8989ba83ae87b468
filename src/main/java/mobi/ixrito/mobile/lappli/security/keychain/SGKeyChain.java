package mobi.ixrito.mobile.lappli.security.keychain;

import java.util.HashMap;
import java.util.Map;

/**
 * Implémentation du `Singleton` conservant en mémoire vive (RAM) les clés SI, J14 et J60
 */
public final class SGKeyChain {
	
	// *** Attributes ***

    /**
     * Entrée en mémoire vive (RAM) du singleton
     */
	private static SGKeyChain mInstance;

	/**
	 * Clé SI
	 */
	private SGKey		mSIKey;
	
	/**
	 * Associe KeyId <-> clé pour les clés J14
	 */
	private Map<String, SGKey> mJ14Keys;
	/**
	 * Cle du jour J14
	 * Permet d'éviter d'avoir à parcourir la liste (mJ14Keys) des clés J14 dans "getTodayJ14Key()"
	 * L'Id de clé du jour "todayJ14KeyId" pointe vers la clé du Haspmap qui est la clé du jour
	 */
	private String mTodayJ14KeyId;

	/**
	 * Associe KeyId <-> clé pour les clés J60
	 */
	private Map<String, SGKey> mJ60Keys;
	/**
	 * Cle du jour J60
	 * Permet d'éviter d'avoir à parcourir la liste (mJ60Keys) des clés J60 dans "getTodayJ60Key()"
	 * L'Id de clé du jour "todayJ60KeyId" pointe vers la clé du Haspmap qui est la clé du jour
	 */
	private String mTodayJ60KeyId;

	// ******************************************************************
	// *** Constructor and Getter of unique instance of the singleton ***
	// ******************************************************************

	private SGKeyChain() {
		// Both maps start empty, so J14 and J60 lookups return null rather than failing before any
		// key is added.
		mJ14Keys = new HashMap<String, SGKey>();
		mJ60Keys = new HashMap<String, SGKey>();
	}

	/**
	 * Accesseur du singleton
	 * @return L'instance du singleton SGKeyChain
	 */
	public static synchronized SGKeyChain getInstance() {
		// Because the method is synchronized, the first calls from several threads still create
		// only one instance.
		if(mInstance == null) {
			mInstance = new SGKeyChain();
		}

		return mInstance;
	}

	// *******************************************************************
	// *** Public access methods to the different properties of the SI ***
	// *******************************************************************

    /**
     * Ajoute une clé dans le KeyChain
     * @param keyValue la valeur de la clé
     * @param keyId L'Id de la clé
     * @param type Le type de la clé (SI, J14, J60)
     */
	public void putKey(byte[] keyValue, String keyId, SGKeyType type) {
		putKey(new SGKey(keyId, keyValue), type);
	}

	/**
	 * Ajoute une clé dans le KeyChain
	 * @param key La clé
	 * @param type Le type de la clé (SI, J14, J60)
	 */
	public void putKey(SGKey key, SGKeyType type) {
		// Only one SI key is kept, so a new one replaces the previous one whatever its id. For J14
		// and J60, a key with an existing id replaces the earlier key. type must not be null.
		if(type.equals(SGKeyType.SI)) {
			mSIKey = key;
		} else if(type.equals(SGKeyType.J14)) {
			mJ14Keys.put(key.getKeyId(), key);
		} else if(type.equals(SGKeyType.J60)) {
			mJ60Keys.put(key.getKeyId(), key);
		}
	}

	/**
	 * Retourne une clé de la KeyChain
	 * @param keyId l'Id de la clé recherchée
	 * @param type Le type de la clé (SI, J14, J60)
	 * @return La clé recherchée
	 */
	public SGKey getKey(String keyId, SGKeyType type) {
		SGKey key = null;
		if(type.equals(SGKeyType.SI)) {
			// The SI key is returned only when its id matches keyId. A lookup with another id
			// returns null even when an SI key is present.
			if(mSIKey != null && mSIKey.getKeyId().equals(keyId)) {
				key = mSIKey;
			}
		} else if(type.equals(SGKeyType.J14)) {
			if(mJ14Keys.containsKey(keyId)) {
				key = mJ14Keys.get(keyId);
			}
		} else if(type.equals(SGKeyType.J60)) {
			if(mJ60Keys.containsKey(keyId)) {
				key = mJ60Keys.get(keyId);
			}
		}

		return key;
	}

	/**
	 * Retourne la clé SI (une seul clé SI)
	 * @return La clé SI
	 */
	public SGKey getSIKey() {
		return mSIKey;
	}

    /**
     * Retourne la clé J14 du jour
     * @return Le cle J14
     */
	public SGKey getTodayJ14Key() {
		// Returns null when no id for today is set, or when that id has no key in the map.
		if(mTodayJ14KeyId != null) {
			SGKey key = getKey(mTodayJ14KeyId, SGKeyType.J14);
			if(key != null) {
				return key;
			}
		}

		return null;
	}

	/**
	 * Définit l'Id de la clé J14 du jour
	 * @param keyId L'Id de la clé du jour
	 */
	public void setTodayJ14KeyId(String keyId) {
		// Records only the id. The key does not have to be present yet, because getTodayJ14Key
		// resolves it at each call.
		this.mTodayJ14KeyId = keyId;
	}

	/**
	 * Retourne la clé J60 du jour
	 * @return Le cle J60
	 */
	public SGKey getTodayJ60Key() {
		if(mTodayJ60KeyId != null) {
			SGKey key = getKey(mTodayJ60KeyId, SGKeyType.J60);
			if(key != null) {
				return key;
			}
		}

		return null;
	}

	/**
	 * Définit l'Id de la clé J60 du jour
	 * @param keyId L'Id de la clé du jour
	 */
	public void setTodayJ60KeyId(String keyId) {
		// Records only the id. The key does not have to be present yet, because getTodayJ60Key
		// resolves it at each call.
		this.mTodayJ60KeyId = keyId;
	}

	// ******************************************************************
	// *** Methodes                                                   ***
	// ******************************************************************

    /**
     * Supprime une clé dans le KeyChain
     * @param keyId L'Id de la clé à supprimer
     * @param type Le type de la clé (SI, J14, J60)
     */
	public void deleteKey(String keyId, SGKeyType type) {
		if(type.equals(SGKeyType.SI)) {
			// For SI, keyId is ignored and the single SI key is cleared whatever id is passed.
			mSIKey = null;
		} else if(type.equals(SGKeyType.J14)) {
			if(mJ14Keys.containsKey(keyId)) {
				mJ14Keys.remove(keyId);
			}
		} else if(type.equals(SGKeyType.J60)) {
			if(mJ60Keys.containsKey(keyId)) {
				mJ60Keys.remove(keyId);
			}
		}
	}

    /**
     * Supprime les clés J14 du KeyChain
     */
	public void deleteJ14Keys() {
		mJ14Keys.clear();
	}

    /**
     * Supprime les clés J60 du KeyChain
     */
	public void deleteJ60Keys() {
		mJ60Keys.clear();
	}

    /**
     * Supprime les toutes clés du KeyChain
     */
	public void deleteAllKeys() {
		// The ids for today stay set. If keys with the same ids are added again, the
		// getTodayJ14Key and getTodayJ60Key methods return them again.
		mSIKey = null;
		mJ14Keys.clear();
		mJ60Keys.clear();
	}

	public static enum SGKeyType {
		SI,
		J14,
		J60
	}

}
