// Stand-in for the live-agent companion library (not served): a log event of the live agent logger.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

@f.o.a.a.a.c.a(groupId = "batteryEvents")
public class BatteryLogEvent extends BaseEvent {

    @SerializedName("percentage")
    private final int mPercentage;

    public BatteryLogEvent(String sdk, String correlationId, int percentage) {
        super(sdk, correlationId);
        mPercentage = percentage;
    }
}
