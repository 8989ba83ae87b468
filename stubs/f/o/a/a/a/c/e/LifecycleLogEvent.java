// Stand-in for the live-agent companion library (not served): a log event of the live agent logger.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

@f.o.a.a.a.c.a(groupId = "lifecycleEvents")
public class LifecycleLogEvent extends BaseEvent {

    @SerializedName("newState")
    private final String mNewState;

    @SerializedName("oldState")
    private final String mOldState;

    @SerializedName("endReason")
    private final String mEndReason;

    public LifecycleLogEvent(String sdk, String correlationId, String newState, String oldState, String endReason) {
        super(sdk, correlationId);
        mNewState = newState;
        mOldState = oldState;
        mEndReason = endReason;
    }
}
