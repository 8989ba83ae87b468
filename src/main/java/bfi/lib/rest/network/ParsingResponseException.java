/*
 * Thrown by NetworkTask when none of the listed response classes can turn the body into a result.
 */
package bfi.lib.rest.network;

public class ParsingResponseException extends BfiLibRestException
{
	public ParsingResponseException(String msg)
	{
		super(msg);
	}
}
