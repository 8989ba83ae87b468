/*
 * Carries one battery reading to bus subscribers as an int percentage, stored as given without
 * range checks.
 */
package com.salesforce.android.sos.state;

/**
 * The battery level, in percent.
 */
public class BatteryLevelEvent {
    private final int mPercentage;

    public BatteryLevelEvent(int percentage) {
        mPercentage = percentage;
    }

    public int getPercentage() {
        return mPercentage;
    }
}
