// Stand-in for the live-agent companion library (not served): a log event, stamped with the time it
// was made.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

public abstract class BaseEvent {

    @SerializedName("sdk")
    private final String mSdk;

    @SerializedName("correlationId")
    private final String mCorrelationId;

    @SerializedName("organizationId")
    private String mOrganizationId;

    @SerializedName("clientTimestamp")
    private final long mTimestamp = System.currentTimeMillis();

    protected BaseEvent(String sdk, String correlationId) {
        mSdk = sdk;
        mCorrelationId = correlationId;
    }

    public String getSdk() {
        return mSdk;
    }

    public String getCorrelationId() {
        return mCorrelationId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public void setOrganizationId(String organizationId) {
        mOrganizationId = organizationId;
    }

    /** The group named by the event class's annotation, or its simple name. */
    public String getGroupId() {
        f.o.a.a.a.c.a group = getClass().getAnnotation(f.o.a.a.a.c.a.class);
        return group != null ? group.groupId() : getClass().getSimpleName();
    }
}
