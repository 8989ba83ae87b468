/*
 * Carries the long handle given at construction and returns it through ChannelKey.getHandle. Only
 * code in this package can construct it.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import jbf.lib;

import session.ChannelKey;

public class SessionHandle extends lib implements ChannelKey {

	private long handle;
	
	SessionHandle(long handle) {
		this.handle = handle;
	}

	@Override
	public long getHandle() {
		return handle;
	}

}
