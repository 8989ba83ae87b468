// Stand-in for the live-agent companion library (not served): sends REST requests for a live agent
// session one after another, in order. a() queues one and reads its answer into the given class;
// i() drops what is still waiting.
package f.o.a.a.a.b.j;

import android.content.Context;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import f.o.a.a.a.b.a.LiveAgentClient;
import f.o.a.a.a.b.c_2;
import f.o.a.a.a.b.n.RestRequest;
import f.o.a.a.a.e.i.Preconditions;

import okhttp3.Response;

public class LiveAgentQueue {

    private final c_2 mSession;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mStopped;

    LiveAgentQueue(c_2 session) {
        mSession = session;
    }

    public <T> f.o.a.a.a.e.b.a<T> a(final RestRequest restRequest, final Class<T> responseType) {
        final f.o.a.a.a.e.b.a<T> request = new f.o.a.a.a.e.b.a<>();
        if (mStopped) {
            request.fail(new IllegalStateException("The live agent queue is stopped"));
            return request;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mStopped) {
                    return;
                }
                LiveAgentClient client = mSession.getClient();
                Gson gson = client.getGson();
                try (Response response = client.getHttpClient().execute(
                        restRequest.build(client.getPod(), gson, LiveAgentClient.API_VERSION))) {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code() + ": " + body);
                    }
                    request.complete(gson.fromJson(body.isEmpty() ? "{}" : body, responseType));
                } catch (Exception e) {
                    request.fail(e);
                }
            }
        });
        return request;
    }

    public void i() {
        mStopped = true;
        mExecutor.shutdownNow();
    }

    /** Builds a queue: d(context), b(session), a() to build. */
    public static class Config {
        private Context mContext;
        private c_2 mSession;

        public Config d(Context context) {
            mContext = context;
            return this;
        }

        public Config b(c_2 session) {
            mSession = session;
            return this;
        }

        public LiveAgentQueue a() {
            Preconditions.checkNotNull(mSession, "LiveAgent session must not be null");
            return new LiveAgentQueue(mSession);
        }
    }
}
