// Stand-in for the live-agent companion library (not served): a log event of the live agent logger.
package f.o.a.a.a.c.e;

import com.google.gson.annotations.SerializedName;

@f.o.a.a.a.c.a(groupId = "errorEvents")
public class ErrorLogEvent extends BaseEvent {

    @SerializedName("description")
    private final String mDescription;

    @SerializedName("severity")
    private final Integer mSeverity;

    @SerializedName("stackTrace")
    private final String mStackTrace;

    @SerializedName("errorSource")
    private final String mErrorSource;

    @SerializedName("domain")
    private final String mDomain;

    @SerializedName("code")
    private final Integer mCode;

    public ErrorLogEvent(String sdk, String correlationId, String description, Integer severity, String stackTrace) {
        this(sdk, correlationId, description, severity, stackTrace, null, null, null);
    }

    public ErrorLogEvent(String sdk, String correlationId, String description, Integer severity, String stackTrace,
                         String errorSource, String domain, Integer code) {
        super(sdk, correlationId);
        mDescription = description;
        mSeverity = severity;
        mStackTrace = stackTrace;
        mErrorSource = errorSource;
        mDomain = domain;
        mCode = code;
    }
}
