/*
 * Keeps one process-wide support session in static state. startSession binds SosService, the
 * ServiceConnection stores the returned SosBinder and registers EventRelay on its bus, and
 * EventRelay turns bus events into listener calls while caching the state, the session id and the
 * screen-sharing flag. Control calls such as setAudioEnabled post ApiEvent objects on that same
 * bus and are dropped while no binder is held. sessionGone is the teardown, reached on disconnect,
 * on a ShutdownEvent or when binding fails, and it resets each mutable field to its starting
 * value.
 */
package com.salesforce.android.sos.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.mask.FieldMaskingEvent;
import com.salesforce.android.sos.monitor.ConnectionStrengthEvent;
import com.salesforce.android.sos.networkcheck.NetworkCheckEvent;
import com.salesforce.android.sos.service.ShutdownEvent;
import com.salesforce.android.sos.service.SosBinder;
import com.salesforce.android.sos.service.SosService;
import com.salesforce.android.sos.state.SosStateEvent;
import com.salesforce.android.sos.tracker.ActivityTracker;
import com.salesforce.android.sos.util.Coordinate;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The application's entry to support sessions: starts one, acts on the running one, and tells
 * the registered listeners what happens to it. Listeners are called on the thread the session
 * posts its events on, the main thread.
 */
public final class Sos {

    private static final String VERSION = "1.0";

    /**
     * Copy-on-write sets let a listener add or remove listeners during a callback: each loop
     * iterates a snapshot, and adding the same listener twice keeps one entry.
     */
    private static final Set<SosListener> sListeners = new CopyOnWriteArraySet<>();
    private static final Set<SosShareTypeListener> sShareTypeListeners = new CopyOnWriteArraySet<>();
    private static final Set<SosMaskingListener> sMaskingListeners = new CopyOnWriteArraySet<>();
    private static final Set<SosConnectionListener> sConnectionListeners = new CopyOnWriteArraySet<>();
    private static final Set<SosNetworkTestListener> sNetworkTestListeners = new CopyOnWriteArraySet<>();

    /**
     * The application context that did the binding, kept so that sessionGone can unbind the same
     * connection.
     */
    private static Context sContext;
    private static SosBinder sBinder;
    /**
     * True from startSession until onServiceConnected or teardown, so isSessionActive already
     * reports a session before the binder arrives and a second start is refused.
     */
    private static boolean sStarting;
    private static SosState sState = SosState.Idle;
    private static String sSessionId;
    /**
     * Starts true and is reset to true, so until a toggle event arrives only the share type
     * decides isScreenSharingEnabled.
     */
    private static boolean sScreenSharingEnabled = true;

    private Sos() {
    }

    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // sStarting stays true on this path, so isSessionActive keeps reporting a session
            // until the service disconnects.
            if (!(service instanceof SosBinder)) {
                // Not the session's binder: nothing to connect to.
                return;
            }
            sStarting = false;
            sBinder = (SosBinder) service;
            // Registering the relay is what routes bus events to the listeners; before this, no
            // cached state changes.
            sBinder.getBus().register(EVENT_RELAY);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only state is cleared here; listeners get onSessionEnded only from a ShutdownEvent.
            sessionGone();
        }
    };

    /**
     * CONNECTION reads this only when a callback runs, after class initialization, so the
     * declaration order of the two constants does not matter.
     */
    private static final EventRelay EVENT_RELAY = new EventRelay();

    /** Turns the session's events into the listeners' calls. Public, as the bus calls it. */
    public static final class EventRelay {

        private EventRelay() {
        }

        /**
         * The state is cached before the listeners run, so getState inside a callback returns the
         * new state.
         */
        @SuppressWarnings("unused")
        public void onEvent(SosStateEvent event) {
            sState = event.getState();
            for (SosListener listener : sListeners) {
                listener.onSessionStateChange(event.getPreviousState(), event.getState());
            }
        }

        @SuppressWarnings("unused")
        public void onEvent(ClientEvent.Created event) {
            // The id is stored before onSessionCreated, so getId already works inside that
            // callback.
            sSessionId = event.getSessionInfo().getSessionId();
            for (SosListener listener : sListeners) {
                listener.onSessionCreated();
            }
        }

        @SuppressWarnings("unused")
        public void onEvent(ApiEvent.ScreenSharingToggled event) {
            sScreenSharingEnabled = event.isScreenSharingEnabled();
            notifyScreenSharing();
        }

        @SuppressWarnings("unused")
        public void onEvent(CaptureEvent.ShareTypeChange event) {
            for (SosShareTypeListener listener : sShareTypeListeners) {
                listener.onShareTypeChange(event.getCurrentShareType());
            }
            // Screen sharing is re-reported only when ScreenSharing is the old or the new type;
            // for example, FrontFacingCamera to BackFacingCamera sends no toggle.
            if (event.getCurrentShareType() == SosShareType.ScreenSharing
                    || event.getPreviousShareType() == SosShareType.ScreenSharing) {
                notifyScreenSharing();
            }
        }

        @SuppressWarnings("unused")
        public void onEvent(FieldMaskingEvent event) {
            for (SosMaskingListener listener : sMaskingListeners) {
                // One event either exposes or hides, and every masking listener gets the same
                // call.
                if (event.isExposed()) {
                    listener.onMaskedFieldsExposed();
                } else {
                    listener.onMaskedFieldsHidden();
                }
            }
        }

        @SuppressWarnings("unused")
        public void onEvent(ConnectionStrengthEvent event) {
            // Snapshots that are not new are skipped, so listeners hear each strength once.
            if (!event.isNewEvent()) {
                return;
            }
            for (SosConnectionListener listener : sConnectionListeners) {
                listener.onConnectionStrengthChange(event.getSnapshot().getStrength());
            }
        }

        @SuppressWarnings("unused")
        public void onEvent(NetworkCheckEvent event) {
            for (SosNetworkTestListener listener : sNetworkTestListeners) {
                if (event instanceof NetworkCheckEvent.Start) {
                    listener.onNetworkTestStarted();
                } else if (event instanceof NetworkCheckEvent.Progress) {
                    listener.onNetworkTestProgress(((NetworkCheckEvent.Progress) event).getProgress(),
                            ((NetworkCheckEvent.Progress) event).getMax());
                } else if (event instanceof NetworkCheckEvent.Complete) {
                    // The userStopped argument is always false on this path.
                    listener.onNetworkTestEnded(((NetworkCheckEvent.Complete) event).isPassed(), false);
                }
            }
        }

        @SuppressWarnings("unused")
        public void onEvent(ShutdownEvent event) {
            // The reason is read before sessionGone runs, so listeners in onSessionEnded already
            // see the Idle state, a null id and isSessionActive false.
            SosEndReason reason = event.getReason();
            sessionGone();
            for (SosListener listener : sListeners) {
                listener.onSessionEnded(reason);
            }
        }
    }

    /**
     * Sends the combined value: with the flag true but the share type BackFacingCamera, listeners
     * get false.
     */
    private static void notifyScreenSharing() {
        boolean enabled = isScreenSharingEnabled();
        for (SosShareTypeListener listener : sShareTypeListeners) {
            listener.onScreenSharingToggled(enabled);
        }
    }

    /**
     * The relay is unregistered before the binder is dropped so that it gets no more events; the
     * binder and context steps are skipped when already cleared, so a second call after a
     * disconnect only repeats stopTracking and the field resets.
     */
    private static void sessionGone() {
        if (sBinder != null) {
            sBinder.getBus().unregister(EVENT_RELAY);
            sBinder = null;
        }
        if (sContext != null) {
            // Android's unbindService throws IllegalArgumentException when the connection is no
            // longer bound.
            try {
                sContext.unbindService(CONNECTION);
            } catch (IllegalArgumentException alreadyUnbound) {
                // The service went away on its own.
            }
            sContext = null;
        }
        // Pairs with startTracking in startSession.
        ActivityTracker.getInstance().stopTracking();
        sStarting = false;
        sState = SosState.Idle;
        sSessionId = null;
        sScreenSharingEnabled = true;
    }

    /**
     * Starts a session from the activity in front: binds the session service with the options and
     * the configuration. Does nothing while a session is active.
     */
    public static void startSession(Activity activity, SosOptions options, SosConfiguration configuration) {
        // Returns silently both while starting and while bound, so a new session needs the old one
        // torn down first.
        if (isSessionActive()) {
            return;
        }
        sStarting = true;
        // Tracking starts before binding; if bindService fails, sessionGone stops it again.
        ActivityTracker.getInstance().startTracking(activity);
        // The application context is not tied to the activity's lifecycle, so the binding can
        // outlive the activity.
        sContext = activity.getApplicationContext();
        Intent intent = new Intent(sContext, SosService.class);
        // Both objects are Serializable and travel as Serializable extras.
        intent.putExtra("com.salesforce.android.sos.api.SosOptions", options);
        intent.putExtra("com.salesforce.android.sos.api.SosConfiguration", configuration);
        // When bindService returns false no connection callback will come, so the flags are reset
        // at once.
        if (!sContext.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE)) {
            sessionGone();
        }
    }

    public static boolean isSessionActive() {
        return sStarting || sBinder != null;
    }

    public static SosState getState() {
        return sState;
    }

    public static SosHoldState getHoldState() {
        // NoHold whenever no binder is held, including while starting.
        return sBinder == null ? SosHoldState.NoHold : sBinder.getHoldState();
    }

    /** The server's id of the session, once it is created. */
    public static String getId() {
        return sSessionId;
    }

    public static String getVersion() {
        return VERSION;
    }

    /** True while the screen, not a camera, is shared and sharing is not turned off. */
    public static boolean isScreenSharingEnabled() {
        // All three must hold: a bound session, the flag not turned off, and ScreenSharing as the
        // binder's current share type.
        return sBinder != null && sScreenSharingEnabled && sBinder.getShareType() == SosShareType.ScreenSharing;
    }

    /** Ends the session, after asking the user when confirm is true. */
    public static void endSession(boolean confirm) {
        if (sBinder == null) {
            return;
        }
        // With confirm true this posts ApiEvent.EndSession; with false it posts
        // ServiceEvent.Ending.
        sBinder.getBus().post(confirm ? new ApiEvent.EndSession() : new com.salesforce.android.sos.service.ServiceEvent.Ending());
    }

    public static void setAudioEnabled(boolean enabled) {
        post(new ApiEvent.AudioToggled(enabled));
    }

    public static void setSessionPaused(boolean paused) {
        post(new ApiEvent.SessionPauseToggled(paused));
    }

    public static void setCameraEnabled(boolean enabled) {
        post(new ApiEvent.CameraToggled(enabled));
    }

    /** Tells the agent where its view is on the user's screen. */
    public static void setPosition(int x, int y) {
        post(new ApiEvent.PositionChange(Coordinate.create(x, y)));
    }

    /**
     * Events are dropped without notice while no binder is held, including the gap after
     * startSession before the service connects.
     */
    private static void post(Object event) {
        if (sBinder != null) {
            sBinder.getBus().post(event);
        }
    }

    public static void addListener(SosListener listener) {
        sListeners.add(listener);
    }

    public static void removeListener(SosListener listener) {
        sListeners.remove(listener);
    }

    public static void addShareTypeListener(SosShareTypeListener listener) {
        sShareTypeListeners.add(listener);
    }

    public static void removeShareTypeListener(SosShareTypeListener listener) {
        sShareTypeListeners.remove(listener);
    }

    public static void addMaskingListener(SosMaskingListener listener) {
        sMaskingListeners.add(listener);
    }

    public static void removeMaskingListener(SosMaskingListener listener) {
        sMaskingListeners.remove(listener);
    }

    public static void addConnectionListener(SosConnectionListener listener) {
        sConnectionListeners.add(listener);
    }

    public static void removeConnectionListener(SosConnectionListener listener) {
        sConnectionListeners.remove(listener);
    }

    public static void addNetworkTestListener(SosNetworkTestListener listener) {
        sNetworkTestListeners.add(listener);
    }

    public static void removeNetworkTestListener(SosNetworkTestListener listener) {
        sNetworkTestListeners.remove(listener);
    }
}
