// Stand-in for the live-agent companion library (not served): what a live agent session talks
// through: the pod (host), the HTTP client, the Gson that reads messages and the message registry.
package f.o.a.a.a.b.a;

import com.google.gson.Gson;

import f.o.a.a.a.a.HttpClient;
import f.o.a.a.a.b.MessageRegistry;

public class LiveAgentClient {

    public static final int API_VERSION = 43;

    private final String mPod;
    private final HttpClient mHttpClient;
    private final Gson mGson;
    private final MessageRegistry mMessageRegistry;
    private final boolean mLogging;

    LiveAgentClient(String pod, HttpClient httpClient, Gson gson, MessageRegistry messageRegistry, boolean logging) {
        mPod = pod;
        mHttpClient = httpClient;
        mGson = gson;
        mMessageRegistry = messageRegistry;
        mLogging = logging;
    }

    public String getPod() {
        return mPod;
    }

    public HttpClient getHttpClient() {
        return mHttpClient;
    }

    public Gson getGson() {
        return mGson;
    }

    public MessageRegistry getMessageRegistry() {
        return mMessageRegistry;
    }

    public boolean isLogging() {
        return mLogging;
    }

    /** The REST address of a live agent resource, e.g. "System/SessionId". */
    public String url(String path) {
        return String.format("https://%s/chat/rest/%s", mPod, path);
    }
}
