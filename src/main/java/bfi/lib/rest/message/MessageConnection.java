package bfi.lib.rest.message;

/**
 * Connectivity message. This class gives mIsConnected no setter.
 */
public class MessageConnection
{

	private boolean mIsConnected;

	/**
	 * @return true if there is an internet network connection available, false if not
	 */
	public boolean isConnected()
	{
		return this.mIsConnected;
	}

}
