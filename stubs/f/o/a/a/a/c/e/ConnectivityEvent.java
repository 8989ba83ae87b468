// Stand-in for the live-agent companion library (not served): a log event of the live agent logger.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

@f.o.a.a.a.c.a(groupId = "connectivityEvents")
public class ConnectivityEvent extends BaseEvent {

    @SerializedName("networkType")
    private final String mNetworkType;

    @SerializedName("radio")
    private final String mRadio;

    public ConnectivityEvent(String sdk, String correlationId, String networkType, String radio) {
        super(sdk, correlationId);
        mNetworkType = networkType;
        mRadio = radio;
    }
}
