// Stand-in for the live-agent companion library (not served): a live agent session. g() creates it
// on the server (System/SessionId) and long-polls System/Messages until h() deletes it. Listeners
// are called on the main thread: f() adds a session listener, e() a messages listener.
package f.o.a.a.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import f.o.a.a.a.a.HttpClient;
import f.o.a.a.a.a.Request;
import f.o.a.a.a.a.RequestBuilder;
import f.o.a.a.a.a.Requests;
import f.o.a.a.a.b.a.LiveAgentClient;
import f.o.a.a.a.b.m.b;
import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import okhttp3.Response;

public class c_2 {
    private static final Logger log = LoggerFactory.getLogger(c_2.class);

    private final LiveAgentClient mClient;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final List<g_2> mSessionListeners = new CopyOnWriteArrayList<>();
    private final List<d_2> mMessageListeners = new CopyOnWriteArrayList<>();

    private volatile b mState = b.Ready;
    private volatile f_2 mSessionInfo;

    public c_2(LiveAgentClient client, Context context) {
        mClient = client;
        mContext = context;
    }

    public void f(g_2 listener) {
        mSessionListeners.add(listener);
    }

    public void e(d_2 listener) {
        mMessageListeners.add(listener);
    }

    public LiveAgentClient getClient() {
        return mClient;
    }

    public f_2 getSessionInfo() {
        return mSessionInfo;
    }

    public b getState() {
        return mState;
    }

    /** Creates the session on the server, then long-polls its messages. */
    public void g() {
        if (mState != b.Ready && mState != b.Ended) {
            return;
        }
        setState(b.Connecting);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final f_2 info = createSession();
                    mSessionInfo = info;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (g_2 listener : mSessionListeners) {
                                listener.onSessionCreated(info);
                            }
                        }
                    });
                    setState(b.LongPolling);
                    poll();
                } catch (IOException e) {
                    fail(e);
                }
            }
        });
    }

    /** Deletes the session on the server; the state goes to Ending, then Ended. */
    public void h() {
        if (mState == b.Ending || mState == b.Ended) {
            return;
        }
        final f_2 info = mSessionInfo;
        setState(b.Ending);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    try {
                        RequestBuilder builder = Requests.newBuilder()
                                .url(mClient.url("System/SessionId/" + info.d()))
                                .header("x-liveagent-api-version", String.valueOf(LiveAgentClient.API_VERSION))
                                .header("x-liveagent-session-key", info.d())
                                .header("x-liveagent-affinity", info.a())
                                .method("DELETE");
                        send(mClient.getHttpClient(), builder.build()).close();
                    } catch (IOException e) {
                        log.warn("Unable to delete the live agent session: {}", e.getMessage());
                    }
                }
                setState(b.Ended);
                mExecutor.shutdown();
            }
        });
    }

    private f_2 createSession() throws IOException {
        Request request = Requests.newBuilder()
                .url(mClient.url("System/SessionId"))
                .header("x-liveagent-api-version", String.valueOf(LiveAgentClient.API_VERSION))
                .header("x-liveagent-affinity", "null")
                .build();
        try (Response response = send(mClient.getHttpClient(), request)) {
            return mClient.getGson().fromJson(response.body().string(), f_2.class);
        }
    }

    private void poll() {
        final f_2 info = mSessionInfo;
        HttpClient pollClient = mClient.getHttpClient().withReadTimeout(Math.max(info.b(), 1000) + 10000L);
        while (mState == b.LongPolling) {
            Request request = Requests.newBuilder()
                    .url(mClient.url("System/Messages"))
                    .header("x-liveagent-api-version", String.valueOf(LiveAgentClient.API_VERSION))
                    .header("x-liveagent-session-key", info.d())
                    .header("x-liveagent-affinity", info.a())
                    .build();
            try (Response response = send(pollClient, request)) {
                if (response.code() == 204 || mState != b.LongPolling) {
                    continue;
                }
                final f.o.a.a.a.b.o.c_2 messages = readMessages(response.body().string());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (d_2 listener : mMessageListeners) {
                            listener.onMessagesResponse(messages);
                        }
                    }
                });
            } catch (IOException e) {
                if (mState == b.LongPolling) {
                    fail(e);
                }
                return;
            }
        }
    }

    private f.o.a.a.a.b.o.c_2 readMessages(String body) {
        JsonObject object = JsonParser.parseString(body).getAsJsonObject();
        JsonArray array = object.has("messages") ? object.getAsJsonArray("messages") : new JsonArray();
        List<f.o.a.a.a.b.o.e.b> messages = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject message = element.getAsJsonObject();
            messages.add(new f.o.a.a.a.b.o.e.b(message.get("type").getAsString(), message.get("message"), mClient.getGson()));
        }
        return new f.o.a.a.a.b.o.c_2(messages);
    }

    private Response send(HttpClient client, Request request) throws IOException {
        if (mClient.isLogging()) {
            log.debug("Live agent request {}", request.getUrl());
        }
        Response response = client.execute(request);
        if (!response.isSuccessful()) {
            String body = response.body() == null ? "" : response.body().string();
            response.close();
            throw new IOException("HTTP " + response.code() + " from " + request.getUrl() + ": " + body);
        }
        return response;
    }

    private void fail(final Throwable error) {
        log.warn("Live agent session failed: {}", error.getMessage());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (g_2 listener : mSessionListeners) {
                    listener.onError(error);
                }
            }
        });
        setState(b.Ended);
    }

    private void setState(final b newState) {
        final b lastState = mState;
        if (lastState == newState) {
            return;
        }
        mState = newState;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (g_2 listener : mSessionListeners) {
                    listener.onSessionStateChanged(newState, lastState);
                }
            }
        });
    }
}
