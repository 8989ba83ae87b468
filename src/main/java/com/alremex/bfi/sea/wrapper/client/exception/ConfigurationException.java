package com.alremex.bfi.sea.wrapper.client.exception;

/**
 * The Class ConfigurationException is derived from Exception.
 * 
 */
public class ConfigurationException extends Exception {
	
	/**
	 * Instantiates a new configuration exception.
	 */
	public ConfigurationException() {
		super();
	}

	/**
	 * Instantiates a new configuration exception.
	 *
	 * @param msg the msg
	 */
	public ConfigurationException(final String msg) {
		super(msg);
	}
}
