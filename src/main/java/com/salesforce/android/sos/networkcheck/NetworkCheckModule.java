package com.salesforce.android.sos.networkcheck;

import com.salesforce.android.sos.networkcheck.opentok.OTNetworkCheck;

/**
 * Provides the network check, measured on the video connection.
 */
public class NetworkCheckModule {

    NetworkCheck provideNetworkCheck(OTNetworkCheck check) {
        return check;
    }
}
