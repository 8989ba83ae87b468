package mobi.ixrito.mobile.lappli.security.keychain;

/**
 * A key of the SGKeyChain: its id and its value.
 */
public class SGKey {

	private final String mKeyId;

	private final byte[] mKeyValue;

	public SGKey(String keyId, byte[] keyValue) {
		mKeyId = keyId;
		mKeyValue = keyValue;
	}

	public String getKeyId() {
		return mKeyId;
	}

	public byte[] getKeyValue() {
		return mKeyValue;
	}
}
