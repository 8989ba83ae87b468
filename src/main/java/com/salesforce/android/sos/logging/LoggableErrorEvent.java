package com.salesforce.android.sos.logging;

/**
 * An error that the session log records: what happened, its stack trace, and, for the video
 * engine's errors ("opentok"), the engine's domain and code.
 */
public class LoggableErrorEvent {

    private final String mDescription;
    private final String mStackTrace;
    private final String mType;
    private final String mDomain;
    private final Integer mCode;
    private final Integer mSeverity;

    public LoggableErrorEvent(String description, String stackTrace) {
        this(description, stackTrace, null, null, null, 1);
    }

    public LoggableErrorEvent(String description, String stackTrace, String type, String domain, Integer code, Integer severity) {
        mDescription = description;
        mStackTrace = stackTrace;
        mType = type;
        mDomain = domain;
        mCode = code;
        mSeverity = severity;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getStackTrace() {
        return mStackTrace;
    }

    public String getType() {
        return mType;
    }

    public String getDomain() {
        return mDomain;
    }

    public Integer getCode() {
        return mCode;
    }

    public Integer getSeverity() {
        return mSeverity;
    }
}
