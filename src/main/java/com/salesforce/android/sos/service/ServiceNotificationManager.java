/*
 * Builds and refreshes the ongoing notification for the session's service: each SosStateEvent
 * heard on the bus rebuilds it with the text for the new state and reposts it under one fixed id,
 * replacing the earlier one. setup must run before state changes can be heard, and teardown stops
 * listening and removes the notification. Tapping it starts SosNotificationClick with the resume
 * action.
 */
package com.salesforce.android.sos.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.SosState;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.state.SosStateEvent;
import com.salesforce.android.sos.ui.SosNotificationClick;

import de.greenrobot.event.EventBus;
import f.o.a.a.a.e.d.a.d.NotificationManager;

import javax.inject.Inject;

/**
 * The notification that keeps the session's service in the foreground, telling the session's
 * state; a tap on it returns to the application.
 */
public class ServiceNotificationManager implements Component {

    /**
     * One shared id, so notify replaces rather than stacks and teardown cancels the same
     * notification.
     */
    static final int NOTIFICATION_ID = 505;
    private static final String CHANNEL_ID = "sos_session";

    @Inject SosService mService;
    @Inject EventBus mBus;
    @Inject NotificationManager mNotificationManager;

    @Inject
    ServiceNotificationManager() {
    }

    public Notification createNotification(SosState state) {
        // The channel is created on every build, before the builder below refers to it by
        // CHANNEL_ID; its name comes from resources.
        mNotificationManager.createChannel(CHANNEL_ID, mService.getString(R.string.sos_notification_channel));
        // NEW_TASK is needed because the activity is started from the service's context, not from
        // an activity.
        Intent intent = new Intent(mService, SosNotificationClick.class)
                .setAction(SosNotificationClick.ACTION_RESUME_SESSION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and the immutable flag mean the intent's contents cannot be changed by
        // whoever fires it.
        PendingIntent contentIntent = PendingIntent.getActivity(mService, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(mService, CHANNEL_ID)
                .setSmallIcon(R.drawable.sos_ic_notification)
                .setContentTitle(mService.getString(R.string.sos_notification_title))
                .setContentText(mService.getString(stateText(state)))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }

    /**
     * Connected, Paused and Disconnected get their own strings; every other state falls to the
     * waiting text.
     */
    private static int stateText(SosState state) {
        switch (state) {
            case Connected:
                return R.string.sos_notification_connected;
            case Paused:
                return R.string.sos_notification_paused;
            case Disconnected:
                return R.string.sos_notification_disconnected;
            default:
                return R.string.sos_notification_waiting;
        }
    }

    public void onEvent(SosStateEvent event) {
        // For example, a change to Paused reposts id 505 with the paused text, replacing the
        // notification shown before.
        mNotificationManager.notify(NOTIFICATION_ID, createNotification(event.getState()));
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        // Unregistering comes first so no late state event can repost the notification after it is
        // cancelled.
        mBus.unregister(this);
        mNotificationManager.cancel(NOTIFICATION_ID);
    }
}
