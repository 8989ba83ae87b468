/*
 * Returned as NetworkTask's result when no internet connection is detected before a request.
 */
package bfi.lib.rest.network;

public class NoNetworkConnectionAvailable extends BfiLibRestException
{
	public NoNetworkConnectionAvailable(String msg)
	{
		super(msg);
	}
}
