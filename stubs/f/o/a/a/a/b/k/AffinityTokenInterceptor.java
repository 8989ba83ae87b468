// Stand-in for the live-agent companion library (not served): keeps the affinity token and session
// key of the live agent session and puts them on every request that has none.
package f.o.a.a.a.b.k;

import java.io.IOException;

import f.o.a.a.a.b.f_2;
import f.o.a.a.a.b.g_2;
import f.o.a.a.a.b.m.b;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AffinityTokenInterceptor implements Interceptor, g_2 {

    private volatile String mAffinityToken;
    private volatile String mSessionKey;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (mAffinityToken != null && request.header("x-liveagent-affinity") == null) {
            builder.header("x-liveagent-affinity", mAffinityToken);
        }
        if (mSessionKey != null && request.header("x-liveagent-session-key") == null) {
            builder.header("x-liveagent-session-key", mSessionKey);
        }
        return chain.proceed(builder.build());
    }

    @Override
    public void onSessionCreated(f_2 sessionInfo) {
        mAffinityToken = sessionInfo.a();
        mSessionKey = sessionInfo.d();
    }

    @Override
    public void onSessionStateChanged(b newState, b lastState) {
        if (newState == b.Ended) {
            mAffinityToken = null;
            mSessionKey = null;
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
