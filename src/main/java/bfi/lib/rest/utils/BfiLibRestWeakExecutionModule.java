package bfi.lib.rest.utils;

import bfi.lib.rest.BfiLibRestMemory;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manage weak reference when a service is running. Add a service to the HashMap of weak references
 * and remove it when the service ends.
 */
public final class BfiLibRestWeakExecutionModule {

	/**
	 * Service running, add it in the list of services launched by the current listener.
	 * @param service The service to manage instead a weak list.
	 */
	public static void addRunningService(AbstractService service) {

		// One weak reference to the service is added under each of its listeners, so the same
		// service can appear in several lists.
		BfiLibRestLog.logVerbose("addRunningService " + service.getClass().getSimpleName());

		// Use of a weak reference of every service created, for listeners and services.
		for (WeakReference<ServiceListener> listener : service.getListeners()) {
			// The key is the listener object, not its weak reference. get() returns null once that
			// listener has been collected.
			ServiceListener crtListener = listener.get();
			if (crtListener == null) {
				continue;
			}
			List<WeakReference<AbstractService>> servicesRef = BfiLibRestMemory.getListenersMapServices().get(crtListener);
			if (servicesRef == null) {
				// The first service for a listener creates its list.
				servicesRef = new ArrayList<WeakReference<AbstractService>>();
				BfiLibRestMemory.getListenersMapServices().put(crtListener, servicesRef);
			}
			servicesRef.add(new WeakReference<AbstractService>(service));
			BfiLibRestLog.logVerbose("Add running service " + service.getClass().getSimpleName()
					+ " to the key (listener) " + crtListener.getClass().toString());
		}
	}

	/** Service finished, remove from the list of the services launched by the current listener. */
	public static void removeRunningService(AbstractService service) {
		// Listeners already collected are skipped. Only the first matching entry per listener is
		// removed, so a service added twice keeps one entry.
		for (WeakReference<ServiceListener> listener : service.getListeners()) {
			if (listener.get() != null) {
				Iterator<WeakReference<AbstractService>> it = BfiLibRestMemory.getListenersMapServices().get(listener.get())
						.iterator();

				while (it.hasNext()) {
					// The referenced service may already have been garbage collected.
					AbstractService crtService = it.next().get();
					// Entries whose service was collected stay in the list. Only the given service
					// is removed.
					if (crtService != null && crtService.equals(service)) {
						it.remove();
						BfiLibRestLog.logVerbose("Remove running service " + service.getClass().getSimpleName()
								+ " from key (listener) " + listener.get().getClass().getName());
						break;
					}
				}
			}
		}
	}
}
