/*
 * Lazily creates one EventBus on the first getInstance call and returns that same bus afterwards.
 */
package bfi.lib.rest.message;

import de.greenrobot.event.EventBus;

public final class EventBusBfiLibRest
{
	private static EventBus sInstance = null;

	public static EventBus getInstance()
	{
		if(EventBusBfiLibRest.sInstance == null)
		{
			EventBusBfiLibRest.sInstance = new EventBus();
		}

		return EventBusBfiLibRest.sInstance;
	}

}
