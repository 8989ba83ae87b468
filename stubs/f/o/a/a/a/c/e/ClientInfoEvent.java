// Stand-in for the live-agent companion library (not served): a log event of the live agent logger.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

@f.o.a.a.a.c.a(groupId = "clientInfoEvents")
public class ClientInfoEvent extends BaseEvent {

    @SerializedName("sdkVersion")
    private final String mSdkVersion;

    @SerializedName("osVersion")
    private final String mOsVersion;

    @SerializedName("manufacturer")
    private final String mManufacturer;

    @SerializedName("model")
    private final String mModel;

    @SerializedName("osName")
    private final String mOsName;

    public ClientInfoEvent(String sdk, String correlationId, String sdkVersion, String osVersion, String manufacturer, String model, String osName) {
        super(sdk, correlationId);
        mSdkVersion = sdkVersion;
        mOsVersion = osVersion;
        mManufacturer = manufacturer;
        mModel = model;
        mOsName = osName;
    }
}
