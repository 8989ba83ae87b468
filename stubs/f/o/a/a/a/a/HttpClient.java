// Stand-in for the live-agent companion library (not served): sends requests with OkHttp.
// The stand-in live agent server (stubs/) has no certificate and listens on this machine, so a
// request for a loopback host is sent over plain HTTP.
package f.o.a.a.a.a;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpClient {

    private final OkHttpClient mClient;

    HttpClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request();
                HttpUrl url = request.url();
                if (url.isHttps() && isLoopback(url.host())) {
                    url = url.newBuilder().scheme("http").build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
        mClient = builder.build();
    }

    static boolean isLoopback(String host) {
        return host.equals("localhost") || host.startsWith("127.") || host.equals("::1");
    }

    /** Sends the request and waits for the response; the caller closes it. */
    public Response execute(Request request) throws IOException {
        return mClient.newCall(request.toOkHttpRequest()).execute();
    }

    /** The same client with another read timeout, for long polls. */
    public HttpClient withReadTimeout(long millis) {
        return new HttpClient(mClient.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS));
    }

    OkHttpClient.Builder newBuilder() {
        return mClient.newBuilder();
    }
}
