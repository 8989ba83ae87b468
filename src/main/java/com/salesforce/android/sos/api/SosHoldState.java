package com.salesforce.android.sos.api;

/**
 * Who has put the session on hold: nobody, the agent, the user, or both.
 */
public enum SosHoldState {
    NoHold,
    HoldAgent,
    HoldUser,
    HoldBoth
}
