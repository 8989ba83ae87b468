package com.alremex.bfi.sea.wb.client.util;

/**
 * The Class Util.
 */
public final class Util {

	/**
	 * Instantiates a new util.
	 */
	private Util() {
	}

	/**
	 * Gets the four high-order bits.
	 *
	 * @param data
	 *            the data
	 * @return the high bits
	 */
	public static byte getHbits(final byte data) {
		return (byte) ((data & 0xFF) >> 4);
	}

	/**
	 * Gets the four low-order bits.
	 *
	 * @param data
	 *            the data
	 * @return the l bits
	 */
	public static byte getLbits(final byte data) {
		return (byte) (data & 0xf);
	}
}
