package com.alremex.bfi.wta.protocol.common;

/**
 * One key/value item that describes a context, a transaction or a profile.
 */
public class SdkMetaContext {

    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
