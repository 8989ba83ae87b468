/*
 * Builds the two requests sent to the live agent server: one that creates the session from
 * options, version information and metadata, and one that patches the metadata. Both carry the
 * session key and the affinity token.
 */
package com.salesforce.android.sos.liveagent.request;

import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.client.VersionInformation;

/**
 * Makes the requests that the session sends to the live agent server.
 */
public class SosRequestFactory {

    public CreateSosRequest createSosRequest(SosOptions options, VersionInformation versionInformation, Meta meta,
                                             String sessionKey, String affinityToken) {
        return new CreateSosRequest(options, versionInformation, meta, sessionKey, affinityToken);
    }

    public PatchMetaRequest createPatchMetaRequest(Meta meta, String sessionKey, String affinityToken) {
        return new PatchMetaRequest(meta, sessionKey, affinityToken);
    }
}
