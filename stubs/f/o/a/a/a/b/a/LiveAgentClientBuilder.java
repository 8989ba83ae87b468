// Stand-in for the live-agent companion library (not served): builds the live agent client: e(pod),
// d(message registry), c(affinity interceptor), b(Gson builder), f(log requests), a() to build.
package f.o.a.a.a.b.a;

import com.google.gson.GsonBuilder;

import f.o.a.a.a.b.MessageRegistry;
import f.o.a.a.a.b.k.AffinityTokenInterceptor;
import f.o.a.a.a.e.i.Preconditions;

public class LiveAgentClientBuilder {

    private String mPod;
    private MessageRegistry mMessageRegistry = new MessageRegistry();
    private AffinityTokenInterceptor mInterceptor;
    private GsonBuilder mGsonBuilder = new GsonBuilder();
    private boolean mLogging;

    public LiveAgentClientBuilder e(String pod) {
        mPod = pod;
        return this;
    }

    public LiveAgentClientBuilder d(MessageRegistry messageRegistry) {
        mMessageRegistry = messageRegistry;
        return this;
    }

    public LiveAgentClientBuilder c(AffinityTokenInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public LiveAgentClientBuilder b(GsonBuilder gsonBuilder) {
        mGsonBuilder = gsonBuilder;
        return this;
    }

    public LiveAgentClientBuilder f(boolean logging) {
        mLogging = logging;
        return this;
    }

    public LiveAgentClient a() {
        Preconditions.checkNotNull(mPod, "LiveAgent Pod must not be null");
        f.o.a.a.a.a.d_2 httpBuilder = f.o.a.a.a.a.d_2.a();
        if (mInterceptor != null) {
            httpBuilder.addInterceptor(mInterceptor);
        }
        return new LiveAgentClient(mPod, httpBuilder.i(), mGsonBuilder.create(), mMessageRegistry, mLogging);
    }
}
