// Stand-in for the live-agent companion library (not served): an HTTP request, handed on to OkHttp.
package f.o.a.a.a.a;

public class Request {

    private final okhttp3.Request mRequest;

    Request(okhttp3.Request request) {
        mRequest = request;
    }

    public okhttp3.Request toOkHttpRequest() {
        return mRequest;
    }

    public String getUrl() {
        return mRequest.url().toString();
    }
}
