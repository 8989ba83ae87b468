package com.salesforce.android.sos.onboarding;

/**
 * The session's runtime permissions: granted, denied for good, and the alert that says so.
 */
public interface Permissions {
    boolean isAllPermissionsGranted();

    boolean isPermissionGranted(String permission);

    boolean isPermissionExplicitlyDenied(String permission);

    void setPermissionDenied(String permission);

    void showPermissionDeniedAlert();
}
