/*
 * Immutable description of one keystore to load for HTTPS: a raw resource id, the type passed to
 * KeyStore.getInstance, and the password used to load it.
 */
package bfi.lib.rest.service;

public class AdditionalCertificate {
    
    private final int mRaw;
    private final String mType;
    private final char[] mPassword;
    
    public AdditionalCertificate(int raw, String type, char[] password) {
        this.mRaw = raw;
        this.mType = type;
        this.mPassword = password;
    }
    
    public int getRaw() {
        return mRaw;
    }
    
    public String getType() {
        return mType;
    }
    
    public char[] getPassword() {
        return mPassword;
    }
}
