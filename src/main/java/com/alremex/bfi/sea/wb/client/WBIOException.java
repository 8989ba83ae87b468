/*
 * Unchecked exception with a message; LutTable1A.evaluate throws it when reading the table fails.
 */
package com.alremex.bfi.sea.wb.client;

public class WBIOException extends RuntimeException {
	public WBIOException(String message) {
		super(message);
	}
}
