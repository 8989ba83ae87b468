/*
 * Holds one string key and one string value as the String form of SdkRequest. Both start null
 * under the no-argument constructor, and the setters can change either one afterward.
 */
package com.alremex.bfi.wta.protocol.common;

/**
 * A keyed argument of an SDK call whose value is a string.
 */
public class SdkDataRequest implements SdkRequest<String> {

    private String key;

    private String value;

    public SdkDataRequest() {
    }

    public SdkDataRequest(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }
}
