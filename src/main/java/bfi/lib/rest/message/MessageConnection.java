package bfi.lib.rest.message;

/**
 * Connectivity message, posted on EventBusBfiLibRest when the network comes or goes (setup.AppInitializer).
 */
public class MessageConnection
{

	private boolean mIsConnected;

	public MessageConnection(boolean isConnected)
	{
		this.mIsConnected = isConnected;
	}

	/**
	 * @return true if there is an internet network connection available, false if not
	 */
	public boolean isConnected()
	{
		return this.mIsConnected;
	}

}
