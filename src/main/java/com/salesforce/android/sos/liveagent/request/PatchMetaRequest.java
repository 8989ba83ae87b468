/*
 * Builds a REST request that sends a metadata patch to the LiveAgent pod. build sets the URL and
 * session headers, then calls toJson. toJson first turns the Meta into a JSON string and stores it
 * in the patch field, and only then serializes the request itself.
 */
package com.salesforce.android.sos.liveagent.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.client.Meta;

import f.o.a.a.a.a.Request;
import f.o.a.a.a.a.RequestBuilder;
import f.o.a.a.a.a.Requests;
import f.o.a.a.a.b.n.RestRequest;
import f.o.a.a.a.e.i.Preconditions;

import okhttp3.RequestBody;

public class PatchMetaRequest implements RestRequest {

    private static final String REQUEST_PATH = "SosClient/PatchMetadata";

    @SerializedName("patch")
    private String mPatch;

    /**
     * Being transient, this is never written by Gson directly; it reaches the wire only as the
     * string held in mPatch.
     */
    private transient Meta mMeta;

    private final transient String mSessionKey;
    private final transient String mAffinityToken;

    PatchMetaRequest(Meta meta, String sessionKey, String affinityToken) {
        mMeta = meta;
        mSessionKey = sessionKey;
        mAffinityToken = affinityToken;
    }

    @Override
    public Request build(String pod, Gson gson, int apiVersion) {
        final RequestBuilder requestBuilder = Requests.newBuilder();
        requestBuilder.url(getUrl(pod));
        requestBuilder.header("Accept", "application/json; charset=utf-8");
        requestBuilder.header("x-liveagent-api-version", "43");
        requestBuilder.header("x-liveagent-session-key", mSessionKey);
        requestBuilder.header("x-liveagent-affinity", mAffinityToken);

        // The payload is rebuilt on every build call, so it reflects the Meta as it is at that
        // moment.
        final String payload = toJson(gson);
        final RequestBody body = RequestBody.create(MEDIA_TYPE, payload);
        requestBuilder.body(body);

        return requestBuilder.build();
    }

    public String getAffinityToken() {
        return mAffinityToken;
    }

    public String getSessionKey() {
        return mSessionKey;
    }
    @Override
    public String getUrl(String pod) {
        Preconditions.checkNotNull(pod, "LiveAgent Pod must not be null");
        return String.format("https://%s/chat/rest/%s", pod, REQUEST_PATH);
    }

    @Override
    public String toJson(Gson gson) {
        // This must run before this object is serialized. The body then holds the Meta as an
        // escaped string value under "patch", not as a nested object.
        mPatch = gson.toJson(mMeta);
        return gson.toJson(this);
    }
}
