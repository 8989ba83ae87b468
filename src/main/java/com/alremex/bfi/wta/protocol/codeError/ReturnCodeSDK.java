/*
 * Lists the SDK's return codes as enum constants. Each constant pairs a fixed code string with a
 * label that can be changed at run time. SdkCommonResponse.setSdkReturnCodeAndLabel copies both
 * into a response, so a response carries whatever label the constant held at the moment of that
 * call.
 */
package com.alremex.bfi.wta.protocol.codeError;

/**
 * The SDK's own return codes. OK is "0", as the server's; every other code is its constant's name,
 * and its label says what went wrong (a caller may replace it, e.g. with the network's message).
 */
public enum ReturnCodeSDK {

    /**
     * OK is the only constant whose code differs from its name. Every other code equals its
     * constant's name, so ReturnCodeSDK.valueOf(code) finds the constant for every code except
     * "0", which throws IllegalArgumentException.
     */
    OK("0", "OK"),
    ACTIVATION_REQUIRED("ACTIVATION_REQUIRED", "Activation required"),
    /**
     * Each starting label is the constant's name with underscores turned into spaces and only the
     * first letter upper case. For example, AF_07_AUTHENT_CANCELED gives "Af 07 authent canceled".
     */
    AF_04_FINGERPRINT_AUTHENTICATION_FAILED("AF_04_FINGERPRINT_AUTHENTICATION_FAILED", "Af 04 fingerprint authentication failed"),
    AF_05_FINGERPRINT_AUTHENTICATION_ERROR("AF_05_FINGERPRINT_AUTHENTICATION_ERROR", "Af 05 fingerprint authentication error"),
    AF_07_AUTHENT_CANCELED("AF_07_AUTHENT_CANCELED", "Af 07 authent canceled"),
    BW_MIGRATE_FAILED("BW_MIGRATE_FAILED", "Bw migrate failed"),
    BW_MIGRATION_RETRIEVAL_FAILED("BW_MIGRATION_RETRIEVAL_FAILED", "Bw migration retrieval failed"),
    DECRYPT_FAILED("DECRYPT_FAILED", "Decrypt failed"),
    EMPTY_RESPONSE_PARAMETER("EMPTY_RESPONSE_PARAMETER", "Empty response parameter"),
    ERROR_NETWORK("ERROR_NETWORK", "Error network"),
    ERROR_NO_SPACE_ON_DEVICE("ERROR_NO_SPACE_ON_DEVICE", "Error no space on device"),
    ERROR_SDK_INTEGRITY("ERROR_SDK_INTEGRITY", "Error sdk integrity"),
    ERROR_TECHNICAL("ERROR_TECHNICAL", "Error technical"),
    INVALID_APPNAME("INVALID_APPNAME", "Invalid appname"),
    INVALID_CERTIFICATE_PATH("INVALID_CERTIFICATE_PATH", "Invalid certificate path"),
    INVALID_DEVICE_NAME("INVALID_DEVICE_NAME", "Invalid device name"),
    INVALID_HASH_LIST("INVALID_HASH_LIST", "Invalid hash list"),
    INVALID_IDENTIFIER("INVALID_IDENTIFIER", "Invalid identifier"),
    INVALID_PROFILE_NAME("INVALID_PROFILE_NAME", "Invalid profile name"),
    INVALID_SERVER_ADDRESS("INVALID_SERVER_ADDRESS", "Invalid server address"),
    INVALID_SUPPORTED_PIN("INVALID_SUPPORTED_PIN", "Invalid supported pin"),
    INVALID_TOKEN("INVALID_TOKEN", "Invalid token"),
    INVALID_TOKEN_SIGN("INVALID_TOKEN_SIGN", "Invalid token sign"),
    MIGRATE_FAILED("MIGRATE_FAILED", "Migrate failed"),
    MIGRATE_WRONG_CONFIGURATION("MIGRATE_WRONG_CONFIGURATION", "Migrate wrong configuration"),
    MIGRATION_CHECK_FAILED("MIGRATION_CHECK_FAILED", "Migration check failed"),
    MIGRATION_NOT_AVAILABLE("MIGRATION_NOT_AVAILABLE", "Migration not available"),
    MIGRATION_NO_NETWORK("MIGRATION_NO_NETWORK", "Migration no network"),
    MIGRATION_RETRIEVAL_FAILED("MIGRATION_RETRIEVAL_FAILED", "Migration retrieval failed"),
    MISSING_APPNAME("MISSING_APPNAME", "Missing appname"),
    MISSING_CERTIFICATE_PATH("MISSING_CERTIFICATE_PATH", "Missing certificate path"),
    MISSING_DATA("MISSING_DATA", "Missing data"),
    MISSING_HASH_LIST("MISSING_HASH_LIST", "Missing hash list"),
    MISSING_REQUEST_LIST("MISSING_REQUEST_LIST", "Missing request list"),
    MISSING_SERVER_ADDRESS("MISSING_SERVER_ADDRESS", "Missing server address"),
    MISSING_SUPPORTED_PIN("MISSING_SUPPORTED_PIN", "Missing supported pin"),
    MISSING_TOKEN("MISSING_TOKEN", "Missing token"),
    MISSING_TOKEN_SIGN("MISSING_TOKEN_SIGN", "Missing token sign"),
    MISSING_TYPE("MISSING_TYPE", "Missing type"),
    NONRECOVERABLE_DATA_CLEARED("NONRECOVERABLE_DATA_CLEARED", "Nonrecoverable data cleared"),
    NO_MATCHING_PROFILES("NO_MATCHING_PROFILES", "No matching profiles"),
    NO_PROFILES("NO_PROFILES", "No profiles"),
    SAFE_BLOCKED("SAFE_BLOCKED", "Safe blocked"),
    SAFE_ERROR("SAFE_ERROR", "Safe error"),
    SAFE_EXPIRED("SAFE_EXPIRED", "Safe expired"),
    SAFE_FAILED("SAFE_FAILED", "Safe failed"),
    SAFE_FAILED_NOT_INIT("SAFE_FAILED_NOT_INIT", "Safe failed not init"),
    SAFE_FAILED_PANICKED("SAFE_FAILED_PANICKED", "Safe failed panicked"),
    SAFE_INITIALIZED("SAFE_INITIALIZED", "Safe initialized"),
    SAFE_INSTANCE_FAILED("SAFE_INSTANCE_FAILED", "Safe instance failed"),
    SAFE_NOT_READY("SAFE_NOT_READY", "Safe not ready"),
    SAFE_UNKNOWN_STATE("SAFE_UNKNOWN_STATE", "Safe unknown state"),
    SDK_INIT_FAILED("SDK_INIT_FAILED", "Sdk init failed"),
    STORAGE_CLEARED("STORAGE_CLEARED", "Storage cleared"),
    STORAGE_REINITIALIZED("STORAGE_REINITIALIZED", "Storage reinitialized"),
    UNKNOWN_PROFILE("UNKNOWN_PROFILE", "Unknown profile");

    /**
     * Fixed per constant; this is the value that setSdkReturnCodeAndLabel writes as sdkReturnCode.
     */
    private final String code;

    /**
     * Not final, and an enum constant is a single instance. A value set here therefore replaces
     * the label for every later getLabel on that constant, not only for the caller that set it.
     */
    private String label;

    /**
     * Runs once per constant when the enum class is initialized. The label passed here is only the
     * starting value.
     */
    ReturnCodeSDK(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Replaces the label in place, and no method restores the starting text, so a caller that
     * wants it back must set it again. A null is stored as is and then copied into responses as a
     * null sdkReturnLabel.
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
