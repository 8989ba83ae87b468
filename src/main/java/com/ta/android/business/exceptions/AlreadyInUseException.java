package com.ta.android.business.exceptions;

import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.ta.android.monitoring.Monitor;

/**
 * Manages the case of the application already being in use.
 */
public class AlreadyInUseException extends BusinessException {

    /**
     * The element {@link ReturnCodeSDK} associated with the error.
     */
    private ReturnCodeSDK code;

    /**
     * The label of the error.
     */
    private String label;

    /**
     * Constructor assigning the message, the method and the code of the error.
     *
     * @param message Message error.
     * @param method  Method in which the error is triggered.
     * @param code    The code SDK associated with the error.
     */
    public AlreadyInUseException(final String message,
                                 final Monitor.Method method,
                                 final ReturnCodeSDK code) {

        super(message, method);
        label = method.getUpperCaseName();
        this.code = code;
    }

    /**
     * Return the error code.
     *
     * @return Value of the error code.
     */
    public ReturnCodeSDK getCode() {
        return code;
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }
}
