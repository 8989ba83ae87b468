package com.salesforce.android.sos.client;

import com.salesforce.android.sos.component.Component;

import java.util.List;

/**
 * The session with the live agent server, and the metadata sent on it.
 */
public interface SessionClient extends Component {
    ClientState getState();

    void sendMeta(MetaPatch... metaPatch);

    void sendMeta(List<MetaPatch> metaRequests);
}
