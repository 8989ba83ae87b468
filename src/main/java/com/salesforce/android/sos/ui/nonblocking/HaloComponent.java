package com.salesforce.android.sos.ui.nonblocking;

/**
 * The graph of the agent's halo views.
 */
public interface HaloComponent {
    AgentController inject(AgentController target);
}
