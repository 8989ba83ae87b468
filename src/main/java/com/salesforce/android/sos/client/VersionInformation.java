package com.salesforce.android.sos.client;

/**
 * The versions reported with a session request: the application, this library and the device.
 */
public class VersionInformation {
    private final String mAppName;
    private final String mAppVersion;
    private final String mSdkVersion;
    private final String mAgentVersion;
    private final String mOsVersion;

    public VersionInformation(String appName, String appVersion, String sdkVersion, String agentVersion, String osVersion) {
        mAppName = appName;
        mAppVersion = appVersion;
        mSdkVersion = sdkVersion;
        mAgentVersion = agentVersion;
        mOsVersion = osVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    /** The user agent, e.g. "android Google Pixel 7", and the system release. */
    public String getDeviceInfo() {
        return mAgentVersion + " " + mOsVersion;
    }
}
