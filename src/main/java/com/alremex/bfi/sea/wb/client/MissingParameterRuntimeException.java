/*
 * Unchecked exception that carries only an underlying cause, with no message of its own.
 */
package com.alremex.bfi.sea.wb.client;

public class MissingParameterRuntimeException extends RuntimeException {
	public MissingParameterRuntimeException(Throwable cause) {
		super(cause);
	}
}
