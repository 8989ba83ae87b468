/*
 * An event recording whether a session is being recorded. Gson serializes the flag under
 * "recording", and isRecording returns it boxed.
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

@a(groupId = "recordingEvents")
public class RecordingEvent extends b {

    @SerializedName("recording")
    final boolean mRecording;

    public RecordingEvent(String sessionId, boolean isRecording) {
        super("sos", sessionId);
        mRecording = isRecording;
    }

    public Boolean isRecording() {
        return mRecording;
    }

}
