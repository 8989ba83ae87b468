/*
 * Records a timed interval as an event. It holds one of a fixed set of description strings naming
 * the interval's endpoints, plus start and end times converted to text by LADateFormatter. Gson
 * serializes all three fields.
 */
package com.salesforce.android.sos.logging.event;

import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.logging.liveagent.LADateFormatter;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@a(groupId = "timerEvents")
public class TimerEvent extends b {

    /**
     * A source-only annotation that lets lint check that description arguments are one of the
     * seven constants below.
     */
    @StringDef({SCREEN_TO_CAMERA, CAMERA_TO_SCREEN, NETWORK_TEST, REQUEST_TO_QUEUE, QUEUE_TO_ACCEPT, ACCEPT_TO_CONNECT, SWAP_CAMERA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Description {
    }

    /**
     * Each value is the exact text written to the log, in the form start-to-end, so changing a
     * constant changes the logged data.
     */
    public static final String SCREEN_TO_CAMERA = "capture-screen-to-camera";
    public static final String CAMERA_TO_SCREEN = "capture-camera-to-screen";
    public static final String NETWORK_TEST = "networkteststart-to-networktestend";
    public static final String REQUEST_TO_QUEUE = "userrequest-to-inqueue";
    public static final String QUEUE_TO_ACCEPT = "inqueue-to-agentaccept";
    public static final String ACCEPT_TO_CONNECT = "agentaccept-to-connected";
    public static final String SWAP_CAMERA = "capture-swap-camera";

    @SerializedName("description")
    final String mDescription;
    @SerializedName("startedAt")
    final String mStarted;
    @SerializedName("endedAt")
    final String mEnded;

    public TimerEvent(String sessionId, @Description String description, Date started, Date ended) {
        super("sos", sessionId);
        mDescription = description;
        // Dates are formatted once at construction, so the event stores and returns text rather
        // than Date objects.
        mStarted = LADateFormatter.formatDate(started);
        mEnded = LADateFormatter.formatDate(ended);
    }

    public String getDescription() {
        return mDescription;
    }

    public String getEndedAt() {
        return mEnded;
    }

    public String getStartedAt() {
        return mStarted;
    }
}
