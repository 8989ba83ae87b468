/*
 * Pairs an encrypted seed byte array with a ChannelKey in one mutable holder; the constructor and
 * setters store the given references as they are, so the caller and this object share the same
 * array.
 */
package com.ta.android.network;

import channel.ChannelKey;

public class SecureChannelData {
    private byte[] encryptedSeed;
    private ChannelKey key;

    public SecureChannelData(byte[] encryptedSeed, ChannelKey key) {
        this.encryptedSeed = encryptedSeed;
        this.key = key;
    }

    public byte[] getEncryptedSeed() {
        return encryptedSeed;
    }

    public ChannelKey getKey() {
        return key;
    }

    public void setEncryptedSeed(byte[] encryptedSeed) {
        this.encryptedSeed = encryptedSeed;
    }

    public void setKey(ChannelKey key) {
        this.key = key;
    }
}
