/*
 * Checks that the parameters are non-null through ChannelArguments.checkNotNull, then returns a
 * new HandshakeHandler in the MASTER role as the SecureChannel.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import app.crypto.KeyDecodeException;
import app.crypto.LongStringDecoder;
import app.crypto.TextDecodeException;
import app.crypto.WrappedDecodedException;

import crypto.handshake.ChannelRole;
import crypto.handshake.SecureChannel;

import checks.ChannelArguments;

import parameters.ChannelParameters;

public class SecureChannelFactory {
    public static SecureChannel create(ChannelParameters secureChannelParameters) throws TextDecodeException, WrappedDecodedException, LongStringDecoder, KeyDecodeException {
        ChannelArguments.checkNotNull("secureChannelParameters", secureChannelParameters);
        // Each call builds a separate handler, and nothing is cached or shared between calls.
        return new HandshakeHandler(secureChannelParameters, ChannelRole.MASTER);
    }
}
