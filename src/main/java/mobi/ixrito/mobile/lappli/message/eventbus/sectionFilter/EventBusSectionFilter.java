package mobi.ixrito.mobile.lappli.message.eventbus.sectionFilter;

import de.greenrobot.event.EventBus;

/**
 * Lazily creates one EventBus on first call and returns it afterwards.
 */
public final class EventBusSectionFilter
{
	private static EventBus sInstance = null;

	public static EventBus getInstance()
	{
		if(EventBusSectionFilter.sInstance == null)
		{
			EventBusSectionFilter.sInstance = new EventBus();
		}

		return EventBusSectionFilter.sInstance;
	}

}
