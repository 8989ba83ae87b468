/*
 * Turns local drawing and screen events into signals for the agent: a cleared drawing sends
 * DrawingCleared with true, and an orientation change sends the orientation's constant name. The
 * onEvent methods are bus callbacks that only run once an instance is registered.
 */
package com.salesforce.android.sos.signals;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.drawing.DrawingEvent;
import com.salesforce.android.sos.screen.ScreenEvent;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.service.SosService;

import javax.inject.Inject;

/**
 * Signals the agent what the user did on the device: a cleared drawing, a turned screen.
 */
public class EventReceiver {

    @Inject SignalSender mSignalSender;
    @Inject ScaleManager mScaleManager;
    @Inject SosConfiguration mConfiguration;
    @Inject SosService mService;

    @Inject
    EventReceiver() {
    }

    public void onEvent(DrawingEvent.Clear event) {
        // Boolean.TRUE matches DrawingCleared's Boolean data type; SignalType.serialize returns
        // null for data of any other type.
        mSignalSender.sendSignal(SignalType.DrawingCleared, Boolean.TRUE);
    }

    public void onEvent(ScreenEvent.OrientationChange event) {
        // name() yields the constant's declared name as a String, the data type that
        // SignalType.Orientation accepts for serialization.
        mSignalSender.sendSignal(SignalType.Orientation, event.getOrientation().name());
    }
}
