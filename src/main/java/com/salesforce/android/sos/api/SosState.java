package com.salesforce.android.sos.api;

/**
 * The state of a support session as the application sees it.
 */
public enum SosState {
    Idle,
    Initializing,
    WaitingForAgent,
    AgentJoining,
    Connected,
    Paused,
    Reconnecting,
    PendingDisconnect,
    Disconnected
}
