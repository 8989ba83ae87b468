/*
 * Checked exception with a message; NoNetworkConnectionAvailable and ParsingResponseException
 * extend it.
 */
package bfi.lib.rest.network;

public class BfiLibRestException extends Exception
{
	public BfiLibRestException(String msg)
	{
		super(msg);
	}
}
