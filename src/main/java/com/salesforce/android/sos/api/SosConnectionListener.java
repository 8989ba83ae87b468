package com.salesforce.android.sos.api;

/**
 * Hears the strength of the video connection, from 0 (lost) upwards.
 */
public interface SosConnectionListener {
    void onConnectionStrengthChange(int strength);
}
