package com.salesforce.android.sos.ui.nonblocking;

import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.tracker.ActivityTracker;

/**
 * Provides the halo's activity source: the application's activity tracker.
 */
public class HaloActivityModule {

    ActivitySource provideHaloActivitySource() {
        return ActivityTracker.getInstance();
    }
}
