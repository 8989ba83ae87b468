/*
 * Unchecked exception that wraps a message together with an underlying cause.
 */
package com.alremex.bfi.sea.wb.client;

public class InvalidInputLengthRuntimeException extends RuntimeException {
	public InvalidInputLengthRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
