/*
 * Hands ConfidentialDataPoolException.class, with fixed other arguments, to cuy in a single static
 * call that callers run to register that class.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import com.talnora.fpl.ita.secu.bw.client.exceptions.ConfidentialDataPoolException;

import mkk.yef;

public class PoolExceptionRegistrar extends yef {

    public static void registerPoolException() {
        cuy(ConfidentialDataPoolException.class, 1, null, 1L, null);
    }

}
