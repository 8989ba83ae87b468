/*
 * Decodes signals arriving on the current AV session and reposts them as drawing and pointer
 * events on the bus. SignalProxy installs this object as the session's signal listener and gives
 * it the current connection through setConnection. onSignalReceived drops signals from any other
 * sender, looks up the SignalType by key, deserializes the data and posts one event for each
 * handled type.
 */
package com.salesforce.android.sos.signals;

import de.greenrobot.event.EventBus;

import com.salesforce.android.sos.drawing.Curve;
import com.salesforce.android.sos.drawing.DrawingEvent;
import com.salesforce.android.sos.provider.AVConnection;
import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.util.Coordinate;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;

class SignalReceiver implements AVSession.SignalListener {
    private static final a log = c_2.c(SignalReceiver.class);

    @Inject
    EventBus mBus;
    private AVConnection mConnection;

    @Inject
    SignalReceiver() {
    }

    public void setConnection(AVConnection connection) {
        mConnection = connection;
    }

    @Override
    public void onSignalReceived(AVSession session, String key, String data, AVConnection from) {
        // Only signals from the current connection are handled
        if (!from.equals(mConnection)) {
            // While no connection is set, equals against null is false for every sender, so all
            // incoming signals are dropped.
            return;
        }

        SignalType type = SignalType.getType(key);
        if (type == null) {
            log.c("Unable to deserialize signal [{}]. Unknown signal type.", key);
            return;
        }

        Object parsedData = type.deserialize(data);
        if (parsedData == null) {
            log.c("Unable to deserialize signal [{}]. Unable to parse data [{}].", key, data);
            return;
        }

        // Recognized types without a case below are parsed but post nothing; each cast assumes
        // deserialize returned the matching class for that type.
        switch (type) {
            case AgentMouseDown:
                mBus.post(new SignalEvent.MouseDown((Coordinate) parsedData));
                break;
            case DrawCoordinate:
                mBus.post(new SignalEvent.Draw((Coordinate) parsedData));
                break;
            case DrawCurve:
                mBus.post(new SignalEvent.DrawCurve((Curve) parsedData));
                break;
            case DrawingCleared:
                mBus.post(new DrawingEvent.Clear());
                break;
        }
    }
}
