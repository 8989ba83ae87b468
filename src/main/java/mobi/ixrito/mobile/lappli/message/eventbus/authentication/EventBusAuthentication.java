package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

import de.greenrobot.event.EventBus;

/**
 * Lazily creates one EventBus on first call and returns it afterwards.
 */
public final class EventBusAuthentication
{
	private static EventBus sInstance = null;

	public static EventBus getInstance()
	{
		if(EventBusAuthentication.sInstance == null)
		{
			EventBusAuthentication.sInstance = new EventBus();
		}

		return EventBusAuthentication.sInstance;
	}

}
