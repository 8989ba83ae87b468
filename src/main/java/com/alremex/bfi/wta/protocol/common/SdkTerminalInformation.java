/*
 * Holds thirteen string fields about the terminal, the operating system and the application, each
 * with a plain getter and setter and no check on what is stored. SdkCommonResponse has a field of
 * this type, seaTerminalInformation, and every field here is null until set.
 */
package com.alremex.bfi.wta.protocol.common;

/**
 * What the SDK tells the server of the terminal and the application.
 */
public class SdkTerminalInformation {

    private String appIdent;

    private String appName;

    private String udid;

    /**
     * Nothing here generates this value, so it stays null unless a caller sets it.
     */
    private String randomId;

    private String connection;

    private String osName;

    private String osVersion;

    private String appVersion;

    private String lang;

    /**
     * This and versionWhiteBox are held apart from appVersion and sdkVersion. No code here links
     * the four, so each must be set on its own.
     */
    private String versionCryptoEngine;

    private String versionWhiteBox;

    /**
     * Kept as a plain string, so no address format is checked when it is set.
     */
    private String ipAddress;

    private String sdkVersion;

    public String getAppIdent() {
        return appIdent;
    }

    public void setAppIdent(String appIdent) {
        this.appIdent = appIdent;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getVersionCryptoEngine() {
        return versionCryptoEngine;
    }

    public void setVersionCryptoEngine(String versionCryptoEngine) {
        this.versionCryptoEngine = versionCryptoEngine;
    }

    public String getVersionWhiteBox() {
        return versionWhiteBox;
    }

    public void setVersionWhiteBox(String versionWhiteBox) {
        this.versionWhiteBox = versionWhiteBox;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
