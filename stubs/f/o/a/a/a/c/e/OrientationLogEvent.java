// Stand-in for the live-agent companion library (not served): a log event of the live agent logger.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

@f.o.a.a.a.c.a(groupId = "orientationEvents")
public class OrientationLogEvent extends BaseEvent {

    @SerializedName("orientation")
    private final f.o.a.a.a.e.g.Orientation mOrientation;

    public OrientationLogEvent(String sdk, String correlationId, f.o.a.a.a.e.g.Orientation orientation) {
        super(sdk, correlationId);
        mOrientation = orientation;
    }
}
