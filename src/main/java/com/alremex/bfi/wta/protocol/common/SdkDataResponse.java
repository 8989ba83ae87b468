/*
 * Pairs a string key with a value of any type, so a reader must check or cast the Object it gets.
 * Both fields start null.
 */
package com.alremex.bfi.wta.protocol.common;

/**
 * One key/value item of a response.
 */
public class SdkDataResponse {

    private String key;

    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
