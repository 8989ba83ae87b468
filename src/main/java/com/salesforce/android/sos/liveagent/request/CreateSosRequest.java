package com.salesforce.android.sos.liveagent.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.client.VersionInformation;

import f.o.a.a.a.a.Request;
import f.o.a.a.a.a.RequestBuilder;
import f.o.a.a.a.a.Requests;
import f.o.a.a.a.b.n.RestRequest;
import f.o.a.a.a.e.i.Preconditions;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The body carries the org, deployment and version fields, plus custom data and meta sent as JSON
 * strings. The session key and affinity token go only in headers.
 */
public class CreateSosRequest implements RestRequest {

    private static final String REQUEST_PATH = "SosClient/SosRequest";

    /** The actual orgId data that is transmitted across the wire */
    @SerializedName("organizationId")
    private String mOrganizationId;

    /** The actual deploymentId data that is transmitted across the wire */
    @SerializedName("deploymentId")
    private String mDeploymentId;

    /** The actual deviceInfo data that is transmitted across the wire */
    @SerializedName("systemInfo")
    private String mSystemInfo;

    /** The actual SDK version data that is transmitted across the wire */
    @SerializedName("sosVersion")
    private String mSosVersion;

    /** The actual app version data that is transmitted across the wire */
    @SerializedName("sosAppVersion")
    private String mSosAppVersion;

    /** The actual cameraStatus data that is transmitted across the wire */
    @SerializedName("cameraStatus")
    private final boolean mCameraStatus;

    /**
     * Used to indicate that the visitor has requested to be routed at a later time and not ASAP.
     * Always false.
     */
    @SerializedName("routeLater")
    private final boolean mRouteLater;

    /** The actual customFieldData data that is transmitted across the wire */
    @SerializedName("customFieldData")
    private String mSerializedCustomFieldData;
    /**
     * Transient, so it is sent only as the JSON string in mSerializedCustomFieldData and never as
     * a nested object.
     */
    private transient Map<String, Object> mCustomFieldData;

    /** The actual SOS metadata that is transmitted across the wire */
    @SerializedName("defaultMeta")
    private String mSerializedMeta;
    /**
     * Sent the same way, only through mSerializedMeta.
     */
    private transient Meta mMeta;

    private final transient String mSessionKey;
    private final transient String mAffinityToken;

    CreateSosRequest(SosOptions sosOptions,
                     VersionInformation versionInformation,
                     Meta meta,
                     String sessionKey,
                     String affinityToken) {
        mOrganizationId = sosOptions.getOrgId();
        mDeploymentId = sosOptions.getDeploymentId();
        mSystemInfo = versionInformation.getDeviceInfo();
        mSosVersion = versionInformation.getSdkVersion();
        mSosAppVersion = versionInformation.getAppVersion();
        // Serialized only when toJson runs, so the values present at that moment are the ones
        // sent.
        mCustomFieldData = sosOptions.getCustomData();
        mMeta = meta;

        // Set to false for every request this constructor makes.
        mCameraStatus = false;
        mRouteLater = false;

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

        // The body is rebuilt on each build call, because toJson refreshes both nested strings.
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
        // These two assignments must run before this object is serialized. Otherwise the string
        // fields would be null or hold output from an earlier call. A null map or meta becomes the
        // string "null".
        mSerializedCustomFieldData = gson.toJson(mCustomFieldData);
        mSerializedMeta = gson.toJson(mMeta);
        return gson.toJson(this);
    }
}
