package com.salesforce.android.sos.logging;

import com.salesforce.android.sos.logging.event.TimerEvent;

import java.util.Date;

/**
 * Times one step of a session, from its start to its end, for the session log.
 */
class StateTimer {

    private final String mDescription;
    private Date mStarted;
    private Date mEnded;

    StateTimer(String description) {
        mDescription = description;
    }

    String getDescription() {
        return mDescription;
    }

    StateTimer recordStart() {
        mStarted = new Date();
        mEnded = null;
        return this;
    }

    StateTimer recordEnd() {
        mEnded = new Date();
        return this;
    }

    boolean isEnded() {
        return mEnded != null;
    }

    TimerEvent toLogMessage(String correlationId) {
        return new TimerEvent(correlationId, mDescription, mStarted, mEnded);
    }
}
