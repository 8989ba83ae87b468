/*
 * Checked exception with a message; LutTable1A.evaluate throws it when the table file is null.
 */
package com.alremex.bfi.sea.wb.client;

public class MissingParameterException extends Exception {
	public MissingParameterException(String message) {
		super(message);
	}
}
