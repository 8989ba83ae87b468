// Stand-in for the live-agent companion library (not served): a job that sends a request and reads
// its JSON answer into the given class. An answer other than 2xx is an IOException.
package f.o.a.a.a.a;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Response;

public final class JobRequest {

    private JobRequest() {
    }

    public static <T> Callable<T> create(final HttpClient client, final Request request, final Class<T> type, final Gson gson) {
        return new Callable<T>() {
            @Override
            public T call() throws IOException {
                try (Response response = client.execute(request)) {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + request.getUrl() + ": " + body);
                    }
                    return gson.fromJson(body, type);
                }
            }
        };
    }
}
