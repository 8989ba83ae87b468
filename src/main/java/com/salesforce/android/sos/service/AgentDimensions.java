package com.salesforce.android.sos.service;

import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.Size;

/**
 * Where the agent's view sits on the user's screen, and how big it is.
 */
public interface AgentDimensions {
    Coordinate getAgentContainerPosition();

    Size getAgentContainerSize();
}
