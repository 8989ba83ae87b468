package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.api.SosShareType;

/**
 * What the user shares now, what a session starts with, and whether a camera can be shared.
 */
public interface ShareType {
    SosShareType getCurrentShareType();

    SosShareType getInitialShareType();

    SosShareType getLastUsedCamera();

    boolean isCameraAvailable();
}
