package com.ta.android.business.exceptions;

import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.ta.android.monitoring.Monitor;

/**
 * Manages exceptions in errors concerning integrity.
 */
public class IntegrityException extends BusinessException {

    /**
     * Code error associated with the error.
     */
    private final ReturnCodeSDK returnCodeSDK;

    /**
     * Constructor to support the super constructor and an external code for the error.
     *
     * @param message       Message error.
     * @param method        Method in which the error is triggered.
     * @param returnCodeSDK The returnCodeSDK returned after the error.
     */
    public IntegrityException(String message, Monitor.Method method, ReturnCodeSDK returnCodeSDK) {
        super(message, method);
        this.returnCodeSDK = returnCodeSDK;
    }

    /**
     * Return the error code.
     *
     * @return Value of the error code.
     */
    public ReturnCodeSDK getReturnCodeSDK() {
        return returnCodeSDK;
    }
}
