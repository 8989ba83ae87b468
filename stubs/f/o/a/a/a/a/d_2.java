// Stand-in for the live-agent companion library (not served): the HTTP client builder, a() to begin
// and i() to build.
package f.o.a.a.a.a;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class d_2 {

    private final OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS);

    public static d_2 a() {
        return new d_2();
    }

    public d_2 addInterceptor(Interceptor interceptor) {
        mBuilder.addInterceptor(interceptor);
        return this;
    }

    public HttpClient i() {
        return new HttpClient(mBuilder);
    }
}
