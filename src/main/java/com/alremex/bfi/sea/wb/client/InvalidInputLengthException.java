/*
 * Checked exception with a message; shiftRows throws it for inputs that are not exactly 16 bytes.
 */
package com.alremex.bfi.sea.wb.client;

public class InvalidInputLengthException extends Exception {
	public InvalidInputLengthException(String message) {
		super(message);
	}
}
