package com.salesforce.android.sos.api;

/**
 * Why a session ended.
 */
public enum SosEndReason {
    Unknown,
    Local,
    Remote,
    NoAgent,
    Timeout,
    ConnectionTimeout,
    InsufficientNetwork,
    NetworkLost,
    Error,
    AvError,
    AvDisconnect,
    AvSubscriberLost,
    AvPublisherLost;

    /** The name the session log reports, e.g. "AV_SUBSCRIBER_LOST". */
    public String toLoggableEndReason() {
        return name().replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(java.util.Locale.ROOT);
    }
}
