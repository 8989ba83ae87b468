// Stand-in for the live-agent companion library (not served): a log event of the live agent logger.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

@f.o.a.a.a.c.a(groupId = "backgroundEvents")
public class BackgroundLogEvent extends BaseEvent {

    @SerializedName("inBackground")
    private final boolean mInBackground;

    public BackgroundLogEvent(String sdk, String correlationId, boolean inBackground) {
        super(sdk, correlationId);
        mInBackground = inBackground;
    }
}
