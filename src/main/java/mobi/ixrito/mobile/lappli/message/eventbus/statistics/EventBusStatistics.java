package mobi.ixrito.mobile.lappli.message.eventbus.statistics;

import de.greenrobot.event.EventBus;

/**
 * Lazily creates one EventBus on first call and returns it afterwards.
 */
public final class EventBusStatistics
{
	private static EventBus sInstance = null;

	public static EventBus getInstance()
	{
		if(EventBusStatistics.sInstance == null)
		{
			EventBusStatistics.sInstance = new EventBus();
		}

		return EventBusStatistics.sInstance;
	}

}
