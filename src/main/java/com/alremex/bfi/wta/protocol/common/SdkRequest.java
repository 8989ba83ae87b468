package com.alremex.bfi.wta.protocol.common;

/**
 * One keyed argument of an SDK call.
 *
 * @param <T> the type of its value
 */
public interface SdkRequest<T> {

    String getKey();

    void setKey(String key);

    T getValue();

    void setValue(T value);
}
