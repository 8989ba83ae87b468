/*
 * Checked exception that carries only a message describing a failed serialization.
 */
package com.ta.android.business.trc.serializer.exception;

public class SerializationFailException extends Exception {

    public SerializationFailException(String pMessage) {
        super(pMessage);
    }
}
