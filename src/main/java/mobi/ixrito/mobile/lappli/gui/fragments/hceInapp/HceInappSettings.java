package mobi.ixrito.mobile.lappli.gui.fragments.hceInapp;

import java.security.PublicKey;

/**
 * What a partner's HCE activation call gave (device, public key, HCE version, mode) and what the
 * activation's steps learn on the way (the wallet's login, its context, the security pass transaction).
 */
public class HceInappSettings {

    private final String mDeviceId;
    private final PublicKey mPublicKey;
    private final String mHceVersion;
    private final int mMode;
    private String mClientId;
    private String mContext;
    private String mTransactionId;

    public HceInappSettings(String deviceId, PublicKey publicKey, String hceVersion, int mode) {
        mDeviceId = deviceId;
        mPublicKey = publicKey;
        mHceVersion = hceVersion;
        mMode = mode;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public PublicKey getPublicKey() {
        return mPublicKey;
    }

    public String getHceVersion() {
        return mHceVersion;
    }

    public int getMode() {
        return mMode;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getContext() {
        return mContext;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    void setClientId(String clientId) {
        mClientId = clientId;
    }

    void setContext(String context) {
        mContext = context;
    }

    void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }
}
