package bfi.lib.rest.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import bfi.lib.rest.BfiLibRestMemory;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * All methods to help user, like cancelling services of a listener el.
 */
public class BfiLibRestUtils {

	/** Cancel all the services launched by a listener. */
    public static void cancelServicesOfListener(ServiceListener listener) {
        // listener must not be null, since getClass() is called on it before the lookup.
        BfiLibRestLog.logVerbose("cancel services of listener " + listener.getClass().getSimpleName());

        // The map is keyed by the listener object itself, so lookup depends on its equals and
        // hashCode.
        List<WeakReference<AbstractService>> servicesRef = BfiLibRestMemory.getListenersMapServices().get(listener);

        if (servicesRef != null) { // The listener can be null if all the services returned.
            for (WeakReference<AbstractService> serviceRef : servicesRef) {
                if (serviceRef.get() != null) {
                    // Services are cancel() only of reference still exist of listeners. Otherwise the garbage collector is working.
                    serviceRef.get().cancel();
                }
            }
        }
    }

    /**
     * @return Return true if there is an internet connection.
     */
    public static boolean checkInternetConnection() {
        // Returns false when there is no connectivity service or no active network. The active
        // network must also be both available and connected.
        ConnectivityManager cm =
            (ConnectivityManager) BfiLibRestContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }
}
