package com.salesforce.android.sos.provider;

import com.salesforce.android.sos.util.Size;

/**
 * A stream published into a video session.
 */
public interface AVStream {
    String getStreamId();

    String getName();

    Size getVideoSize();
}
