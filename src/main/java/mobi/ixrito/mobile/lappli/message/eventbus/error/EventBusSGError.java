package mobi.ixrito.mobile.lappli.message.eventbus.error;

import de.greenrobot.event.EventBus;

/**
 * Lazily creates one EventBus on first call and returns it afterwards.
 */
public final class EventBusSGError
{
	private static EventBus sInstance = null;

	public static EventBus getInstance()
	{
		if(EventBusSGError.sInstance == null)
		{
			EventBusSGError.sInstance = new EventBus();
		}

		return EventBusSGError.sInstance;
	}

}
