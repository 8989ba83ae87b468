/*
 * Converts a response string into an instance of the requested class.
 */
package bfi.lib.rest.utils;

import bfi.lib.rest.network.BfiLibRestException;

public interface ResponseParserInterface {
    <T> T fromString(String responseString, Class<T> clazz) throws BfiLibRestException;
}
