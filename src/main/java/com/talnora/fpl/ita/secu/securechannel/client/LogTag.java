/*
 * Holds a canonical name taken from a class, or a name given directly, as a tag. logMessage and
 * logError have empty bodies, so passing messages or exceptions to them has no effect.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

public class LogTag {

	private String canonicalName;

	private LogTag(Class<?> clazz) {
		this.canonicalName = clazz.getCanonicalName();
	}

	private LogTag(String canonicalName) {
		this.canonicalName = canonicalName;
	}

	public static LogTag forClass(final Class<?> ca) {
		return new LogTag(ca);
	}

	public static LogTag forName(final String name) {
		return new LogTag(name);
	}

	public void logMessage(String message) {
	}

	public void logError(String error, Exception e) {
	}

}
