package com.ta.android.business.exceptions;

import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.ta.android.monitoring.Monitor;

/**
 * Exception raised if an incident occurs during the migration of a key set.
 */
public class KeySetMigrationException extends BusinessException {

    private final ReturnCodeSDK returnCodeSDK;

    public KeySetMigrationException(String message, Monitor.Method method, ReturnCodeSDK returnCodeSDK) {
        super(message, method);
        this.returnCodeSDK = returnCodeSDK;
    }

    public ReturnCodeSDK getReturnCodeSDK() {
        return returnCodeSDK;
    }
}
