package com.salesforce.android.sos.api;

/**
 * Hears what the user shares: the share type, and whether the screen is shared.
 */
public interface SosShareTypeListener {
    void onShareTypeChange(SosShareType shareType);

    void onScreenSharingToggled(boolean enabled);
}
